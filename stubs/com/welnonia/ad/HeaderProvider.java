/*
 * Stand-in for the ad SDK (not rebuilt): supplies the HTTP headers of a request.
 */
package com.welnonia.ad;

import java.util.Map;

public interface HeaderProvider {
    Map<String, String> getHeaders(String url);
}
