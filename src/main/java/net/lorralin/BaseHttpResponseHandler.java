/*
 * Turns an open HttpURLConnection into the given HttpResponse. It copies the status, headers and
 * content metadata into the response. A 2xx body is read, decompressed when gzip or deflate,
 * decoded by the subclass and passed through postProcess. A 3xx updates the request URL and throws
 * REDIRECT, and any other status throws with that code. IO failures and cancellation become
 * AuthException types.
 */
package net.lorralin;

import app.net.HttpCallback;
import auth.error.AuthErrorType;
import auth.error.AuthException;
import header.HttpHeader;
import app.log.Logger2;
import request.HttpRequest;
import response.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public abstract class BaseHttpResponseHandler implements HttpCallback {
    private volatile boolean cancelled;

    @Override
    public HttpResponse processRequest(HttpURLConnection conn, HttpRequest request, HttpResponse response) throws AuthException {
        try {
            // Both checks run before getResponseCode, which is where the connection actually sends
            // the request.
            checkCancelled();
            request.checkAborted();
            int code = conn.getResponseCode();
            response.setStatusCode(code);

            List<HttpHeader> headers = new ArrayList<>();
            Map<String, List<String>> rawHeaders = conn.getHeaderFields();
            for (Map.Entry<String, List<String>> entry : rawHeaders.entrySet()) {
                String key = entry.getKey();
                // HttpURLConnection reports the status line under a null key; skipping it keeps
                // only named headers.
                if (key == null) {
                    continue;
                }
                List<String> values = entry.getValue();
                if (values == null) {
                    continue;
                }
                // Each value becomes its own HttpHeader, so a name sent twice produces two
                // entries.
                for (String value : values) {
                    headers.add(new HttpHeader(key, value));
                }
            }

            response.setHeaders(headers);
            // getContentLength gives -1 when the length is unknown, and that value is stored as
            // is.
            response.setContentLength(conn.getContentLength());
            response.setContentEncoding(conn.getContentEncoding());
            response.setContentType(conn.getContentType());

            if (code >= 200 && code <= 299) {
                InputStream secondStream = null;

                String encodingType = conn.getContentEncoding();
                // The comparison ignores case; any other encoding, or none, is read from the raw
                // stream.
                if (encodingType != null && "gzip".equalsIgnoreCase(encodingType)) {
                    secondStream = new GZIPInputStream(conn.getInputStream());
                } else if (encodingType != null && "deflate".equalsIgnoreCase(encodingType)) {
                    secondStream = new InflaterInputStream(conn.getInputStream());
                } else {
                    secondStream = conn.getInputStream();
                }

                // Each read fills at most 2048 bytes, so a 5000-byte body needs at least three
                // reads, with a cancellation check after each.
                byte[] buf = new byte[2048];
                ByteArrayOutputStream fos = new ByteArrayOutputStream();

                int len = 0;
                try {
                    while ((len = secondStream.read(buf)) != -1) {
                        checkCancelled();
                        fos.write(buf, 0, len);
                    }
                } finally {
                    // The close sits in finally, so a cancel or read error mid-body still releases
                    // the stream.
                    secondStream.close();
                }

                fos.flush();
                fos.close();

                byte[] bytes = fos.toByteArray();
                Object body = decodeBody(bytes);
                // postProcess returns its input unless overridden, so the decoded body is stored
                // unchanged by default.
                body = postProcess(body);
                response.setBody(body);
            } else if (code >= 300 && code <= 399) {
                String redirectUrl = conn.getHeaderField("Location");
                if (redirectUrl != null && redirectUrl.length() > 0) {

                    // A relative Location is resolved against the current URL: for example, "../b"
                    // against a path "/a/c" gives "/b".
                    if (!redirectUrl.toLowerCase().startsWith("http")) {
                        URI baseUri = new URI(request.getUrl());
                        URI redirectUri = baseUri.resolve(new URI(redirectUrl));
                        redirectUrl = redirectUri.toString();
                    }

                    request.setUrl(redirectUrl);
                }

                Logger2.log(Logger2.TAG, "Redirect");
                // The redirect is not followed here; REDIRECT is thrown with the request URL
                // already rewritten.
                throw new AuthException(AuthErrorType.REDIRECT, "try to redirect!", response);
            } else {
                // Any non-2xx, non-3xx status becomes the error type, with the server's message
                // and the filled response attached.
                throw new AuthException(code, conn.getResponseMessage(), response);
            }
        } catch (InterruptedIOException e) {
            Logger2.log(Logger2.TAG, "Timed out");
            throw new AuthException(AuthErrorType.TIMEOUT, e.getMessage());
        } catch (IOException e) {
            Logger2.log(Logger2.TAG, "Server error");
            throw new AuthException(AuthErrorType.SERVER, e.getMessage());
        } catch (URISyntaxException e) {
            Logger2.log(Logger2.TAG, "URI syntax error");
            throw new AuthException(AuthErrorType.MANUAL, e.getMessage());
        }

        // Reached only on a 2xx status; every other path throws.
        return response;
    }

    public Object postProcess(Object body) {
        return body;
    }

    protected abstract Object decodeBody(byte[] bytes);

    /**
     * Polled before the request and after every chunk read, so a cancel stops the work at the next
     * check.
     */
    protected void checkCancelled() throws AuthException {
        if (cancelled) {
            throw new AuthException(AuthErrorType.CANCEL, "the request has been cancelled");
        }
    }
}
