/*
 * Builds one shared client in a static initializer, once at class load. Both public methods then
 * use that client to turn a request into a call, attach the caller's callback through a
 * ResponseCallbackAdapter and return the call. The two methods run the same steps.
 */
package app.net.http;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import adapter.ResponseCallbackAdapter;
import callback.ResponseCallback2;
import interceptor.RequestInterceptor;
import s8.b0_2;
import s8.e_2;
import s8.z_2;

public abstract class HttpClientHelper {
    private static z_2 httpClient;

    static {
        final z_2.a_2 builder = new z_2.a_2();
        // Every hostname check is passed to the platform default verifier from HttpsURLConnection,
        // which is fetched again on each check.
        builder.L(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession sslSession) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
            }
        });
        // The builder also gets a RequestInterceptor and three 30-second settings before b()
        // creates the client stored in httpClient.
        builder.e(new RequestInterceptor());
        builder.d(30, TimeUnit.SECONDS);
        builder.O(30, TimeUnit.SECONDS);
        builder.R(30, TimeUnit.SECONDS);
        builder.g(true);
        httpClient = builder.b();
    }

    public static e_2 enqueueCall(b0_2 request, final ResponseCallback2 callback) {
        e_2 call = httpClient.a(request);
        call.l(new ResponseCallbackAdapter(callback));
        return call;
    }

    public static e_2 enqueueRequest(b0_2 request, final ResponseCallback2 callback) {
        e_2 call = httpClient.a(request);
        call.l(new ResponseCallbackAdapter(callback));
        return call;
    }
}
