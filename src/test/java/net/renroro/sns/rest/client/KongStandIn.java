/*
 * Shares one KongServer among all tests of the JVM. It is loaded from stubs/kong-data.json and
 * runs on a free loopback port, whose address is published under RestClient.SERVER_PROPERTY. Tests
 * call server() before fang(), so the login is sent to that address.
 */
package net.renroro.sns.rest.client;

import java.io.File;
import java.io.IOException;

import kong.stub.KongServer;
import net.renroro.sns.rest.client.cache.EhCacheManagerFactory;
import net.renroro.sns.rest.client.model.LoginResult;
import net.renroro.sns.rest.client.rest.RestClient;

/** Starts the KONG stand-in of stubs/ once for the test JVM and points the kongServer setting at it. */
final class KongStandIn {
  static final String API_KEY = "demo-api-key";
  static final String API_SECRET = "demo-api-secret";

  private static KongServer server;

  private KongStandIn() {}

  /** The running stand-in; the client caches are emptied so that each test starts afresh. */
  static synchronized KongServer server() throws IOException {
    if (server == null) {
      // Port 0 lets the system choose, so the real port is read back with getPort().
      server = new KongServer(0, new File("stubs/kong-data.json"));
      System.setProperty(RestClient.SERVER_PROPERTY, "http://localhost:" + server.getPort());
    }
    // This runs on every call, not just the first, because the cache manager outlives each test.
    EhCacheManagerFactory.getCacheManager().clearAll();
    return server;
  }

  /** Logs fang (user 1001) in and gives the client for the new session key, as a caller gets it. */
  static Client fang() {
    LoginResult login = ClientFactory.createInstance(API_KEY, API_SECRET).login("fang", "fang-pass");
    return ClientFactory.createInstance(login.getSessionKey(), API_KEY, API_SECRET);
  }
}
