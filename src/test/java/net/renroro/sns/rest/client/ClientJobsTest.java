/*
 * Exercises each client job end to end against the KongServer that KongStandIn.server() returns
 * before every test. Most tests use the session client from KongStandIn.fang(), which acts as user
 * 1001. Background sends are checked through server.getReceived() after destroy, and payments
 * through server.markPaid. The expected data follow the server's fixed users 1001 to 1004 and
 * their friendships.
 */
package net.renroro.sns.rest.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kong.stub.KongServer;
import net.renroro.org.springframework.beans.factory.DisposableBean;
import net.renroro.sns.rest.client.model.FriendInfo;
import net.renroro.sns.rest.client.model.LoginResult;
import net.renroro.sns.rest.client.model.Pay4TestRegOrderResponse;
import net.renroro.sns.rest.client.model.PayRegOrderResponse;
import net.renroro.sns.rest.client.model.UserAuth;
import net.renroro.sns.rest.client.model.UserInfo;
import net.renroro.sns.rest.client.model.UserRelation;

import org.junit.Before;
import org.junit.Test;

/** One test a job of the library, through ClientFactory and the Client it gives, against the stand-in. */
public class ClientJobsTest {
  private KongServer server;

  @Before
  public void startStandIn() throws Exception {
    server = KongStandIn.server();
  }

  @Test
  public void clientsComeFromTheFactoryCachedPerSessionKey() throws Exception {
    // ClientFactory caches clients by session key, so the same key gives the same instance and
    // another key gives a new one.
    Client fromFile = ClientFactory.createInstance("session-a");
    assertSame(fromFile, ClientFactory.createInstance("session-a"));
    assertNotSame(fromFile, ClientFactory.createInstance("session-b"));
    Client withKeys = ClientFactory.createInstance("session-c", KongStandIn.API_KEY, KongStandIn.API_SECRET);
    // Asking again for session-c with other keys still returns the first client, so keys given on
    // a later call do not replace the cached ones.
    assertSame(withKeys, ClientFactory.createInstance("session-c", "other-key", "other-secret"));

    // kong_app.properties holds the stand-in's keys, so the server accepts this client's signature
    Client client = ClientFactory.createInstance();
    String sessionKey = client.login("lei", "lei-pass").getSessionKey();
    // setSessionKey makes this same client send the new key, and the server then reports user 1002
    // as the logged-in user.
    client.setSessionKey(sessionKey);
    assertEquals(Long.valueOf(1002), client.getLoggedInUserRest());
  }

  @Test
  public void loginGivesTheSessionKeyAndTheUserOrAnErrorForAWrongPassword() {
    Client client = ClientFactory.createInstance(KongStandIn.API_KEY, KongStandIn.API_SECRET);
    LoginResult login = client.login("fang", "fang-pass");
    // The session key ends with the user's id after a dot, here 1001.
    assertTrue(login.getSessionKey().endsWith(".1001"));
    assertEquals("Wang Fang", login.getUserInfo().getUsername());
    assertEquals(1001, login.getUserInfo().getUserId());
    try {
      client.login("fang", "wrong");
      fail("a wrong password must be refused");
    }
    catch (ErrorResponseException e) {
      assertEquals("LOGIN_FAILED", e.getErrorResponse().getErrorConstant());
    }
  }

  @Test
  public void theLoggedInUserIsReadFromTheSessionKeyAndFromTheServer() {
    Client fang = KongStandIn.fang();
    assertEquals(Long.valueOf(1001), fang.getLoggedInUser());
    assertEquals(Long.valueOf(1001), fang.getLoggedInUserRest());
  }

  @Test
  public void userInfoHoldsTheAskedFields() {
    Client fang = KongStandIn.fang();
    UserInfo lei = fang.getUserInfo(1002);
    assertEquals("Li Lei", lei.getUsername());
    assertEquals("1988-11-02", lei.getBirthday());
    // With only NICKNAME asked, getUsername comes back null, so fields that were not asked for are
    // left empty.
    UserInfo min = fang.getUserInfo(1003, new UserInfo.Field[] { UserInfo.Field.NICKNAME });
    assertEquals("min", min.getNickname());
    assertNull(min.getUsername());
    assertEquals("Zhao Min", fang.getUserInfo(1003).getUsername());
    Set<UserInfo> infos = fang.getUserInfo(new Long[] { 1003L, 1004L }, new UserInfo.Field[] { UserInfo.Field.USER_ID, UserInfo.Field.SEX });
    // The sets are compared through id-and-sex strings, so the check depends neither on UserInfo's
    // equality nor on set order.
    assertEquals(new HashSet<String>(Arrays.asList("1003 female", "1004 male")), idsAndSexes(infos));
  }

  @Test
  public void standardInfoHoldsTheAskedFields() {
    Client fang = KongStandIn.fang();
    assertEquals("tao", fang.getStandardInfo(1004).getNickname());
    Set<UserInfo> infos = fang.getStandardInfo(new Long[] { 1001L, 1002L }, new UserInfo.Field[] { UserInfo.Field.USER_ID, UserInfo.Field.SEX });
    assertEquals(new HashSet<String>(Arrays.asList("1001 female", "1002 male")), idsAndSexes(infos));
  }

  @Test
  public void isAppUserTellsWhoAddedTheApp() {
    Client fang = KongStandIn.fang();
    UserAuth me = fang.isAppUser();
    assertEquals(1001, me.getUserId());
    assertTrue(me.isAuth());
    Map<Long, Boolean> auths = new HashMap<Long, Boolean>();
    // The results are gathered by user id so the check does not depend on the order in which
    // isAppUser returns them.
    for (UserAuth userAuth : fang.isAppUser(new Long[] { 1002L, 1003L })) {
      auths.put(userAuth.getUserId(), userAuth.isAuth());
    }
    assertEquals(Boolean.TRUE, auths.get(1002L));
    assertEquals(Boolean.FALSE, auths.get(1003L));
  }

  @Test
  public void areFriendsGivesOneRelationAPair() {
    // Pairs are formed by position as (1001, 1002), (1001, 1004) and (1003, 1004), and the
    // relations come back in that order, one per pair.
    List<UserRelation> relations = KongStandIn.fang().friends_areFriends(Arrays.asList(1001L, 1001L, 1003L),
        Arrays.asList(1002L, 1004L, 1004L));
    assertEquals(Arrays.asList(new UserRelation(1001, 1002, UserRelation.RELATION_TYPE.FRIEND),
        new UserRelation(1001, 1004, UserRelation.RELATION_TYPE.BLACK),
        new UserRelation(1003, 1004, UserRelation.RELATION_TYPE.STROMGER)), relations);
    // Checks that UserRelation's hashCode agrees with equals, so relations can be looked up in a
    // set.
    assertTrue(new HashSet<UserRelation>(relations).contains(new UserRelation(1001, 1004, UserRelation.RELATION_TYPE.BLACK)));
  }

  @Test
  public void friendsOfTheSessionUserOrOfAnother() {
    Client fang = KongStandIn.fang();
    // A null id means the session's own user 1001, whose friends are 1002 and 1003; the friends of
    // 1002 are 1001 and 1004.
    assertEquals(Arrays.asList(1002L, 1003L), fang.friends_get_id(null));
    assertEquals(Arrays.asList(1001L, 1004L), fang.friends_get_id(1002L));
    // FriendInfo is compared with equals, so each expected value must match field by field,
    // including both flags.
    assertEquals(Arrays.asList(new FriendInfo(1001, "fang", false, true), new FriendInfo(1004, "tao", true, false)),
        fang.friends_get_info(1002L));
  }

  @Test
  public void friendsWhoUseTheApp() {
    Client fang = KongStandIn.fang();
    // Of 1001's friends only 1002 uses the app, which matches the isAppUser results for 1002 and
    // 1003.
    assertEquals(Arrays.asList(1002L), fang.friends_getAppUsers_id());
    assertEquals(Arrays.asList(new FriendInfo(1002, "lei", true, false)), fang.friends_getAppUsers_info());
  }

  @Test
  public void feedActionsAreSentInTheBackground() throws Exception {
    Client fang = KongStandIn.fang();
    fang.publishUserAction(7, "song one", "key-1");
    fang.publishUserAction(8, "song two");
    ((DisposableBean) fang).destroy();
    assertTrue(server.getReceived().contains("feed action by 1001: template 7, data song one, equal_key key-1"));
    // The call without an equal key sends no equal_key, and the server records it as null.
    assertTrue(server.getReceived().contains("feed action by 1001: template 8, data song two, equal_key null"));
  }

  @Test
  public void messagesAreSentInTheBackground() throws Exception {
    Client fang = KongStandIn.fang();
    // The third argument is the id of the message replied to; the two-argument call leaves it
    // null.
    fang.sendMessage(1002, "hello lei", 42L);
    fang.sendMessage(1003, "hello min");
    ((DisposableBean) fang).destroy();
    assertTrue(server.getReceived().contains("message from 1001 to 1002 (reply to 42): hello lei"));
    assertTrue(server.getReceived().contains("message from 1001 to 1003 (reply to null): hello min"));
  }

  @Test
  public void anOrderIsRegisteredAndStaysUnpaidUntilMarkedPaid() {
    Client fang = KongStandIn.fang();
    PayRegOrderResponse order = fang.pay_regOrder(7001, 100, PayRegOrderResponse.PayType.K_GOLD, "100 gold", null, null);
    assertNotNull(order.getToken());
    assertNotNull(order.getCode());
    // A new order starts unpaid, and markPaid on the server changes what pay_isCompleted reports.
    assertFalse(fang.pay_isCompleted(7001));
    server.markPaid("pay", 7001);
    assertTrue(fang.pay_isCompleted(7001));
  }

  @Test
  public void aTestOrderIsRegisteredInTheSandbox() {
    Client fang = KongStandIn.fang();
    Pay4TestRegOrderResponse order = fang.pay4Test_regOrder(7002, 20, Pay4TestRegOrderResponse.PayType.K_GOLD, "20 gold", "a", "b");
    assertNotNull(order.getToken());
    assertFalse(fang.pay4Test_isCompleted(7002));
    // Test orders are marked under pay4test, unlike the pay key used for real orders.
    server.markPaid("pay4test", 7002);
    assertTrue(fang.pay4Test_isCompleted(7002));
  }

  @Test
  public void aRequestSignedWithTheWrongSecretComesBackAsAnApiError() {
    // Signing with the right key but a wrong secret makes the server reject the signature.
    Client client = ClientFactory.createInstance(KongStandIn.API_KEY, "not-the-secret");
    try {
      client.getStandardInfo(1001);
      fail("a bad signature must be refused");
    }
    catch (ErrorResponseException e) {
      // The server's error reaches the caller as ErrorResponseException with code 104, the
      // constant SIGNATURE_INVALID, and the server's text as the exception message.
      assertEquals(104, e.getErrorResponse().getErrorCode());
      assertEquals("SIGNATURE_INVALID", e.getErrorResponse().getErrorConstant());
      assertEquals("Incorrect signature", e.getMessage());
    }
  }

  /**
   * Turns each info into "id sex", such as "1003 female", so that sets compare without regard to
   * order.
   */
  private static Set<String> idsAndSexes(Set<UserInfo> infos) {
    Set<String> idsAndSexes = new HashSet<String>();
    for (UserInfo info : infos) {
      idsAndSexes.add(info.getUserId() + " " + info.getSex());
    }
    return idsAndSexes;
  }
}
