package app.util2;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebViewClient that runs the given script in each page once it has loaded, so the page learns
 * which screen shows it.
 */
public class ScriptWebViewClient extends WebViewClient {

    private final String script;

    public ScriptWebViewClient(String script) {
        this.script = script;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.evaluateJavascript(script, null);
    }
}
