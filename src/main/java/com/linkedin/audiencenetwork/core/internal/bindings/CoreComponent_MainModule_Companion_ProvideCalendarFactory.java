/*
 * Hands out the Calendar from CoreComponent.MainModule.Companion.provideCalendar. The factory
 * needs no providers, so create() returns one shared instance.
 */
package com.linkedin.audiencenetwork.core.internal.bindings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Calendar;

public final class CoreComponent_MainModule_Companion_ProvideCalendarFactory implements Factory<Calendar> {
  public static CoreComponent_MainModule_Companion_ProvideCalendarFactory create() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public Calendar get() {
    return provideCalendar();
  }

  public static Calendar provideCalendar() {
    return Preconditions.checkNotNullFromProvides(CoreComponent.MainModule.Companion.provideCalendar());
  }

  /**
   * The JVM initializes this holder on the first call to create(), so INSTANCE is built lazily and
   * only once, without explicit locking.
   */
  private static final class InstanceHolder {
    private static final CoreComponent_MainModule_Companion_ProvideCalendarFactory INSTANCE = new CoreComponent_MainModule_Companion_ProvideCalendarFactory();
  }
}
