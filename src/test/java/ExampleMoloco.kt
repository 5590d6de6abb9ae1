import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeMediumData
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeSmall
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * com.moloco.sdk: shows the small native template in an Activity, prints the texts on screen and
 * taps its call-to-action.
 */
fun exampleMoloco() {
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    val data = NativeMediumData(
        icon = NativeMediumData.Image("file:///icon.png"),
        title = NativeMediumData.Text("Puzzle Quest"),
        sponsor = NativeMediumData.Text("Acme Games"),
        rating = NativeMediumData.Rating(4.5f, "(1,234)"),
        cta = NativeMediumData.Text("Install") { println("com.moloco.sdk: call-to-action clicked") },
        onPrivacyClick = { println("com.moloco.sdk: privacy clicked") },
        onClick = { println("com.moloco.sdk: ad clicked") },
    )
    activity.setContent { NativeSmall(data = data) }
    shadowOf(Looper.getMainLooper()).idle()

    val nodes = activity.semanticsNodes()
    println("com.moloco.sdk: NativeSmall shows " + nodes.mapNotNull { it.config.getOrNull(SemanticsProperties.Text) }.flatten())
    nodes.first { it.config.getOrNull(SemanticsProperties.Text)?.any { text -> text.text == "Install" } == true }
        .let { activity.tap(it.boundsInWindow.center.x, it.boundsInWindow.center.y) }
}

/** Every semantics node of the activity's compose content, unmerged, in drawing order. */
private fun ComponentActivity.semanticsNodes(): List<SemanticsNode> {
    fun View.composeRoot(): ViewRootForTest? =
        this as? ViewRootForTest ?: (this as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).composeRoot() }
        }
    fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    return window.decorView.composeRoot()!!.semanticsOwner.unmergedRootSemanticsNode.all()
}

/** A finger's tap at the window point, as real touch events. */
private fun ComponentActivity.tap(x: Float, y: Float) {
    val time = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
    }
    shadowOf(Looper.getMainLooper()).idle()
}
