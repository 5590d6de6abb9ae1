/*
 * Stand-in for the telemetry server that the core's TelemetryServiceImpl posts to, which cannot be
 * had here: a small HTTP server (the JDK's com.sun.net.httpserver) on 127.0.0.1 at an ephemeral
 * port that receives each event, prints it and keeps it for the caller. Started by the example and
 * by the tests; the core is pointed at it through the system property that [start] sets.
 */
package stubs

import com.linkedin.audiencenetwork.core.telemetry.TelemetryEventConstants
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class TelemetryReceiver : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val events = LinkedBlockingQueue<String>()

    /** The URL events are posted to. */
    val url: String
        get() = "http://127.0.0.1:${server.address.port}$PATH"

    init {
        server.createContext(PATH) { exchange ->
            exchange.use {
                if (it.requestMethod != "POST") {
                    it.sendResponseHeaders(405, -1)
                    return@use
                }
                val body = it.requestBody.readBytes().toString(Charsets.UTF_8)
                println("telemetry stub received: $body")
                events.add(body)
                it.sendResponseHeaders(204, -1)
            }
        }
    }

    /**
     * Starts serving and points the core's telemetry at this server.
     */
    fun start(): TelemetryReceiver {
        server.start()
        System.setProperty(TelemetryEventConstants.TELEMETRY_URL_PROPERTY, url)
        return this
    }

    /** Returns the next event body received, waiting up to [timeoutMillis]; null if none came. */
    fun nextEvent(timeoutMillis: Long = 5_000): String? = events.poll(timeoutMillis, TimeUnit.MILLISECONDS)

    override fun close() {
        System.clearProperty(TelemetryEventConstants.TELEMETRY_URL_PROPERTY)
        server.stop(0)
    }

    companion object {
        private const val PATH = "/telemetry"
    }
}
