/*
 * Contract the JavaScript ability uses for recording, playback and upload; results come back
 * through the JsNotifier supplied by setNotifier.
 */
package voice.train;

interface TrainController {

    String getRecordDir();

    void setNotifier(JsNotifier notifier);

    void startRecord(String userId);

    void stopRecord(String userId);

    void playAudio(String userId, String filePath);

    void uploadFile(String userId, String token, String filePath, String compressCode);

    void stopPlay(String userId);
}
