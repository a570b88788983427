/*
 * The query suffix the app's web pages expect: the platform and the app's language.
 */
package com.obdevex.kids.network.http;

import java.util.Locale;

public class HttpH5Params {

    public static String getH5SuffixUrl(String url) {
        return url + (url.contains("?") ? "&" : "?") + "platform=android&lang=" + Locale.getDefault().getLanguage();
    }
}
