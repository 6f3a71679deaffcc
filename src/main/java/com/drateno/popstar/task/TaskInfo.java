package com.drateno.popstar.task;

/**
 * Plain holder read within the package; only the done flag is exposed publicly.
 */
public final class TaskInfo {

    int index = 0;
    int stars = 0;
    int reward = 0;
    boolean done = false;
    int minValue;
    int maxValue;

    public final boolean isDone() {
        return this.done;
    }
}
