package common;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util2.AppManager;

/**
 * Addresses of the legal documents, by key ("USER", "PRIVACY_POLICY", "INFORMATION_COLLECTION",
 * "SDK_SHARE", "ACCOUNT_CANCEL").
 * The online address is the confValue of the start configuration entry whose confTypeCode is the
 * key (saved as JSON under "RELATED_INFO" in AppPrefs), preferring the entry in the current
 * language; "" when there is none. The fallback is the bundled page
 * file:///android_asset/agreement/KEY_LANG.html, LANG being zh for Chinese and en otherwise.
 */
public final class AgreementConfig {
    private AgreementConfig() {
    }

    public static String getOnlineUrl(Context context, String key) {
        String json = AppPrefs.getInstance().getString("RELATED_INFO", "");
        if (TextUtils.isEmpty(json) || key == null) {
            return "";
        }
        String language = AppManager.getCurrentLocale().getLanguage();
        String any = "";
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null || !key.equals(item.optString("confTypeCode"))) {
                    continue;
                }
                String value = item.optString("confValue", "");
                String confLanguage = item.optString("confLanguage", "");
                if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(confLanguage)
                        && confLanguage.toLowerCase().startsWith(language)) {
                    return value;
                }
                if (TextUtils.isEmpty(any)) {
                    any = value;
                }
            }
        } catch (Exception e) {
            return "";
        }
        return any;
    }

    public static String getAgreementUrl(Context context, String key) {
        return getOnlineUrl(context, key);
    }

    public static String getUrl(Context context, String key) {
        return getOnlineUrl(context, key);
    }

    public static String getFallbackUrl(Context context, String key) {
        String lang = "zh".equals(AppManager.getCurrentLocale().getLanguage()) ? "zh" : "en";
        return "file:///android_asset/agreement/" + key + "_" + lang + ".html";
    }

    public static String getDefaultAgreementUrl(Context context, String key) {
        return getFallbackUrl(context, key);
    }
}
