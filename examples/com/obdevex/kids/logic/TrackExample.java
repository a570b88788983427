/*
 * Example of the track computation under Robolectric: an afternoon's track (see Track in the
 * tests) through CalculateLocus.start with thinning 3@150, printed as the flattened path; then the
 * same track again, now answered from the route cache.
 */
package com.obdevex.kids.logic;

import com.obdevex.kids.network.response.LocusResult;
import com.obdevex.kids.utils.ACache;
import com.obdevex.kids.utils.AppDefault;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs an afternoon's track through CalculateLocus twice and prints the flattened path each time.
 * Between the runs, the route cache is inspected and one entry is overwritten. The thinning
 * setting is written to preferences before the first run, and the second run differs from the
 * first only by the cache entry changed by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackExample {

    private static void print(List<LocusResult.Data> path) {
        for (LocusResult.Data data : path) {
            // Connecting points print only their coordinates. For real points,
            // dateTime.substring(8) drops the first eight characters of the timestamp.
            System.out.println(data.isDummy
                    ? String.format(Locale.US, "      . %.6f, %.6f", data.latLng.latitude, data.latLng.longitude)
                    : String.format(Locale.US, "  %s type %d %s move %d  %.6f, %.6f  heading %.1f  %s", data.dateTime.substring(8),
                    data.positiontype, data.mode, data.movetype, data.latLng.latitude, data.latLng.longitude, data.rotate, data.address));
        }
    }

    @Test
    public void run() {
        // commit writes the setting at once, so CalculateLocus sees it on its first call.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppDefault.PREFS, 0).edit().putString("checktrackinfo", "3@150").commit();
        List<LocusResult.Data> track = Track.afternoon();
        System.out.println(track.size() + " points in; flattened path (real points, then their connecting points):");
        print(CalculateLocus.start(track).blockingSingle());
        System.out.println("cached: drive 143000-143200 = " + ACache.get("locus").getString("52#30.2745,120.2#30.2745,120.23")
                + ", drive 143200-143300 = " + ACache.get("locus").getString("52#30.2745,120.23#30.2745,120.235"));
        // Uses the same key that was printed above for the drive from 143000 to 143200, so the
        // second run finds this route in place of the one it cached itself.
        ACache.get("locus").put("52#30.2745,120.2#30.2745,120.23", "2900.5;30.2745,120.2;30.28,120.215;30.2745,120.23");
        System.out.println("again, with the drive's cached route changed by hand to pass 30.28, 120.215:");
        print(CalculateLocus.start(Track.afternoon()).blockingSingle());
    }
}
