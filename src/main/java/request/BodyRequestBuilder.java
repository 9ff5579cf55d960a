/*
 * Builds an HttpRequest that carries a body, using the settings gathered by RequestBuilder; if
 * setBody is never called, null is passed as the body.
 */
package request;

import body.RequestBody;
import net.jalvovia.HttpConfig;
import httpcall.HttpRequest;
import httpcall.RequestCallback;

public class BodyRequestBuilder extends RequestBuilder {

    private RequestBody body;

    public BodyRequestBuilder(HttpConfig client, RequestCallback callback) {
        super(client, callback);
    }

    public BodyRequestBuilder setBody(RequestBody body) {
        this.body = body;
        return this;
    }

    public HttpRequest build() {
        return new HttpRequest(client, url, method, queryParams, headers, body, false, retryPolicy, contextRef, callback, protocol, priority);
    }
}
