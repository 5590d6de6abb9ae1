/*
 * Supplies a WorkManager on demand. It takes an app context, a logger and a logging level from
 * three providers and passes them to CoreComponent.MainModule.Companion.provideWorkManager.
 * DaggerCoreComponent builds it with create and then reads it through get. The static
 * provideWorkManager holds the single delegating call, so the instance path and any direct static
 * caller build the value the same way.
 */
package com.linkedin.audiencenetwork.core.internal.bindings;

import android.content.Context;

import androidx.work.WorkManager;

import com.linkedin.audiencenetwork.core.logging.LogcatLoggingLevel;
import com.linkedin.audiencenetwork.core.logging.Logger;

import dagger.internal.Provider;
import dagger.internal.Factory;

public final class CoreComponent_MainModule_Companion_ProvideWorkManagerFactory implements Factory<WorkManager> {
  private final Provider<Context> appContextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<LogcatLoggingLevel> logcatLoggingLevelProvider;

  /**
   * Only stores the providers; none of them is read until get runs, so building this factory costs
   * nothing.
   */
  public CoreComponent_MainModule_Companion_ProvideWorkManagerFactory(
      Provider<Context> appContextProvider, Provider<Logger> loggerProvider,
      Provider<LogcatLoggingLevel> logcatLoggingLevelProvider) {
    this.appContextProvider = appContextProvider;
    this.loggerProvider = loggerProvider;
    this.logcatLoggingLevelProvider = logcatLoggingLevelProvider;
  }

  /**
   * Static counterpart of the constructor; DaggerCoreComponent.initialize calls it and then wraps
   * the result in DoubleCheck.
   */
  public static CoreComponent_MainModule_Companion_ProvideWorkManagerFactory create(
      Provider<Context> appContextProvider, Provider<Logger> loggerProvider,
      Provider<LogcatLoggingLevel> logcatLoggingLevelProvider) {
    return new CoreComponent_MainModule_Companion_ProvideWorkManagerFactory(appContextProvider, loggerProvider, logcatLoggingLevelProvider);
  }

  public static WorkManager provideWorkManager(Context appContext, Logger logger,
      LogcatLoggingLevel logcatLoggingLevel) {
    return CoreComponent.MainModule.Companion.provideWorkManager(appContext, logger, logcatLoggingLevel);
  }

  /**
   * Reads all three providers again on every call and caches nothing itself, so any reuse of one
   * WorkManager comes from the DoubleCheck wrapper placed around this factory.
   */
  @Override
  public WorkManager get() {
    return provideWorkManager(appContextProvider.get(), loggerProvider.get(), logcatLoggingLevelProvider.get());
  }
}
