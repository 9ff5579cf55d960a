/*
 * Runs recording messages on the looper it is given, dispatching begin, stop and audio-append
 * codes to the matching AudioRecorder methods in queue order.
 */
package app.audio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.log.Logger2;

class RecordHandler extends Handler {
	
	final AudioRecorder recorder;
	
	RecordHandler(AudioRecorder recorder, Looper looper) {
		super(looper);
		this.recorder = recorder;
	}


	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case AudioRecorder.MSG_BEGIN: {
			RecordRequest msgObj2 = (RecordRequest) msg.obj;
			recorder.handleBegin(msgObj2.recordId, msgObj2.savePath,
					msgObj2.listener);
		}
			break;
		case AudioRecorder.MSG_STOP:

			recorder.handleStop();
			break;
		case AudioRecorder.MSG_APPEND_DATA:

			Logger2.debug("AudioRecord", "MSG_APPEND_DATA");
			// A payload that is not a byte array is skipped without writing anything.
			if (msg.obj instanceof byte[]) {
				byte[] data = (byte[]) msg.obj;
				recorder.appendData(data);
			}

			break;
		default:
			break;
		}
	}
}
