/*
 * Supplies headers for any argument as a new, empty HashMap, so each caller gets its own mutable
 * map.
 */
package com.welnonia.ad;

import java.util.HashMap;
import java.util.Map;

public class EmptyHeadersProvider implements HeaderProvider {
    @Override
    public Map<String, String> getHeaders(String url) {
        return new HashMap<>();
    }
}
