/*
 * Replacement for Firebase JobDispatcher's Job (not to be had here): what to run and when.
 */
package com.firebase.jobdispatcher;

public class Job {

    private Class<? extends JobService> service;
    private boolean replaceCurrent;
    private String tag;
    private JobTrigger.ExecutionWindowTrigger trigger;

    Class<? extends JobService> getService() {
        return service;
    }

    boolean isReplaceCurrent() {
        return replaceCurrent;
    }

    String getTag() {
        return tag;
    }

    JobTrigger.ExecutionWindowTrigger getTrigger() {
        return trigger;
    }

    public static class Builder {

        private final Job job = new Job();

        public Builder setService(Class<? extends JobService> service) {
            job.service = service;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            job.replaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setTag(String tag) {
            job.tag = tag;
            return this;
        }

        public Builder setTrigger(JobTrigger.ExecutionWindowTrigger trigger) {
            job.trigger = trigger;
            return this;
        }

        /**
         * Unlike JobDispatcher, whose build validates the job and throws if it is invalid, this
         * stub checks nothing and returns the same Job each call.
         */
        public Job build() {
            return job;
        }
    }
}
