package json;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import upload.ParserTypes;

public final class JsonUtils {

    private JsonUtils() {
    }

    /** The array under key as a list (ParserTypes.STRING_LIST: its items as strings); empty when absent. */
    public static List<String> parseList(JSONObject object, String key, int type) {
        List<String> list = new ArrayList<>();
        JSONArray array = object == null ? null : object.optJSONArray(key);
        if (array != null && type == ParserTypes.STRING_LIST) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }
}
