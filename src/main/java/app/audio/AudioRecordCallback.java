/*
 * Bridges the PCM recorder's callbacks to AudioRecorder. Audio chunks are copied and queued to the
 * recorder's handler thread unless a stop was requested, and errors are reported before the
 * recorder is released.
 */
package app.audio;

import app.log.Logger2;
import audio.RecordCallback;

class AudioRecordCallback implements RecordCallback {
	
	final AudioRecorder recorder;
	
	AudioRecordCallback(AudioRecorder recorder) {
		this.recorder = recorder;
	}


	@Override
	public void onRecordStart() {
		Logger2.debug("AudioRecord", "startReadData()");
	}


	@Override
	public void onAudioData(byte[] data, int realLen) {
		Logger2.debug("AudioRecord", "hasRecordData()| len= " + realLen);
		if (recorder.stopFlag) {
			Logger2.debug("AudioRecord", "hasRecordData()| mStopRecFlag = true, not add data");
			return;
		}
		
		// Only the first realLen bytes are valid, and they are copied into a separate array
		// because the message is processed later on the handler thread.
		byte[] data2 = new byte[realLen];
		System.arraycopy(data, 0, data2, 0, realLen);
		recorder.postMessage(AudioRecorder.MSG_APPEND_DATA, data2);
	}


	@Override
	public void onRecordError() {
		Logger2.debug("AudioRecord", "onError()");
		// This notification must come before release2, which clears the listener and the record
		// id.
		ListenerNotifier.notifyError(recorder.listener, recorder.recordId,
				"609");
		recorder.release2();
		recorder.recorder.checkPermission();
	}
}
