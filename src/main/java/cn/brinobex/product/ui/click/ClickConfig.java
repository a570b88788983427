/*
 * Process-wide click settings: the interval that ClickBean starts from before a layout attribute
 * may override it.
 */
package cn.brinobex.product.ui.click;

public class ClickConfig {
    /**
     * Milliseconds between two accepted clicks when a view sets no click_interval_time.
     */
    private static final int DEFAULT_CLICK_INTERVAL_TIME = 500;

    private static final ClickConfig instance = new ClickConfig();

    public static ClickConfig getInstance() {
        return instance;
    }

    public int getClickIntervalTime() {
        return DEFAULT_CLICK_INTERVAL_TIME;
    }
}
