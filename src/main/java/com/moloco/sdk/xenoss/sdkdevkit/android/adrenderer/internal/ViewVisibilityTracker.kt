package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Tells whether a view is on screen: shown, and at least [minVisibleRatio] of its area inside the
 * window. Checked before each draw; the listener hears only the changes.
 */
internal class ViewVisibilityTracker(private val minVisibleRatio: Float = 0.5f) {

    /**
     * Starts tracking [view]; the returned function stops it.
     */
    fun track(view: View, onVisibilityChanged: (Boolean) -> Unit): () -> Unit {
        // Starts as null, so the first pre-draw always reports, whether the view is visible or
        // not.
        var visible: Boolean? = null
        val rect = Rect()
        val listener = ViewTreeObserver.OnPreDrawListener {
            // Long, so that width times height can't overflow Int; for example, 50000 × 50000 is
            // about 2.5 billion.
            val area = view.width.toLong() * view.height
            val isVisible = view.isShown && view.getGlobalVisibleRect(rect) &&
                rect.width().toLong() * rect.height() >= minVisibleRatio * area
            if (isVisible != visible) {
                visible = isVisible
                onVisibilityChanged(isVisible)
            }
            // Returning true lets the draw go ahead.
            true
        }
        view.viewTreeObserver.addOnPreDrawListener(listener)
        return { view.viewTreeObserver.removeOnPreDrawListener(listener) }
    }
}
