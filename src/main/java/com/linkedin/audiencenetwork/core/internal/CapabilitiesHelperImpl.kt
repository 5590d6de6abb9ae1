/*
 * Checks whether the app itself holds a permission by asking the system, and turns a failing check
 * into a reported non-fatal and a null answer instead of a thrown exception.
 */
package com.linkedin.audiencenetwork.core.internal

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.linkedin.audiencenetwork.core.CapabilitiesHelper
import com.linkedin.audiencenetwork.core.exceptionhandler.LiUncaughtExceptionHandler

internal class CapabilitiesHelperImpl(
    private val appContext: Context,
    private val liUncaughtExceptionHandler: LiUncaughtExceptionHandler,
) : CapabilitiesHelper {

    /**
     * Asks the system for the app's own permission; a failing check is reported and gives null.
     */
    override fun isPermissionGranted(permission: String): Boolean? =
        try {
            // Any result other than PERMISSION_GRANTED, such as PERMISSION_DENIED, gives false.
            ContextCompat.checkSelfPermission(appContext, permission) == PackageManager.PERMISSION_GRANTED
        } catch (e: Exception) {
            liUncaughtExceptionHandler.reportNonFatalAndThrowInDebug(
                classTag = TAG,
                msg = { "Failed to check permission '$permission'" },
                throwable = e
            )
            // Null, unlike false, tells callers that the answer is unknown.
            null
        }

    companion object {
        private const val TAG = "CapabilitiesHelperImpl"
    }
}
