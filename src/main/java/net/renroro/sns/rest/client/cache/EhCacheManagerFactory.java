/*
 * Builds one Ehcache CacheManager from a configuration file on the classpath and exposes it
 * through a static getter. The manager is built once, when getCacheManager first touches the
 * holder class.
 */
package net.renroro.sns.rest.client.cache;

import java.net.URL;

import net.renroro.org.springframework.util.StringUtils;
import net.sf.ehcache.CacheException;
import net.sf.ehcache.CacheManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EhCacheManagerFactory {

	private static final Log LOGGER = LogFactory
			.getLog(EhCacheManagerFactory.class);

	private CacheManager cacheManager;

	private static final String DEFAULT_CACHE_CONFIG = "/ehcache_kk_sns_rest_client.xml";
	
	private static class InstanceHolder {

		static EhCacheManagerFactory instance = new EhCacheManagerFactory();
	}

	private EhCacheManagerFactory() {
		this.initCacheManager();
	}

	private void initCacheManager() {
		try {
			if (LOGGER.isInfoEnabled()) {
				LOGGER.info("init Ehcache");
			}
			URL config = EhCacheManagerFactory.class
					.getResource(DEFAULT_CACHE_CONFIG);

			// A CacheException here is only logged and leaves cacheManager null, so
			// getCacheManager returns null and EhCacheFactory then uses the default manager.
			this.cacheManager = new CacheManager(config);
			if (LOGGER.isDebugEnabled()) {
				// The names are read only when debug logging is on, so nothing is collected
				// otherwise.
				String[] cacheNames = this.cacheManager.getCacheNames();
				LOGGER.debug(String.format("cache names are %s",
						StringUtils.arrayToCommaDelimitedString(cacheNames)));
			}
		} catch (CacheException e) {
			LOGGER.error(String.format("init CacheManager[%s] failure !",
					DEFAULT_CACHE_CONFIG), e);
		}
	}

	public static CacheManager getCacheManager() {
		return InstanceHolder.instance.cacheManager;
	}

}
