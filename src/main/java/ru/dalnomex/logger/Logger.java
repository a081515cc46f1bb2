/*
 * Static logging front end. Each public call locates its caller's stack frame and checks LogLevel
 * annotations, first on the caller's class and then on its method. If the call is allowed, it
 * builds a LogEvent that every registered appender receives in registration order. The tag and the
 * appender list are process-wide static state, so set the tag and register appenders before
 * logging: events logged earlier carry the default tag or reach no appender. The fixed call depth
 * between each public method and getCaller is what lets the stack offset land on the user's frame.
 */
package ru.dalnomex.logger;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import ru.dalnomex.logger.appender.LogAppender;

public final class Logger {
    /**
     * The reported frame lies this many past the first Logger frame, minus one: first Logger frame
     * at 2 gives frame 6. Adding Logger frames between a public method and getCaller shifts the
     * reported caller; with fewer (leak), getCaller steps back to the frame after the Logger ones.
     */
    private static final int STACK_OFFSET = 4;
    private static final String MEMORY_LEAK_MESSAGE = "Possible memory leak found";
    /**
     * Copied into each event as it is built, so a later change affects only later events.
     */
    private static String sLogTag;
    /**
     * Appenders are called in insertion order, and contains relies on the appender's equals, so
     * equal instances register once.
     */
    private static final List<LogAppender> sAppenders;

    // disable creating Logger() instance
    private Logger() {
    }

    static {
        // Default tag used until setLogTag receives a non-empty value.
        sLogTag = "LOGGER";
        sAppenders = new ArrayList<LogAppender>();
    }

    /**
     * A null or empty tag is ignored, and the previous tag is kept.
     */
    public static void setLogTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            sLogTag = tag;
        }
    }

    /**
     * Null appenders and appenders already registered (by equals) are ignored.
     */
    public static void registerAppender(LogAppender appender) {
        if (null != appender) {
            if (!sAppenders.contains(appender)) {
                sAppenders.add(appender);
            }
        }
    }

    /**
     * Uses the application's label as the tag; a null context does nothing, and a failed lookup of
     * the app's own package is rethrown unchecked.
     */
    public static void loadTagFromContext(Context context) {
        if (null != context) {
            final PackageManager pm = context.getPackageManager();
            ApplicationInfo ai;
            try {
                ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                throw new RuntimeException(e);
            }
            setLogTag(String.valueOf(ai.loadLabel(pm)));
        }
    }

    public static void debug(Object message) {
        log(LogEvent.Level.DEBUG, sAppenders, message);
    }

    public static void info(Object message) {
        log(LogEvent.Level.INFO, sAppenders, message);
    }

    public static void warn(Object message) {
        log(LogEvent.Level.WARN, sAppenders, message);
    }

    public static void warn(Throwable t) {
        log(LogEvent.Level.WARN, sAppenders, t);
    }

    public static void error(Object message) {
        log(LogEvent.Level.ERROR, sAppenders, message);
    }

    public static void error(Throwable t) {
        log(LogEvent.Level.ERROR, sAppenders, t);
    }

    /**
     * A null or empty message becomes the fixed leak text; this is the only public path that hands
     * a separate Throwable to the appenders.
     */
    public static void leak(String message, Throwable t) {
        log(LogEvent.Level.LEAK, sAppenders,
                TextUtils.isEmpty(message) ? MEMORY_LEAK_MESSAGE : message, t);
    }

    ///// ================= private methods ========================

    private static void log(int level, List<LogAppender> appenders, Object message) {
        // This overload adds one frame, and the stack offset assumes the chain public method, this
        // overload, four-argument log, getCaller.
        log(level, appenders, message, null);
    }

    private static void log(int level, List<LogAppender> appenders, Object message, Throwable t) {
        // The stack is walked on every call, before the level check, so even suppressed calls pay
        // for the stack trace and reflection.
        final StackTraceElement caller = getCaller();
        try {
            // Annotations are read from the frame's own class, so a call inside an inner or
            // anonymous class sees that class's LogLevel, not the enclosing class's.
            Class<?> callerClass = Class.forName(caller.getClassName());
            final String methodName = caller.getMethodName();

            if (isEnabled(callerClass, methodName, level)) {
                final LogEvent event = makeLogEvent(level, caller, message);
                for (LogAppender appender : appenders) {
                    // Only leak reaches this point with a non-null t; every other public method
                    // goes through the three-argument overload.
                    if (null != t) {
                        appender.append(event, t);
                    } else {
                        appender.append(event);
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            // A caller class that cannot be loaded drops the event and is reported only to logcat
            // under the current tag.
            Log.e(Logger.sLogTag, e.getMessage(), e);
        }
    }

    /**
     * The class annotation wins: if it is present, the method annotation is never checked.
     * Example: a class marked LogLevel(WARN) calling info (1) gives 1 < 2, so the call is refused.
     * With neither annotation, every level passes.
     */
    private static boolean isEnabled(Class<?> clazz, String methodName, int level) {
        // The method is matched by name only, so overloads share whichever same-named method is
        // found first; constructors and static initializers match nothing, leaving only the class
        // annotation.
        final Method searchingMethod = getMethodByNameOrNull(clazz, methodName);
        for (LogLevel logLevel : new LogLevel[]{
                clazz.getAnnotation(LogLevel.class),
                (searchingMethod != null) ? searchingMethod.getAnnotation(LogLevel.class) : null}) {
            if (null != logLevel) {
                return !(level < logLevel.value());
            }
        }
        return true;
    }

    /**
     * A null message becomes the text "null" through String.valueOf, and the tag is the one
     * current at this moment.
     */
    private static LogEvent makeLogEvent(int level, StackTraceElement caller, Object message) {
        return new LogEvent.Builder()
                .setLevel(level)
                .setTag(sLogTag)
                .setThreadName(Thread.currentThread().getName())
                .loadInfo(caller)
                .setMessage(String.valueOf(message))
                .build();
    }

    /**
     * For leak, frames 2 to 4 are Logger frames and frame 5 is the user's, so the while loop steps
     * callerIndex from 6 to 5 and stops because frame 4 is a Logger frame.
     */
    private static StackTraceElement getCaller() {
        final Thread t = Thread.currentThread();
        final String loggerClassName = Logger.class.getName();
        final StackTraceElement[] stackTrace = t.getStackTrace();
        final int length = stackTrace.length;
        // index of the frame returned once a Logger frame is found
        int callerIndex = 0;
        for (int i = 0; i < length; i++) {
            // Returns stackTrace[i + 4] (i + 3 from leak) for the first Logger frame at i; null
            // if none matches within bounds.
            if (callerIndex < length && stackTrace[i].getClassName().equalsIgnoreCase(loggerClassName)) {
                // The loop stops at the latest at i + 1, because frame i is itself a Logger frame;
                // it only ever moves backward.
                while (!stackTrace[callerIndex - 1].getClassName().equalsIgnoreCase(loggerClassName)) {
                    callerIndex--;
                }
                return stackTrace[callerIndex];
            }
            callerIndex = i + 1 + STACK_OFFSET;
        }

        return null;
    }

    /**
     * Searches the class and then each superclass up to Object; interfaces are not searched, and
     * within one class getDeclaredMethods has no fixed order.
     */
    public static Method getMethodByNameOrNull(Class<?> clazz, String methodName) {
        do {
            for (Method element : clazz.getDeclaredMethods()) {
                if (element.getName().equals(methodName)) {
                    return element;
                }
            }
            clazz = clazz.getSuperclass();
        } while (clazz != null);
        return null;
    }
}
