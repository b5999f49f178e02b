/*
 * Holds the parameters of a KAuth authorization header and renders them as one header value
 * through toString. Realm, signature method and version start with defaults. Session key, API key,
 * signature, timestamp and nonce stay null until they are set.
 */
package net.renroro.sns.rest.client;

/**
 * Wraps up authorization parameters used to authenticate requests to KONG.
 */
public class AuthorizationHeader {

  /**
   * A default holds only until its setter is called. Fields declared without a default start out
   * null.
   */
  private String realm = "KK-SNS Service", sessionKey, apiKey, signatureMethod = "Simple-MD5", signature, timestamp, nonce,
      version = "1.0";

  /**
   * Only the session key is assigned here, and a null key is accepted.
   */
  public AuthorizationHeader(String sessionKey) {
    this.sessionKey = sessionKey;
  }

  public void setRealm(String realm) {
    this.realm = realm;
  }

  public void setSessionKey(String sessionKey) {
    this.sessionKey = sessionKey;
  }

  public void setApiKey(String apiKey) {
    this.apiKey = apiKey;
  }

  public void setSignatureMethod(String signatureMethod) {
    this.signatureMethod = signatureMethod;
  }

  public void setSignature(String signature) {
    this.signature = signature;
  }

  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }

  public void setNonce(String nonce) {
    this.nonce = nonce;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public String getRealm() {
    return realm;
  }

  public String getSessionKey() {
    return sessionKey;
  }

  public String getApiKey() {
    return apiKey;
  }

  public String getSignatureMethod() {
    return signatureMethod;
  }

  public String getSignature() {
    return signature;
  }

  public String getTimestamp() {
    return timestamp;
  }

  public String getNonce() {
    return nonce;
  }

  public String getVersion() {
    return version;
  }

  @Override
  public String toString() {
    // Each field renders as name="value", with pairs joined by comma-space. Only a null sessionKey
    // becomes empty. A null in any other field prints as the text null, for example
    // kauth_nonce="null".
    StringBuilder buf = new StringBuilder("KAuth ")
        .append("realm").append("=\"").append(realm).append('"')
        .append(", ")
        .append("session_key").append("=\"").append(sessionKey == null ? "" : sessionKey).append('"')
        .append(", ").append("api_key").append("=\"").append(apiKey).append('"')
        .append(", ").append("kauth_signature_method").append("=\"").append(signatureMethod).append('"')
        .append(", ").append("kauth_signature").append("=\"").append(signature).append('"')
        .append(", ").append("kauth_timestamp").append("=\"").append(timestamp).append('"')
        .append(", ").append("kauth_nonce").append("=\"").append(nonce).append('"')
        .append(", ").append("kauth_version").append("=\"").append(version).append('"');
    return buf.toString();
  }
}
