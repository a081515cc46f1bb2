/*
 * Writes events to Android logcat, mapping each level to a Log priority and building a tag from
 * the logger tag, the simple caller class name, the method and the line.
 */
package ru.dalnomex.logger.appender;

import android.util.Log;

import ru.dalnomex.logger.LogEvent;

public class LogCatAppender implements LogAppender {
    @Override
    public void append(LogEvent event) {
        // LEAK logs as an error, while DEBUG and any unlisted value, such as DISABLED, log as
        // debug.
        switch (event.getLevel()) {
            case LogEvent.Level.INFO:
                Log.i(makeTag(event), event.getMessage());
                break;
            case LogEvent.Level.WARN:
                Log.w(makeTag(event), event.getMessage());
                break;
            case LogEvent.Level.LEAK:
            case LogEvent.Level.ERROR:
                Log.e(makeTag(event), event.getMessage());
                break;
            case LogEvent.Level.DEBUG:
            default:
                Log.d(makeTag(event), event.getMessage());
                break;
        }
    }

    @Override
    public void append(LogEvent event, Throwable t) {
        // Only the throwable's stack trace is written, not the event message, and DEBUG and INFO
        // write nothing here.
        switch (event.getLevel()) {
            case LogEvent.Level.WARN:
                Log.w(makeTag(event), Log.getStackTraceString(t));
                break;
            case LogEvent.Level.LEAK:
            case LogEvent.Level.ERROR:
                Log.e(makeTag(event), Log.getStackTraceString(t));
                break;
        }
    }

    protected String makeTag(LogEvent event) {
        final String callerName = event.getCallerName();
        final String cls = callerName.substring(callerName.lastIndexOf('.') + 1, callerName.length());
        return "[" + event.getTag() + "] " + cls + ":" + event.getMethodName() + ":" + event.getLineNumber();
    }
}
