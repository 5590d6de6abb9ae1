/*
 * Creates TrackingServiceImpl objects for Dagger from three stored providers. get() reads a
 * NetworkService, a CoroutineContext and a LiUncaughtExceptionHandler from them and hands the
 * values to newInstance, which runs the TrackingServiceImpl constructor. The static create builds
 * the factory without a direct constructor call.
 */
package com.linkedin.audiencenetwork.core.internal.tracking;

import com.linkedin.audiencenetwork.core.exceptionhandler.LiUncaughtExceptionHandler;
import com.linkedin.audiencenetwork.core.networking.NetworkService;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

import dagger.internal.Factory;

public final class TrackingServiceImpl_Factory implements Factory<TrackingServiceImpl> {
  private final Provider<NetworkService> networkServiceProvider;

  private final Provider<CoroutineContext> ioCoroutineContextProvider;

  private final Provider<LiUncaughtExceptionHandler> liUncaughtExceptionHandlerProvider;

  public TrackingServiceImpl_Factory(
      Provider<NetworkService> networkServiceProvider,
      Provider<CoroutineContext> ioCoroutineContextProvider,
      Provider<LiUncaughtExceptionHandler> liUncaughtExceptionHandlerProvider) {
    this.networkServiceProvider = networkServiceProvider;
    this.ioCoroutineContextProvider = ioCoroutineContextProvider;
    this.liUncaughtExceptionHandlerProvider = liUncaughtExceptionHandlerProvider;
  }

  /**
   * No caching happens here: each call resolves all three providers again and returns a fresh
   * TrackingServiceImpl, so any single-instance behaviour has to come from outside this class.
   */
  @Override
  public TrackingServiceImpl get() {
    return newInstance(
        networkServiceProvider.get(),
        ioCoroutineContextProvider.get(),
        liUncaughtExceptionHandlerProvider.get());
  }

  public static TrackingServiceImpl_Factory create(
      Provider<NetworkService> networkServiceProvider,
      Provider<CoroutineContext> ioCoroutineContextProvider,
      Provider<LiUncaughtExceptionHandler> liUncaughtExceptionHandlerProvider) {
    return new TrackingServiceImpl_Factory(
        networkServiceProvider, ioCoroutineContextProvider, liUncaughtExceptionHandlerProvider);
  }

  /**
   * This static path skips the providers, for callers that already hold the three dependencies,
   * and it adds no checks of its own before construction.
   */
  public static TrackingServiceImpl newInstance(
      NetworkService networkService,
      CoroutineContext ioCoroutineContext,
      LiUncaughtExceptionHandler liUncaughtExceptionHandler) {
    return new TrackingServiceImpl(
        networkService, ioCoroutineContext, liUncaughtExceptionHandler);
  }
}
