/*
 * Supplies a kotlinx coroutines Semaphore from the module's provideSemaphore. create() returns one
 * shared, stateless factory instance.
 */
package com.linkedin.audiencenetwork.core.internal.bindings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.sync.Semaphore;

public final class CoreComponent_MainModule_Companion_ProvideSemaphoreFactory implements Factory<Semaphore> {
  public static CoreComponent_MainModule_Companion_ProvideSemaphoreFactory create() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public Semaphore get() {
    return provideSemaphore();
  }

  public static Semaphore provideSemaphore() {
    // The module method's result is null-checked, and a null Semaphore throws a
    // NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(CoreComponent.MainModule.Companion.provideSemaphore());
  }

  private static final class InstanceHolder {
    private static final CoreComponent_MainModule_Companion_ProvideSemaphoreFactory INSTANCE = new CoreComponent_MainModule_Companion_ProvideSemaphoreFactory();
  }
}
