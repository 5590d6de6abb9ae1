/*
 * Builds the core object graph. The nested Factory null-checks its eleven arguments and constructs
 * a CoreComponentImpl, whose initialize method wraps those arguments as providers and connects
 * each service factory to the providers it needs. Each accessor that reads a provider field gets a
 * DoubleCheck-cached instance, built lazily on the first request and reused afterwards. Plain
 * arguments are returned straight from fields, while several accessors call static module methods
 * on every call. A DelegateFactory placeholder lets the authentication service and the services
 * that depend on it refer to each other.
 */
package com.linkedin.audiencenetwork.core.internal.bindings;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.PowerManager;

import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.linkedin.audiencenetwork.core.CapabilitiesHelper;
import com.linkedin.audiencenetwork.core.Clock;
import com.linkedin.audiencenetwork.core.CoreService;
import com.linkedin.audiencenetwork.core.auth.AuthenticationService;
import com.linkedin.audiencenetwork.core.data.LanSdkDataProvider;
import com.linkedin.audiencenetwork.core.exceptionhandler.LiUncaughtExceptionHandler;
import com.linkedin.audiencenetwork.core.internal.CapabilitiesHelperImpl;
import com.linkedin.audiencenetwork.core.internal.CapabilitiesHelperImpl_Factory;
import com.linkedin.audiencenetwork.core.internal.ClockImpl_Factory;
import com.linkedin.audiencenetwork.core.internal.CoreServiceImpl;
import com.linkedin.audiencenetwork.core.internal.CoreServiceImpl_Factory;
import com.linkedin.audiencenetwork.core.internal.auth.AccessTokenBuilder;
import com.linkedin.audiencenetwork.core.internal.auth.AccessTokenBuilder_Factory;
import com.linkedin.audiencenetwork.core.internal.auth.AuthenticationServiceImpl;
import com.linkedin.audiencenetwork.core.internal.auth.AuthenticationServiceImpl_Factory;
import com.linkedin.audiencenetwork.core.internal.auth.LanSdkDataProviderImpl;
import com.linkedin.audiencenetwork.core.internal.auth.LanSdkDataProviderImpl_Factory;
import com.linkedin.audiencenetwork.core.internal.exceptionhandler.LiUncaughtExceptionHandlerImpl;
import com.linkedin.audiencenetwork.core.internal.exceptionhandler.LiUncaughtExceptionHandlerImpl_Factory;
import com.linkedin.audiencenetwork.core.internal.telemetry.TelemetryServiceImpl;
import com.linkedin.audiencenetwork.core.internal.telemetry.TelemetryServiceImpl_Factory;
import com.linkedin.audiencenetwork.core.internal.tracking.TrackingServiceImpl;
import com.linkedin.audiencenetwork.core.internal.tracking.TrackingServiceImpl_Factory;
import com.linkedin.audiencenetwork.core.logging.LogcatLoggingLevel;
import com.linkedin.audiencenetwork.core.logging.Logger;
import com.linkedin.audiencenetwork.core.networking.HttpInterceptor;
import com.linkedin.audiencenetwork.core.networking.NetworkService;
import com.linkedin.audiencenetwork.core.persistence.KeyValueStore;
import com.linkedin.audiencenetwork.core.telemetry.TelemetryService;
import com.linkedin.audiencenetwork.core.tracking.TrackingService;

import java.util.Calendar;
import java.util.concurrent.locks.ReentrantLock;

import dagger.internal.Provider;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.Semaphore;
import kotlin.coroutines.CoroutineContext;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

public final class DaggerCoreComponent {
  private DaggerCoreComponent() {
  }

  /**
   * Each call returns a new stateless Factory; no graph exists until create is called on it.
   */
  public static CoreComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements CoreComponent.Factory {
    @Override
    public CoreComponent create(Context appContext, String clientVersion, String clientApiKey,
        NetworkService networkServiceImpl, CoroutineContext defaultCoroutineContext,
        CoroutineContext mainCoroutineContext, CoroutineContext ioCoroutineContext,
        LogcatLoggingLevel logcatLoggingLevel, boolean handleSdkCrashesGracefully, Gson gson,
        String prefixTag) {
      // Every argument is checked before anything is built, so a null fails here with the
      // NullPointerException from Preconditions.checkNotNull instead of surfacing later inside
      // some provider's get.
      Preconditions.checkNotNull(appContext);
      Preconditions.checkNotNull(clientVersion);
      Preconditions.checkNotNull(clientApiKey);
      Preconditions.checkNotNull(networkServiceImpl);
      Preconditions.checkNotNull(defaultCoroutineContext);
      Preconditions.checkNotNull(mainCoroutineContext);
      Preconditions.checkNotNull(ioCoroutineContext);
      Preconditions.checkNotNull(logcatLoggingLevel);
      Preconditions.checkNotNull(handleSdkCrashesGracefully);
      Preconditions.checkNotNull(gson);
      Preconditions.checkNotNull(prefixTag);
      return new CoreComponentImpl(appContext, clientVersion, clientApiKey, networkServiceImpl, defaultCoroutineContext, mainCoroutineContext, ioCoroutineContext, logcatLoggingLevel, handleSdkCrashesGracefully, gson, prefixTag);
    }
  }

  /**
   * Holds one graph: the raw arguments in final fields and one provider per binding, with the
   * provider fields assigned only in initialize.
   */
  private static final class CoreComponentImpl implements CoreComponent {
    private final CoreComponentImpl coreComponentImpl = this;

    /**
     * These provider fields are non-final only because initialize assigns them after the
     * constructor has stored the arguments; every accessor assumes initialize has already run.
     */
    private Provider<Context> appContextProvider;

    private Provider<AccessTokenBuilder> accessTokenBuilderProvider;

    private Provider<AuthenticationServiceImpl> authenticationServiceImplProvider;

    private Provider<CapabilitiesHelperImpl> capabilitiesHelperImplProvider;

    private Provider<CoreService> bindCoreServiceProvider;

    private Provider<LanSdkDataProviderImpl> lanSdkDataProviderImplProvider;

    private Provider<LiUncaughtExceptionHandlerImpl> liUncaughtExceptionHandlerImplProvider;

    private Provider<TelemetryServiceImpl> telemetryServiceImplProvider;

    private Provider<TrackingServiceImpl> trackingServiceImplProvider;

    private Provider<WorkManager> provideWorkManagerProvider;

    private Provider<CoreServiceImpl> coreServiceImplProvider;

    private Provider<Logger> provideCoreLogcatLoggerProvider;

    private Provider<KeyValueStore> provideCoreKeyValueStoreImplProvider;

    private Provider<Gson> gsonProvider;

    private Provider<String> clientVersionProvider;

    private Provider<Boolean> handleSdkCrashesGracefullyProvider;

    private Provider<ConnectivityManager> provideConnectivityManagerProvider;

    private Provider<String> prefixTagProvider;

    private Provider<CoroutineContext> defaultCoroutineContextProvider;

    private Provider<CoroutineContext> ioCoroutineContextProvider;

    private Provider<String> clientApiKeyProvider;

    private Provider<LogcatLoggingLevel> logcatLoggingLevelProvider;

    private Provider<String> provideClientApplicationIdProvider;

    private Provider<CoroutineContext> mainCoroutineContextProvider;

    private Provider<NetworkService> networkServiceImplProvider;

    private Provider<Clock> bindClockProvider;

    private Provider<CapabilitiesHelper> bindCapabilitiesHelperProvider;

    private Provider<HttpInterceptor> provideAuthHttpInterceptorProvider;

    /**
     * The raw arguments are kept so accessors such as appContext, clientVersion and gson can
     * return them without going through a provider.
     */
    private final Context appContext;

    private final String clientVersion;

    private final String clientApiKey;

    private final CoroutineContext defaultCoroutineContext;

    private final CoroutineContext mainCoroutineContext;

    private final CoroutineContext ioCoroutineContext;

    private final LogcatLoggingLevel logcatLoggingLevel;

    /**
     * Boxed copy of the primitive passed to Factory.create; handleSdkCrashesGracefully() unboxes
     * it again.
     */
    private final Boolean handleSdkCrashesGracefully;

    private final Gson gson;

    private final NetworkService networkServiceImpl;

    private final String prefixTag;

    private CoreComponentImpl(Context appContext, String clientVersion, String clientApiKey,
        NetworkService networkServiceImpl, CoroutineContext defaultCoroutineContext,
        CoroutineContext mainCoroutineContext, CoroutineContext ioCoroutineContext,
        LogcatLoggingLevel logcatLoggingLevel, Boolean handleSdkCrashesGracefully, Gson gson,
        String prefixTag) {
      this.appContext = appContext;
      this.clientVersion = clientVersion;
      this.clientApiKey = clientApiKey;
      this.defaultCoroutineContext = defaultCoroutineContext;
      this.mainCoroutineContext = mainCoroutineContext;
      this.ioCoroutineContext = ioCoroutineContext;
      this.logcatLoggingLevel = logcatLoggingLevel;
      this.handleSdkCrashesGracefully = handleSdkCrashesGracefully;
      this.gson = gson;
      this.networkServiceImpl = networkServiceImpl;
      this.prefixTag = prefixTag;
      // Must stay the last step of the constructor, since the accessors read only the provider
      // fields that initialize sets.
      initialize(appContext, clientVersion, clientApiKey, networkServiceImpl, defaultCoroutineContext, mainCoroutineContext, ioCoroutineContext, logcatLoggingLevel, handleSdkCrashesGracefully, gson, prefixTag);
    }

    private void initialize(final Context appContext, final String clientVersion,
        final String clientApiKey, final NetworkService networkServiceImpl,
        final CoroutineContext defaultCoroutineContext,
        final CoroutineContext mainCoroutineContext, final CoroutineContext ioCoroutineContext,
        final LogcatLoggingLevel logcatLoggingLevel, final Boolean handleSdkCrashesGracefully,
        final Gson gson, final String prefixTag) {
      // Order matters throughout this method: each create call captures the field values as they
      // are at that moment, so a provider must be assigned before any line that passes it on, or
      // that factory would receive null. InstanceFactory simply hands back the wrapped object on
      // every get.
      this.appContextProvider = InstanceFactory.create(appContext);
      this.logcatLoggingLevelProvider = InstanceFactory.create(logcatLoggingLevel);
      this.prefixTagProvider = InstanceFactory.create(prefixTag);
      this.ioCoroutineContextProvider = InstanceFactory.create(ioCoroutineContext);
      // The logger is cached by DoubleCheck and passed to most later factories, which is why it is
      // built before any of them.
      this.provideCoreLogcatLoggerProvider = DoubleCheck.provider(CoreComponent_MainModule_Companion_ProvideCoreLogcatLoggerFactory.create(appContextProvider, logcatLoggingLevelProvider, prefixTagProvider, ioCoroutineContextProvider));
      this.defaultCoroutineContextProvider = InstanceFactory.create(defaultCoroutineContext);
      this.mainCoroutineContextProvider = InstanceFactory.create(mainCoroutineContext);
      // This provider is not wrapped in DoubleCheck, so each get asks the module again; it feeds
      // only CoreServiceImpl, whose own provider is cached.
      this.provideConnectivityManagerProvider = CoreComponent_MainModule_Companion_ProvideConnectivityManagerFactory.create(appContextProvider);
      this.handleSdkCrashesGracefullyProvider = InstanceFactory.create(handleSdkCrashesGracefully);
      this.liUncaughtExceptionHandlerImplProvider = DoubleCheck.provider(LiUncaughtExceptionHandlerImpl_Factory.create(appContextProvider, provideCoreLogcatLoggerProvider, handleSdkCrashesGracefullyProvider));
      // The assignment inside the expression keeps the unscoped CapabilitiesHelperImpl factory in
      // its own field. capabilitiesHelper() and CoreServiceImpl use the DoubleCheck wrapper
      // instead, so they share one instance. The raw Provider casts let an implementation-typed
      // provider fill a parameter declared with another type.
      this.bindCapabilitiesHelperProvider = DoubleCheck.provider((Provider) (capabilitiesHelperImplProvider = CapabilitiesHelperImpl_Factory.create(appContextProvider, (Provider) liUncaughtExceptionHandlerImplProvider)));
      // ProvideMutexFactory.create() is called afresh at each use, so CoreServiceImpl, the
      // key-value store and the authentication service each receive their own uncached factory
      // rather than a shared provider.
      this.bindCoreServiceProvider = DoubleCheck.provider((Provider) (coreServiceImplProvider = CoreServiceImpl_Factory.create(appContextProvider, provideCoreLogcatLoggerProvider, defaultCoroutineContextProvider, ioCoroutineContextProvider, mainCoroutineContextProvider, CoreComponent_MainModule_Companion_ProvideMutexFactory.create(), provideConnectivityManagerProvider, bindCapabilitiesHelperProvider)));
      this.gsonProvider = InstanceFactory.create(gson);
      this.provideCoreKeyValueStoreImplProvider = DoubleCheck.provider(CoreComponent_MainModule_Companion_ProvideCoreKeyValueStoreImplFactory.create(appContextProvider, provideCoreLogcatLoggerProvider, ioCoroutineContextProvider, (Provider) liUncaughtExceptionHandlerImplProvider, CoreComponent_MainModule_Companion_ProvideMutexFactory.create(), gsonProvider));
      this.clientApiKeyProvider = InstanceFactory.create(clientApiKey);
      this.networkServiceImplProvider = InstanceFactory.create(networkServiceImpl);
      // The clock is created before AccessTokenBuilder and the authentication service because both
      // take bindClockProvider.
      this.bindClockProvider = DoubleCheck.provider(ClockImpl_Factory.create());
      this.accessTokenBuilderProvider = DoubleCheck.provider(AccessTokenBuilder_Factory.create(provideCoreLogcatLoggerProvider, bindClockProvider));
      this.provideClientApplicationIdProvider = CoreComponent_MainModule_Companion_ProvideClientApplicationIdFactory.create(appContextProvider);
      this.clientVersionProvider = InstanceFactory.create(clientVersion);
      // An empty DelegateFactory stands in for the authentication service. LanSdkDataProviderImpl
      // needs it before it can be built, while AuthenticationServiceImpl in turn needs
      // LanSdkDataProviderImpl and the telemetry service. Calling get on the placeholder before
      // setDelegate runs below would fail, so nothing in this method may resolve it.
      this.authenticationServiceImplProvider = new DelegateFactory<>();
      this.lanSdkDataProviderImplProvider = DoubleCheck.provider(LanSdkDataProviderImpl_Factory.create(provideClientApplicationIdProvider, clientVersionProvider, CoreComponent_MainModule_Companion_ProvideLanSdkVersionFactory.create(), (Provider) authenticationServiceImplProvider));
      // Telemetry reaches the placeholder indirectly through LanSdkDataProviderImpl, so it has to
      // be created between the placeholder and setDelegate.
      this.telemetryServiceImplProvider = DoubleCheck.provider(TelemetryServiceImpl_Factory.create(provideCoreLogcatLoggerProvider, bindCoreServiceProvider, networkServiceImplProvider, (Provider) liUncaughtExceptionHandlerImplProvider, ioCoroutineContextProvider, (Provider) lanSdkDataProviderImplProvider));
      // Closes the cycle: the placeholder now forwards to a DoubleCheck provider. Every holder of
      // the placeholder, including LanSdkDataProviderImpl and the HTTP interceptor, therefore ends
      // up with the same AuthenticationServiceImpl.
      DelegateFactory.setDelegate(authenticationServiceImplProvider, DoubleCheck.provider(AuthenticationServiceImpl_Factory.create(appContextProvider, provideCoreLogcatLoggerProvider, (Provider) liUncaughtExceptionHandlerImplProvider, ioCoroutineContextProvider, mainCoroutineContextProvider, CoreComponent_MainModule_Companion_ProvideMutexFactory.create(), provideCoreKeyValueStoreImplProvider, clientApiKeyProvider, networkServiceImplProvider, accessTokenBuilderProvider, (Provider) lanSdkDataProviderImplProvider, (Provider) telemetryServiceImplProvider, bindClockProvider)));
      this.trackingServiceImplProvider = DoubleCheck.provider(TrackingServiceImpl_Factory.create(networkServiceImplProvider, ioCoroutineContextProvider, (Provider) liUncaughtExceptionHandlerImplProvider));
      this.provideWorkManagerProvider = DoubleCheck.provider(CoreComponent_MainModule_Companion_ProvideWorkManagerFactory.create(appContextProvider, provideCoreLogcatLoggerProvider, logcatLoggingLevelProvider));
      // Receives the placeholder rather than the inner DoubleCheck, which is valid because its
      // delegate was set on the line above.
      this.provideAuthHttpInterceptorProvider = DoubleCheck.provider(CoreComponent_MainModule_Companion_ProvideAuthHttpInterceptorFactory.create(provideCoreLogcatLoggerProvider, (Provider) authenticationServiceImplProvider, ioCoroutineContextProvider));
    }

    /**
     * Returns the argument given to Factory.create unchanged; clientApiKey, clientVersion, the
     * coroutine contexts, gson, logcatLoggingLevel, networkService and prefixTag work the same
     * way.
     */
    @Override
    public Context appContext() {
      return appContext;
    }

    @Override
    public AuthenticationService authenticationService() {
      // Goes through the DelegateFactory, which forwards to the cached delegate, so repeated calls
      // return one instance.
      return authenticationServiceImplProvider.get();
    }

    @Override
    public CapabilitiesHelper capabilitiesHelper() {
      return bindCapabilitiesHelperProvider.get();
    }

    @Override
    public CoreService coreService() {
      return bindCoreServiceProvider.get();
    }

    @Override
    public TelemetryService telemetryService() {
      return telemetryServiceImplProvider.get();
    }

    @Override
    public TrackingService trackingService() {
      return trackingServiceImplProvider.get();
    }

    @Override
    public WorkManager workManager() {
      return provideWorkManagerProvider.get();
    }

    @Override
    public Logger logcatLogger() {
      return provideCoreLogcatLoggerProvider.get();
    }

    @Override
    public KeyValueStore keyValueStore() {
      return provideCoreKeyValueStoreImplProvider.get();
    }

    @Override
    public Calendar calendar() {
      // No provider or cache is involved: the module's static method runs on every call. The same
      // holds for clientApplicationId, connectivityManager, lanSdkVersion, mutex, powerManager,
      // reentrantLock and semaphore.
      return CoreComponent_MainModule_Companion_ProvideCalendarFactory.provideCalendar();
    }

    @Override
    public String clientApiKey() {
      return clientApiKey;
    }

    @Override
    public String clientApplicationId() {
      // Computed from the stored appContext on each call instead of through
      // provideClientApplicationIdProvider.
      return CoreComponent_MainModule_Companion_ProvideClientApplicationIdFactory.provideClientApplicationId(appContext);
    }

    @Override
    public String clientVersion() {
      return clientVersion;
    }

    @Override
    public Clock clock() {
      return bindClockProvider.get();
    }

    @Override
    public ConnectivityManager connectivityManager() {
      // Bypasses provideConnectivityManagerProvider and passes appContext to the module directly
      // on every call.
      return CoreComponent_MainModule_Companion_ProvideConnectivityManagerFactory.provideConnectivityManager(appContext);
    }

    @Override
    public CoroutineContext defaultCoroutineContext() {
      return defaultCoroutineContext;
    }

    @Override
    public Gson gson() {
      return gson;
    }

    @Override
    public boolean handleSdkCrashesGracefully() {
      // Unboxes the stored Boolean, which came from a primitive argument and so is never null.
      return handleSdkCrashesGracefully;
    }

    @Override
    public CoroutineContext ioCoroutineContext() {
      return ioCoroutineContext;
    }

    @Override
    public LanSdkDataProvider lanSdkDataProvider() {
      // The first call builds LanSdkDataProviderImpl, whose factory holds the authentication
      // placeholder; later calls return the cached object.
      return lanSdkDataProviderImplProvider.get();
    }

    @Override
    public String lanSdkVersion() {
      return CoreComponent_MainModule_Companion_ProvideLanSdkVersionFactory.provideLanSdkVersion();
    }

    @Override
    public LiUncaughtExceptionHandler liUncaughtExceptionHandler() {
      return liUncaughtExceptionHandlerImplProvider.get();
    }

    @Override
    public LogcatLoggingLevel logcatLoggingLevel() {
      return logcatLoggingLevel;
    }

    @Override
    public CoroutineContext mainCoroutineContext() {
      return mainCoroutineContext;
    }

    @Override
    public Mutex mutex() {
      // The module method runs on each call and nothing here keeps an earlier result, so callers
      // cannot rely on this accessor to share one Mutex.
      return CoreComponent_MainModule_Companion_ProvideMutexFactory.provideMutex();
    }

    @Override
    public NetworkService networkService() {
      // Same object that networkServiceImplProvider hands to the telemetry, tracking and
      // authentication factories.
      return networkServiceImpl;
    }

    @Override
    public PowerManager powerManager() {
      return CoreComponent_MainModule_Companion_ProvidePowerManagerFactory.providePowerManager(appContext);
    }

    @Override
    public String prefixTag() {
      return prefixTag;
    }

    @Override
    public ReentrantLock reentrantLock() {
      return CoreComponent_MainModule_Companion_ProvideReentrantLockFactory.provideReentrantLock();
    }

    @Override
    public Semaphore semaphore() {
      return CoreComponent_MainModule_Companion_ProvideSemaphoreFactory.provideSemaphore();
    }

    @Override
    public HttpInterceptor authHttpInterceptor() {
      // Cached interceptor whose factory was given the authentication placeholder, the io
      // coroutine context and the shared logger.
      return provideAuthHttpInterceptorProvider.get();
    }
  }
}
