/*
 * Receives calls from the training web page through the JavaScript interface; each call carries a
 * JSON string and becomes a controller action or a host callback. Every method that reads
 * parameters parses them first, and it returns quietly when the string is empty or not valid JSON,
 * so the page gets no reply in that case. Recording, playback and upload go to the
 * TrainController, which answers through JsNotifier. Error, finish and page-finish events go to
 * the host's TrainCallback. getInitParam replies with the credentials stored by setParams.
 */
package voice.train;

import android.webkit.JavascriptInterface;

import app.web.TrainCallback;
import files.FileUtils;
import json.JsonUtils;
import app.log.Logger2;
import mode.TrainMode;
import org.json.JSONObject;
import support.UrlCodec;
import text.StringUtils;
import upload.ParserTypes;

import java.util.List;

/**
 * JS能力
 */
class JsAbility implements JsAbilityApi {

    /**
     * Host-app user id, token and mode, stored by setParams and returned to the page by
     * getInitParam. They are separate from the per-request 'id' that each call carries.
     */
    private String userId;
    private String token;
    private TrainMode trainMode;

    private final JsNotifier notifier;
    private final TrainController controller;
    private final TrainCallback listener;

    JsAbility(JsNotifier notifier, TrainController controller,
              TrainCallback listener) {

        this.notifier = notifier;
        this.controller = controller;
        this.listener = listener;
    }

    /**
     * Returns null for an empty string or for any parse exception (which is logged), so callers
     * bail out with a single null check.
     */
    private JSONObject parseJson(String jsonParams) {
        if(StringUtils.isEmpty(jsonParams)) {
            return null;
        }

        try {
            return new JSONObject(jsonParams);
        }
        catch(Exception ex) {
            Logger2.debugWithThrowable("JsAbility", "getJsonObject()| error happened", ex);
            return null;
        }
    }

    @JavascriptInterface
    public void uploadFile(String jsonParams) {

        Logger2.debug("JsAbility", "uploadFile()| jsonParams= " + jsonParams);
        JSONObject obj = parseJson(jsonParams);
        if(obj == null) return;

        // 获取用户ID
        String userId = obj.optString("id");

        // 获取令牌
        String token = obj.optString("token");

        // 获取本地文件地址
        String filePath = obj.optString("filePath");

        // 获取压缩模式
        String compressCode = obj.optString("compressCode");

        // optString yields an empty string for a missing key, and the controller then rejects an
        // empty id or path. The token and path are URL-decoded because JsNotifier URL-encodes the
        // paths and tokens it sends to the page.
        controller.uploadFile(userId, UrlCodec.decode(token),
                UrlCodec.decode(filePath), compressCode);
    }

    @JavascriptInterface
    public void stopRecord(String jsonParams) {

        Logger2.debug("JsAbility", "stopRecord()| jsonParams= " + jsonParams);
        JSONObject obj = parseJson(jsonParams);
        if(obj == null) return;

        // 获取用户ID
        String userId = obj.optString("id");

        controller.stopRecord(userId);
    }

    @JavascriptInterface
    public void startRecord(String jsonParams) {

        // 终端调试日志
        Logger2.debug("JsAbility", "startRecord()| jsonParams= " + jsonParams);
        JSONObject obj = parseJson(jsonParams);
        if (obj == null) return;

        // 获取用户ID
        String userId = obj.optString("id");
        controller.startRecord(userId);
    }

    @JavascriptInterface
    public void playAudio(String jsonParams) {

        // 终端调试日志
        Logger2.debug("JsAbility", "playAudio()| jsonParams= " + jsonParams);
        JSONObject obj = parseJson(jsonParams);
        if (obj == null) return;

        // 获取用户ID
        String userId = obj.optString("id");

        // 获取本地文件地址
        String filePath = obj.optString("filePath");

        controller.playAudio(userId, UrlCodec.decode(filePath));
    }

    @JavascriptInterface
    public void stopPlay(String jsonParams) {

        // 终端调试日志
        Logger2.debug("JsAbility", "stopPlay()| jsonParams= " + jsonParams);
        JSONObject obj = parseJson(jsonParams);
        if (obj == null) return;

        // 获取用户ID
        String userId = obj.optString("id");
        controller.stopPlay(userId);
    }

    @JavascriptInterface
    public void trainError(String jsonParams) {

        // 终端调试日志
        Logger2.debug("JsAbility", "trainError()| jsonParams= " + jsonParams);
        JSONObject obj = parseJson(jsonParams);
        if(obj == null) return;

        // 获取用户ID
        String userId = obj.optString("id");

        // 错误码
        String errorCode = obj.optString("errorCode");

        // 错误信息
        String errorMsg = obj.optString("errorDesc");

        TrainCallbacks.notifyTrainError(listener, errorCode, errorMsg);
    }

    @JavascriptInterface
    public void trainFinish(String jsonParams) {

        // 终端调试日志
        Logger2.debug("JsAbility", "trainFinish()| jsonParams= " + jsonParams);
        JSONObject obj = parseJson(jsonParams);
        if (obj == null) return;

        // 获取用户ID
        String userId = obj.optString("id");

        // 删除cache目录
        FileUtils.deleteFile(controller.getRecordDir());

        // Recordings in the training cache directory are removed before the host hears of the
        // finish. The 'taskIds' array is read as a list of strings and passed on unchanged.
        List<String> taskIds = JsonUtils.parseList(obj, "taskIds", ParserTypes.STRING_LIST);
        TrainCallbacks.notifyTrainFinish(listener, taskIds);
    }

    @JavascriptInterface
    public void pageFinish(String jsonParams) {

        Logger2.debug("JsAbility", "pageFinish()| jsonParams= " + jsonParams);
        // Needs no parameters, so the JSON is not parsed and the host is told even when jsonParams
        // is empty.
        TrainCallbacks.notifyPageFinish(listener);
    }

    @JavascriptInterface
    public void getInitParam(String jsonParams) {

        // 终端调试日志
        Logger2.debug("JsAbility", "getInitParam()| jsonParams= " + jsonParams);
        JSONObject obj = parseJson(jsonParams);
        if (obj == null)  return;

        // 获取用户ID
        String userId = obj.optString("id");

        // Replies with the request id the page sent plus the stored host credentials; JsNotifier
        // substitutes defaults for any that are still null.
        notifier.notifyInitParam(userId, this.userId, this.token, trainMode);
    }

    /**
     * Must be called before the page asks for init parameters; otherwise getInitParam sends an
     * empty user id, an empty token and the default mode.
     */
    void setParams(String userId, String token, TrainMode trainMode) {
        this.userId = userId;
        this.token = token;
        this.trainMode = trainMode;
    }
}
