/*
 * Builds a new Clock on each create call from the Config resolved through the given Dependencies.
 */
package inject.providers;

import component.Dependencies;
import component.InstanceFactory;
import core.Clock;
import core.Config;

/**
 * Creates {@link Clock} instances.
 */
public final class ClockProvider implements InstanceFactory {

    @Override
    public Object create(Dependencies injector) {
        return new Clock(injector.get(Config.class));
    }
}
