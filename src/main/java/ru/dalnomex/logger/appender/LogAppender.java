/*
 * Sink for LogEvents; Logger calls the Throwable form only with a non-null exception.
 */
package ru.dalnomex.logger.appender;

import ru.dalnomex.logger.LogEvent;

public interface LogAppender {

    void append(LogEvent event);

    void append(LogEvent event, Throwable t);
}
