package data;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds a JSONObject by chained puts. */
public final class JsonBuilder {

    private final JSONObject object = new JSONObject();

    private JsonBuilder() {
    }

    public static JsonBuilder create() {
        return new JsonBuilder();
    }

    public JsonBuilder put(String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            // a key is never null here
        }
        return this;
    }

    public JSONObject build() {
        return object;
    }
}
