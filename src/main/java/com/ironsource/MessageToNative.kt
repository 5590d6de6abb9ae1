package com.ironsource

import org.json.JSONException
import org.json.JSONObject

/**
 * Representation of a message targeted to native code.
 *
 * @property adId identifier of the ad the message relates to
 * @property command message type
 * @property params key-value pairs of data related to the message
 */
data class MessageToNative(val adId: String, val command: String, val params: JSONObject?) {

  internal companion object {

    /**
     * Parses the given [jsonStr] object into a [MessageToNative] instance.
     *
     * @param jsonStr String representation of a [MessageToNative] instance
     * @throws JSONException if the given string cannot be parsed
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun fromJson(jsonStr: String): MessageToNative {
      // Throws JSONException on malformed input; a missing or non-string "adId" or "command" also
      // throws, while a missing or non-object "params" yields null instead.
      val jsonObj = JSONObject(jsonStr)
      return MessageToNative(
        adId = jsonObj.getString("adId"),
        command = jsonObj.getString("command"),
        params = jsonObj.optJSONObject("params")
      )
    }
  }
}
