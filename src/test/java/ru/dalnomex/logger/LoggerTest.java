/*
 * Checks that log events carry the class and method that called the logger. It registers an
 * appender that collects every event, then logs once at the leak level and once at debug.
 */
package ru.dalnomex.logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ru.dalnomex.logger.appender.LogAppender;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @Test
    public void eachLevelReportsTheMethodThatLogged() {
        List<LogEvent> events = new ArrayList<>();
        // Both append overloads add to the same list, so events logged with and without a
        // throwable are checked alike.
        Logger.registerAppender(new LogAppender() {
            @Override
            public void append(LogEvent event) {
                events.add(event);
            }

            @Override
            public void append(LogEvent event, Throwable t) {
                events.add(event);
            }
        });

        // A null message with a throwable must still produce an event, which the count check below
        // relies on.
        Logger.leak(null, new Throwable());
        Logger.debug("debug");

        for (LogEvent event : events) {
            assertEquals(LoggerTest.class.getName(), event.getCallerName());
            assertEquals("eachLevelReportsTheMethodThatLogged", event.getMethodName());
        }
        // Counting after the loop makes sure the loop really checked two events and did not pass
        // on an empty list.
        assertEquals(2, events.size());
    }
}
