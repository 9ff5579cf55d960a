/*
 * Adapter that holds the JavaScript ability object so it can be registered with a JsBridge as a
 * BridgeCallback.
 */
package voice.train;

import bridge.BridgeCallback;

class JsAbilityBridge implements BridgeCallback {

    /**
     * JS侧能力接口
     */
    private JsAbilityApi jsAbility;

    JsAbilityBridge(JsAbilityApi jsAbility) {
        this.jsAbility = jsAbility;
    }

}
