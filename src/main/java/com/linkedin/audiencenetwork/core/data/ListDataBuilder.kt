/*
 * Converts a JSONArray into a typed list: DataModel elements go through the given builder, numbers
 * become Float when T is Float, and other values pass only if already of type T.
 */
package com.linkedin.audiencenetwork.core.data

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal object ListDataBuilder {
    /**
     * Used to construct a List of type [T] data model with the provided jsonArray
     *
     */
    @Throws(JSONException::class)
    inline fun <reified T : Any> get(
        jsonArray: JSONArray?,
        dataModelBuilder: DataModelBuilder? = null
    ): List<T> {
        // A null array yields an empty list rather than an error.
        if (jsonArray == null) {
            return emptyList()
        }
        val dataList = mutableListOf<T>()
        for (i in 0 until jsonArray.length()) {
            val jsonValue: Any = jsonArray[i]

            // Checked for each element, so a DataModel type without a builder throws on the first
            // element, yet an empty array returns normally.
            if (DataModel::class.java.isAssignableFrom(T::class.java)) {
                dataModelBuilder ?: throw JSONException("${T::class.java.simpleName} is of type 'DataModel' but no 'DataModelBuilder' is provided")
                val dataModel = dataModelBuilder.build(jsonValue as JSONObject)
                dataList.add(dataModel as T)
            } else if (jsonValue is Double && T::class == Float::class) {
                dataList.add(jsonValue.toFloat() as T)
            } else if (jsonValue is Int && T::class == Float::class) {
                dataList.add(jsonValue.toFloat() as T)
            } else if (jsonValue is T) {
                dataList.add(jsonValue)
            } else {
                throw JSONException("Unsupported type: ${T::class.java.simpleName} for jsonValue: $jsonValue")
            }
        }
        return dataList
    }
}
