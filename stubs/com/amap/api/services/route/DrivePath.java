/*
 * Stand-in for the AMap search SDK (its cloud can't be reached here): one drive route, step by step.
 */
package com.amap.api.services.route;

import java.util.List;

public class DrivePath extends Path {
    private final List<DriveStep> steps;

    DrivePath(float distance, List<DriveStep> steps) {
        super(distance);
        this.steps = steps;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
