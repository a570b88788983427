/*
 * Static geometry helpers over Android Rect and PointF, with no shared state. getRoundPoints takes
 * two square rects, treats their centres as circle centres, and returns the two ends of the
 * diameter of the first circle that is perpendicular to the line joining the centres. Those
 * two-point arrays fit intersection, which tests whether two segments cross, and exchangePointF,
 * which swaps a pair's order. rectCenterDistance and rectDistance give the whole-pixel distance
 * between centres.
 */
package cn.brinobex.product.ui.badge;

import android.graphics.PointF;
import android.graphics.Rect;

public class BadgeUtil {

    /**
     * 获取圆环上的B、C点，线AC垂直于线BC
     *
     * @param mbeIdRect 圆形区域，其圆心为A
     * @param mHitRect  圆形区域，其圆心为C'
     * @return 圆环上的B、C两点，
     */
    public static PointF[] getRoundPoints(Rect mbeIdRect, Rect mHitRect) {
        // Returned as two (0,0) points when the input is rejected.
        PointF[] points = new PointF[]{
                new PointF(0, 0),
                new PointF(0, 0)
        };
        // Each rect must be square so that width / 2 is a usable radius.
        if (mbeIdRect == null || mHitRect == null
                || mbeIdRect.width() != mbeIdRect.height()
                || mHitRect.width() != mHitRect.height()
                ) {
            return points;//格式不对
        }

        // With equal centre X the float division gives an infinite slope, so kBC becomes -0 and
        // the points lie horizontally; with equal centre Y, k is 0, kBC is -Infinity, atan gives
        // -π/2 and the points lie vertically.
        float k = (float) (mHitRect.centerY() - mbeIdRect.centerY()) / (float) (mHitRect.centerX() - mbeIdRect.centerX());
        float kBC = -(1f / k);//求出BC线的斜率 BC线垂直于AC线（其中A为圆心）

        int r = mbeIdRect.width() / 2;
        int x1 = mbeIdRect.centerX();
        int y1 = mbeIdRect.centerY();

        // atan keeps the angle in (-π/2, π/2), so x is never negative and B is always the
        // right-hand end. Example: A (10,10), r 10, C' (20,20) gives k 1, kBC -1, x ≈ 7.07, y ≈
        // -7.07, so B ≈ (17.07, 2.93) and C ≈ (2.93, 17.07).
        float x = (float) (r * Math.cos((float) Math.atan(kBC)));
        float y = (float) (r * Math.sin((float) Math.atan(kBC)));

        points[0] = new PointF(x1 + x, y1 + y);//x2 y2 B点
        points[1] = new PointF(x1 - x, y1 - y);//x3 y3 C点

        return points;
    }

    /**
     * Returns 0 when either rect is null.
     */
    public static int rectCenterDistance(Rect targetRect, Rect hitRect) {
        int result = 0;
        if (targetRect == null || hitRect == null
                ) {
            return result;
        }
        result = rectDistance(targetRect.centerX(), targetRect.centerY(), hitRect.centerX(), hitRect.centerY());
        return result;
    }

    /**
     * Euclidean distance cut down to an int, so (0,0) to (3,4) gives 5 but (0,0) to (1,1) gives 1
     * rather than 1.41.
     */
    public static int rectDistance(int x1, int y1, int x2, int y2) {
        int width = Math.abs(x1 - x2);
        int height = Math.abs(y1 - y2);
        double distance = Math.sqrt((Math.pow(width, 2) + Math.pow(height, 2)));
        return (int) distance;
    }

    /**
     * 判断线段AB和线段CD是否相交
     *
     * @param AB 线段AB
     * @param CD 线段CD
     * @return 是否
     */
    public static boolean intersection(PointF[] AB, PointF[] CD) {
        if (AB == null || CD == null
                || AB.length != 2 || CD.length != 2
                ) {
            return false;
        }
        return intersection(AB[0].x, AB[0].y, AB[1].x, AB[1].y,
                CD[0].x, CD[0].y, CD[1].x, CD[1].y);
    }

    /**
     * 判断线段AB和线段CD是否相交
     *
     * @return 是否相交
     */
    public static boolean intersection(float ax, float ay, float bx, float by,
                                       float cx, float cy, float dx, float dy) {

        // These four checks reject segments whose bounding boxes do not overlap; boxes that only
        // touch pass on, because the tests are strict.
        if (Math.max(ax, bx) < Math.min(cx, dx)) {
            return false;
        }

        if (Math.max(ay, by) < Math.min(cy, dy)) {
            return false;
        }

        if (Math.max(cx, dx) < Math.min(ax, bx)) {
            return false;
        }

        if (Math.max(cy, dy) < Math.min(ay, by)) {
            return false;
        }

        //A、B两点在直线CD的同侧（叉积同号）
        float cdY = dy - cy;
        float cdX = dx - cx;
        // A product above 0 means both points are strictly on one side. A zero product, where an
        // endpoint lies on the other line, counts as crossing, and so do collinear segments whose
        // boxes overlap.
        if (((ax - cx) * cdY - (ay - cy) * cdX) * ((bx - cx) * cdY - (by - cy) * cdX) > 0) {
            return false;
        }

        //C、D两点在直线AB的同侧（叉积同号）
        float abY = by - ay;
        float abX = bx - ax;
        if (((cx - ax) * abY - (cy - ay) * abX) * ((dx - ax) * abY - (dy - ay) * abX) > 0) {
            return false;
        }

        return true;
    }

    /**
     * 交换
     */
    public static PointF[] exchangePointF(PointF[] points) {
        // Null or wrong-length input comes back as the same array; otherwise a new array holds the
        // same two PointF objects in reverse order.
        PointF[] ex = points;
        if (points != null && points.length == 2) {
            ex = new PointF[]{points[1], points[0]};
        }

        return ex;
    }
}
