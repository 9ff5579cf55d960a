/*
 * Holds connection settings copied from an HttpConfigBuilder and starts request builders bound to
 * them: newGetRequest yields a QueryRequestBuilder for GET, and newPostRequest a
 * BodyRequestBuilder for POST, each given this config.
 */
package net.jalvovia;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import method.HttpMethod;
import request.BodyRequestBuilder;
import request.QueryRequestBuilder;

public class HttpConfig {
  int connectTimeout;
  int readTimeout;
  SSLSocketFactory sslSocketFactory;
  HostnameVerifier hostnameVerifier;

  /**
   * Package-private and reads the builder's fields once, so later builder changes do not affect a
   * built config; create instances through HttpConfigBuilder.build.
   */
  HttpConfig(HttpConfigBuilder builder) {
    this.connectTimeout = builder.connectTimeout;
    this.readTimeout = builder.readTimeout;
    this.sslSocketFactory = builder.sslSocketFactory;
    this.hostnameVerifier = builder.hostnameVerifier;
  }

  public int getConnectTimeout() {
    return connectTimeout;
  }

  public int getReadTimeout() {
    return readTimeout;
  }

  public SSLSocketFactory getSslSocketFactory() {
    return sslSocketFactory;
  }

  public HostnameVerifier getHostnameVerifier() {
    return hostnameVerifier;
  }

  /**
   * 创建get请求
   */
  public QueryRequestBuilder newGetRequest() {
    return new QueryRequestBuilder(this, HttpMethod.GET);
  }

  public BodyRequestBuilder newPostRequest() {
    return new BodyRequestBuilder(this, HttpMethod.POST);
  }

}
