/*
 * Lazily created singleton provider. Each get() returns whatever ToastHelper.createInstance()
 * yields and fails through Preconditions.checkNotNull when that is null.
 */
package di;

import inject.Preconditions;
import inject.Provider;

public final class InstanceProvider implements Provider {
  private static final class InstanceHolder {
    /**
     * The JVM loads the holder only on the first getInstance(), which gives thread-safe lazy
     * creation.
     */
    private static final InstanceProvider INSTANCE = new InstanceProvider();
  }

  public static InstanceProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static Instance provideInstance() {
    return Preconditions.checkNotNull(ToastHelper.createInstance(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Instance get() {
    return provideInstance();
  }
}
