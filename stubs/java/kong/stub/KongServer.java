/*
 * KONG stand-in: a small working replacement for the KONG REST server, which can't be had here. The
 * tests, the README and the example run the client against it on localhost. It answers every path
 * the client calls from its data file (stubs/kong-data.json) and from what it is sent. Login is a
 * sign-in stand-in that checks the account and password hash of the data file; payment is a billing
 * stand-in whose orders stay unpaid unless a test calls markPaid.
 */
package kong.stub;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.digest.DigestUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class KongServer {
  private static final ObjectMapper JSON = new ObjectMapper();

  private static final Pattern AUTH_FIELD = Pattern.compile("(\\w+)=\"([^\"]*)\"");

  private static final String[] SIGNED_AUTH_FIELDS = { "session_key", "api_key", "kauth_signature_method", "kauth_timestamp",
      "kauth_nonce", "kauth_version" };

  private static final Set<String> USER_FIELDS = new HashSet<>(Arrays.asList("user_id", "name", "nickname", "sex", "birthday"));

  /** An API error, answered as HTTP 500 with the error body. */
  private static class ApiException extends Exception {
    private static final long serialVersionUID = 1L;

    final int code;

    final String constant;

    ApiException(int code, String constant, String message) {
      super(message);
      this.code = code;
      this.constant = constant;
    }
  }

  private final Map<String, String> secrets = new HashMap<>();

  private final Map<String, Set<Long>> appUsers = new HashMap<>();

  private final Map<Long, JsonNode> users = new HashMap<>();

  private final Set<List<Long>> friendships = new HashSet<>();

  private final Set<List<Long>> blocks = new HashSet<>();

  private final Map<String, Long> sessions = new ConcurrentHashMap<>();

  private final Map<String, Boolean> orders = new ConcurrentHashMap<>();

  private final AtomicInteger orderCount = new AtomicInteger();

  private final List<String> received = Collections.synchronizedList(new ArrayList<String>());

  private final Map<String, AtomicInteger> requestCounts = new ConcurrentHashMap<>();

  private final HttpServer server;

  /** Starts the stand-in on the given port of this machine (0: a free one) with the given data file. */
  public KongServer(int port, File dataFile) throws IOException {
    JsonNode data = JSON.readTree(dataFile);
    for (JsonNode app : data.get("apps")) {
      secrets.put(app.get("api_key").asText(), app.get("api_secret").asText());
      appUsers.put(app.get("api_key").asText(), new HashSet<>(ids(app.get("app_users"))));
    }
    for (JsonNode user : data.get("users")) {
      users.put(user.get("user_id").asLong(), user);
    }
    addBothWays(friendships, data.get("friendships"));
    addBothWays(blocks, data.get("blocks"));
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  public int getPort() {
    return server.getAddress().getPort();
  }

  /** The messages, feed actions and orders received so far, as printed on stdout. */
  public List<String> getReceived() {
    return received;
  }

  /** How many requests were made to the given path. */
  public int requestCount(String path) {
    AtomicInteger count = requestCounts.get(path);
    return count == null ? 0 : count.get();
  }

  /** Marks a registered order paid; payType is "pay" or "pay4test". Only tests call it. */
  public void markPaid(String payType, long orderId) {
    orders.replace("/" + payType + "/" + orderId, true);
  }

  public void stop() {
    server.stop(0);
  }

  private void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    requestCounts.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
    int status = 200;
    String body;
    try {
      String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + path;
      body = answer(path, exchange.getRequestMethod(), url, exchange.getRequestHeaders().getFirst("Authorization"),
          readForm(exchange.getRequestBody()));
      if (body == null) {
        status = 404;
        body = "No such method: " + path;
      }
    }
    catch (ApiException e) {
      status = 500;
      Map<String, Object> error = new LinkedHashMap<>();
      error.put("error_code", e.code);
      error.put("error_constant", e.constant);
      error.put("error_msg", e.getMessage());
      body = JSON.writeValueAsString(error);
    }
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  /** Gives the body of the answer, or null for a path the server does not know. */
  private String answer(String path, String method, String url, String authorization, Map<String, String> params)
      throws IOException, ApiException {
    Map<String, String> auth = new HashMap<>();
    Matcher matcher = AUTH_FIELD.matcher(authorization == null ? "" : authorization);
    while (matcher.find()) {
      auth.put(matcher.group(1), matcher.group(2));
    }
    String apiKey = auth.get("api_key");
    String secret = secrets.get(apiKey);
    if (secret == null) {
      throw new ApiException(101, "API_KEY_INVALID", "Unknown api key: " + apiKey);
    }
    if (!signature(params, auth, secret, method, url).equals(auth.get("kauth_signature"))) {
      throw new ApiException(104, "SIGNATURE_INVALID", "Incorrect signature");
    }
    String sessionKey = auth.get("session_key");
    Long me = null;
    if (sessionKey != null && !sessionKey.isEmpty()) {
      me = sessions.get(sessionKey);
      if (me == null) {
        throw new ApiException(102, "SESSION_KEY_INVALID", "Unknown session key: " + sessionKey);
      }
    }
    String payPrefix = path.substring(0, Math.max(0, path.lastIndexOf('/')));
    switch (path) {
      case "/auth/login":
        return login(params, secret);
      case "/users/loggedinuser":
        return String.valueOf(session(me));
      case "/users/info":
      case "/users/standardinfo":
        List<Map<String, Object>> infos = new ArrayList<>();
        for (Long id : ids(param(params, "user_ids"))) {
          infos.add(userInfo(users.get(knownUser(id)), param(params, "fields")));
        }
        return JSON.writeValueAsString(infos);
      case "/users/appuser":
        List<Map<String, Object>> auths = new ArrayList<>();
        for (Long id : params.containsKey("user_id") ? ids(params.get("user_id")) : Arrays.asList(session(me))) {
          Map<String, Object> userAuth = new LinkedHashMap<>();
          userAuth.put("user_id", knownUser(id));
          userAuth.put("is_auth", appUsers.get(apiKey).contains(id) ? "1" : "0");
          auths.add(userAuth);
        }
        return JSON.writeValueAsString(auths);
      case "/friends/relation":
        return relations(ids(param(params, "user_ids1")), ids(param(params, "user_ids2")));
      case "/friends/list":
        return friends(params.containsKey("user_id") ? knownUser(id(params.get("user_id"))) : session(me),
            null, param(params, "format"));
      case "/friends/appusers":
        return friends(session(me), appUsers.get(apiKey), param(params, "format"));
      case "/feed/publisher":
        receive(String.format("feed action by %d: template %s, data %s, equal_key %s", session(me), param(params, "template_id"),
            param(params, "data"), params.get("equal_key")));
        return "true";
      case "/message/sender":
        receive(String.format("message from %d to %d (reply to %s): %s", session(me), knownUser(id(param(params, "receiver"))),
            params.get("reply_id"), param(params, "content")));
        return "true";
      case "/pay/regorder":
      case "/pay4test/regorder":
        long orderId = id(param(params, "order_id"));
        orders.put(payPrefix + "/" + orderId, false);
        receive(String.format("order %d on %s by %d: amount %s, pay type %s, %s", orderId, payPrefix, session(me),
            param(params, "amount"), param(params, "pay_type"), params.get("desc")));
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("token", UUID.randomUUID().toString());
        order.put("code", String.valueOf(orderCount.incrementAndGet()));
        return JSON.writeValueAsString(order);
      case "/pay/iscompleted":
      case "/pay4test/iscompleted":
        Boolean paid = orders.get(payPrefix + "/" + id(param(params, "order_id")));
        if (paid == null) {
          throw new ApiException(120, "ORDER_NOT_FOUND", "Unknown order: " + params.get("order_id"));
        }
        return String.valueOf(paid);
      default:
        return null;
    }
  }

  /** The signature of the request as the server computes it: the client's must match it. */
  private static String signature(Map<String, String> params, Map<String, String> auth, String secret, String method,
      String url) throws IOException {
    Map<String, String> signed = new TreeMap<>(params);
    for (String field : SIGNED_AUTH_FIELDS) {
      signed.put(field, auth.get(field));
    }
    StringBuilder base = new StringBuilder();
    for (Map.Entry<String, String> entry : signed.entrySet()) {
      base.append(base.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
    }
    return DigestUtils.md5Hex(method + '&' + URLEncoder.encode(url + '&' + base, "UTF-8") + '&' + secret);
  }

  private String login(Map<String, String> params, String secret) throws IOException, ApiException {
    String account = param(params, "usernameOrMobile");
    for (JsonNode user : users.values()) {
      if (user.get("account").asText().equals(account)
          && DigestUtils.md5Hex(user.get("password").asText() + secret).equals(params.get("password"))) {
        String sessionKey = UUID.randomUUID().toString().replace("-", "") + "." + user.get("user_id").asLong();
        sessions.put(sessionKey, user.get("user_id").asLong());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("session_key", sessionKey);
        result.put("user_info", userInfo(user, param(params, "fields")));
        return JSON.writeValueAsString(result);
      }
    }
    throw new ApiException(110, "LOGIN_FAILED", "Wrong account or password");
  }

  private String relations(List<Long> ids1, List<Long> ids2) throws IOException, ApiException {
    if (ids1.size() != ids2.size()) {
      throw new ApiException(100, "PARAM_INVALID", "user_ids1 and user_ids2 differ in length");
    }
    List<Map<String, Object>> relations = new ArrayList<>();
    for (int i = 0; i < ids1.size(); i++) {
      List<Long> pair = Arrays.asList(knownUser(ids1.get(i)), knownUser(ids2.get(i)));
      Map<String, Object> relation = new LinkedHashMap<>();
      relation.put("user_ids1", String.valueOf(pair.get(0)));
      relation.put("user_ids2", String.valueOf(pair.get(1)));
      relation.put("type", friendships.contains(pair) ? 1 : blocks.contains(pair) ? 3 : 2);
      relations.add(relation);
    }
    return JSON.writeValueAsString(relations);
  }

  /** The friends of a user, only those in appUsers unless it is null; format 0 gives ids, 1 objects. */
  private String friends(long userId, Set<Long> appUsers, String format) throws IOException {
    List<Object> friends = new ArrayList<>();
    for (Long friendId : new TreeSet<>(users.keySet())) {
      if (friendships.contains(Arrays.asList(userId, friendId)) && (appUsers == null || appUsers.contains(friendId))) {
        JsonNode friend = users.get(friendId);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("user_id", friendId);
        info.put("nickname", friend.get("nickname").asText());
        info.put("male", "male".equals(friend.get("sex").asText()));
        info.put("female", "female".equals(friend.get("sex").asText()));
        friends.add("1".equals(format) ? info : friendId);
      }
    }
    return JSON.writeValueAsString(friends);
  }

  /** The asked fields of a user, its id as a string. */
  private static Map<String, Object> userInfo(JsonNode user, String fields) {
    Map<String, Object> info = new LinkedHashMap<>();
    for (String field : fields.split(",")) {
      if (USER_FIELDS.contains(field)) {
        info.put(field, user.get(field).asText());
      }
    }
    return info;
  }

  private void receive(String line) {
    received.add(line);
    System.out.println(line);
  }

  private static Long session(Long me) throws ApiException {
    if (me == null) {
      throw new ApiException(102, "SESSION_KEY_INVALID", "This method needs a session key");
    }
    return me;
  }

  private long knownUser(long userId) throws ApiException {
    if (!users.containsKey(userId)) {
      throw new ApiException(103, "USER_NOT_FOUND", "Unknown user: " + userId);
    }
    return userId;
  }

  private static String param(Map<String, String> params, String name) throws ApiException {
    String value = params.get(name);
    if (value == null) {
      throw new ApiException(100, "PARAM_INVALID", "Missing parameter: " + name);
    }
    return value;
  }

  private static long id(String value) throws ApiException {
    try {
      return Long.parseLong(value.trim());
    }
    catch (NumberFormatException e) {
      throw new ApiException(100, "PARAM_INVALID", "Not a user or order id: " + value);
    }
  }

  private static List<Long> ids(String list) throws ApiException {
    List<Long> ids = new ArrayList<>();
    for (String value : list.split(",")) {
      ids.add(id(value));
    }
    return ids;
  }

  /** Adds each pair of ids in both orders, so that the relation holds whichever user is asked first. */
  private static void addBothWays(Set<List<Long>> relation, JsonNode pairs) {
    for (JsonNode pair : pairs) {
      relation.add(ids(pair));
      relation.add(Arrays.asList(pair.get(1).asLong(), pair.get(0).asLong()));
    }
  }

  private static List<Long> ids(JsonNode array) {
    List<Long> ids = new ArrayList<>();
    for (JsonNode id : array) {
      ids.add(id.asLong());
    }
    return ids;
  }

  private static Map<String, String> readForm(InputStream in) throws IOException {
    Map<String, String> params = new HashMap<>();
    for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
      }
    }
    return params;
  }

  /** Runs the stand-in: arguments are the port and the data file. */
  public static void main(String[] args) throws IOException {
    KongServer server = new KongServer(Integer.parseInt(args[0]), new File(args[1]));
    System.out.println("KONG stand-in listening on http://localhost:" + server.getPort());
  }
}
