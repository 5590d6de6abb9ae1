/*
 * Supplies the client application id String by resolving the application Context from its provider
 * on each get(). That Context is passed to the module method provideClientApplicationId.
 */
package com.linkedin.audiencenetwork.core.internal.bindings;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreComponent_MainModule_Companion_ProvideClientApplicationIdFactory implements Factory<String> {
  private final Provider<Context> appContextProvider;

  public CoreComponent_MainModule_Companion_ProvideClientApplicationIdFactory(
      Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public String get() {
    return provideClientApplicationId(appContextProvider.get());
  }

  public static CoreComponent_MainModule_Companion_ProvideClientApplicationIdFactory create(
      Provider<Context> appContextProvider) {
    return new CoreComponent_MainModule_Companion_ProvideClientApplicationIdFactory(appContextProvider);
  }

  public static String provideClientApplicationId(Context appContext) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // instead of putting a null String into the graph.
    return Preconditions.checkNotNullFromProvides(CoreComponent.MainModule.Companion.provideClientApplicationId(appContext));
  }
}
