package ru.dalnomex.logger;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Sets the minimum level Logger accepts from the annotated class or method; lower levels are
 * dropped, and a class annotation takes precedence over a method annotation.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface LogLevel {
    int value() default LogEvent.Level.DEBUG;
}
