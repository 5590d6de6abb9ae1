/*
 * Builds LiUncaughtExceptionHandlerImpl objects through Dagger's Factory interface. The
 * constructor, or the static create shorthand, stores three providers. get() resolves each
 * provider at call time and passes the values to newInstance, which calls the handler's
 * constructor.
 */
package com.linkedin.audiencenetwork.core.internal.exceptionhandler;

import android.content.Context;

import com.linkedin.audiencenetwork.core.logging.Logger;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LiUncaughtExceptionHandlerImpl_Factory
    implements Factory<LiUncaughtExceptionHandlerImpl> {
  private final Provider<Context> appContextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Boolean> handleSdkCrashesGracefullyProvider;

  public LiUncaughtExceptionHandlerImpl_Factory(
      Provider<Context> appContextProvider,
      Provider<Logger> loggerProvider,
      Provider<Boolean> handleSdkCrashesGracefullyProvider) {
    this.appContextProvider = appContextProvider;
    this.loggerProvider = loggerProvider;
    this.handleSdkCrashesGracefullyProvider = handleSdkCrashesGracefullyProvider;
  }

  /**
   * Every call asks each provider again, so whether instances are shared depends on the providers
   * passed in, not on this factory.
   */
  @Override
  public LiUncaughtExceptionHandlerImpl get() {
    // booleanValue() unboxes the flag, so a provider that returns null makes this line throw
    // NullPointerException.
    return newInstance(
        appContextProvider.get(),
        loggerProvider.get(),
        handleSdkCrashesGracefullyProvider.get().booleanValue());
  }

  public static LiUncaughtExceptionHandlerImpl_Factory create(
      Provider<Context> appContextProvider,
      Provider<Logger> loggerProvider,
      Provider<Boolean> handleSdkCrashesGracefullyProvider) {
    return new LiUncaughtExceptionHandlerImpl_Factory(
        appContextProvider, loggerProvider, handleSdkCrashesGracefullyProvider);
  }

  public static LiUncaughtExceptionHandlerImpl newInstance(
      Context appContext, Logger logger, boolean handleSdkCrashesGracefully) {
    return new LiUncaughtExceptionHandlerImpl(appContext, logger, handleSdkCrashesGracefully);
  }
}
