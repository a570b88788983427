/*
 * Stand-in for the ad SDK (not rebuilt): reads the slot id from a material's extra JSON.
 */
package com.welnonia.ad;

import org.json.JSONObject;

public class AdUtils {
    public static int getSlotId(String extra) {
        try {
            return new JSONObject(extra).optInt("slot_id");
        } catch (Exception e) {
            return 0;
        }
    }
}
