/*
 * Obtains a PowerManager for the graph. Each get() resolves the application Context and passes it
 * to the module's providePowerManager.
 */
package com.linkedin.audiencenetwork.core.internal.bindings;

import android.content.Context;
import android.os.PowerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreComponent_MainModule_Companion_ProvidePowerManagerFactory implements Factory<PowerManager> {
  private final Provider<Context> appContextProvider;

  public CoreComponent_MainModule_Companion_ProvidePowerManagerFactory(
      Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public PowerManager get() {
    return providePowerManager(appContextProvider.get());
  }

  public static CoreComponent_MainModule_Companion_ProvidePowerManagerFactory create(
      Provider<Context> appContextProvider) {
    return new CoreComponent_MainModule_Companion_ProvidePowerManagerFactory(appContextProvider);
  }

  public static PowerManager providePowerManager(Context appContext) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // instead of handing null to callers.
    return Preconditions.checkNotNullFromProvides(CoreComponent.MainModule.Companion.providePowerManager(appContext));
  }
}
