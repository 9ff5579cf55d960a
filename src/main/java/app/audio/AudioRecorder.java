/*
 * Records PCM audio into a WAV file using a helper recorder, a dedicated handler thread and
 * AudioFileWriter. beginRecord2 and stopRecord3 only post messages, and audio chunks from the
 * callback are posted too. RecordHandler then runs handleBegin, appendData and handleStop on one
 * thread in posting order. Listener callbacks report start, finish, cancel or error with the
 * record id. release2 clears the per-recording state after each stop, error or reset.
 */
package app.audio;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;

import app.log.Logger2;
import audio.PcmRecorderHelper;
import audio.RecordCallback;

/**
 * A class for audio capture and save PCM format to file   
 * 
 *
 */
public class AudioRecorder {
	
	PcmRecorderHelper recorder;

	private AudioFileInfo audioFile;
	
	private RecordCallback callback = new AudioRecordCallback(this);
	
	/**
	 * Written by the caller's thread and read on the callback's thread, so chunks arriving after a
	 * stop or reset are dropped instead of queued.
	 */
	boolean stopFlag = false;
	
	String recordId;
	
	private AudioFileWriter fileWriter;	
	
	RecordListener listener;
	
	private RecordHandler handler;
	private final Context context;
	
	public AudioRecorder(Context context2) {
		
		this.context = context2;
		
		this.recorder = new PcmRecorderHelper(context);
		
		// All begin, stop and append work runs on this thread, one message at a time, which keeps
		// file writes in arrival order.
		HandlerThread handlerThread = new HandlerThread("AudioRecord");
		handlerThread.setPriority(Thread.NORM_PRIORITY + 1);
		handlerThread.start();
		this.handler = new RecordHandler(this, handlerThread.getLooper());
		
		fileWriter = new AudioFileWriter();
		
	}
	
	
	private void postEmptyMessage(int what) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		handler.sendMessage(msg);
	}
	
	final void postMessage(int what, Object obj) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}
	
	final void appendData(byte[] data) {
		if (fileWriter != null) {
			fileWriter.writeData(data);
		}
		
	}
	
	final synchronized void handleBegin(String rId, String ldir, RecordListener l2) {
		Logger2.debug("AudioRecord",
				"handleMsgAudioBegin recordId= " + rId);
		
		this.recordId = rId;
		this.listener = l2;
		
		recorder.initRecorder(callback);


		
		// A start time of zero or less after initRecorder is treated as a failed recorder setup,
		// and error "608" is reported.
		if (recorder.getStartTime() <= 0) {
			Logger2.debug("AudioRecord", "handleMsgAudioBegin()| createRecorder error");
			ListenerNotifier.notifyError(listener, recordId, "608");
			return;
		}
		
		// The file is always opened at 16000 Hz, and a null result is reported as error "610".
		audioFile = fileWriter.open(ldir, 16000);
		if (audioFile == null) {
			ListenerNotifier.notifyError(listener, recordId, "610");
			return;
		}
		
		boolean recording = recorder.startRecording();
		
		if (recording) {
			ListenerNotifier.notifyStart(listener, recordId);
		} else {
			ListenerNotifier.notifyError(listener, recordId, "608");
		}
	}
	
	
	final void release2() {
		Logger2.debug("AudioRecord", "release()");
		// Clearing the listener here means that notifications sent after release2 reach no one.
		stopFlag = false;
		listener = null;
		recorder.releaseRecorder();
		audioFile = null;
		recordId = null;
	}
	
	final synchronized void handleStop() {
		Logger2.debug("AudioRecord", "handleMsgAudioStop");
		// Data still held by the recorder is appended before close2, so it lands in the file
		// before the header sizes are patched.
		byte[] data =  recorder.getRecordedData();
		if (data != null) {
			appendData(data);
		}
		
		
		
		if (fileWriter == null) {
			ListenerNotifier.notifyError(listener, recordId, "609");
			return;
		} else {
			
			fileWriter.close2();
			
			if (audioFile == null) {
				ListenerNotifier.notifyError(listener, recordId, "609");
			} else {
				
				ListenerNotifier.notifyFinish(listener, recordId,
						audioFile.getFilePath());
			}
		}
		
		
		
		release2();
		
	}

	
	public void stopRecord3() {
		Logger2.debug("AudioRecord", "stopRecord()");
		// The flag is set at once on the caller's thread, while chunks already queued ahead of
		// MSG_STOP are still written before handleStop runs.
		stopFlag = true;
		postEmptyMessage(MSG_STOP);
		
	}
	
	public void beginRecord2(String rId, String ldir, RecordListener l2) {
		Logger2.debug("AudioRecord", "beginRecord()| id= " + rId);
		// The flag is cleared before posting so that callback data for the new recording is queued
		// again.
		stopFlag = false;
		RecordRequest msgObj = new RecordRequest(rId, ldir, l2);
		postMessage(MSG_BEGIN, msgObj);
	}
	
	
	/**
	 * Runs on the caller thread. Pending messages are dropped and leftover recorder data is not
	 * flushed. Cancel is reported only while recording. Synchronized with handleBegin and
	 * handleStop, so it waits for one running on the handler thread.
	 */
	public synchronized void resetRecord2() {
		Logger2.debug("AudioRecord", "resetRecord()");
		stopFlag = true;
		// Passing null removes every pending message, including queued audio chunks and any begin
		// or stop not yet handled.
		handler.removeCallbacksAndMessages(null);
		
		if (recorder.isRecording()) {
			fileWriter.close2();
			ListenerNotifier.notifyCancel(listener, recordId);
		}
		
		release2();
	}
	
	
	public boolean isRecording() {
		if (recorder == null) {
			return false;
		}
		
		return recorder.isRecording();
	}
	
	/**
	 * The what codes that RecordHandler switches on. They are posted by beginRecord2, stopRecord3
	 * and the recorder callback.
	 */
	static final int MSG_BEGIN = 1;
	
	static final int MSG_STOP = 2;
	
	static final int MSG_APPEND_DATA = 3;
}
