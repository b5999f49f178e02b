package net.renroro.sns.rest.client;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import net.renroro.sns.rest.client.model.FriendInfo;
import net.renroro.sns.rest.client.model.LoginResult;
import net.renroro.sns.rest.client.model.Pay4TestRegOrderResponse;
import net.renroro.sns.rest.client.model.PayRegOrderResponse;
import net.renroro.sns.rest.client.model.UserAuth;
import net.renroro.sns.rest.client.model.UserInfo;
import net.renroro.sns.rest.client.model.UserRelation;

/**
 * Client provides access to KONG and invokes the KONG REST Api.
 */
public interface Client {
  /** Return information set in field */
  public UserInfo getUserInfo(long user_id);

  public UserInfo getUserInfo(long user_id, UserInfo.Field[] fields);

  /**
   * The result is a Set, so it carries no order matching the given id array.
   */
  public Set<UserInfo> getUserInfo(Long[] user_ids, UserInfo.Field[] fields);

  /** Return the logged-in user ID */
  public Long getLoggedInUser();

  public Long getLoggedInUserRest();

  /** The user's standard info. */
  public UserInfo getStandardInfo(long user_id);

  public Set<UserInfo> getStandardInfo(Long[] user_ids, UserInfo.Field[] fields);

  /** Return if the specified users have registered the specified application as user_app */
  public UserAuth isAppUser();

  /**
   * Takes explicit ids; the no-argument form returns a single UserAuth.
   */
  public Set<UserAuth> isAppUser(Long[] uids);

  /** Return if the specified users are friends with each other. */
  public List<UserRelation> friends_areFriends(Collection<Long> uids1, Collection<Long> uids2);

  /** Return the friends of the session user, or the friends of a different user. */
  public List<Long> friends_get_id(Long user_id);

  /**
   * Returns FriendInfo objects where friends_get_id returns only Long ids.
   */
  public List<FriendInfo> friends_get_info(Long user_id);

  /** Return all friends of the session user that have the specified application as a user app. */
  public List<Long> friends_getAppUsers_id();

  /**
   * Returns FriendInfo objects where friends_getAppUsers_id returns only ids.
   */
  public List<FriendInfo> friends_getAppUsers_info();

  public void publishUserAction(long template_id, String data, String equal_key);

  /**
   * Overload without an equal_key.
   */
  public void publishUserAction(long template_id, String data);

  public void sendMessage(long target_id, String msg_text, Long reply_id);

  /**
   * Overload without a reply_id.
   */
  public void sendMessage(long target_id, String msg_text);

  /**
   * pay_type is PayRegOrderResponse.PayType; the pay4Test variant uses its own PayType.
   */
  public PayRegOrderResponse pay_regOrder(long order_id, long amount, PayRegOrderResponse.PayType pay_type,
      String desc, String remark1, String remark2);

  public boolean pay_isCompleted(long order_id);

  /**
   * Same parameters as pay_regOrder, but with the Pay4Test types.
   */
  public Pay4TestRegOrderResponse pay4Test_regOrder(long order_id, long amount, Pay4TestRegOrderResponse.PayType pay_type,
      String desc, String remark1, String remark2);

  public boolean pay4Test_isCompleted(long order_id);

  public LoginResult login(String account, String password);

  /** Set the authorized values for subsequent API calls. */
  public void setSessionKey(String sessionKey);
}
