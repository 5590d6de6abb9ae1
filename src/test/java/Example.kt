import com.ironsource.MessageToNative
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The host's part, with Robolectric as the Android app: starts each part from its start and prints
 * what comes back. Run it with `mvn -q -Pexample test -Dmessage='{"adId":…}'`.
 */
@RunWith(RobolectricTestRunner::class)
class Example {

    @Test
    fun run() {
        // A missing or blank property falls back to the sample JSON.
        val json = System.getProperty("message")?.takeIf { it.isNotBlank() }
            ?: """{"adId":"ad-1","command":"close","params":{"x":1}}"""
        val message = MessageToNative.fromJson(json)
        println("com.ironsource: adId=${message.adId} command=${message.command} params=${message.params}")
        // The parts run in order; one that throws skips the rest.
        exampleCore()
        runUnityExample()
        exampleMoloco()
    }
}
