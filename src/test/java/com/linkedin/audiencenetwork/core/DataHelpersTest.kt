/*
 * Checks small core helpers by building values directly and asserting on what they return. The
 * helpers covered are list readings, JSON list building, access-token expiry, timestamp arithmetic
 * and zone conversion, and the curl form of an HTTP request. The tests share no state and need no
 * order.
 */
package com.linkedin.audiencenetwork.core

import com.linkedin.audiencenetwork.core.auth.AccessToken
import com.linkedin.audiencenetwork.core.data.DataModelBuilder
import com.linkedin.audiencenetwork.core.data.DataValue.IntValue
import com.linkedin.audiencenetwork.core.data.DataValue.ListIntValue
import com.linkedin.audiencenetwork.core.data.DataValue.ListLongValue
import com.linkedin.audiencenetwork.core.data.DataValue.LongValue
import com.linkedin.audiencenetwork.core.data.ListDataBuilder
import com.linkedin.audiencenetwork.core.networking.HttpRequest
import com.linkedin.audiencenetwork.core.networking.HttpRequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataHelpersTest {
    @Test
    fun listDataValuesPickTheLatestReadingAndCompareAsSets() {
        val one = IntValue(1, Timestamp(10))
        val two = IntValue(2, Timestamp(30))
        val three = IntValue(3, Timestamp(30))
        // two and three tie at Timestamp(30), and the earlier element wins, so the latest value is
        // 2 and not 3.
        assertEquals(2, ListIntValue(listOf(one, two, three)).getLatest()!!.value)
        // An empty list and a null-backed list both report no latest reading.
        assertNull(ListIntValue(emptyList()).getLatest())
        assertNull(ListIntValue(null).getLatest())

        // Readings compare by value only; lists by size and as sets.
        assertEquals(ListIntValue(listOf(one, two)), ListIntValue(listOf(IntValue(2, Timestamp(0)), IntValue(1, Timestamp(0)))))
        // The hash agrees with the set-style equality, so the reversed list is found in a set
        // built from the other order.
        assertTrue(ListIntValue(listOf(two, one)) in hashSetOf(ListIntValue(listOf(one, two))))
        // The same set of readings with a different size (2 against 3) is unequal.
        assertNotEquals(ListIntValue(listOf(one, two)), ListIntValue(listOf(one, one, two)))
        // As asserted, two lists backed by null do not compare equal.
        assertNotEquals(ListIntValue(null), ListIntValue(null))
        // An int list and a long list holding the same number are unequal, since the list types
        // differ.
        assertNotEquals(ListIntValue(listOf(one)), ListLongValue(listOf(LongValue(1, Timestamp(10)))))
    }

    @Test
    fun listDataBuilderBuildsModelsWithTheirBuilderAndPrimitivesByType() {
        val builder = object : DataModelBuilder {
            // Each JSON element is turned into a Timestamp from its millis and zone fields.
            override fun build(jsonObject: JSONObject) = Timestamp(jsonObject.getLong("millis"), jsonObject.getString("zone"))
        }
        val timestamps = ListDataBuilder.get<Timestamp>(
            JSONArray("""[{"millis":1,"zone":"UTC"},{"millis":2,"zone":"GMT+02:00"}]"""), builder
        )
        assertEquals(listOf(Timestamp(1L, "UTC"), Timestamp(2L, "GMT+02:00")), timestamps)

        // Without a builder, elements are converted by the type argument, so the JSON numbers 1
        // and 2.5 become 1f and 2.5f.
        assertEquals(listOf(1f, 2.5f), ListDataBuilder.get<Float>(JSONArray("[1, 2.5]")))
        // A null array yields an empty list rather than null.
        assertEquals(emptyList<String>(), ListDataBuilder.get<String>(null))
        // Asking for a model type without giving a builder throws JSONException.
        assertThrows(JSONException::class.java) { ListDataBuilder.get<Timestamp>(JSONArray("[{}]")) }
        // A number element is not coerced to String, so the call throws instead.
        assertThrows(JSONException::class.java) { ListDataBuilder.get<String>(JSONArray("[1]")) }
    }

    @Test
    fun accessTokensExpireAfterTheirLifetimeInSeconds() {
        val token = AccessToken("t1", 60L, 1_000L)
        // Expiry is the issue time plus the lifetime in seconds: 1,000 + 60 × 1,000 = 61,000 ms.
        assertEquals(61_000L, token.expirationTimeInMillis())
        // At exactly the expiration time the token still counts as live, and it expires only one
        // millisecond later.
        assertFalse(token.hasExpired(61_000L))
        assertTrue(token.hasExpired(61_001L))
    }

    @Test
    fun timestampsCompareShiftAndConvertToLocalTime() {
        val early = Timestamp(1_000L, "GMT+02:00")
        val late = Timestamp(4_000L, "UTC")
        // The difference uses the raw millis and ignores zones: |1,000 − 4,000| = 3,000.
        assertEquals(3_000L, early.getAbsoluteDifferenceInMillis(late))
        assertTrue(late.isGreaterThan(early) && early.isLessThan(late))
        // The comparisons also ignore zones, so GMT+02:00 at 1,000 equals a default-zone 1,000.
        assertTrue(early.isGreaterThanOrEqualsTo(Timestamp(1_000L)) && early.isLessThanOrEqualsTo(Timestamp(1_000L)))
        // Plus and minus shift the millis and keep the zone.
        assertEquals(Timestamp(3_000L, "GMT+02:00"), early + 2_000L)
        assertEquals(Timestamp(500L, "UTC"), late - 3_500L)
        // toLocal adds the zone offset: 1,000 + 7,200,000 (two hours) = 7,201,000.
        assertEquals(7_201_000L, early.toLocal())
        // An unknown zone id leaves the millis unchanged.
        assertEquals(4_000L, Timestamp(4_000L, "No/Such_Zone").toLocal())
    }

    @Test
    fun httpRequestPrintsAsCurl() {
        val request = HttpRequest("http://127.0.0.1:8080/events").apply {
            method = HttpRequest.Method.PUT
            headers["Accept"] = "application/json"
            headers["X-Id"] = "7"
            body = HttpRequestBody("application/json") { """{"a":1}""" }.apply { printContent = true }
        }
        assertEquals(
            """curl -X PUT 'http://127.0.0.1:8080/events' -H 'Accept: application/json' -H 'X-Id: 7' --data ${'$'}'{"a":1}'""",
            request.toString()
        )
        // A bare request defaults to POST, and with no headers or body it prints no -H or --data.
        assertEquals("curl -X POST 'http://127.0.0.1:8080/events'", HttpRequest("http://127.0.0.1:8080/events").toString())
    }
}
