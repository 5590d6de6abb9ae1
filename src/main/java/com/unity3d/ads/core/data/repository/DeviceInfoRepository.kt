package com.unity3d.ads.core.data.repository

/**
 * Holds the device's information; registered by the start under the empty name.
 */
class DeviceInfoRepository
