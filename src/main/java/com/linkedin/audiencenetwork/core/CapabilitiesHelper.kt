package com.linkedin.audiencenetwork.core

/**
 * Answers questions about what the host app allows the SDK to do.
 */
interface CapabilitiesHelper {
  /**
   * Returns true if [permission] is granted to the app, false if it is not, and null if that
   * could not be determined.
   */
  fun isPermissionGranted(permission: String): Boolean?
}
