/*
 * Walks one login and one session through the client's calls and prints each result. A client made
 * from the app's key and secret alone logs in. A second client made with the returned session key
 * then asks about users, app membership and friends, sends a feed action and a message, and
 * registers and checks one real and one test order. Both clients are destroyed at the end so their
 * background threads stop and the JVM can exit.
 */
package example;

import java.util.Arrays;

import net.renroro.org.springframework.beans.factory.DisposableBean;
import net.renroro.sns.rest.client.Client;
import net.renroro.sns.rest.client.ClientFactory;
import net.renroro.sns.rest.client.model.LoginResult;
import net.renroro.sns.rest.client.model.Pay4TestRegOrderResponse;
import net.renroro.sns.rest.client.model.PayRegOrderResponse;
import net.renroro.sns.rest.client.model.UserAuth;
import net.renroro.sns.rest.client.model.UserInfo;

/**
 * Runs the calls of the KONG client against the server at the system property kongServer (by
 * default http://localhost:8080, where the README starts the stand-in of stubs/), with the keys of
 * the stand-in's app and one of its accounts, and prints what comes back.
 */
public class KongExample {
  public static void main(String[] args) throws Exception {
    // Made without a session key, this client can only make calls that need none, such as login.
    Client client = ClientFactory.createInstance("demo-api-key", "demo-api-secret");
    LoginResult login = client.login("fang", "fang-pass");
    System.out.println("login: session key " + login.getSessionKey() + ", " + login.getUserInfo());

    // The session key from login ties every later call to the logged-in user, while the app's key
    // and secret still sign each request.
    Client session = ClientFactory.createInstance(login.getSessionKey(), "demo-api-key", "demo-api-secret");
    System.out.println("logged in user: " + session.getLoggedInUser() + ", asked of the server: " + session.getLoggedInUserRest());
    System.out.println("user info of 1002: " + session.getUserInfo(1002));
    UserInfo.Field[] fields = { UserInfo.Field.USER_ID, UserInfo.Field.NICKNAME };
    System.out.println("user id and nickname of 1003, 1004: " + session.getUserInfo(new Long[] { 1003L, 1004L }, fields));
    System.out.println("standard info of 1003: " + session.getStandardInfo(1003));
    System.out.println("standard info of 1002, 1004: " + session.getStandardInfo(new Long[] { 1002L, 1004L }, fields));

    UserAuth me = session.isAppUser();
    System.out.println("user " + me.getUserId() + " added the app: " + me.isAuth());
    for (UserAuth userAuth : session.isAppUser(new Long[] { 1003L, 1004L })) {
      System.out.println("user " + userAuth.getUserId() + " added the app: " + userAuth.isAuth());
    }

    // The two lists are read pair by pair, by position, so this asks about 1001 with 1002, 1001
    // with 1003 and 1001 with 1004, and gets one relation for each pair.
    System.out.println("relations of 1001 to 1002, 1003, 1004: "
        + session.friends_areFriends(Arrays.asList(1001L, 1001L, 1001L), Arrays.asList(1002L, 1003L, 1004L)));
    // A null user id asks for the friends of the session's own user.
    System.out.println("my friends: " + session.friends_get_id(null));
    System.out.println("friends of 1002: " + session.friends_get_info(1002L));
    System.out.println("my friends who use the app: " + session.friends_getAppUsers_id() + ", "
        + session.friends_getAppUsers_info());

    session.publishUserAction(7, "{\"song\":\"Jasmine Flower\"}");
    session.sendMessage(1002, "Hello from the example");

    // The two null remarks are never sent, because RestClient.execute drops every parameter whose
    // value is null before signing.
    PayRegOrderResponse order = session.pay_regOrder(5001, 100, PayRegOrderResponse.PayType.K_GOLD, "100 gold", null, null);
    System.out.println("order 5001: " + order + ", completed: " + session.pay_isCompleted(5001));
    // This is the same flow through the pay4Test calls, with their own PayType enum and a separate
    // order id.
    Pay4TestRegOrderResponse testOrder = session.pay4Test_regOrder(5002, 20, Pay4TestRegOrderResponse.PayType.K_GOLD,
        "20 gold", null, null);
    System.out.println("test order 5002: " + testOrder + ", completed: " + session.pay4Test_isCompleted(5002));

    // the feed action and the message go out in the background: destroy waits for them
    ((DisposableBean) session).destroy();
    ((DisposableBean) client).destroy();
  }
}
