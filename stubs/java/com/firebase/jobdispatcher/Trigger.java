/*
 * Replacement for Firebase JobDispatcher's Trigger (not to be had here).
 */
package com.firebase.jobdispatcher;

public class Trigger {

    public static JobTrigger.ExecutionWindowTrigger executionWindow(int windowStart, int windowEnd) {
        return new JobTrigger.ExecutionWindowTrigger(windowStart, windowEnd);
    }
}
