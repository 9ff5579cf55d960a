/*
 * Tests the speaker's ability list and the web pages each row opens. The static initializer starts
 * the app server and a SpeakerWeb, then publishes the SpeakerWeb's address in the speaker.homeWeb
 * property before any page is built. abilityList, open, fetch and pressPageButton are static
 * helpers that VoiceTrainingJobTest also uses. pressPageButton reads a button's handler and
 * arguments from the served HTML and calls the bridge's callHandler by reflection, so the app's
 * handler runs as it would from page script.
 */
package com.veldevio.iflyoslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ks.kshealthmon.AppDriver;
import com.veldevio.iflyoslib.ui.IFlyWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.SpeakerWeb;

/**
 * Z1, Z2: the speaker's ability list (opened by its route, as the speaker pages open it) and its
 * web pages, served by the speaker web stand-in, with their bridge calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpeakerJobsTest {

    static final String SN = "KS6866A000001";
    static final SpeakerWeb web;

    static {
        AppDriver.startServer();
        try {
            web = new SpeakerWeb(0);
        } catch (java.io.IOException e) {
            // A static initializer cannot throw a checked exception, so the IOException is
            // wrapped. A failure here fails class initialization, and every test reading web
            // errors, including those in VoiceTrainingJobTest.
            throw new IllegalStateException(e);
        }
        System.setProperty("speaker.homeWeb", web.address());
    }

    @Test
    public void z1EachAbilityOpensItsSpeakerPageForTheDevice() throws Exception {
        Activity list = abilityList();
        RecyclerView rows = list.findViewById(app.config.ViewIds.rv_ability);
        AppDriver.screenshot(list, new File("target/start/speaker-abilities.png"));
        // The list must have one row per entry in SpeakerWeb.PAGES, in the same order as the loop
        // below.
        assertEquals(SpeakerWeb.PAGES.size(), rows.getAdapter().getItemCount());
        for (int i = 0; i < SpeakerWeb.PAGES.size(); i++) {
            // findViewHolderForAdapterPosition returns null for rows that are not laid out, so
            // each row is scrolled into view first.
            rows.scrollToPosition(i);
            AppDriver.idle();
            rows.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent next = AppDriver.nextStarted();
            assertEquals(SpeakerWeb.PAGES.get(i), next.getStringExtra("ZENVEMEX_WEB_PAGE"));
            WebView page = open(next);
            String url = shadowOf(page).getLastLoadedUrl();
            // For a page "p" the loaded URL is the web address, then "/p?deviceId=KS6866A000001".
            assertEquals(web.address() + "/" + SpeakerWeb.PAGES.get(i) + "?deviceId=" + SN, url);
            assertTrue(fetch(url).contains("<title>" + SpeakerWeb.PAGES.get(i) + "</title>"));
        }
    }

    @Test
    public void z2APageBridgeCallReachesItsHandlerAndAnswersThePage() throws Exception {
        Activity list = abilityList();
        RecyclerView rows = list.findViewById(app.config.ViewIds.rv_ability);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        WebView page = open(AppDriver.nextStarted());
        AppDriver.screenshot((Activity) page.getContext(), new File("target/start/speaker-page.png"));

        pressPageButton(page, "openInBrowser");
        Intent chooser = AppDriver.nextStarted();
        // openInBrowser must start a chooser wrapping a view of the accounts help page. It must
        // then answer the page with its callback id and an empty JSON object.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(web.address() + "/help/accounts", view.getDataString());
        assertEquals("WebViewJavascriptBridge._handleResponse(\"cb-openInBrowser\",\"{}\")",
                shadowOf(page).getLastEvaluatedJavascript());

        // the accounts page's login opens the speaker page of the login's tag, which loads
        pressPageButton(page, "openLogin");
        Intent login = AppDriver.nextStarted();
        String tag = login.getStringExtra("ZENVEMEX_WEB_TAG");
        WebView loginPage = open(login);
        assertTrue(shadowOf(loginPage).getLastLoadedUrl().contains("tag=" + tag));
        assertTrue(fetch(shadowOf(loginPage).getLastLoadedUrl()).contains("data-handler=\"loginFailure\""));
    }

    static Activity abilityList() throws Exception {
        AppDriver.rebindRouter();
        ARouter.getInstance().build("/zenvemex/ZenveMexAbilityActivity").withString("SN", SN).navigation();
        return AppDriver.start(AppDriver.nextStarted());
    }

    /** Starts the speaker page and lets the second pass after which it opens its page. */
    static WebView open(Intent intent) throws Exception {
        IFlyWebActivity activity = (IFlyWebActivity) AppDriver.start(intent);
        // Idling the main looper for one second lets the activity's delayed work run, after which
        // its web view has loaded its page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return activity.getBinding().webView;
    }

    static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Any status but 200 fails the test before the body is read.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * What the page's script does when its button for handler is pressed: the call, with the
     * arguments the served page gives it, through the page's bridge.
     */
    static void pressPageButton(WebView page, String handler) throws Exception {
        String html = fetch(shadowOf(page).getLastLoadedUrl());
        // The regex needs data-args to follow data-handler directly, with one space. find takes
        // the first match.
        Matcher m = Pattern.compile("data-handler=\"" + handler + "\" data-args=\"([^\"]*)\"").matcher(html);
        assertTrue(handler + " not on the page", m.find());
        // "&amp;" is decoded last, so "&amp;quot;" becomes the text "&quot;" rather than a quote.
        String args = m.group(1).replace("&quot;", "\"").replace("&lt;", "<").replace("&amp;", "&");
        Object bridge = shadowOf(page).getJavascriptInterface("WebViewJavascriptBridge");
        assertNotNull(bridge);
        java.lang.reflect.Method call = bridge.getClass().getMethod("callHandler", String.class, String.class, String.class);
        call.setAccessible(true);
        // The callback id "cb-" + handler is what later appears in the bridge's _handleResponse
        // call.
        call.invoke(bridge, handler, args, "cb-" + handler);
        AppDriver.idle();
    }
}
