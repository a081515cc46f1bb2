/*
 * Immutable record of one log call: level, thread name, caller class, method, line, tag and
 * message. Callers fill in the nested Builder, using loadInfo to copy the class, method and line
 * from a stack frame. build then hands the builder to the private constructor, which copies every
 * field into final fields.
 */
package ru.dalnomex.logger;

public final class LogEvent {
    /**
     * Severities are ordered by number, and Logger drops a call whose level is below an
     * annotation's value.
     */
    public static class Level {
        public static final int DEBUG = 0;
        public static final int INFO = 1;
        public static final int WARN = 2;
        public static final int ERROR = 3;
        public static final int LEAK = 4;
        /**
         * This is higher than every other level, so an annotation with this value suppresses all
         * of them.
         */
        public static final int DISABLED = 127;
    }

    /**
     * Fields left unset keep Java defaults: level 0 (DEBUG), line number 0, and null strings.
     */
    public static class Builder {
        private int mLevel;
        private String mCallerName;
        private String mThreadName;
        private String mMethodName;
        private int mLineNumber;
        private String mTag;
        private String mMessage;

        public Builder() {
        }

        public LogEvent.Builder setLevel(int level) {
            mLevel = level;
            return this;
        }

        public LogEvent.Builder setThreadName(String threadName) {
            mThreadName = threadName;
            return this;
        }

        public LogEvent.Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public LogEvent.Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        /**
         * ste must not be null, and getLineNumber is negative when the frame carries no line
         * information.
         */
        public LogEvent.Builder loadInfo(StackTraceElement ste) {
            mCallerName = ste.getClassName();
            mMethodName = ste.getMethodName();
            mLineNumber = ste.getLineNumber();
            return this;
        }


        public LogEvent build() {
            return new LogEvent(this);
        }

    }


    private final int mLevel;
    private final String mThreadName;
    private final String mCallerName;
    private final String mMethodName;
    private final int mLineNumber;
    private final String mTag;
    private final String mMessage;


    /**
     * Each field is copied, so reusing the builder afterwards does not alter this event.
     */
    private LogEvent(LogEvent.Builder builder) {
        mLevel = builder.mLevel;
        mThreadName = builder.mThreadName;
        mCallerName = builder.mCallerName;
        mMethodName = builder.mMethodName;
        mLineNumber = builder.mLineNumber;
        mTag = builder.mTag;
        mMessage = builder.mMessage;

    }

    public int getLevel() {
        return mLevel;
    }

    public String getThreadName() {
        return mThreadName;
    }

    public String getCallerName() {
        return mCallerName;
    }

    public String getMethodName() {
        return mMethodName;
    }

    public int getLineNumber() {
        return mLineNumber;
    }

    public String getTag() {
        return mTag;
    }

    public String getMessage() {
        return mMessage;
    }
}
