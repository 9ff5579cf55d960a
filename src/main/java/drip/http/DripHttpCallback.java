/*
 * Turns DripHttpClient's HTTP outcomes into messages on that client's sender. An error becomes a
 * text message with the status code and message, and a success becomes a binary message with the
 * raw body. When no sender is set, the outcome is only logged.
 */
package drip.http;

import auth.error.AuthException;
import net.lorralin.ByteArrayResponseHandler;
import app.log.Logger2;
import response.HttpResponse;

class DripHttpCallback extends ByteArrayResponseHandler {
    final DripHttpClient client;

    DripHttpCallback(DripHttpClient jpHttpClient) {
        this.client = jpHttpClient;
    }


    @Override
    public void onError(AuthException exception) {
        Logger2.debug("DripHttpRequest", "onFailure()| statusCode= " + exception.errorCode + " msg= " + exception.message);
        if (this.client.sender != null) {
            // For non-server AuthExceptions the code is sent as "0" and the message as empty,
            // because only the server constructor sets them.
            this.client.sender.sendText(String.valueOf(exception.errorCode), exception.message, this.client);
        }
    }

    @Override
    public void onResponse(Object o, HttpResponse response) {
        // The body must be a byte array; handleResult forwards it unchanged.
        handleResult((byte[]) o, response);
    }


    public void handleResult(byte[] bArr, HttpResponse response) {
        Logger2.debug("DripHttpRequest", "onSuccess()| result= " + bArr);
        if (this.client.sender != null) {
            this.client.sender.sendBinary(bArr, this.client);
        }
    }
}
