/*
 * Starts a training session in a host WebView. It checks the arguments, the SDK setup, the network
 * and the record permission in that order, and reports the first failure to the host callback and
 * stops. On success it reuses or creates the audio controller, clears old recordings and gives the
 * controller a notifier for this WebView. It then exposes the JavaScript ability through two
 * channels and loads the training page.
 */
package voice.train;

import android.content.Context;
import android.webkit.WebView;

import app.web.JsBridgeHandler;
import app.web.TrainCallback;
import config.AppConfig;
import files.FileUtils;
import app.log.Logger2;
import mode.TrainMode;
import support.PermissionUtils;
import support.UrlCodec;
import system.SystemUtils;
import text.StringUtils;
import webbridge.JsBridge;

import java.text.MessageFormat;

public class VoiceTrainerImpl implements JsBridgeHandler {

    private TrainController controller;
    private JsBridge jsBridge;

    @Override
    public void handleJsCall(
            WebView webView,
            String userId,
            String token,
            TrainMode trainMode,
            TrainCallback callback) {

        Logger2.debug("VoiceTrainerImpl", "startTrain()"
                + "| webView= " + webView
                + ", userId= " + userId
                + " trainMode= " + trainMode);

        // userId and token must be non-empty, and webView and trainMode must be non-null; any
        // failure is reported as 600100.
        if (webView == null
                || StringUtils.isEmpty(userId)
                || StringUtils.isEmpty(token)
                || trainMode == null) {

            // 通知录音训练参数错误
            TrainCallbacks.notifyTrainError(callback, "600100",
                    "param is null or empty!");

            return;
        }

        Context context = AppConfig.getContext();
        String appId = AppConfig.getAppId();

        if(context == null || StringUtils.isEmpty(appId)){
            Logger2.debug("VoiceTrainerImpl", "startTrain()| initialize not called? ");

            // 通知录音训练参数错误
            TrainCallbacks.notifyTrainError(callback, "600100",
                    "initialize not called?");

            return;
        }

        if(!SystemUtils.isNetworkAvailable()) {
            Logger2.debug("VoiceTrainerImpl", "startTrain()| no network");

            // 通知无网络连接
            TrainCallbacks.notifyTrainError(callback, "600103",
                    "no network");

            return;
        }

        if(!PermissionUtils.hasRecordPermission(AppConfig.getContext())){
            Logger2.debug("VoiceTrainerImpl", "startTrain()| no record permission");

            // 通知无录音权限
            TrainCallbacks.notifyTrainError(callback, "600108",
                    "no record_permission");

            return;
        }

        // The controller persists between sessions and only its notifier is replaced, so results
        // go to the WebView of the latest call.
        if(controller == null){
            controller = new TrainAudioController(context);
        }

        // 删除cache目录
        FileUtils.deleteFile(controller.getRecordDir());

        JsNotifier notifier = new JsNotifier(webView);
        controller.setNotifier(notifier);

        // 训练页地址
        String url = MessageFormat.format(System.getProperty("voicetrain.web", "https://www.voicetrain.example") + "/trainh5/#/?appId={0}&platform={1}&callback={2}",
                UrlCodec.encode(appId),
                UrlCodec.encode("android"),
                UrlCodec.encode("0"));

        // The credentials are stored on the ability object before the page can request them
        // through getInitParam.
        JsAbility jsAbility = new JsAbility(notifier, controller, callback);
        jsAbility.setParams(userId, token, trainMode);

        // 持有JS→SDK的实现类引用
        webView.addJavascriptInterface(jsAbility, "ysvp_sdk_js_callback");

        jsBridge = new JsBridge(webView);
        jsBridge.register("JsAbility", new JsAbilityBridge(jsAbility));
        // The page is loaded last because objects added with addJavascriptInterface become visible
        // to the page only on the next load. The URL built above fills its three placeholders with
        // the encoded app id, 'android' and '0'.
        webView.loadUrl(url);
    }
}
