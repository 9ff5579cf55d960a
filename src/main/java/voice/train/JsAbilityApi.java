package voice.train;

/** What the training page calls on the app, each with its JSON parameters. */
interface JsAbilityApi {

    void uploadFile(String jsonParams);

    void stopRecord(String jsonParams);

    void startRecord(String jsonParams);

    void playAudio(String jsonParams);

    void stopPlay(String jsonParams);

    void trainError(String jsonParams);

    void trainFinish(String jsonParams);

    void pageFinish(String jsonParams);

    void getInitParam(String jsonParams);
}
