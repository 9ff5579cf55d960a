/*
 * Lazily created singleton provider. Each get() returns the result of ToastHelper.createResource()
 * and fails through Preconditions.checkNotNull when it is null.
 */
package di;

import inject.Preconditions;
import inject.Provider;

public final class ResourceProvider implements Provider {

  private static final class ResourceHolder {
    /**
     * The holder class loads on the first getInstance() call, so creation is lazy and thread-safe.
     */
    private static final ResourceProvider INSTANCE = new ResourceProvider();
  }

  public static ResourceProvider getInstance() {
    return ResourceHolder.INSTANCE;
  }

  public static Instance provideResource() {
    return Preconditions.checkNotNull(ToastHelper.createResource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Instance get() {
    return provideResource();
  }
}
