/*
 * Passes a Store provider from Dependencies, rather than a resolved Store, into each new Client it
 * builds.
 */
package inject.providers;

import component.Dependencies;
import component.InstanceFactory;
import core.Client;
import core.Store;

/**
 * Creates {@link Client} instances.
 */
public final class ClientProvider implements InstanceFactory {

    @Override
    public Object create(Dependencies injector) {
        return new Client(injector.getProvider(Store.class));
    }
}
