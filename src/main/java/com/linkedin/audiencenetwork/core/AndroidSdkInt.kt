package com.linkedin.audiencenetwork.core

/**
 * Annotates integers that represent Android SDK version numbers.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class AndroidSdkInt
