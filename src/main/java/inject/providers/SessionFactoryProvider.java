package inject.providers;

import channel.Channel;
import component.Dependencies;
import component.InstanceFactory;
import registry.RegisteredType;
import registry.TypeRegistry;

/**
 * Creates a {@link TypeRegistry.Entry} that maps {@link RegisteredType} to {@link Channel} instances.
 *
 * @see MultibindingProvider
 */
public final class SessionFactoryProvider implements InstanceFactory {

    @Override
    public Object create(Dependencies injector) {
        // Maps RegisteredType to a Channel provider, and MultibindingProvider gathers this entry
        // into the TypeRegistry.
        return new TypeRegistry.Entry(RegisteredType.class, injector.getProvider(Channel.class));
    }
}
