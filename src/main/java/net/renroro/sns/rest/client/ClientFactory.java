package net.renroro.sns.rest.client;

import java.io.IOException;
import java.io.InputStream;

import net.renroro.org.springframework.util.StopWatch;
import net.renroro.sns.rest.client.cache.EhCacheFactory;
import net.renroro.sns.rest.client.cache.KongCacheNames;
import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides Client objects. This is a convenience for Clients which have already had their authorized
 * values set.
 */
public abstract class ClientFactory {

  private static final Logger LOGGER = LoggerFactory.getLogger(ClientFactory.class);

  private static final String DEFAULT_APP_PROPERTIES = "kong_app.properties";

  /**
   * Combined with abstract, the private constructor means no instances and no subclasses outside
   * this class.
   */
  private ClientFactory() {
    // utility class
  }

  /**
   * Creates a Client with respective authorization values.
   * <P>
   * If a client already exists for the specified session key, that existing Client will be returned.
   * 
   * @param sessionKey the session key obtained by the application
   * @return Client
   * @throws java.io.IOException if "kong_app.properties" could not be read
   */
  public static Client createInstance(String sessionKey) throws IOException {
    // Clients with a session key are cached per key, so repeated calls with one key return the
    // same instance and the properties are read only on a miss.
    Ehcache eCache = EhCacheFactory.getInstance().getCache(KongCacheNames.CLIENTS_WITH_SESSIONKEY.name());
    Element element = eCache.get(sessionKey);

    Client client = null;
    if (element != null) {
      /* Client exists, as an Ehcache element. Retrieve it, then. */
      client = (Client) element.getObjectValue();
    }
    else {
      // getResourceAsStream yields null when kong_app.properties is not on the classpath;
      // AppKeysFile then reads the system properties.
      InputStream inputStream = ClientFactory.class.getClassLoader().getResourceAsStream(DEFAULT_APP_PROPERTIES);
      AppKeysFile apiKeys = new AppKeysFile(inputStream);
      client = new ClientImpl(sessionKey, apiKeys);

      /* Client object does not exists, as cache element. So, create a cache element. */
      element = new Element(sessionKey, client);
      eCache.put(element);
    }

    return client;
  }

  /**
   * Creates a Client which has not yet had its authorized values set. Such Client instances are
   * useful for registering new users or getting authorized URLs.
   * 
   * @return Client
   * @throws java.io.IOException if "kong_app.properties" could not be read
   */
  public static Client createInstance() throws IOException {
    // Unlike the session-key overload, the properties are read on every call, hit or miss, because
    // the AppKeysFile instance is the cache key.
    InputStream inputStream = ClientFactory.class.getClassLoader().getResourceAsStream(DEFAULT_APP_PROPERTIES);
    AppKeysFile apiKeys = new AppKeysFile(inputStream);

    Client client = null;
    Ehcache eCache = EhCacheFactory.getInstance().getCache(KongCacheNames.CLIENTS_WITHOUT_SESSIONKEY.name());
    // The lookup key is the AppKeysFile object itself, not its key strings.
    Element element = eCache.get(apiKeys);
    if (element != null) {
      /* Client exists, as an Ehcache element. Retrieve it, then. */
      client = (Client) element.getObjectValue();
    }
    else {
      client = new ClientImpl(apiKeys);

      /* Client object does not exists, as cache element. So, create a cache element. */
      element = new Element(apiKeys, client);
      eCache.put(element);
    }

    return client;
  }

  /**
   * Uses the given keys instead of a properties file. A cached Client for the session key is
   * returned as is, even if it was built with other keys; the given keys are then ignored.
   */
  public static Client createInstance(String sessionKey, String api_key, String api_secret) {

    StopWatch stopWatch = new StopWatch("Create Client Instance ");
    stopWatch.start(String.format("Get Cache[%s]", KongCacheNames.CLIENTS_WITH_SESSIONKEY.name()));
    Ehcache eCache = EhCacheFactory.getInstance().getCache(KongCacheNames.CLIENTS_WITH_SESSIONKEY.name());
    stopWatch.stop();

    stopWatch.start("Get Client from Cache");
    Element element = eCache.get(sessionKey);
    stopWatch.stop();
    Client client = null;
    if (element != null) {
      /* Client exists, as cache element. Retrieve it, then. */
      client = (Client) element.getObjectValue();
    }
    else {
      // The no-argument constructor skips the required-property checks, so null or blank keys are
      // accepted here.
      AppKeysFile apiKeys = new AppKeysFile();
      apiKeys.setApiKey(api_key);
      apiKeys.setApiSecret(api_secret);

      stopWatch.start("Pew Client instance ");
      client = new ClientImpl(sessionKey, apiKeys);
      stopWatch.stop();

      /* Client object does not exists, as cache element. So, create a cache element. */
      stopWatch.start("Put Client instance into Cache");
      element = new Element(sessionKey, client);
      eCache.put(element);
      stopWatch.stop();
    }

    // Step timings are logged at info level on every call, hit or miss.
    LOGGER.info(stopWatch.prettyPrint());

    return client;
  }

  /**
   * Creates a Client without a session key for the given application keys, reusing a cached one if
   * present.
   */
  public static Client createInstance(String api_key, String api_secret) {

    // As above, null or blank keys are accepted without checks.
    AppKeysFile apiKeys = new AppKeysFile();
    apiKeys.setApiKey(api_key);
    apiKeys.setApiSecret(api_secret);

    Client client = null;

    Ehcache eCache = EhCacheFactory.getInstance().getCache(KongCacheNames.CLIENTS_WITHOUT_SESSIONKEY.name());

    // Keyed by this new AppKeysFile object, not by the key strings.
    Element element = eCache.get(apiKeys);

    if (element != null) {
      /* Client exists, as cache element. Retrieve it, then. */
      client = (Client) element.getObjectValue();
    }
    else {
      client = new ClientImpl(apiKeys);

      /* Client object does not exists, as cache element. So, create a cache element. */
      element = new Element(apiKeys, client);
      eCache.put(element);
    }

    return client;
  }
}
