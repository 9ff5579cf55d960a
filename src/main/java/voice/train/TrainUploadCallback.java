/*
 * Turns the outcome of the upload HTTP request into a success or error notification for the page,
 * keyed by the request id the page supplied.
 */
package voice.train;

import data.ParseResult;
import data.ResultParser;
import net.HttpCallback;
import org.json.JSONObject;

class TrainUploadCallback implements HttpCallback {

    final TrainAudioController controller;
    private String requestId;

    public TrainUploadCallback(TrainAudioController controller,
                               String requestId) {
        this.controller = controller;
        this.requestId = requestId;
    }

    @Override
    public void onFailure(String errorCode, String errorDesc, long requestTime) {
        controller.notifier.notifyUploadError(requestId,errorCode,errorDesc);
    }

    @Override
    public void onSuccess(Object data, long requestTime) {
        // The response data is expected to be a JSONObject; a null body is treated as a failure in
        // handleResponse.
        JSONObject jsonObject = (JSONObject) data;
        handleResponse(jsonObject, requestTime);
    }

    public void handleResponse(JSONObject jsonObject, long requestTime) {

        if (jsonObject == null) {
            // A null body and an unparsable result are both reported with the fixed code 600106
            // and an empty description.
            onFailure("600106",  "", requestTime);
            return;
        }

        ParseResult parseResult = ResultParser.parse(jsonObject);
        if (parseResult == null) {
            onFailure("600106",  "", requestTime);
            return;
        }

        if(!parseResult.isSuccess()) {
            onFailure(parseResult.getErrorCode(), parseResult.getErrorDesc(), requestTime);
            return;
        }

        // optString returns an empty string when 'audio_url' is absent, so a success without a URL
        // still notifies the page, with an empty address.
        String fileUrl = jsonObject.optString("audio_url");
        controller.notifier.notifyUploadSuccess(requestId, fileUrl);
    }
}
