/*
 * Builds the debug text logged when put rejects a value's type.
 */
package com.linkedin.audiencenetwork.core.internal.persistence

internal fun putUnsupportedMessage(value: Any?, key: String) =
    "Can't store value: $value (for key: $key) as no matching type exists"
