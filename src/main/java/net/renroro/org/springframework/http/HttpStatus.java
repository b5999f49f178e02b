/*
 * Wraps a numeric HTTP status code. valueOf accepts any int and makes a fresh instance on each
 * call. There is no equals override, so compare codes through value().
 */
package net.renroro.org.springframework.http;

/** An HTTP status code, such as 200 or 500. */
public final class HttpStatus {
  private final int value;

  private HttpStatus(int value) {
    this.value = value;
  }

  /** Returns the status for the given code. */
  public static HttpStatus valueOf(int statusCode) {
    return new HttpStatus(statusCode);
  }

  /** Returns the integer value of this status code. */
  public int value() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }
}
