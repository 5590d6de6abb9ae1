package com.unity3d.ads.core.data.repository

/**
 * Holds the open measurement sessions; registered by the start under the empty name.
 */
class OpenMeasurementRepository
