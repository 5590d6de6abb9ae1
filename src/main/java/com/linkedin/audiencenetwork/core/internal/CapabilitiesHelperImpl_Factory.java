/*
 * Builds CapabilitiesHelperImpl for the core graph. The factory keeps providers for the app
 * context and the exception handler, and get() takes one value from each and passes them to the
 * constructor through newInstance. The static create and newInstance let the component either wire
 * up the factory or construct the helper directly from values it already holds.
 */
package com.linkedin.audiencenetwork.core.internal;

import android.content.Context;

import com.linkedin.audiencenetwork.core.exceptionhandler.LiUncaughtExceptionHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for CapabilitiesHelperImpl. Both inputs are resolved again on every get().
 */
public final class CapabilitiesHelperImpl_Factory implements Factory<CapabilitiesHelperImpl> {
  private final Provider<Context> appContextProvider;

  private final Provider<LiUncaughtExceptionHandler> liUncaughtExceptionHandlerProvider;

  public CapabilitiesHelperImpl_Factory(Provider<Context> appContextProvider,
      Provider<LiUncaughtExceptionHandler> liUncaughtExceptionHandlerProvider) {
    this.appContextProvider = appContextProvider;
    this.liUncaughtExceptionHandlerProvider = liUncaughtExceptionHandlerProvider;
  }

  @Override
  public CapabilitiesHelperImpl get() {
    // Each call constructs a new helper; whether one helper is shared depends on how the component
    // scopes it.
    return newInstance(appContextProvider.get(), liUncaughtExceptionHandlerProvider.get());
  }

  public static CapabilitiesHelperImpl_Factory create(Provider<Context> appContextProvider,
      Provider<LiUncaughtExceptionHandler> liUncaughtExceptionHandlerProvider) {
    return new CapabilitiesHelperImpl_Factory(appContextProvider, liUncaughtExceptionHandlerProvider);
  }

  public static CapabilitiesHelperImpl newInstance(Context appContext,
      LiUncaughtExceptionHandler liUncaughtExceptionHandler) {
    return new CapabilitiesHelperImpl(appContext, liUncaughtExceptionHandler);
  }
}
