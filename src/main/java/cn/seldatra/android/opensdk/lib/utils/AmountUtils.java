/*
 * Money: fen to yuan with two decimals, e.g. 990 gives "9.90".
 */
package cn.seldatra.android.opensdk.lib.utils;

import java.math.BigDecimal;

public class AmountUtils {

    public static String changeF2Y(int fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2).toPlainString();
    }
}
