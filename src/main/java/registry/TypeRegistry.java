/*
 * Builds a map from each Entry2's Class to its Provider out of a set of entries. An entry whose
 * Class is already a key replaces the earlier Provider.
 */
package registry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import provider.Provider;

public class TypeRegistry {
    private final Map map = new HashMap();
    public TypeRegistry(Set set) {
        Iterator iterator = set.iterator();

        while(iterator.hasNext()) {
            Entry2 entry2 = (Entry2)iterator.next();
            map.put(entry2.getType(), entry2.getProvider());
        }
    }

    /**
     * Pairs a Class with a Provider: getType returns the Class given as the first constructor
     * argument, and getProvider returns the Provider given second.
     */
    public static class Entry2 {
        private final Class provider;
        private final Provider type;

        public Entry2(Class provider, Provider type) {
            this.provider = provider;
            this.type = type;
        }

        final Provider getProvider() {
            return type;
        }

        final Class getType() {
            return provider;
        }
    }
}
