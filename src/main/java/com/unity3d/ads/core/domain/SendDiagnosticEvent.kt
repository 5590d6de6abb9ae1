package com.unity3d.ads.core.domain

/**
 * Sends a diagnostic event; registered by the start under the empty name.
 */
class SendDiagnosticEvent
