/*
 * Builds a bodyless HttpRequest after appending queryParams to the URL as encoded query parameters
 * through Uri.Builder.
 */
package request;

import android.net.Uri;

import java.util.Map;

import net.jalvovia.HttpConfig;
import httpcall.HttpRequest;
import httpcall.RequestCallback;

public class QueryRequestBuilder extends RequestBuilder {

    public QueryRequestBuilder(HttpConfig client, RequestCallback callback) {
        super(client, callback);
    }

    /**
     * Returns url unchanged when url or params is null or params is empty; otherwise keys are
     * appended in the map's iteration order.
     */
    protected String appendQueryParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty())
            return url;
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (String key : params.keySet())
            builder.appendQueryParameter(key, params.get(key));
        return builder.build().toString();
    }

    public HttpRequest build() {
        // This overwrites the url field itself, so a second build call appends the same parameters
        // again.
        if (queryParams != null)
            url = appendQueryParams(url, queryParams);
        return new HttpRequest(client, url, method, queryParams, headers, null, false, retryPolicy, contextRef, callback, protocol, priority);
    }
}
