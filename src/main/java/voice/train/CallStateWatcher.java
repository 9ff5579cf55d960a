/*
 * Turns raw telephony call-state callbacks into the three CallStateListener methods. It forwards
 * only real changes of state and skips the call when the monitor has no listener.
 */
package voice.train;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.log.Logger2;

class CallStateWatcher extends PhoneStateListener {

    final CallStateMonitor monitor;

    CallStateWatcher(CallStateMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);

        Logger2.debug("PhoneStateMonitor", "onCallStateChanged() state= " + state
                + " incomingNumber= " + incomingNumber + " mLastState = " + monitor.lastState);

        // Repeated reports of the same state are dropped. With lastState starting at IDLE, the
        // sequence IDLE, RINGING, RINGING, OFFHOOK yields just onRinging and then onOffhook.
        if (monitor.lastState == state) return;

        switch (state) {
            // 空闲状态
            case TelephonyManager.CALL_STATE_IDLE:
                Logger2.debug("PhoneStateMonitor", "CALL_STATE_IDLE");
                if(monitor.listener != null) {
                    monitor.listener.onIdle(incomingNumber);
                }
                break;

            // 电话响铃状态
            case TelephonyManager.CALL_STATE_RINGING:
                Logger2.debug("PhoneStateMonitor", "CALL_STATE_RINGING");
                if(monitor.listener != null) {
                    monitor.listener.onRinging(incomingNumber);
                }
                break;

            // 接听状态
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Logger2.debug("PhoneStateMonitor", "CALL_STATE_OFFHOOK");
                if(monitor.listener != null) {
                    monitor.listener.onOffhook(incomingNumber);
                }
                break;
        }

        // Stored after dispatch, and also for a state outside the three cases, so the next report
        // is compared with this one.
        monitor.lastState = state;
    }
}
