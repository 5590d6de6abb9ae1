package com.unity3d.services.core.configuration

/**
 * Reads the SDK's current configuration; registered by the start under the empty name.
 */
class ConfigurationReader
