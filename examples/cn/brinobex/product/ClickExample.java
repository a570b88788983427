/*
 * Example of the cn.brinobex.product library under Robolectric: a ClickButton inflated with
 * click_interval_time, a ClickTextView made in code, and BadgeUtil on two rects and two pairs of
 * segments. Run: see README.
 */
package cn.brinobex.product;

import android.app.Activity;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;

import cn.brinobex.product.ui.badge.BadgeUtil;
import cn.brinobex.product.ui.click.ClickButton;
import cn.brinobex.product.ui.click.ClickConfig;
import cn.brinobex.product.ui.click.ClickTextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Exercises the click-throttling views and BadgeUtil's geometry inside a Robolectric activity,
 * printing each result. Both click listeners bump one shared counter, which is zeroed between the
 * button part and the text-view part. The button gets two back-to-back clicks, a wait past its
 * interval, then a third click, so the printed counts show which clicks reached the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ClickExample {
    private int clicks;

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before inflation, because the inflater resolves the layout's themed
        // attributes through this activity context.
        activity.setTheme(R.style.AppTheme);
        // Inflated with a null parent, so the layout's root view itself is returned; that root
        // must be a ClickButton or the cast throws.
        ClickButton button = (ClickButton) LayoutInflater.from(activity).inflate(R.layout.click_example, null);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks++;
            }
        });
        button.performClick();
        button.performClick();
        System.out.println("ClickButton (click_interval_time=1000): two fast clicks -> listener ran " + clicks + " time(s)");
        // 1100 ms is 100 ms past the 1000 ms interval named in the printout, so the third click
        // falls outside the window opened by the first two.
        Thread.sleep(1100);
        button.performClick();
        System.out.println("ClickButton: one more click after 1.1 s -> listener ran " + clicks + " time(s)");

        clicks = 0;
        ClickTextView text = new ClickTextView(activity);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks++;
            }
        });
        text.performClick();
        text.performClick();
        System.out.println("ClickTextView made in code (ClickConfig interval " + ClickConfig.getInstance().getClickIntervalTime()
                + " ms): two fast clicks -> listener ran " + clicks + " time(s)");

        // a spans 0..20 on both axes with its center at (10, 10); b spans 20..40 with its center
        // at (30, 30), so the two rectangles touch only at one corner.
        Rect a = new Rect(0, 0, 20, 20);
        Rect b = new Rect(20, 20, 40, 40);
        System.out.println("BadgeUtil.rectCenterDistance(" + a.toShortString() + ", " + b.toShortString() + ") = "
                + BadgeUtil.rectCenterDistance(a, b));
        PointF[] round = BadgeUtil.getRoundPoints(a, b);
        System.out.println("BadgeUtil.getRoundPoints -> " + Arrays.toString(round)
                + ", exchanged -> " + Arrays.toString(BadgeUtil.exchangePointF(round)));
        // ab and cd are the two diagonals of the 10 by 10 square and cross at (5, 5); ef lies on y
        // = 0 from x = 20 to 30, clear of ab.
        PointF[] ab = {new PointF(0, 0), new PointF(10, 10)};
        PointF[] cd = {new PointF(0, 10), new PointF(10, 0)};
        PointF[] ef = {new PointF(20, 0), new PointF(30, 0)};
        System.out.println("BadgeUtil.intersection(X crossing) = " + BadgeUtil.intersection(ab, cd)
                + ", intersection(apart) = " + BadgeUtil.intersection(ab, ef));
    }
}
