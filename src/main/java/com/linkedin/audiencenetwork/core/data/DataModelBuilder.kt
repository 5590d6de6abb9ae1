package com.linkedin.audiencenetwork.core.data

import org.json.JSONObject

/**
 * Builds a [DataModel] from its JSON form.
 */
interface DataModelBuilder {
    /**
     * Each implementation fixes which model type is returned.
     */
    fun build(jsonObject: JSONObject): DataModel
}
