/*
 * Sends native results back to the training page by calling named global JavaScript functions in
 * the WebView. Each notify method logs, builds a small JSON object keyed by the request 'id' and
 * hands it to callJs. callJs posts the actual load through MainHandler, so callers on any thread
 * never touch the WebView directly. File paths, upload URLs and the token are URL-encoded before
 * sending.
 */
package voice.train;

import android.webkit.WebView;

import config.AppConfig;
import data.JsonBuilder;
import app.log.Logger2;
import mode.TrainMode;
import org.json.JSONObject;
import support.UrlCodec;
import system.SystemUtils;
import util.MainHandler;

class JsNotifier {

    final WebView webView;

    public JsNotifier(WebView webView) {
        this.webView = webView;
    }

    /**
     * The JSON text goes through JSONObject.quote, so the page function receives a quoted string
     * that it must parse itself. For example, notifyPlayEnd with {"id":"a1"} becomes
     * javascript:notifyPlayEnd("{\"id\":\"a1\"}"). A null params object becomes an empty string
     * argument.
     */
    private void callJs(String function, JSONObject params) {
        String script = "javascript:" + function  + "(" + JSONObject.quote((params!=null) ? params.toString() : "") + ")";
        // Posting through MainHandler keeps loadUrl off the calling thread. Calls that start in
        // JavascriptInterface methods arrive on a WebView background thread, where WebView methods
        // may not be used.
        MainHandler.get().post(new EvalUrlTask(this, script));
    }

    /**
     * 通知JS侧已经开始录音
     * @param userId 用户ID
     */
    void notifyRecordBegin(String userId){
        Logger2.debug("JSNotifier", "notifyRecordBegin()| id= " + userId);
        callJs("notifyRecordBegin", JsonBuilder.create().put("id", userId).build());
    }

    /**
     * 通知JS侧已经录音结束
     * @param userId 用户ID
     * @param filePath 录音文件本地路径
     */
    void notifyRecordEnd(String userId, String filePath){
        Logger2.debug("JSNotifier", "notifyRecordEnd()| id= " + userId + " filePath= " + filePath);
        // The path is URL-encoded here and decoded again by JsAbility when the page passes it back
        // for playback or upload.
        callJs("notifyRecordEnd",
                JsonBuilder.create().put("id", userId).put("filePath", UrlCodec.encode(filePath)).build());
    }

    /**
     * 通知JS侧录音异常结束
     * @param userId 用户ID
     * @param errorCode 错误码
     * @param errorDesc 错误描述
     */
    void notifyRecordError(String userId, String errorCode, String errorDesc){

        Logger2.debug("JSNotifier", "notifyRecordError()| id= " + userId + " errorCode= " + errorCode + " errorDesc= " + errorDesc);
        callJs("notifyRecordError",
                JsonBuilder.create().put("id", userId).put("errorCode", errorCode).put("errorDesc", errorDesc).build());
    }

    /**
     * 通知JS侧即将开始播放录音
     * @param userId 用户ID
     */
    void notifyPlayBegin(String userId) {
        Logger2.debug("JSNotifier", "notifyPlayBegin()| id= " + userId);
        callJs("notifyPlayBegin", JsonBuilder.create().put("id", userId).build());
    }

    /**
     * 通知JS侧播放录音结束
     * @param userId 用户ID
     */
    void notifyPlayEnd(String userId) {
        Logger2.debug("JSNotifier", "notifyPlayEnd()| id= " + userId);
        callJs("notifyPlayEnd", JsonBuilder.create().put("id", userId).build());
    }

    /**
     * 通知JS侧播放录音异常结束
     * @param userId 用户ID
     * @param errorCode 错误码
     * @param errorDesc 错误描述
     */
    void notifyPlayError(String userId, String errorCode, String errorDesc){

        Logger2.debug("JSNotifier", "notifyPlayError()| id= " + userId + " errorCode= " + errorCode + " errorDesc= " + errorDesc);
        callJs("notifyPlayError",
                JsonBuilder.create().put("id", userId).put("errorCode", errorCode).put("errorDesc", errorDesc).build());
    }

    /**
     * 通知JS侧播放录音被打断
     * @param userId 用户ID
     */
    void notifyPlayInterrupted(String userId){

        Logger2.debug("JSNotifier", "notifyPlayInterrupted()| id= " + userId);
        callJs("notifyPlayInterrupted", JsonBuilder.create().put("id", userId).build());
    }

    /**
     * 通知JS上传录音文件成功
     * @param userId 用户ID
     * @param fileUrl 文件服务地址
     */
    void notifyUploadSuccess(String userId, String fileUrl){

        Logger2.debug("JSNotifier", "notifyUploadSuccess()| id= " + userId  + " fileUrl= " + fileUrl);

        callJs("notifyUploadSuccess",
                JsonBuilder.create().put("id", userId)
                        .put("fileUrl", UrlCodec.encode(fileUrl))
                        .build());
    }

    /**
     * 通知JS侧上传录音文件失败
     * @param userId 用户ID
     * @param errorCode 错误码
     * @param errorDesc 错误描述
     */
    void notifyUploadError(String userId, String errorCode, String errorDesc){

        Logger2.debug("JSNotifier", "notifyUploadError()| id= " + userId + " errorCode= " + errorCode + " errorDesc= " + errorDesc);
        callJs("notifyUploadError",
                JsonBuilder.create().put("id", userId).put("errorCode", errorCode).put("errorDesc", errorDesc).build());
    }

    /**
     * 通知JS侧初始化参数
     * @param userId 用户ID
     * @param appUserId 源应用用户ID
     * @param token 令牌
     */
    void notifyInitParam(String userId, String appUserId, String token, TrainMode trainMode){

        Logger2.debug("JSNotifier", "notifyInitParam()| id= " + userId  + " userId= " + appUserId + " trainMode= " + trainMode);

        // Missing values are replaced rather than rejected: a null user id or token becomes an
        // empty string, and a null mode falls back to PERSON_VOICE.
        if(appUserId == null){
            appUserId = "";
        }

        if(token == null){
            token = "";
        }

        if(trainMode == null){
            trainMode = TrainMode.PERSON_VOICE;
        }

        // Besides the caller's values, the reply carries the configured app id and key, the host
        // package name and the hash SystemUtils computes for the package signature with "md5". All
        // of these are read from AppConfig at call time.
        callJs("notifyInitParam", JsonBuilder.create()
                .put("id", userId)
                .put("appId", AppConfig.getAppId())
                .put("appKey", AppConfig.getAppKey())
                .put("userId", appUserId)
                .put("token", UrlCodec.encode(token))
                .put("trainMode", trainMode.getValue())
                .put("pkgName", AppConfig.getContext().getPackageName())
                .put("pkgSign", SystemUtils.getSignatureHash(AppConfig.getContext(), "md5"))
                .build());
    }
}
