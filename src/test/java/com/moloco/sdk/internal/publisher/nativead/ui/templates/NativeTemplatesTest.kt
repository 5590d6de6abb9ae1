/*
 * Renders each native ad template with Compose in a test activity: NativeSmall, NativeMediumImage,
 * NativeMedium and NativeMediumVideo. Each test builds a data object whose click handlers append a
 * name to clicks. It then checks which texts, descriptions or layout positions appear, clicks
 * nodes in a set order and compares the recorded names with that order. The video test also
 * follows the VideoView's shadow state as it plays, pauses and goes off screen.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import android.os.Looper
import android.view.View
import android.widget.VideoView
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import androidx.core.view.allViews
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ViewVisibilityTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NativeTemplatesTest {

    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * JUnit makes a new instance for each test, so this log starts empty every time.
     */
    private val clicks = mutableListOf<String>()

    /**
     * Returns a handler that records name when clicked.
     */
    private fun click(name: String): () -> Unit = { clicks += name }

    private fun text(text: String, onClick: (() -> Unit)? = null) = NativeMediumData.Text(text, onClick)

    @Test
    fun smallShowsItsAssetsAndEachClickReachesItsHandler() {
        val data = NativeMediumData(
            icon = NativeMediumData.Image("file:///icon.png", click("icon")),
            title = text("Puzzle Quest", click("title")),
            sponsor = text("Acme Games"),
            rating = NativeMediumData.Rating(4.7f, "(1,234)"),
            cta = text("Install", click("cta")),
            onPrivacyClick = click("privacy"),
            onClick = click("ad"),
        )
        rule.setContent { NativeSmall(Modifier.width(360.dp), data) }

        // A rating of 4.7 shows four filled stars, so the fraction is not rounded up.
        for (shown in listOf("Sponsored", "Puzzle Quest", "Acme Games", "★★★★☆", "(1,234)", "Install")) {
            // These texts sit inside clickable nodes, so they are found in the unmerged tree.
            rule.onNodeWithText(shown, useUnmergedTree = true).assertIsDisplayed()
        }
        // The "Sponsored" label has no handler of its own and records "ad".
        rule.onNodeWithText("Sponsored", useUnmergedTree = true).performClick()
        rule.onNodeWithContentDescription("privacy").performClick()
        rule.onNodeWithContentDescription("ad icon").performClick()
        rule.onNodeWithText("Puzzle Quest").performClick()
        rule.onNodeWithText("Install").performClick()
        // Each click reached its own handler, in the order clicked.
        assertEquals(listOf("ad", "privacy", "icon", "title", "cta"), clicks)
    }

    @Test
    fun mediumImageShowsTheImageBetweenIconRowAndCallToAction() {
        val data = NativeMediumImageData(
            icon = NativeMediumData.Image("file:///icon.png", click("icon")),
            title = text("Puzzle Quest", click("title")),
            sponsor = text("Acme Games", click("sponsor")),
            rating = NativeMediumData.Rating(3f, "(87)", click("rating")),
            cta = text("Install", click("cta")),
            onPrivacyClick = click("privacy"),
            onClick = click("ad"),
            mainImage = NativeMediumData.Image("file:///main.png", click("image")),
        )
        rule.setContent { NativeMediumImage(Modifier.width(360.dp).height(300.dp), data) }

        for (shown in listOf("Sponsored", "Puzzle Quest", "Acme Games", "★★★☆☆", "(87)", "Install")) {
            rule.onNodeWithText(shown, useUnmergedTree = true).assertIsDisplayed()
        }
        // Bounds in the root compare vertical positions: icon row, then main image, then call to
        // action.
        val icon = rule.onNodeWithContentDescription("ad icon").getUnclippedBoundsInRoot()
        val image = rule.onNodeWithContentDescription("main image").getUnclippedBoundsInRoot()
        val cta = rule.onNodeWithText("Install").getUnclippedBoundsInRoot()
        assertTrue("image under the icon row", image.top >= icon.bottom)
        assertTrue("call-to-action under the image", cta.top >= image.bottom)

        rule.onNodeWithContentDescription("main image").performClick()
        // Here the sponsor has its own handler and records "sponsor".
        rule.onNodeWithText("Acme Games").performClick()
        rule.onNodeWithText("(87)").performClick()
        rule.onNodeWithContentDescription("privacy").performClick()
        // The header label still falls back to the ad's handler.
        rule.onNodeWithText("Sponsored", useUnmergedTree = true).performClick()
        assertEquals(listOf("image", "sponsor", "rating", "privacy", "ad"), clicks)
    }

    @Test
    fun mediumWithoutSponsorOrPrivacyHasNoHeaderAndSkipsNullAssets() {
        val data = NativeMediumData(
            icon = NativeMediumData.Image("file:///icon.png"),
            title = text("Puzzle Quest"),
            sponsor = null,
            rating = null,
            cta = text("Install", click("cta")),
            onPrivacyClick = null,
            onClick = click("ad"),
        )
        rule.setContent { NativeMedium(Modifier.width(360.dp), data) {} }

        // With both sponsor and privacy null, no header row is drawn.
        rule.onNodeWithText("Sponsored", useUnmergedTree = true).assertDoesNotExist()
        rule.onNodeWithContentDescription("privacy").assertDoesNotExist()
        // With a null rating, no star character appears anywhere.
        rule.onNodeWithText("★", substring = true, useUnmergedTree = true).assertDoesNotExist()
        // Without the header row the icon row starts 16dp down instead.
        val icon = rule.onNodeWithContentDescription("ad icon", useUnmergedTree = true).getUnclippedBoundsInRoot()
        // 16.dp is measured from the top of the root.
        assertEquals(16.dp, icon.top)
        // An asset without its own handler passes the click to the ad.
        rule.onNodeWithText("Puzzle Quest", useUnmergedTree = true).performClick()
        rule.onNodeWithText("Install").performClick()
        // The title has no handler, so it records "ad". The call to action keeps its own "cta".
        assertEquals(listOf("ad", "cta"), clicks)
    }

    @Test
    fun mediumVideoPlaysOnScreenAndItsControlsReachTheirHandlers() {
        val data = NativeMediumVideoData(
            icon = NativeMediumData.Image("file:///icon.png"),
            title = text("Puzzle Quest"),
            sponsor = null,
            rating = null,
            cta = text("Install", click("cta")),
            onPrivacyClick = null,
            onClick = click("ad"),
            theme = NativeMediumVideoData.Theme("file:///video.mp4", click("video")),
        )
        // The visibility tracker lets playback follow whether the video is on screen.
        rule.setContent { NativeMediumVideo(Modifier.width(360.dp).height(320.dp), data, ViewVisibilityTracker()) }

        rule.onNodeWithText("Puzzle Quest").assertIsDisplayed()
        // The video is a platform VideoView inside the composition, and exactly one exists.
        val video = rule.activity.window.decorView.allViews.filterIsInstance<VideoView>().single()
        val player = shadowOf(video)
        assertEquals("file:///video.mp4", player.videoPath)
        // Playback starts once the template is shown.
        assertEquals("plays once on screen", ShadowVideoView.START, player.currentVideoState)

        // The play/pause control toggles between PAUSE and START.
        rule.onNodeWithContentDescription("play/pause").performClick()
        assertEquals(ShadowVideoView.PAUSE, player.currentVideoState)
        rule.onNodeWithContentDescription("play/pause").performClick()
        assertEquals(ShadowVideoView.START, player.currentVideoState)
        // A click on the video goes only to the theme's handler, not to the ad.
        rule.onNodeWithContentDescription("video").performClick()
        assertEquals(listOf("video"), clicks)

        video.visibility = View.GONE
        // Hiding the view and running the main looper for 100 ms lets the tracker see it go off
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals("pauses when off screen", ShadowVideoView.PAUSE, player.currentVideoState)
    }
}
