package com.unity3d.ads.core.data.repository

/**
 * Holds the state of the current SDK session; registered by the start under the empty name.
 */
class SessionRepository
