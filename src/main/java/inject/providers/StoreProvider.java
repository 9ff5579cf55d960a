/*
 * Builds a plain new Store on every create call; the Dependencies argument is not consulted.
 */
package inject.providers;

import component.Dependencies;
import component.InstanceFactory;
import core.Store;

/**
 * Creates {@link Store} instances.
 */
public final class StoreProvider implements InstanceFactory {

    @Override
    public Object create(Dependencies injector) {
        return new Store();
    }
}
