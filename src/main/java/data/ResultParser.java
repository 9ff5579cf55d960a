package data;

import org.json.JSONObject;

/**
 * Reads the outcome of an answer of the training platform: {"code": "0" on success or an error
 * code, "desc": its description, ...}; null when it has no code. (The field names are this app's
 * choice; the platform's must replace them.)
 */
public final class ResultParser {

    private ResultParser() {
    }

    public static ParseResult parse(JSONObject object) {
        if (object == null || !object.has("code")) {
            return null;
        }
        return new ParseResult(object.optString("code"), object.optString("desc"));
    }
}
