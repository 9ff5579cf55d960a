/*
 * Builds a new Session on each create call, passing the AppContext resolved from the given
 * Dependencies.
 */
package inject.providers;

import component.Dependencies;
import component.InstanceFactory;
import core.AppContext;
import session.Session;

/**
 * Creates {@link Session} instances.
 */
public final class SessionProvider implements InstanceFactory {

    @Override
    public Object create(Dependencies injector) {
        return new Session(injector.get(AppContext.class));
    }
}
