/*
 * Obtains a ConnectivityManager for the graph. Each get() resolves the application Context and
 * passes it to the module's provideConnectivityManager, and the result is null-checked before it
 * is returned.
 */
package com.linkedin.audiencenetwork.core.internal.bindings;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreComponent_MainModule_Companion_ProvideConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final Provider<Context> appContextProvider;

  public CoreComponent_MainModule_Companion_ProvideConnectivityManagerFactory(
      Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public ConnectivityManager get() {
    return provideConnectivityManager(appContextProvider.get());
  }

  public static CoreComponent_MainModule_Companion_ProvideConnectivityManagerFactory create(
      Provider<Context> appContextProvider) {
    return new CoreComponent_MainModule_Companion_ProvideConnectivityManagerFactory(appContextProvider);
  }

  public static ConnectivityManager provideConnectivityManager(Context appContext) {
    // If the module method yields null, checkNotNullFromProvides throws a NullPointerException, so
    // callers of get() never receive null.
    return Preconditions.checkNotNullFromProvides(CoreComponent.MainModule.Companion.provideConnectivityManager(appContext));
  }
}
