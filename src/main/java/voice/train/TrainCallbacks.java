/*
 * Null-safe forwarders to the host's TrainCallback: each static helper does nothing when the
 * callback is null, so callers need no check of their own.
 */
package voice.train;

import app.web.TrainCallback;

import java.util.List;

abstract class TrainCallbacks {

    static void notifyPageFinish(TrainCallback listener) {

        if(listener != null) {
            listener.onPageFinish();
        }
    }

    static void notifyTrainError(TrainCallback trainCallback, String errorCode, String errorMsg) {

        if (trainCallback != null) {
            trainCallback.onTrainError(errorCode, errorMsg);
        }
    }

    static void notifyTrainFinish(TrainCallback trainCallback, List taskIds) {
        if (trainCallback != null) {
            trainCallback.onTrainFinish(taskIds);
        }
    }


}
