/*
 * Supplies TelemetryServiceImpl objects through Dagger's Factory interface. Six providers are
 * stored by the constructor or by the static create. get() resolves five of them and forwards the
 * sixth unchanged, and newInstance passes all six arguments straight to the TelemetryServiceImpl
 * constructor. Callers that already hold the resolved dependencies can call newInstance directly
 * and skip the providers.
 */
package com.linkedin.audiencenetwork.core.internal.telemetry;

import com.linkedin.audiencenetwork.core.CoreService;
import com.linkedin.audiencenetwork.core.data.LanSdkDataProvider;
import com.linkedin.audiencenetwork.core.exceptionhandler.LiUncaughtExceptionHandler;
import com.linkedin.audiencenetwork.core.logging.Logger;
import com.linkedin.audiencenetwork.core.networking.NetworkService;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

import dagger.internal.Factory;

public final class TelemetryServiceImpl_Factory implements Factory<TelemetryServiceImpl> {
  private final Provider<Logger> loggerProvider;

  private final Provider<CoreService> coreServiceProvider;

  private final Provider<NetworkService> networkServiceProvider;

  private final Provider<LiUncaughtExceptionHandler> liUncaughtExceptionHandlerProvider;

  private final Provider<CoroutineContext> ioCoroutineContextProvider;

  /**
   * Unlike the other five fields, this provider is never called by this class. Only
   * TelemetryServiceImpl decides whether and when to ask it for a LanSdkDataProvider.
   */
  private final Provider<LanSdkDataProvider> lanSdkDataProvider;

  public TelemetryServiceImpl_Factory(
      Provider<Logger> loggerProvider,
      Provider<CoreService> coreServiceProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<LiUncaughtExceptionHandler> liUncaughtExceptionHandlerProvider,
      Provider<CoroutineContext> ioCoroutineContextProvider,
      Provider<LanSdkDataProvider> lanSdkDataProvider) {
    this.loggerProvider = loggerProvider;
    this.coreServiceProvider = coreServiceProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.liUncaughtExceptionHandlerProvider = liUncaughtExceptionHandlerProvider;
    this.ioCoroutineContextProvider = ioCoroutineContextProvider;
    this.lanSdkDataProvider = lanSdkDataProvider;
  }

  /**
   * The five resolved values are read from their providers in parameter order on every call. Each
   * call therefore yields a new TelemetryServiceImpl holding whatever those providers return at
   * that moment.
   */
  @Override
  public TelemetryServiceImpl get() {
    // The data provider is handed over as a provider, not resolved here.
    return newInstance(
        loggerProvider.get(),
        coreServiceProvider.get(),
        networkServiceProvider.get(),
        liUncaughtExceptionHandlerProvider.get(),
        ioCoroutineContextProvider.get(),
        lanSdkDataProvider);
  }

  public static TelemetryServiceImpl_Factory create(
      Provider<Logger> loggerProvider,
      Provider<CoreService> coreServiceProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<LiUncaughtExceptionHandler> liUncaughtExceptionHandlerProvider,
      Provider<CoroutineContext> ioCoroutineContextProvider,
      Provider<LanSdkDataProvider> lanSdkDataProvider) {
    return new TelemetryServiceImpl_Factory(
        loggerProvider,
        coreServiceProvider,
        networkServiceProvider,
        liUncaughtExceptionHandlerProvider,
        ioCoroutineContextProvider,
        lanSdkDataProvider);
  }

  /**
   * The last parameter stays typed as Provider, so a caller building the service by hand must wrap
   * the data provider in a Provider rather than pass an instance.
   */
  public static TelemetryServiceImpl newInstance(
      Logger logger,
      CoreService coreService,
      NetworkService networkService,
      LiUncaughtExceptionHandler liUncaughtExceptionHandler,
      CoroutineContext ioCoroutineContext,
      Provider<LanSdkDataProvider> lanSdkDataProvider) {
    return new TelemetryServiceImpl(
        logger,
        coreService,
        networkService,
        liUncaughtExceptionHandler,
        ioCoroutineContext,
        lanSdkDataProvider);
  }
}
