import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.moloco.sdk.ViewIds
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeMediumData
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeSmall
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.StaticAdWebViewScreen
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.defaultAdWebViewRenderer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * com.moloco.sdk: shows the small native template in an Activity, prints the texts on screen and
 * taps its call-to-action; then shows a static web ad whose close button counts down 2 seconds,
 * tapping close before and after the countdown.
 */
@OptIn(ExperimentalComposeUiApi::class)
fun exampleMoloco() {
    // Runs the main looper's tasks that fall due within millis of Robolectric's clock; 0 runs only
    // those already due.
    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    // Every semantics node of the activity's compose content (nested ones too), unmerged. Robolectric
    // draws nothing, so a nested composition waiting for a draw pass is measured here first, as
    // Compose's test rule does.
    fun ComponentActivity.nodes(): List<SemanticsNode> {
        // This view if it hosts compose, then every descendant, depth first.
        fun View.composeRoots(): List<ViewRootForTest> = listOfNotNull(this as? ViewRootForTest) +
            ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).composeRoots() } } ?: emptyList())
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        val roots = window.decorView.composeRoots().onEach { it.measureAndLayoutForTest() }
        return roots.flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
    }
    // One unmerged node may carry several strings; all are flattened in node order.
    fun ComponentActivity.texts() = nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    // A finger's tap on the node, as real touch events.
    fun ComponentActivity.tap(node: SemanticsNode) {
        val center = node.boundsInWindow.center
        val time = SystemClock.uptimeMillis()
        // DOWN then UP at one point and one time make a tap; a DOWN alone would not click.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, center.x, center.y, 0))
        }
        // Runs the work the click posted before the caller reads the screen.
        idle()
    }
    // first throws NoSuchElementException if no node shows exactly this text.
    fun ComponentActivity.tapText(text: String) = tap(nodes().first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true })
    // Matches a whole content-description entry, not part of one; no match throws.
    fun ComponentActivity.tapDescription(description: String) =
        tap(nodes().first { node -> node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true })

    // setup() takes the activity through create, start and resume to visible, so its content can
    // lay out.
    val native = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    val data = NativeMediumData(
        icon = NativeMediumData.Image("file:///icon.png"),
        title = NativeMediumData.Text("Puzzle Quest"),
        sponsor = NativeMediumData.Text("Acme Games"),
        rating = NativeMediumData.Rating(4.5f, "(1,234)"),
        cta = NativeMediumData.Text("Install") { println("com.moloco.sdk: call-to-action clicked") },
        onPrivacyClick = { println("com.moloco.sdk: privacy clicked") },
        onClick = { println("com.moloco.sdk: ad clicked") },
    )
    native.setContent { NativeSmall(data = data) }
    // Runs the composition's queued work before the texts are read.
    idle()
    println("com.moloco.sdk: NativeSmall shows ${native.texts()}")
    native.tapText("Install")

    val web = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    val webView = WebView(web).apply { loadData("<html><body>Summer sale</body></html>", "text/html", "utf-8") }
    web.setContent {
        web.StaticAdWebViewScreen(
            webView = webView,
            depth = 2,
            onButtonRendered = { println("com.moloco.sdk: button rendered: ${it.type}") },
            onClose = { println("com.moloco.sdk: static web ad closed") },
            adWebViewRenderer = defaultAdWebViewRenderer(),
            adRenderState = null,
        )
    }
    idle()
    println("com.moloco.sdk: static web ad renderer view found: ${web.findViewById<View>(ViewIds.adWebViewRenderer) != null}, shows ${web.texts()}")
    web.onBackPressedDispatcher.onBackPressed()
    // The countdown's delay runs on wall-clock time, so the host waits for real while the looper turns.
    repeat(30) {
        Thread.sleep(100)
        idle(100)
    }
    println("com.moloco.sdk: after back (ignored) and the countdown it shows ${web.texts()}")
    web.tapDescription("close")
}
