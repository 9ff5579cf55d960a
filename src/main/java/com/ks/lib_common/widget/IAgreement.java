package com.ks.lib_common.widget;

/**
 * A screen that opens an agreement page when its link in the agreement text is tapped.
 */
public interface IAgreement {

    void gotoUrl(String title, String url, String key);
}
