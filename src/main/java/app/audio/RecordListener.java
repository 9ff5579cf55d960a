package app.audio;

/**
 * A listener interface for audio recorder.
 * 
 */
public interface RecordListener {

	void onStart(String recordId);

	void onCancel(String recordId);

	/**
	 * AudioRecorder passes codes 608, 609 or 610 as strings.
	 */
	void onError(String recordId, String errorCode);

	void onFinish(String recordId, String filePath);
}
