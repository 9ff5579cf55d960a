package voice.train;

/**
 * 电话事件监听
 */
public interface CallStateListener {

    // 空闲状态之前的状态是: 1.在摘机状态下 2.在响铃或者在通话的时候挂断电话
    void onIdle(String phoneNumber);

    // 响铃状态之前的状态是: 1.空闲 2.在通话状态的时候有来电显示
    void onRinging(String phoneNumber);

    // 摘机状态之前的状态是: 1.空闲的状态下播出电话  2.等待的情况下在电话响铃的时候摘机  3.等待的情况下新呼入电话
    void onOffhook(String phoneNumber);
}
