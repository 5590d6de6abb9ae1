/*
 * Supplies the lanSdkVersion String from the module's provideLanSdkVersion. The factory takes no
 * inputs, so create() always returns one shared instance.
 */
package com.linkedin.audiencenetwork.core.internal.bindings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreComponent_MainModule_Companion_ProvideLanSdkVersionFactory implements Factory<String> {
  public static CoreComponent_MainModule_Companion_ProvideLanSdkVersionFactory create() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public String get() {
    return provideLanSdkVersion();
  }

  public static String provideLanSdkVersion() {
    return Preconditions.checkNotNullFromProvides(CoreComponent.MainModule.Companion.provideLanSdkVersion());
  }

  /**
   * The holder is initialized by the JVM on the first create() call, which builds INSTANCE lazily
   * and once without locking.
   */
  private static final class InstanceHolder {
    private static final CoreComponent_MainModule_Companion_ProvideLanSdkVersionFactory INSTANCE = new CoreComponent_MainModule_Companion_ProvideLanSdkVersionFactory();
  }
}
