/*
 * Stand-in for the AMap search SDK (its cloud can't be reached here): one walk route, step by step.
 */
package com.amap.api.services.route;

import java.util.List;

public class WalkPath extends Path {
    private final List<WalkStep> steps;

    WalkPath(float distance, List<WalkStep> steps) {
        super(distance);
        this.steps = steps;
    }

    public List<WalkStep> getSteps() {
        return steps;
    }
}
