/*
 * Builds the core SDK's object graph with Dagger. The factory takes the host's values as bound
 * instances: the context, client version, API key, network service, three coroutine contexts,
 * logging level, crash flag, Gson and prefix tag. MainModule maps each service interface to its
 * Impl class and builds platform services, locks and the WorkManager in @Provides methods, and the
 * component's accessors hand out the results. Qualifier annotations tell apart same-typed
 * bindings, such as the three CoroutineContext values and the String properties. None of the shown
 * @Provides methods is scoped, so each request runs it again and gets a new object.
 */
package com.linkedin.audiencenetwork.core.internal.bindings

import android.content.Context
import android.net.ConnectivityManager
import android.os.PowerManager
import android.util.Log
import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.gson.Gson
import com.linkedin.audiencenetwork.core.CapabilitiesHelper
import com.linkedin.audiencenetwork.core.Clock
import com.linkedin.audiencenetwork.core.CoreService
import com.linkedin.audiencenetwork.core.CoroutineContextType
import com.linkedin.audiencenetwork.core.ModuleType
import com.linkedin.audiencenetwork.core.SdkProperty
import com.linkedin.audiencenetwork.core.SemaphorePermits
import com.linkedin.audiencenetwork.core.auth.AuthenticationService
import com.linkedin.audiencenetwork.core.data.LanSdkDataProvider
import com.linkedin.audiencenetwork.core.exceptionhandler.LiUncaughtExceptionHandler
import com.linkedin.audiencenetwork.core.internal.CapabilitiesHelperImpl
import com.linkedin.audiencenetwork.core.internal.ClockImpl
import com.linkedin.audiencenetwork.core.internal.CoreServiceImpl
import com.linkedin.audiencenetwork.core.internal.auth.AuthHttpInterceptor
import com.linkedin.audiencenetwork.core.internal.auth.AuthenticationServiceImpl
import com.linkedin.audiencenetwork.core.internal.auth.LanSdkDataProviderImpl
import com.linkedin.audiencenetwork.core.internal.exceptionhandler.LiUncaughtExceptionHandlerImpl
import com.linkedin.audiencenetwork.core.internal.logging.LogcatLogger
import com.linkedin.audiencenetwork.core.internal.persistence.KeyValueStoreImpl
import com.linkedin.audiencenetwork.core.internal.telemetry.TelemetryServiceImpl
import com.linkedin.audiencenetwork.core.internal.tracking.TrackingServiceImpl
import com.linkedin.audiencenetwork.core.logging.LogcatLoggingLevel
import com.linkedin.audiencenetwork.core.logging.Logger
import com.linkedin.audiencenetwork.core.networking.HttpInterceptor
import com.linkedin.audiencenetwork.core.networking.HttpInterceptorType
import com.linkedin.audiencenetwork.core.networking.NetworkService
import com.linkedin.audiencenetwork.core.persistence.KeyValueStore
import com.linkedin.audiencenetwork.core.telemetry.TelemetryService
import com.linkedin.audiencenetwork.core.tracking.TrackingService
import com.linkedin.audiencenetwork.core.work.LiWorkerFactory
import dagger.Binds
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.Provides
import javax.inject.Provider
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import java.util.Calendar
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.CoroutineContext

/**
 * Interface definition with Dagger's @Component annotation that will be used
 * to generate the dependency injection code.
 *
 * Only the context types, services, and processors listed below can be directly injected into a given object.
 * Please add your new service or processor to the list below if you want to use it in your service or processor.
 */
@Component(modules = [CoreComponent.MainModule::class])
internal interface CoreComponent {
    /**
     * The three coroutine contexts come straight from the factory, and the qualifier string picks
     * which one; a CoroutineContext request without a qualifier has no matching binding.
     */
    @CoroutineContextType("IO_COROUTINE_CONTEXT")
    fun ioCoroutineContext(): CoroutineContext

    @CoroutineContextType("MAIN_COROUTINE_CONTEXT")
    fun mainCoroutineContext(): CoroutineContext

    @CoroutineContextType("DEFAULT_COROUTINE_CONTEXT")
    fun defaultCoroutineContext(): CoroutineContext

    fun coreService(): CoreService

    fun capabilitiesHelper(): CapabilitiesHelper

    fun authenticationService(): AuthenticationService

    /**
     * Not bound in MainModule; it returns the networkServiceImpl instance passed to the factory.
     */
    fun networkService(): NetworkService

    fun lanSdkDataProvider(): LanSdkDataProvider

    fun liUncaughtExceptionHandler(): LiUncaughtExceptionHandler

    /**
     * The Context given to create; the system-service providers, the logger, the key value store
     * and the WorkManager setup all read from it.
     */
    fun appContext(): Context

    /**
     * Served by provideLanSdkVersion as a fixed constant, not by the host.
     */
    @SdkProperty("LAN_SDK_VERSION")
    fun lanSdkVersion(): String

    @SdkProperty("LAN_SDK_PREFIX_TAG")
    fun prefixTag(): String

    /**
     * Client version and API key are host-supplied strings from the factory, told apart from other
     * Strings only by their SdkProperty qualifier.
     */
    @SdkProperty("CLIENT_VERSION")
    fun clientVersion(): String

    /**
     * Derived from the context's package name in provideClientApplicationId.
     */
    @SdkProperty("CLIENT_APPLICATION_ID")
    fun clientApplicationId(): String

    @SdkProperty("CLIENT_API_KEY")
    fun clientApiKey(): String

    /**
     * The host's level feeds both the core logger and the WorkManager minimum log level.
     */
    fun logcatLoggingLevel(): LogcatLoggingLevel

    @SdkProperty("HANDLE_SDK_CRASHES_GRACEFULLY")
    fun handleSdkCrashesGracefully(): Boolean

    /**
     * The CORE_MODULE qualifier selects the store built with MODULE_NAME; an unqualified
     * KeyValueStore request has no binding here.
     */
    @ModuleType("CORE_MODULE")
    fun keyValueStore(): KeyValueStore

    fun powerManager(): PowerManager

    fun trackingService(): TrackingService

    @ModuleType("CORE_MODULE")
    fun logcatLogger(): Logger

    fun clock(): Clock

    fun connectivityManager(): ConnectivityManager

    fun calendar(): Calendar

    /**
     * A new one-permit Semaphore per request, so only coroutines sharing the same instance exclude
     * each other.
     */
    @SemaphorePermits(1)
    fun semaphore(): Semaphore

    fun gson(): Gson

    /**
     * Get the instantiated WorkManager instance
     *
     * @return WorkManager instance, or null if it could not be initialized
     */
    fun workManager(): WorkManager?

    /**
     * Get the HTTP interceptor qualified as authenticated.
     *
     * @return authenticated HTTP interceptor
     */
    @HttpInterceptorType("AUTHENTICATED")
    fun authHttpInterceptor(): HttpInterceptor

    /**
     * Mutex and ReentrantLock are created anew per request, so two callers that inject them
     * separately do not share a lock.
     */
    fun mutex(): Mutex

    fun reentrantLock(): ReentrantLock

    fun telemetryService(): TelemetryService

    @Module
    interface MainModule {
        @Binds
        fun bindCoreService(coreServiceImpl: CoreServiceImpl): CoreService

        @Binds
        fun bindCapabilitiesHelper(capabilitiesHelperImpl: CapabilitiesHelperImpl): CapabilitiesHelper

        @Binds
        fun bindAuthenticationService(authenticationServiceImpl: AuthenticationServiceImpl): AuthenticationService

        @Binds
        fun bindLiUncaughtExceptionHandler(liUncaughtExceptionHandlerImpl: LiUncaughtExceptionHandlerImpl): LiUncaughtExceptionHandler

        @Binds
        fun bindLanSdkDataProvider(lanSdkDataProviderImpl: LanSdkDataProviderImpl): LanSdkDataProvider

        @Binds
        fun bindClock(clockImpl: ClockImpl): Clock

        @Binds
        fun bindTelemetryService(telemetryServiceImpl: TelemetryServiceImpl): TelemetryService

        @Binds
        fun bindTrackingService(trackingServiceImpl: TrackingServiceImpl): TrackingService

        companion object {
            @Provides
            fun providePowerManager(appContext: Context): PowerManager {
                // The system service is cast without a null check; a null lookup result would
                // throw here.
                return appContext.getSystemService(Context.POWER_SERVICE) as PowerManager
            }

            @Provides
            @ModuleType("CORE_MODULE")
            fun provideCoreLogcatLogger(
                appContext: Context,
                logcatLoggingLevel: LogcatLoggingLevel,
                @SdkProperty("LAN_SDK_PREFIX_TAG") prefixTag: String,
                @CoroutineContextType("IO_COROUTINE_CONTEXT") ioCoroutineContext: CoroutineContext
            ): Logger {
                // The logger is tagged with the prefix and MODULE_NAME and is given the IO context
                // and the host's logging level.
                return LogcatLogger(appContext, ioCoroutineContext, prefixTag, MODULE_NAME, logcatLoggingLevel)
            }

            @Provides
            fun provideConnectivityManager(appContext: Context): ConnectivityManager {
                return appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            }

            @Provides
            fun provideCalendar(): Calendar {
                // Each request gets a fresh Calendar set to the current time in the default time
                // zone and locale, so its value reflects when it was injected.
                return Calendar.getInstance()
            }

            @Provides
            fun provideMutex(): Mutex {
                return Mutex()
            }

            @Provides
            fun provideReentrantLock(): ReentrantLock {
                return ReentrantLock()
            }

            @Provides
            @SemaphorePermits(1)
            fun provideSemaphore(): Semaphore {
                // One permit means at most one holder at a time, which makes this semaphore act as
                // a coroutine mutex.
                return Semaphore(1)
            }

            @Provides
            fun provideWorkManager(
                appContext: Context,
                @ModuleType("CORE_MODULE") logger: Logger,
                logcatLoggingLevel: LogcatLoggingLevel
            ): WorkManager? {
                // Starts as null, so if both initialization paths fail the method returns null,
                // which is why workManager() is nullable.
                var workManager: WorkManager? = null
                try {
                    // getInstance throws IllegalStateException when WorkManager has not been
                    // initialized yet, which sends control to the manual setup below.
                    workManager = WorkManager.getInstance(appContext)
                    logger.debug(MODULE_NAME, { "WorkManager instance is auto initialized" })
                } catch (e: IllegalStateException) {
                    // Not auto initialized by the host app, so initialize it here
                    try {
                        Configuration.Builder().apply {
                            // Workers of the SDK's modules are built through LiWorkerFactory.
                            setWorkerFactory(LiWorkerFactory)
                            // Only DEBUG maps to Log.VERBOSE; every other level gives Log.INFO.
                            if (logcatLoggingLevel == LogcatLoggingLevel.DEBUG) {
                                setMinimumLoggingLevel(Log.VERBOSE)
                            } else {
                                setMinimumLoggingLevel(Log.INFO)
                            }
                        }.build().also {
                            // initialize must run before the getInstance call below can succeed;
                            // it throws if WorkManager was already initialized, which the outer
                            // catch turns into a logged error.
                            WorkManager.initialize(appContext, it)
                        }
                        // Fetched again after initialize, since the first getInstance call threw
                        // before assigning anything.
                        workManager = WorkManager.getInstance(appContext)
                        logger.debug(MODULE_NAME, { "WorkManager instance is manually initialized by the SDK" })
                    } catch (e: Exception) {
                        // Any exception from the manual setup is logged with its cause, and
                        // workManager stays null for callers to handle.
                        logger.error(MODULE_NAME, { "Failed to initialize WorkManager" }, e)
                    }
                }
                return workManager
            }

            @Provides
            @SdkProperty("LAN_SDK_VERSION")
            fun provideLanSdkVersion(): String {
                // A fixed value that the LAN_SDK_VERSION accessor exposes.
                return "0.0.6"
            }

            @Provides
            @SdkProperty("CLIENT_APPLICATION_ID")
            fun provideClientApplicationId(appContext: Context): String {
                // The application ID is always the host app's package name from the bound context.
                return appContext.packageName
            }

            @Provides
            @HttpInterceptorType("AUTHENTICATED")
            fun provideAuthHttpInterceptor(
                @ModuleType("CORE_MODULE") logger: Logger,
                authenticationService: Provider<AuthenticationService>,
                @CoroutineContextType("IO_COROUTINE_CONTEXT") ioCoroutineContext: CoroutineContext
            ): HttpInterceptor {
                // The authentication service is passed wrapped in a Provider rather than as a direct
                // instance.
                return AuthHttpInterceptor(logger, authenticationService, ioCoroutineContext)
            }

            /**
             * The store gets MODULE_NAME as its module name plus the core logger, the IO context,
             * the exception handler and the factory's Gson; its Mutex comes from provideMutex, so
             * each store built here has its own new lock.
             */
            @Provides
            @ModuleType("CORE_MODULE")
            fun provideCoreKeyValueStoreImpl(
                appContext: Context,
                @ModuleType("CORE_MODULE") logger: Logger,
                @CoroutineContextType("IO_COROUTINE_CONTEXT")
                ioCoroutineContext: CoroutineContext,
                liUncaughtExceptionHandler: LiUncaughtExceptionHandler,
                mutex: Mutex,
                gson: Gson
            ): KeyValueStore =
                KeyValueStoreImpl(
                    appContext,
                    MODULE_NAME,
                    logger,
                    ioCoroutineContext,
                    liUncaughtExceptionHandler,
                    mutex,
                    gson
                )
        }
    }

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance appContext: Context,
            @SdkProperty("CLIENT_VERSION") @BindsInstance clientVersion: String,
            @SdkProperty("CLIENT_API_KEY") @BindsInstance clientApiKey: String,
            @BindsInstance networkServiceImpl: NetworkService,
            @CoroutineContextType("DEFAULT_COROUTINE_CONTEXT")
            @BindsInstance
            defaultCoroutineContext: CoroutineContext,
            @CoroutineContextType("MAIN_COROUTINE_CONTEXT") @BindsInstance mainCoroutineContext: CoroutineContext,
            @CoroutineContextType("IO_COROUTINE_CONTEXT") @BindsInstance ioCoroutineContext: CoroutineContext,
            @BindsInstance logcatLoggingLevel: LogcatLoggingLevel,
            @SdkProperty("HANDLE_SDK_CRASHES_GRACEFULLY") @BindsInstance handleSdkCrashesGracefully: Boolean,
            @BindsInstance gson: Gson,
            @SdkProperty("LAN_SDK_PREFIX_TAG") @BindsInstance prefixTag: String
        ): CoreComponent
    }

    companion object {
        /**
         * Same string as the CORE_MODULE qualifier value, and passed as the module name to the
         * logger, the key value store and the WorkManager log calls.
         */
        const val MODULE_NAME = "CORE_MODULE"
    }
}
