/*
 * Builds a new Channel on each create call, handing it the AppContext resolved from the given
 * Dependencies.
 */
package inject.providers;

import channel.Channel;
import component.Dependencies;
import component.InstanceFactory;
import core.AppContext;

/**
 * Creates {@link Channel} instances.
 */
public final class ChannelProvider implements InstanceFactory {

    @Override
    public Object create(Dependencies injector) {
        return new Channel(injector.get(AppContext.class));
    }
}
