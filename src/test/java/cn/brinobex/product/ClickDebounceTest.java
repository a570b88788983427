/*
 * Checks that ClickButton passes only the first of several rapid clicks to its listener. Two
 * buttons with different intervals let a single wait fall between them, so one click is still
 * dropped while the other gets through.
 */
package cn.brinobex.product;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import cn.brinobex.product.ui.click.ClickButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClickDebounceTest {
    /**
     * Counts clicks per button: index 0 counts the inflated button, and index 1 counts the button
     * made in code.
     */
    private final int[] clicks = new int[2];

    private ClickButton counted(ClickButton button, final int slot) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks[slot]++;
            }
        });
        return button;
    }

    @Test
    public void secondClickWithinTheIntervalIsDropped() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        // the layout sets click_interval_time to 1000; the button made in code keeps ClickConfig's 500
        ClickButton inflated = counted((ClickButton) LayoutInflater.from(activity).inflate(R.layout.click_example, null), 0);
        ClickButton made = counted(new ClickButton(activity), 1);

        inflated.performClick();
        inflated.performClick();
        made.performClick();
        // callOnClick is dropped as well, so the interval applies to it as well as to
        // performClick.
        made.callOnClick();
        assertEquals(1, clicks[0]);
        assertEquals(1, clicks[1]);

        // 600 ms is past 500 but short of 1000, so only the button made in code accepts a second
        // click: the counts become 1 and 2.
        Thread.sleep(600);
        inflated.performClick();
        made.performClick();
        assertEquals(1, clicks[0]);
        assertEquals(2, clicks[1]);
    }
}
