/*
 * Collects timeouts and TLS settings for HttpConfig. Both timeouts start at 10000 (10 * 1000), and
 * the setters reject negatives, accept zero and return the builder for chaining.
 */
package net.jalvovia;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public final class HttpConfigBuilder {
  int connectTimeout = 10 * 1000;
  int readTimeout = 10 * 1000;
  /**
   * No setter here; these stay null unless assigned from within net.jalvovia.
   */
  SSLSocketFactory sslSocketFactory;
  HostnameVerifier hostnameVerifier;

  public HttpConfig build() {
    return new HttpConfig(this);
  }

  public HttpConfigBuilder setConnectTimeout(int timeout) {
    if (timeout < 0) {
      throw new IllegalArgumentException(timeout + " < 0");
    }
    this.connectTimeout = timeout;
    return this;
  }

  public HttpConfigBuilder setReadTimeout(int timeout) {
    if (timeout < 0) {
      throw new IllegalArgumentException(timeout + " < 0");
    }
    this.readTimeout = timeout;
    return this;
  }
}
