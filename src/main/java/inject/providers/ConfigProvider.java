/*
 * Returns the result of Config.create(); the Dependencies argument is not used, so nothing is
 * injected.
 */
package inject.providers;

import component.Dependencies;
import component.InstanceFactory;
import core.Config;

/**
 * Creates {@link Config} instances.
 */
public final class ConfigProvider implements InstanceFactory {

    @Override
    public Object create(Dependencies injector) {
        return Config.create();
    }
}
