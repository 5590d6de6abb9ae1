/*
 * Checks the full-screen ad web view screens. The static screen has a countdown depth before
 * closing is allowed, and the MRAID screen follows an AdViewModel's state. Each test records the
 * buttons the screen reports and counts close callbacks. The helpers showStatic and pressBack put
 * up a static screen and send a back press.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.webkit.WebView
import android.widget.VideoView
import androidx.activity.ComponentActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.BasicText
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.allViews
import com.moloco.sdk.ViewIds
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdViewModel
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAd
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.UserEventService.Interaction.Button
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.UserEventService.Interaction.ButtonType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdWebViewRendererTest {

    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Buttons the screen reports through its callback. closes counts calls to the close callback.
     */
    private val buttons = mutableListOf<Button>()
    private var closes = 0

    /**
     * Shows the static screen with the given countdown depth and returns its WebView.
     */
    private fun showStatic(depth: Int): WebView {
        val webView = WebView(rule.activity)
        rule.setContent {
            rule.activity.StaticAdWebViewScreen(webView, depth, { buttons += it }, { closes++ }, defaultAdWebViewRenderer(), null)
        }
        return webView
    }

    private fun pressBack() {
        // The back press is sent on the UI thread, then waitForIdle lets Compose handle it.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
    }

    @Test
    fun staticAdWithDepthZeroShowsWebViewBadgeAndClosesAtOnce() {
        val webView = showStatic(depth = 0)

        val renderer = rule.activity.findViewById<ComposeView>(ViewIds.adWebViewRenderer)
        // Walks up the WebView's parents to the first ComposeView, which must be the renderer with
        // the adWebViewRenderer id.
        assertSame(renderer, generateSequence(webView.parent) { it.parent }.first { it is ComposeView })
        rule.onNodeWithText("Ad").assertExists()
        // Only CLOSE and AD_BADGE are reported, compared as a set.
        assertEquals(setOf(ButtonType.CLOSE, ButtonType.AD_BADGE), buttons.map { it.type }.toSet())

        // With depth 0, the close button and back each call the close callback at once.
        rule.onNodeWithContentDescription("close").performClick()
        assertEquals(1, closes)
        pressBack()
        assertEquals(2, closes)
    }

    @Test
    fun staticAdWithDepthIgnoresCloseAndBackUntilCountdownEnds() {
        // A manual clock means the countdown moves only when the test advances it.
        rule.mainClock.autoAdvance = false
        showStatic(depth = 3)
        // One frame lets the first composition appear.
        rule.mainClock.advanceTimeByFrame()

        // The countdown starts at the depth, 3, and no close button is shown yet.
        rule.onNodeWithText("3").assertExists()
        rule.onNodeWithContentDescription("close").assertDoesNotExist()
        pressBack()
        // After 1.5 s the countdown reads 2.
        rule.mainClock.advanceTimeBy(1_500)
        rule.onNodeWithText("2").assertExists()
        pressBack()
        // Back presses during the countdown did not close.
        assertEquals(0, closes)

        // 3.5 s in total is past the depth of 3, so the close button is now shown.
        rule.mainClock.advanceTimeBy(2_000)
        rule.onNodeWithContentDescription("close").performClick()
        assertEquals(1, closes)
        pressBack()
        assertEquals(2, closes)
    }

    @Test
    fun mraidAdFollowsTheViewModelState() {
        val adViewModel = AdViewModel()
        val webView = WebView(rule.activity)
        rule.setContent {
            rule.activity.MraidAdWebViewScreen(
                adViewModel, webView, 0, { buttons += it }, { closes++ }, defaultAdWebViewRenderer(), null,
                mraidAdWebViewRenderer = { _, _, _, onClose, _ -> BasicText("mraid close", Modifier.clickable(onClick = onClose)) },
                endCard = null,
            )
        }
        // The web view is not attached until the state becomes Web.
        assertNull(webView.parent)

        adViewModel.adState.value = AdViewModel.AdState.Web
        rule.waitForIdle()
        // !! fails the test if the renderer is missing.
        rule.activity.findViewById<ComposeView>(ViewIds.adWebViewRenderer)!!
        assertTrue(webView.isAttachedToWindow)
        rule.onNodeWithContentDescription("close").performClick()
        assertEquals(1, closes)
        pressBack()
        assertEquals(2, closes)

        // A Vast state swaps the web view for a video player: the renderer is gone and one
        // VideoView exists.
        adViewModel.adState.value = AdViewModel.AdState.Vast(VastAd("file:///ad.mp4"))
        rule.waitForIdle()
        rule.onNodeWithContentDescription("video").assertExists()
        assertNull(rule.activity.findViewById(ViewIds.adWebViewRenderer))
        assertEquals(1, rule.activity.window.decorView.allViews.count { it is VideoView })

        adViewModel.adState.value = AdViewModel.AdState.Web
        rule.waitForIdle()
        // The MRAID renderer's onClose moves the view model to Closed.
        rule.onNodeWithText("mraid close").performClick()
        rule.waitForIdle()
        assertEquals(AdViewModel.AdState.Closed, adViewModel.adState.value)
        // Once Closed, neither the close button nor the renderer remains.
        rule.onNodeWithContentDescription("close").assertDoesNotExist()
        assertNull(rule.activity.findViewById(ViewIds.adWebViewRenderer))
    }
}
