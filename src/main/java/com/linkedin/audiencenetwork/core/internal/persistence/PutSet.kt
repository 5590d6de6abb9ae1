/*
 * Writes a set as a native string set only when the element class is String, converting each
 * element with toString, where a null element throws; other classes log and return false.
 */
package com.linkedin.audiencenetwork.core.internal.persistence

import kotlin.reflect.KClass

internal fun SharedPreferencesStorage.putSet(
    elementClass: KClass<*>,
    key: String,
    value: Set<*>
): Boolean {
    when (elementClass) {
        String::class -> {
            val editor = sharedPreferences.edit()
            editor.putStringSet(key, value.map { it!!.toString() }.toSet()).commit()
            return true
        }
        else -> {
            logger.debug("SharedPreferencesStorage", {
                putSetUnsupportedMessage(value)
            })
            return false
        }
    }
}
