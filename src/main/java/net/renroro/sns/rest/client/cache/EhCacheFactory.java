/*
 * Hands out Ehcache regions by name from one shared cache manager, and creates a region with this
 * class's fixed settings when the manager does not hold it yet. There is one instance, built
 * lazily through a holder class, and it takes its manager from EhCacheManagerFactory. When that
 * manager is null, getCache falls back to the library's default manager.
 */
package net.renroro.sns.rest.client.cache;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Ehcache;
import net.sf.ehcache.store.MemoryStoreEvictionPolicy;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EhCacheFactory {

	private static final Log LOGGER = LogFactory.getLog(EhCacheFactory.class);

	private CacheManager cacheManager;

	private String cacheName = "default";

	private int maxElementsInMemory = 10000;

	private int maxElementsOnDisk = 10000000;

	private MemoryStoreEvictionPolicy memoryStoreEvictionPolicy = MemoryStoreEvictionPolicy.LRU;

	private boolean overflowToDisk = false;

	private boolean eternal = false;

	/**
	 * Expiry values are in seconds, so 2 * 60 gives entries two minutes to live and two minutes to
	 * sit idle.
	 */
	private int timeToLive = 2 * 60;

	private int timeToIdle = 2 * 60;

	private boolean diskPersistent = false;

	private int diskExpiryThreadIntervalSeconds = 2 * 60;

	private static class InstanceHolder {
		/**
		 * The holder class loads on the first getInstance call, so JVM class initialisation
		 * creates exactly one instance without explicit locking.
		 */
		static EhCacheFactory instance = new EhCacheFactory();
	}

	private EhCacheFactory() {
		this.cacheManager = EhCacheManagerFactory.getCacheManager();
	}

	public static EhCacheFactory getInstance() {
		return InstanceHolder.instance;
	}

	public Ehcache getCache(String cacheName) {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug(String.format("Get cache [%s]", cacheName));
		}
		// The manager is null when EhCacheManagerFactory failed to load its configuration, because
		// that failure is only logged.
		if (this.cacheManager == null) {
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("Using default EHCache CacheManager for cache region '"
						+ this.cacheName + "'");
			}
			this.cacheManager = CacheManager.getInstance();
		}
		String rawCacheName;
		// A null name maps to the region called "default".
		if (cacheName == null) {
			rawCacheName = this.cacheName;
		} else {
			rawCacheName = cacheName;
		}
		Ehcache rawCache;
		if (this.cacheManager.cacheExists(rawCacheName)) {
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("Using existing EHCache cache region '"
						+ rawCacheName + "'");
			}
			rawCache = this.cacheManager.getEhcache(rawCacheName);
		} else {
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("Creating new EHCache cache region '" + rawCacheName
						+ "'");
			}
			rawCache = createCache(rawCacheName);
			// If another caller registered the same name after the exists check, addCacheIfAbsent
			// returns that cache instead of the new one, so callers always get the registered
			// instance.
			rawCache = this.cacheManager.addCacheIfAbsent(rawCache);
		}

		return rawCache;
	}

	private Cache createCache(String cacheName) {
		// The null arguments leave the disk store path, the event listener set and the bootstrap
		// loader unset.
		return new Cache(cacheName, this.maxElementsInMemory,
				this.memoryStoreEvictionPolicy, this.overflowToDisk, null,
				this.eternal, this.timeToLive, this.timeToIdle,
				this.diskPersistent, this.diskExpiryThreadIntervalSeconds,
				null, null, this.maxElementsOnDisk);
	}

}
