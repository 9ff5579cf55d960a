/*
 * Runnable that hands a prepared javascript: URL to the notifier's WebView, so the load runs on
 * whatever thread the task is posted to.
 */
package voice.train;

class EvalUrlTask implements Runnable {

    final String url;
    final JsNotifier notifier;

    EvalUrlTask(JsNotifier notifier, String url) {
        this.notifier = notifier;
        this.url = url;
    }

    @Override
    public void run() {
        notifier.webView.loadUrl(url);
    }
}
