package com.linkedin.audiencenetwork.core.data

/**
 * Provides the data about the client, its device and its publisher that the SDK sends.
 */
interface LanSdkDataProvider
