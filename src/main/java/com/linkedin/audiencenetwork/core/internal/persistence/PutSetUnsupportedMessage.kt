/*
 * Builds the debug text logged for an unsupported set element type.
 */
package com.linkedin.audiencenetwork.core.internal.persistence

internal fun putSetUnsupportedMessage(value: Set<*>) =
    "Can't store value: $value as no matching type exists"
