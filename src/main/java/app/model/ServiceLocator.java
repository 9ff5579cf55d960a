package app.model;

/**
 * Looks up service instances through a lazily created, shared cache.
 */
public abstract class ServiceLocator { 
	
	private static ServiceCache cache;
	
	/**
	 * Synchronized so the cache is created only once, even when first calls race.
	 */
	public static synchronized ServiceInstance get(ServiceKey name) { 
		
		if(cache == null){ 
			
			cache = new ServiceCache(null);
			
		} 
		
		return (ServiceInstance) cache.get(name);
		
	} 
	
	public static synchronized ServiceInstance getByName(String name) {
		
		// Calling get here re-enters the same monitor, which Java allows.
		return get(ServiceKey.builder(name).build());
		
	} 
	
}
