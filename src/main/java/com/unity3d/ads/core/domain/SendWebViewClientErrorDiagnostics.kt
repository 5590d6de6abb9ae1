package com.unity3d.ads.core.domain

/**
 * Sends diagnostics about web view client errors; registered by the start under the empty name.
 */
class SendWebViewClientErrorDiagnostics
