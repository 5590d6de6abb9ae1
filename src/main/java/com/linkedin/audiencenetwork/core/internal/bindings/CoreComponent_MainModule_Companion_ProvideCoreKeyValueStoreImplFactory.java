/*
 * Builds the core KeyValueStore binding from six inputs: application Context, Logger, IO
 * CoroutineContext, uncaught-exception handler, a coroutine Mutex and a Gson instance. get()
 * resolves each provider and forwards the values to provideCoreKeyValueStoreImpl in
 * CoreComponent.MainModule.Companion. That result is null-checked before it is returned. create(),
 * the constructor and get() all pass their inputs by position, so their order must match the
 * module method's parameters.
 */
package com.linkedin.audiencenetwork.core.internal.bindings;

import android.content.Context;

import com.google.gson.Gson;
import com.linkedin.audiencenetwork.core.exceptionhandler.LiUncaughtExceptionHandler;
import com.linkedin.audiencenetwork.core.logging.Logger;
import com.linkedin.audiencenetwork.core.persistence.KeyValueStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.sync.Mutex;

public final class CoreComponent_MainModule_Companion_ProvideCoreKeyValueStoreImplFactory implements Factory<KeyValueStore> {
  private final Provider<Context> appContextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<CoroutineContext> ioCoroutineContextProvider;

  private final Provider<LiUncaughtExceptionHandler> liUncaughtExceptionHandlerProvider;

  /**
   * Whether this Mutex is the same one that AuthenticationServiceImpl_Factory receives depends on
   * how the component scopes the Mutex provider, not on this factory.
   */
  private final Provider<Mutex> mutexProvider;

  private final Provider<Gson> gsonProvider;

  public CoreComponent_MainModule_Companion_ProvideCoreKeyValueStoreImplFactory(
      Provider<Context> appContextProvider, Provider<Logger> loggerProvider,
      Provider<CoroutineContext> ioCoroutineContextProvider,
      Provider<LiUncaughtExceptionHandler> liUncaughtExceptionHandlerProvider,
      Provider<Mutex> mutexProvider, Provider<Gson> gsonProvider) {
    this.appContextProvider = appContextProvider;
    this.loggerProvider = loggerProvider;
    this.ioCoroutineContextProvider = ioCoroutineContextProvider;
    this.liUncaughtExceptionHandlerProvider = liUncaughtExceptionHandlerProvider;
    this.mutexProvider = mutexProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public KeyValueStore get() {
    // Every call resolves all six providers afresh before delegating; no value is cached in the
    // factory between calls.
    return provideCoreKeyValueStoreImpl(appContextProvider.get(), loggerProvider.get(), ioCoroutineContextProvider.get(), liUncaughtExceptionHandlerProvider.get(), mutexProvider.get(), gsonProvider.get());
  }

  public static CoreComponent_MainModule_Companion_ProvideCoreKeyValueStoreImplFactory create(
      Provider<Context> appContextProvider, Provider<Logger> loggerProvider,
      Provider<CoroutineContext> ioCoroutineContextProvider,
      Provider<LiUncaughtExceptionHandler> liUncaughtExceptionHandlerProvider,
      Provider<Mutex> mutexProvider, Provider<Gson> gsonProvider) {
    return new CoreComponent_MainModule_Companion_ProvideCoreKeyValueStoreImplFactory(appContextProvider, loggerProvider, ioCoroutineContextProvider, liUncaughtExceptionHandlerProvider, mutexProvider, gsonProvider);
  }

  public static KeyValueStore provideCoreKeyValueStoreImpl(Context appContext, Logger logger,
      CoroutineContext ioCoroutineContext, LiUncaughtExceptionHandler liUncaughtExceptionHandler,
      Mutex mutex, Gson gson) {
    // A null store from the module method makes checkNotNullFromProvides throw a
    // NullPointerException, so the graph never holds a null KeyValueStore.
    return Preconditions.checkNotNullFromProvides(CoreComponent.MainModule.Companion.provideCoreKeyValueStoreImpl(appContext, logger, ioCoroutineContext, liUncaughtExceptionHandler, mutex, gson));
  }
}
