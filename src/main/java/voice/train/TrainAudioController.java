/*
 * Carries out the page's recording, playback and upload requests. It checks each request's id and
 * the current state first, and reports every failure through the JsNotifier with a short error
 * code and description. It keeps one player and one recorder and remembers which id owns the
 * current playback and recording. It creates a call monitor when a recording starts and drops it
 * when the recorder reports the end. The callback classes in this package read and clear
 * playingId, recordingId and the notifier directly.
 */
package voice.train;

import android.content.Context;

import config.AppConfig;
import files.FileUtils;
import http.HttpRequest;
import app.log.Logger2;
import media.player.IflyMediaPlayer;
import media.player.PlayerListener;
import app.audio.AudioRecorder;
import text.StringUtils;
import upload.TrainUploadRequest;

import java.io.File;

class TrainAudioController implements TrainController {

    /**
     * Id of the request that owns the current playback or recording. It is null when there is
     * none, is set just before starting, and is cleared by PlayCallback or RecordCallback.
     */
    String playingId;
    String recordingId;

    AudioRecorder recorder;
    /**
     * Must be set through setNotifier before any request, because every method reports through it.
     */
    JsNotifier notifier;

    private CallStateMonitor callMonitor;
    private IflyMediaPlayer player;


    private final Context context;
    private final CallStateListener callListener = new CallInterruptListener(this);
    /**
     * A single PlayCallback is shared by every player this controller creates.
     */
    private PlayerListener playListener = new PlayCallback(this);
    private String trainDir;

    TrainAudioController(Context context) {
        this.context = context;
        recorder = new AudioRecorder(context);
        // Recordings live in a 'train_records' folder under the app's disk cache directory, and
        // this folder is created here.
        trainDir = FileUtils.getDiskCacheDir(AppConfig.getContext(),
                true).getAbsolutePath() + File.separator + "train_records";

        FileUtils.makeDirs(trainDir);
    }

    @Override
    public String getRecordDir() {
        return trainDir;
    }

    @Override
    public void playAudio(String userId, String filePath) {

        Logger2.debug("TrainAudioController", "playAudio()"
                + "| id= " + userId + " filePath= " + filePath);

        if (StringUtils.isEmpty(userId)
                || StringUtils.isEmpty(filePath)) {

            notifier.notifyPlayError(userId, "603", "param is illegal");
            return;
        }

        if(!FileUtils.fileExists(filePath)){
            notifier.notifyPlayError(userId, "607","file deleted");
            return;
        }

        // A player that is still playing blocks the new request with 602. An idle player is
        // detached from the shared listener before it is destroyed, so its teardown does not
        // report through PlayCallback for the new session.
        if (player != null) {
            if(player.isPlaying2()) {
                notifier.notifyPlayError(userId, "602", "playing, only stop supported");
                return;
            }
            else {
                player.setListener(null);
                player.destroy2();
                player = null;
            }
        }

        // Set before the player exists, because its callbacks read playingId for every
        // notification.
        playingId = userId;
        player = new IflyMediaPlayer(context, playListener);
        player.playByFile2(filePath);
    }

    @Override
    public void stopPlay(String userId) {
        Logger2.debug("TrainAudioController", "stopPlay()| id= " + userId);

        if(StringUtils.isEmpty(userId)){
            notifier.notifyPlayError(userId, "603","id is empty");
            return;
        }

        // Only an existing player that is not playing is rejected here; with no player at all, the
        // request falls through to the id comparison.
        if (player != null && !player.isPlaying2()) {
            notifier.notifyPlayError(userId, "606", "stop while not playing");
            return;
        }

        // The id must match the one playAudio stored; after a matching stop, PlayCallback sends
        // the page notification.
        if (StringUtils.isMatch(playingId, userId)) {
            if(player != null) {
                player.stop2();
            }
            return;
        }
        notifier.notifyPlayError(userId, "604", "id not match");
    }

    @Override
    public void startRecord(String userId) {
        Logger2.debug("TrainAudioController", "startRecord()| id= " + userId);

        if (StringUtils.isEmpty(userId)) {
            // 录音异常
            notifier.notifyRecordError(userId, "603","id is empty");
            return;
        }

        if (recorder.isRecording()) {
            // 录音异常
            notifier.notifyRecordError(userId, "601","recording, only stop supported");
            return;
        }

        // A monitor is created only if none exists, so a monitor that is still active is reused.
        if (callMonitor == null) {
            callMonitor = new CallStateMonitor(context);
            callMonitor.setListener(callListener);
        }

        recordingId = userId;
        recorder.beginRecord2(userId, trainDir, new RecordCallback(this));
    }

    @Override
    public void stopRecord(String userId) {
        Logger2.debug("TrainAudioController", "stopRecord()| id= " + userId);

        if(StringUtils.isEmpty(userId)){
            // 录音异常
            notifier.notifyRecordError(userId, "603","id is empty");
            return;
        }

        if (!recorder.isRecording()) {
            notifier.notifyRecordError(userId, "605","not recording");
            return;
        }

        if (!StringUtils.isMatch(recordingId, userId)) {
            notifier.notifyRecordError(userId, "604","id not match");
            return;
        }

        recorder.stopRecord3();
    }

    @Override
    public void uploadFile(String userId, String token, String filePath,
                           String compressCode) {

        Logger2.debug("TrainAudioController", "uploadFile()" + "| id= " + userId
                + " filePath= " + filePath
                + " compressCode= " + compressCode);

        if (StringUtils.isEmpty(userId)
                || StringUtils.isEmpty(filePath)) {

            notifier.notifyUploadError(userId, "603","param is empty");
            return;
        }

        if (!FileUtils.fileExists(filePath)) {
            notifier.notifyUploadError(userId, "607", "file deleted");
            return;
        }

        // The start time, the app id and key, and the decoded token go into the upload request.
        // The whole file is read into memory as the body and sent to the host named by the
        // 'voicetrain.uploadHost' system property, or to its default.
        long startTime = System.currentTimeMillis();
        HttpRequest request = new TrainUploadRequest(AppConfig.getAppId(),
                AppConfig.getAppKey(), token, startTime);

        request.setCallback(new TrainUploadCallback(this, userId));
        request.send(0,
                System.getProperty("voicetrain.uploadHost", "https://open.voicetrain.example") + "/api/train/uploadfile/wav",
                FileUtils.readFileBytes(filePath));
    }

    @Override
    public void setNotifier(JsNotifier notifier) {
        this.notifier = notifier;
    }

    /** Stops watching calls once a recording ends; the next startRecord watches again. */
    void stopCallMonitor() {
        // Nulling the field lets startRecord build a fresh monitor, whose lastState starts again
        // at IDLE.
        if (callMonitor != null) {
            callMonitor.stop();
            callMonitor = null;
        }
    }
}
