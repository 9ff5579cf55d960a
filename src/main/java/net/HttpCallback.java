package net;

/** The outcome of an http.HttpRequest, with the time the request was made. */
public interface HttpCallback {

    void onFailure(String errorCode, String errorDesc, long requestTime);

    void onSuccess(Object data, long requestTime);
}
