/*
 * Names the level a Logger reports through its logcatLoggingLevel property.
 */
package com.linkedin.audiencenetwork.core.logging

enum class LogcatLoggingLevel {
    ERROR,
    WARN,
    INFO,
    DEBUG,
    DISABLED
}
