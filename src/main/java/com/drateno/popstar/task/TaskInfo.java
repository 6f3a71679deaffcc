package com.drateno.popstar.task;

/**
 * Plain holder read within the package; only the package flag is exposed publicly.
 */
public final class TaskInfo {

    int score = 0;
    int mortgage = 0;
    int singleCount = 0;
    boolean isPackage = false;
    int refreshCount;
    int bubbleCount;

    public final boolean isPackage() {
        return this.isPackage;
    }
}
