package com.moloco.sdk

import android.view.View

/**
 * Ids of the views the SDK makes in code, unique within the app, so hosts and tests can find them.
 */
internal object ViewIds {
    /**
     * Generated once, when the object is first used, and kept for the life of the process.
     */
    val adWebViewRenderer: Int = View.generateViewId()
}
