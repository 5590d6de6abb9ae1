/*
 * Checks MessageToNative.fromJson: it reads adId, command and an object params, returns null
 * params for an array, and throws JSONException on a missing field or non-JSON text.
 */
package com.ironsource

import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageToNativeTest {

    @Test
    fun parsesAdIdCommandAndParams() {
        val message = MessageToNative.fromJson("""{"adId":"a1","command":"close","params":{"x":1}}""")
        assertEquals("a1", message.adId)
        assertEquals("close", message.command)
        assertEquals(1, message.params!!.getInt("x"))
        assertNull(MessageToNative.fromJson("""{"adId":"a1","command":"close","params":[1]}""").params)
    }

    @Test
    fun missingFieldsOrMalformedTextThrow() {
        for (text in listOf("""{"command":"close"}""", """{"adId":"a1"}""", "not json")) {
            try {
                MessageToNative.fromJson(text)
                // An AssertionError is not caught by the JSONException catch, so a parse that
                // succeeds fails the test instead of passing silently.
                throw AssertionError("no JSONException for $text")
            } catch (expected: JSONException) {
            }
        }
    }
}
