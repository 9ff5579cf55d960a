/*
 * Registers a call-state watcher with the system telephony service as soon as it is built, and
 * relays changes to one replaceable listener until stopped. The watcher reads lastState and
 * listener directly from this object.
 */
package voice.train;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public final class CallStateMonitor {

    private final Context context;

    // 电话管理器
    private TelephonyManager telephonyManager;

    // 上一个状态
    int lastState = TelephonyManager.CALL_STATE_IDLE;

    // 事件监听器
    CallStateListener listener;

    // 通话状态观察者
    private PhoneStateListener watcher;

    public CallStateMonitor(Context context) {
        this.context = context;
        // 电话管理器
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.watcher = new CallStateWatcher(this);
        this.telephonyManager.listen(this.watcher, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Unregistering with LISTEN_NONE and nulling the watcher makes a second call a no-op. Clearing
     * the listener also mutes any callback that arrives afterwards.
     */
    public void stop() {
        if (watcher != null) {
            telephonyManager.listen(watcher, PhoneStateListener.LISTEN_NONE);
            watcher = null;
        }
        listener = null;
    }

    public void setListener(CallStateListener listener) {
        this.listener = listener;
    }
}
