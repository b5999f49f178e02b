package net.renroro.sns.rest.client;

/** The keys for an application to validate against the KONG Service. */
public interface AppKeys {
  /** public key */
  public String getApiKey();

  /** secret key */
  public String getApiSecret();
}
