/*
 * Checks the client's input rules and error handling, mostly against the local KongServer that
 * KongStandIn shares across the test JVM. Each test first gets that server through
 * KongStandIn.server(), which also empties the client caches. Most tests log a user in through
 * KongStandIn.fang(), so their requests carry a real session key. Tests that change JVM-wide
 * system properties restore them in finally blocks. Two tests need no server: one parses a
 * hand-built 400 response, the other pins signatures for fixed inputs.
 */
package net.renroro.sns.rest.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kong.stub.KongServer;
import net.renroro.org.springframework.http.HttpStatus;
import net.renroro.org.springframework.web.client.RestClientException;
import net.renroro.sns.rest.client.rest.HttpResponseContent;
import net.renroro.sns.rest.client.rest.RestClient;
import net.renroro.sns.rest.client.user.LoggedInUserMethodInvoke;

import org.junit.Before;
import org.junit.Test;

/** The rules and error paths that the jobs rest on. */
public class ClientRulesTest {
  private KongServer server;

  /**
   * This runs before every test. The server is created only once, but the caches are emptied each
   * time, so values cached by an earlier test can't hide requests.
   */
  @Before
  public void startStandIn() throws Exception {
    server = KongStandIn.server();
  }

  @Test(expected = ClientException.class)
  public void aCallThatNeedsASessionKeyFailsWithoutOne() {
    // A client built from the app keys alone has no session key, so this call is expected to throw
    // ClientException.
    ClientFactory.createInstance(KongStandIn.API_KEY, KongStandIn.API_SECRET).getLoggedInUserRest();
  }

  @Test
  public void areFriendsRefusesListsOfOtherSizesOrEmptyOnes() {
    Client fang = KongStandIn.fang();
    // Each list is paired with a one-element first list: once with two ids and once empty. Both
    // must fail on the client with IllegalArgumentException rather than as an API error.
    for (List<Long> other : Arrays.asList(Arrays.asList(1002L, 1003L), Collections.<Long> emptyList())) {
      try {
        fang.friends_areFriends(Arrays.asList(1001L), other);
        fail("lists of " + other.size() + " and 1 ids must be refused");
      }
      catch (IllegalArgumentException expected) {
      }
    }
  }

  @Test
  public void anApiErrorReachesTheCallerWithItsCodeConstantAndMessage() {
    try {
      // This relies on 9999 not being a known user. The server's knownUser then answers HTTP 500
      // with code 103, USER_NOT_FOUND and "Unknown user: 9999".
      KongStandIn.fang().getUserInfo(9999);
      fail("an unknown user must be an API error");
    }
    catch (ErrorResponseException e) {
      assertEquals(103, e.getErrorResponse().getErrorCode());
      assertEquals("USER_NOT_FOUND", e.getErrorResponse().getErrorConstant());
      assertEquals("Unknown user: 9999", e.getMessage());
    }
  }

  @Test
  public void anErrorBodyWithA4xxStatusIsAnApiErrorToo() {
    String body = "{\"error_code\": 100, \"error_constant\": \"PARAM_INVALID\", \"error_msg\": \"Bad request\"}";
    try {
      // The KongServer sends errors only with status 500, so the 400 case is built by hand. The
      // error body must win over the status.
      new LoggedInUserMethodInvoke("s.1001").parseResponse(new HttpResponseContent(HttpStatus.valueOf(400), body));
      fail("an error body must not be read as a result");
    }
    catch (ErrorResponseException e) {
      assertEquals(100, e.getErrorResponse().getErrorCode());
    }
  }

  @Test
  public void aStatusOtherThan200Or500IsRefused() {
    String address = System.getProperty(RestClient.SERVER_PROPERTY);
    // The prefix makes answer() match no case, so the server replies 404.
    System.setProperty(RestClient.SERVER_PROPERTY, address + "/no-such-prefix");
    try {
      KongStandIn.fang();
      fail("the stand-in answers 404 to an unknown path");
    }
    catch (RestClientException expected) {
    }
    finally {
      // The property is JVM-wide and KongStandIn sets it only once, so later tests need it
      // restored.
      System.setProperty(RestClient.SERVER_PROPERTY, address);
    }
  }

  @Test
  public void cachedCallsReachTheServerOnlyOnce() {
    Client fang = KongStandIn.fang();
    String[] paths = { "/users/info", "/users/standardinfo", "/users/appuser", "/friends/list", "/friends/appusers" };
    Map<String, Integer> before = new HashMap<String, Integer>();
    for (String path : paths) {
      // Counts accumulate on the shared server, so the assertions compare against this snapshot.
      before.put(path, server.requestCount(path));
    }
    for (int i = 0; i < 2; i++) {
      fang.getUserInfo(1002);
      fang.getStandardInfo(1002);
      fang.isAppUser();
      fang.friends_get_id(1002L);
      fang.friends_get_info(1002L);
      fang.friends_getAppUsers_id();
      fang.friends_getAppUsers_info();
    }
    // The seven calls run in two rounds, and each should reach the server once. Two methods each
    // share /friends/list and /friends/appusers, giving 2 for those paths and 1 for the others.
    int[] callsEach = { 1, 1, 1, 2, 2 };
    for (int i = 0; i < paths.length; i++) {
      assertEquals(paths[i], before.get(paths[i]) + callsEach[i], server.requestCount(paths[i]));
    }
  }

  @Test
  public void appKeysFileRequiresBothKeysAndFallsBackToSystemProperties() throws Exception {
    // The first input lacks apiSecret and the second has it blank; both must raise AssertionError.
    for (String properties : new String[] { "apiKey=k", "apiKey=k\napiSecret=  " }) {
      try {
        new AppKeysFile(new ByteArrayInputStream(properties.getBytes("UTF-8")));
        fail("a missing or blank apiSecret must be refused");
      }
      catch (AssertionError expected) {
      }
    }
    System.setProperty("apiKey", "system-key");
    System.setProperty("apiSecret", "system-secret");
    try {
      AppKeysFile keys = new AppKeysFile(null);
      assertEquals("system-key", keys.getApiKey());
      assertEquals("system-secret", keys.getApiSecret());
    }
    finally {
      // Cleared so that these keys don't leak into later tests in the same JVM.
      System.clearProperty("apiKey");
      System.clearProperty("apiSecret");
    }
  }

  @Test
  public void signaturesOfKnownInputs() {
    Map<String, String> params = new HashMap<String, String>();
    params.put("user_ids", "1001,1002");
    params.put("fields", "name");
    // The expected digests are fixed, so any change in how parameters, header fields, method or
    // URL enter the signature breaks them.
    assertEquals("4a6f56c8a421f1230907e4acb230d404",
        SignatureUtils.generateSignature(params, "secret", "post", "http://localhost:8080/users/info"));

    params.clear();
    params.put("user_ids", "1001");
    AuthorizationHeader header = new AuthorizationHeader(null);
    header.setApiKey("k");
    header.setTimestamp("1700000000000");
    header.setNonce("n1");
    assertEquals("3ea6120ac55daa138ec2f2bd0e8b5967",
        SignatureUtils.generateSignature(params, header, "secret", "POST", "http://localhost:8080/users/info"));
  }
}
