/*
 * Tests the core's bidder token, its telemetry report and the default network service against a
 * local TelemetryReceiver. A token is Base64 of a JSON object, and generating it posts an event
 * that the receiver collects. With the telemetry URL property cleared, an event must not arrive.
 * HTTP errors reach the listener's onFailure with a reason text such as "HTTP 405" or the
 * exception's class name. tearDown shuts the provider down so the next test initializes from
 * scratch.
 */
package com.linkedin.audiencenetwork.core

import android.util.Base64
import com.linkedin.audiencenetwork.core.networking.HttpRequest
import com.linkedin.audiencenetwork.core.networking.HttpResponse
import com.linkedin.audiencenetwork.core.networking.HttpResponseListener
import com.linkedin.audiencenetwork.core.telemetry.TelemetryEvent
import com.linkedin.audiencenetwork.core.telemetry.TelemetryEventConstants
import com.linkedin.audiencenetwork.core.telemetry.TelemetryEventSeverity
import com.linkedin.audiencenetwork.core.telemetry.TelemetryEventType
import java.net.InetAddress
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.TelemetryReceiver

@RunWith(RobolectricTestRunner::class)
class BidderTokenTelemetryTest {
    private val app = hostApplication()
    /**
     * The receiver starts when the instance is built, and JUnit builds one instance per test
     * method, so each test gets its own receiver.
     */
    private val receiver = TelemetryReceiver().start()

    @After
    fun tearDown() {
        // Clears the provider's shared state; without this, the next test's initializeCore would
        // find the core already initialized.
        CoreServiceProvider.shutdown(app) {}
        receiver.close()
    }

    @Test
    fun bidderTokenIsBase64JsonAndItsGenerationIsReported() {
        val service = initializeCore(app).coreService()
        // The !! turns a missing token into a test failure.
        val token = runBlocking { service.fetchBidderToken() }!!

        // No Play services here: the advertising id client cannot answer, so ifa and lmt are null.
        val json = JSONObject(String(Base64.decode(token, Base64.DEFAULT)))
        assertEquals("v3", json.getString("ver"))
        assertTrue(json.isNull("ifa") && json.isNull("lmt"))

        // nextEvent waits for the next body posted to the receiver; the !! fails the test if none
        // arrived.
        val event = JSONObject(receiver.nextEvent()!!)
        assertEquals("BIDDER_TOKEN_GENERATION_COMPLETE", event.getString("type"))
        assertEquals("INFO", event.getString("severity"))
        assertEquals("PRODUCTION", event.getString("buildType"))
        assertTrue(event.getString("description").endsWith(token))
    }

    @Test
    fun telemetryEventIsDroppedWhileNoAddressIsSet() {
        val telemetry = initializeCore(app).telemetryService()
        // The property is cleared after initialization, so the check made when the event is
        // reported is what drops it.
        System.clearProperty(TelemetryEventConstants.TELEMETRY_URL_PROPERTY)
        telemetry.reportEvent(TelemetryEvent(TelemetryEventType.MODEL_COMPILE_FAILED, TelemetryEventSeverity.CRITICAL, 42L, "x"), true)
        // With no address set, nothing may arrive within 300 ms.
        assertNull(receiver.nextEvent(300))
    }

    @Test
    fun defaultNetworkServiceReportsFailures() {
        val networkService = initializeCore(app).networkService()
        val failures = mutableListOf<String>()
        val listener = object : HttpResponseListener<String> {
            override fun onSuccess(response: HttpResponse<String>) {
                failures.add("success ${response.statusCode}")
            }

            override fun onFailure(reason: String, response: HttpResponse<String>?) {
                failures.add(reason)
            }
        }
        // The stub only accepts POST.
        networkService.execute(HttpRequest(receiver.url).apply { method = HttpRequest.Method.GET }, listener, String::class.java)
        // Nothing listens on a port just freed on this machine.
        val freePort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        // The assertions right after these calls read the results at once, so execute has already
        // called the listener by the time it returns.
        networkService.execute(HttpRequest("http://127.0.0.1:$freePort/"), listener, String::class.java)
        // Index 0 is the GET to the receiver and index 1 is the refused connection, whose reason
        // starts with the exception's class name.
        assertEquals("HTTP 405", failures[0])
        assertTrue(failures[1].startsWith("ConnectException"))

        // A path the stub doesn't serve gets the JDK server's 404 HTML page, read as a Gson-parsed class.
        var notFound: Pair<String, HttpResponse<Offer>?>? = null
        networkService.execute(
            HttpRequest(receiver.url.substringBeforeLast('/') + "/unknown").apply { method = HttpRequest.Method.GET },
            object : HttpResponseListener<Offer> {
                override fun onSuccess(response: HttpResponse<Offer>) {
                    notFound = "success" to response
                }

                override fun onFailure(reason: String, response: HttpResponse<Offer>?) {
                    notFound = reason to response
                }
            },
            Offer::class.java
        )
        // The status code decides the outcome before the body is used: the listener gets the
        // failure reason together with the response and its code.
        assertEquals("HTTP 404", notFound?.first)
        assertEquals(404, notFound?.second?.statusCode)
    }

    /**
     * Used only as the response type of the 404 call.
     */
    private data class Offer(val id: String, val price: Int)
}
