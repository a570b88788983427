/*
 * Stand-in for the ad SDK (not rebuilt): the statistics reporter; records each report.
 */
package com.welnonia.ad;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StatReporter {
    public static final List<List<String>> reports = new ArrayList<>();

    public static void report(String... fields) {
        reports.add(Arrays.asList(fields));
    }
}
