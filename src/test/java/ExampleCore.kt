import android.app.Application
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.linkedin.audiencenetwork.core.CoreServiceProvider
import com.linkedin.audiencenetwork.core.idleMainUntil
import kotlinx.coroutines.runBlocking
import stubs.TelemetryReceiver

/**
 * com.linkedin.audiencenetwork.core from its start: initializes the core on the application
 * context with its default dispatchers, puts a value into its key-value store and reads it back,
 * fetches a bidder token (its telemetry event goes to the stand-in server in stubs/) and prints
 * what comes back.
 */
fun exampleCore() {
    val app = ApplicationProvider.getApplicationContext<Application>()
    // use closes the server when the block ends, even if a step throws.
    TelemetryReceiver().start().use { telemetryServer ->
        var initialized: Boolean? = null
        CoreServiceProvider.initialize(app, "1.0", "example-api-key") { initialized = it }
        // The result is delivered on the main thread, which is this one.
        idleMainUntil { initialized != null }
        println("com.linkedin.audiencenetwork.core: initialized=$initialized isInitialized=${CoreServiceProvider.isInitialized()}")

        // The !! throws if initialization left the component null.
        val store = CoreServiceProvider.component!!.keyValueStore()
        val stored = runBlocking { store.put("greeting", "hello") }
        println("com.linkedin.audiencenetwork.core: put greeting=$stored, read back '${runBlocking { store.getString("greeting") }}'")

        // runBlocking waits on this thread for the suspend fetch; a null token prints "null"
        // without decoding.
        val token = runBlocking { CoreServiceProvider.service!!.fetchBidderToken() }
        println("com.linkedin.audiencenetwork.core: bidder token $token = ${token?.let { String(Base64.decode(it, Base64.DEFAULT)) }}")
        println("com.linkedin.audiencenetwork.core: telemetry server got ${telemetryServer.nextEvent()}")

        // The callback reports the outcome, and isInitialized is read inside it.
        CoreServiceProvider.shutdown(app) { println("com.linkedin.audiencenetwork.core: shut down=$it isInitialized=${CoreServiceProvider.isInitialized()}") }
    }
}
