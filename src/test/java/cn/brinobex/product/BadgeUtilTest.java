/*
 * Robolectric tests that pin BadgeUtil's geometry helpers to exact outputs: points on a circle
 * across the line joining two rect centres, distances truncated to whole pixels, whether two
 * segments cross or touch, and swapping a two-point array.
 */
package cn.brinobex.product;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.graphics.Rect;

import cn.brinobex.product.ui.badge.BadgeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BadgeUtilTest {

    @Test
    public void roundPointsArePerpendicularToTheCentreLine() {
        // Rect one has centre (10,10) and radius 10, and rect two has centre (20,20). The centre
        // line runs at 45°, so the perpendicular offset is 10/√2 = 7.071 each way, giving (17.071,
        // 2.929) and (2.929, 17.071).
        PointF[] points = BadgeUtil.getRoundPoints(new Rect(0, 0, 20, 20), new Rect(10, 10, 30, 30));
        assertEquals(17.071f, points[0].x, 0.001f);
        assertEquals(2.929f, points[0].y, 0.001f);
        assertEquals(2.929f, points[1].x, 0.001f);
        assertEquals(17.071f, points[1].y, 0.001f);
        // a rect that is not square is rejected with two (0,0) points
        PointF[] rejected = BadgeUtil.getRoundPoints(new Rect(0, 0, 20, 10), new Rect(10, 10, 30, 30));
        assertEquals(new PointF(0, 0), rejected[0]);
        assertEquals(new PointF(0, 0), rejected[1]);
    }

    @Test
    public void distancesAreTruncatedToWholePixels() {
        // The 3-4-5 triangle gives exactly 5; for (2,2) the distance is √8 ≈ 2.83, which truncates
        // to 2.
        assertEquals(5, BadgeUtil.rectDistance(0, 0, 3, 4));
        assertEquals(2, BadgeUtil.rectDistance(0, 0, 2, 2));
        // Centres (10,10) and (30,30) lie √800 ≈ 28.28 apart, which truncates to 28; a null rect
        // yields 0.
        assertEquals(28, BadgeUtil.rectCenterDistance(new Rect(0, 0, 20, 20), new Rect(20, 20, 40, 40)));
        assertEquals(0, BadgeUtil.rectCenterDistance(null, new Rect(0, 0, 2, 2)));
    }

    @Test
    public void segmentsCrossTouchOrStayApart() {
        PointF[] ab = {new PointF(0, 0), new PointF(10, 10)};
        // The two diagonals of the square cross at (5,5).
        assertTrue(BadgeUtil.intersection(ab, new PointF[]{new PointF(0, 10), new PointF(10, 0)}));
        // an end lying on the other segment counts as crossing
        assertTrue(BadgeUtil.intersection(0, 0, 10, 0, 5, 0, 5, 5));
        // overlapping boxes but both ends on one side
        assertFalse(BadgeUtil.intersection(ab, new PointF[]{new PointF(0, 2), new PointF(2, 8)}));
        // Both ends of this segment lie on one side of the line y = x, so the segments do not
        // meet.
        assertFalse(BadgeUtil.intersection(ab, new PointF[]{new PointF(20, 0), new PointF(30, 0)}));
        // An array holding a single point is not a segment and yields false.
        assertFalse(BadgeUtil.intersection(ab, new PointF[]{new PointF(20, 0)}));
    }

    @Test
    public void exchangeSwapsOnlyPairs() {
        PointF b = new PointF(1, 2);
        PointF c = new PointF(3, 4);
        // The same two objects come back in swapped order, while a one-element array is returned
        // as the very same instance.
        assertArrayEquals(new PointF[]{c, b}, BadgeUtil.exchangePointF(new PointF[]{b, c}));
        PointF[] single = {b};
        assertSame(single, BadgeUtil.exchangePointF(single));
    }
}
