/*
 * Runtime-retained JSR-330 scope annotation that controls how injected instances are reused.
 */
package ru.dalnomex.di.retention;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerFragment {
}
