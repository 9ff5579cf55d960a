/*
 * Receives recorder events. The array given to onAudioData is reused afterwards, so only length
 * bytes are valid and must be copied to keep.
 */
package audio;

public interface RecordCallback {

    void onRecordStart();

    void onAudioData(byte[] audioData, int length);

    void onRecordError();
}
