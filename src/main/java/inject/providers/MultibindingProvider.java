package inject.providers;

import component.Dependencies;
import component.InstanceFactory;
import java.util.Set;
import registry.TypeRegistry;

/**
 * Creates a {@link TypeRegistry} from all bound {@link TypeRegistry.Entry} instances.
 *
 * @see SessionFactoryProvider
 */
public final class MultibindingProvider implements InstanceFactory {

    @Override
    public Object create(Dependencies injector) {
        // Collects every bound Entry, such as the one from SessionFactoryProvider, into one
        // registry.
        final Set<TypeRegistry.Entry> factories = injector.getSet(TypeRegistry.Entry.class);
        return new TypeRegistry(factories);
    }

}
