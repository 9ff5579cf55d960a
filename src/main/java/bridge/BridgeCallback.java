package bridge;

/** A native object a page reaches through webbridge.JsBridge under the name it is registered with. */
public interface BridgeCallback {
}
