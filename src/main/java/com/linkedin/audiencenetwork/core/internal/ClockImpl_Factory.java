package com.linkedin.audiencenetwork.core.internal;

import com.linkedin.audiencenetwork.core.Clock;

import dagger.internal.Factory;

/**
 * Dependency-free factory for ClockImpl, shared through the holder-class singleton. Each get()
 * returns a new clock unless the component scopes the binding. It is typed by the bound Clock
 * interface, as the component wraps it directly into its Clock provider.
 */
public final class ClockImpl_Factory implements Factory<Clock> {
  @Override
  public ClockImpl get() {
    return newInstance();
  }

  /**
   * Stateless, so one instance serves every caller.
   */
  public static ClockImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ClockImpl newInstance() {
    return new ClockImpl();
  }

  /**
   * Class initialization runs once, on first use of InstanceHolder, so INSTANCE is created exactly
   * once.
   */
  private static final class InstanceHolder {
    private static final ClockImpl_Factory INSTANCE = new ClockImpl_Factory();
  }
}
