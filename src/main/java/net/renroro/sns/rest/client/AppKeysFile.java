package net.renroro.sns.rest.client;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** {@link AppKeys} provider that loads its values from a properties stream or the system properties. */
public class AppKeysFile implements AppKeys {

  /* These are our app credentials for client-server auth. */
  private String apiKey;
  private String apiSecret;

  /**
   * Leaves both keys null and skips the required checks; callers must use the setters.
   */
  protected AppKeysFile() {}

  /**
   * Create an AppKeysFile object. It reads the keys from the given properties stream, or from the
   * system properties if the stream is null. If a key is missing, an {@link AssertionError} is
   * thrown.
   * 
   * @throws IOException if the stream could not be read
   */
  protected AppKeysFile(InputStream inputStream) throws IOException {
    load(inputStream);
  }

  protected void load(InputStream inputStream) throws IOException {
    // A null stream, as when the resource is absent, falls back to the JVM system properties.
    if (inputStream != null) {
      Properties props = new Properties();
      props.load(inputStream);
      extractProperties(props);
    }
    else {
      extractProperties(System.getProperties());
    }
  }

  protected void extractProperties(Properties props) {
    apiKey = getRequiredProperty(props, "apiKey");
    apiSecret = getRequiredProperty(props, "apiSecret");
  }

  protected static String getRequiredProperty(Properties props, String key) {
    String val = props.getProperty(key);

    // Blank or whitespace-only values count as missing; a valid value is returned untrimmed.
    if (val == null || val.trim().length() == 0) {
      // An AssertionError is an Error, so catch blocks for Exception or IOException do not catch
      // it.
      throw new AssertionError("Invalid kong_app configuration: " + key + " not specified");
    }

    return val;
  }

  @Override
  public String getApiKey() {
    return apiKey;
  }

  @Override
  public String getApiSecret() {
    return apiSecret;
  }

  public void setApiKey(String apiKey) {
    this.apiKey = apiKey;
  }

  public void setApiSecret(String apiSecret) {
    this.apiSecret = apiSecret;
  }
}
