/*
 * Keeps the response body as the raw byte array. Subclasses may override passThroughBody to change
 * it.
 */
package net.lorralin;

public abstract class ByteArrayResponseHandler extends BaseHttpResponseHandler {

    @Override
    protected Object decodeBody(byte[] bytes) {
        return passThroughBody(bytes);
    }

    protected byte[] passThroughBody(byte[] bytes) {
        return bytes;
    }
}
