/*
 * Runs CalculateLocus.start over the fixed afternoon Track and checks the flattened path it emits:
 * which fixes survive, how many connecting points each segment gets, the pre/next links, the move
 * types, headings and addresses, and what ends up cached under "locus". Both tests use the
 * "checktrackinfo" preference written before each one. The second test seeds the cache first, so
 * the route search is skipped for two segments and their cached answers are used.
 */
package com.obdevex.kids.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obdevex.kids.network.response.LocusResult;
import com.obdevex.kids.utils.ACache;
import com.obdevex.kids.utils.AppDefault;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalculateLocusTest {

    @Before
    public void thinWith3At150() {
        // commit() writes the preference synchronously, so the value is in place before start runs
        // in either test.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppDefault.PREFS, 0).edit().putString("checktrackinfo", "3@150").commit();
    }

    /**
     * The real points' times and how many connecting points follow each in the flattened path.
     */
    private static List<String> shape(List<LocusResult.Data> path) {
        List<String> shape = new ArrayList<>();
        for (LocusResult.Data data : path) {
            if (data.isDummy) {
                // A dummy adds one to the count of the latest real entry, so the path must begin
                // with a real point; a leading dummy would make remove fail on the empty list. For
                // example, real, dummy, dummy gives "140000+2".
                String last = shape.remove(shape.size() - 1);
                String[] parts = last.split("\\+");
                shape.add(parts[0] + "+" + (Integer.parseInt(parts[1]) + 1));
            } else {
                // substring(8) drops the eight-character date that Track puts before every time,
                // leaving only the time.
                shape.add(data.dateTime.substring(8) + "+0");
            }
        }
        return shape;
    }

    private static List<LocusResult.Data> real(List<LocusResult.Data> path) {
        List<LocusResult.Data> real = new ArrayList<>();
        for (LocusResult.Data data : path) {
            if (!data.isDummy) {
                real.add(data);
            }
        }
        return real;
    }

    @Test
    public void startDropsThinsRoutesAndFlattens() {
        List<LocusResult.Data> path = CalculateLocus.start(Track.afternoon()).blockingSingle();
        // 140030 (type 2, M0) and the 140130 spike are gone; walks get an L route (3 points), the
        // type-2 fix straight lines (none under 100 m), the drive a road route (4 points), the short
        // drives whose road detour is too long straight lines
        assertEquals("[140000+3, 140100+3, 140200+0, 140300+5, 143000+4, 143200+5, 143300+0, 143400+0]", shape(path).toString());
        // Every flattened point, dummy or real, must link both ways to its neighbour and start its
        // polyline at the previous point's position.
        for (int i = 1; i < path.size(); i++) {
            assertSame(path.get(i - 1), path.get(i).pre);
            assertSame(path.get(i), path.get(i - 1).next);
            assertEquals(path.get(i - 1).latLng, path.get(i).polylinePoints.get(0));
        }
        List<LocusResult.Data> real = real(path);
        assertEquals(CalculateLocus.MODE_WALK, real.get(2).movetype);
        // "M2" is driving when the next point is over 500 m away; "M9" copies the point before
        assertEquals(CalculateLocus.MODE_DRIVE, real.get(3).movetype);
        assertEquals(CalculateLocus.MODE_DRIVE, real.get(7).movetype);
        assertEquals(83.68f, real.get(3).rotate, 0.01f);
        // A plain fix's address shows both hemispheres and four decimals of latitude and
        // longitude.
        assertEquals("北纬30.2700° 东经120.1500°", path.get(0).address);
        assertEquals("室内：Library 2F", path.get(path.size() - 1).address);
        // The short drive from 120.23 to 120.235 is cached as "ERROR", which is why 143200 gets no
        // connecting points.
        assertEquals("ERROR", ACache.get("locus").getString("52#30.2745,120.23#30.2745,120.235"));
        assertTrue(ACache.get("locus").getString("52#30.2745,120.2#30.2745,120.23").startsWith("3"));
    }

    @Test
    public void cachedErrorsAndRoutesSkipTheSearch() {
        ACache.get("locus").put("51#30.27,120.15#30.27,120.151", "ERROR");
        ACache.get("locus").put("52#30.2745,120.2#30.2745,120.23", "2900.5;30.2745,120.2;30.2746,120.23");
        List<LocusResult.Data> path = CalculateLocus.start(Track.afternoon()).blockingSingle();
        // The seeded "ERROR" for the first walk leaves 140000 with no connecting points, and the
        // seeded route gives 143000 exactly its two coordinates instead of the four a search
        // produced.
        assertEquals("[140000+0, 140100+3, 140200+0, 140300+5, 143000+2, 143200+5, 143300+0, 143400+0]", shape(path).toString());
        // Two places after the fifth real fix (143000) comes the seeded route's second coordinate,
        // whose latitude 30.2746 matches no Track fix, so it can only have come from the cache.
        assertEquals(30.2746, path.get(path.indexOf(real(path).get(4)) + 2).latLng.latitude, 0);
    }
}
