/*
 * Holds the request settings that subclasses read in build(), with defaults of
 * DefaultRetryPolicy(1), priority 1 and Protocol.HTTP.
 */
package request;

import java.lang.ref.WeakReference;
import java.util.Map;

import app.net.RetryPredicate;
import http.DefaultRetryPolicy;
import net.jalvovia.HttpConfig;
import httpcall.Protocol;
import httpcall.RequestCallback;

public abstract class RequestBuilder {

    protected String url;
    protected String method;
    protected Map<String, String> headers;
    protected Map<String, String> queryParams;
    protected HttpConfig client;
    protected RequestCallback callback;
    protected WeakReference contextRef;

    /**
     * Each builder creates its own policy instance.
     */
    protected RetryPredicate retryPolicy = new DefaultRetryPolicy(1);

    protected int priority = 1;

    protected Protocol protocol = Protocol.HTTP;

    public RequestBuilder(HttpConfig client, RequestCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    /**
     * The return type is RequestBuilder, so a chain must cast back to the subclass before it can
     * call setBody.
     */
    public RequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Keeps the caller's map reference rather than a copy, so later edits to that map show up in
     * the built request.
     */
    public RequestBuilder setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

}
