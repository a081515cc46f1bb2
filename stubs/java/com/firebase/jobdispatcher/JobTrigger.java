/*
 * Replacement for Firebase JobDispatcher's JobTrigger (not to be had here).
 */
package com.firebase.jobdispatcher;

public class JobTrigger {

    /**
     * Run between windowStart and windowEnd seconds from scheduling.
     */
    public static class ExecutionWindowTrigger extends JobTrigger {

        private final int windowStart;
        private final int windowEnd;

        ExecutionWindowTrigger(int windowStart, int windowEnd) {
            this.windowStart = windowStart;
            this.windowEnd = windowEnd;
        }

        int getWindowStart() {
            return windowStart;
        }
    }
}
