/*
 * Supplies AuthenticationServiceImpl objects to Dagger's graph from thirteen providers held in
 * fields. create() only wraps the providers, so nothing is resolved until get(). get() resolves
 * twelve of them and forwards those values to newInstance, which calls the constructor in the same
 * argument order. The LanSdkDataProvider provider is passed along as itself, not resolved. Each
 * get() asks every provider again, so whether two services share a Mutex, store or clock depends
 * on how those providers are scoped in the component.
 */
package com.linkedin.audiencenetwork.core.internal.auth;

import android.content.Context;

import com.linkedin.audiencenetwork.core.Clock;
import com.linkedin.audiencenetwork.core.data.LanSdkDataProvider;
import com.linkedin.audiencenetwork.core.exceptionhandler.LiUncaughtExceptionHandler;
import com.linkedin.audiencenetwork.core.logging.Logger;
import com.linkedin.audiencenetwork.core.networking.NetworkService;
import com.linkedin.audiencenetwork.core.persistence.KeyValueStore;
import com.linkedin.audiencenetwork.core.telemetry.TelemetryService;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.sync.Mutex;

public final class AuthenticationServiceImpl_Factory implements Factory<AuthenticationServiceImpl> {
  private final Provider<Context> appContextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<LiUncaughtExceptionHandler> liUncaughtExceptionHandlerProvider;

  /**
   * Two providers share the CoroutineContext type, so only their position separates the IO context
   * from the main one; the compiler cannot catch a swap in get(), create() or newInstance.
   */
  private final Provider<CoroutineContext> ioCoroutineContextProvider;

  private final Provider<CoroutineContext> mainCoroutineContextProvider;

  private final Provider<Mutex> mutexProvider;

  private final Provider<KeyValueStore> keyValueStoreProvider;

  private final Provider<String> clientApiKeyProvider;

  private final Provider<NetworkService> networkServiceProvider;

  private final Provider<AccessTokenBuilder> accessTokenBuilderProvider;

  /**
   * Unlike every other field, this provider is handed on unresolved, so building the service never
   * builds a LanSdkDataProvider.
   */
  private final Provider<LanSdkDataProvider> lanSdkDataProvider;

  private final Provider<TelemetryService> telemetryServiceProvider;

  private final Provider<Clock> clockProvider;

  public AuthenticationServiceImpl_Factory(Provider<Context> appContextProvider,
      Provider<Logger> loggerProvider,
      Provider<LiUncaughtExceptionHandler> liUncaughtExceptionHandlerProvider,
      Provider<CoroutineContext> ioCoroutineContextProvider,
      Provider<CoroutineContext> mainCoroutineContextProvider, Provider<Mutex> mutexProvider,
      Provider<KeyValueStore> keyValueStoreProvider, Provider<String> clientApiKeyProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<AccessTokenBuilder> accessTokenBuilderProvider,
      Provider<LanSdkDataProvider> lanSdkDataProvider,
      Provider<TelemetryService> telemetryServiceProvider, Provider<Clock> clockProvider) {
    this.appContextProvider = appContextProvider;
    this.loggerProvider = loggerProvider;
    this.liUncaughtExceptionHandlerProvider = liUncaughtExceptionHandlerProvider;
    this.ioCoroutineContextProvider = ioCoroutineContextProvider;
    this.mainCoroutineContextProvider = mainCoroutineContextProvider;
    this.mutexProvider = mutexProvider;
    this.keyValueStoreProvider = keyValueStoreProvider;
    this.clientApiKeyProvider = clientApiKeyProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.accessTokenBuilderProvider = accessTokenBuilderProvider;
    this.lanSdkDataProvider = lanSdkDataProvider;
    this.telemetryServiceProvider = telemetryServiceProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public AuthenticationServiceImpl get() {
    // Arguments follow the constructor's order. lanSdkDataProvider is passed without get(), so the
    // service holds the provider and resolves it only when it chooses to.
    // LanSdkDataProviderImpl_Factory resolves an AuthenticationService eagerly in its own get(),
    // so keeping this side lazy lets the two be wired even when that AuthenticationService is this
    // service.
    return newInstance(appContextProvider.get(), loggerProvider.get(),
        liUncaughtExceptionHandlerProvider.get(), ioCoroutineContextProvider.get(),
        mainCoroutineContextProvider.get(), mutexProvider.get(), keyValueStoreProvider.get(), clientApiKeyProvider.get(), networkServiceProvider.get(), accessTokenBuilderProvider.get(), lanSdkDataProvider, telemetryServiceProvider.get(), clockProvider.get());
  }

  /**
   * Static entry point used by the component; it only stores the thirteen providers and resolves
   * none of them.
   */
  public static AuthenticationServiceImpl_Factory create(Provider<Context> appContextProvider,
      Provider<Logger> loggerProvider,
      Provider<LiUncaughtExceptionHandler> liUncaughtExceptionHandlerProvider,
      Provider<CoroutineContext> ioCoroutineContextProvider,
      Provider<CoroutineContext> mainCoroutineContextProvider, Provider<Mutex> mutexProvider,
      Provider<KeyValueStore> keyValueStoreProvider, Provider<String> clientApiKeyProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<AccessTokenBuilder> accessTokenBuilderProvider,
      Provider<LanSdkDataProvider> lanSdkDataProvider,
      Provider<TelemetryService> telemetryServiceProvider, Provider<Clock> clockProvider) {
    return new AuthenticationServiceImpl_Factory(appContextProvider, loggerProvider, liUncaughtExceptionHandlerProvider, ioCoroutineContextProvider, mainCoroutineContextProvider, mutexProvider, keyValueStoreProvider, clientApiKeyProvider, networkServiceProvider, accessTokenBuilderProvider, lanSdkDataProvider, telemetryServiceProvider, clockProvider);
  }

  /**
   * Builds the service directly from resolved values, with no factory instance needed;
   * lanSdkDataProvider is the only input still taken as a Provider.
   */
  public static AuthenticationServiceImpl newInstance(Context appContext, Logger logger,
      LiUncaughtExceptionHandler liUncaughtExceptionHandler, CoroutineContext ioCoroutineContext,
      CoroutineContext mainCoroutineContext, Mutex mutex, KeyValueStore keyValueStore,
      String clientApiKey, NetworkService networkService, AccessTokenBuilder accessTokenBuilder,
      Provider<LanSdkDataProvider> lanSdkDataProvider, TelemetryService telemetryService,
      Clock clock) {
    return new AuthenticationServiceImpl(appContext, logger, liUncaughtExceptionHandler, ioCoroutineContext, mainCoroutineContext, mutex, keyValueStore, clientApiKey, networkService, accessTokenBuilder, lanSdkDataProvider, telemetryService, clock);
  }
}
