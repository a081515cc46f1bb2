/*
 * Runtime-retained JSR-330 qualifier that separates same-typed bindings at injection points.
 */
package ru.dalnomex.di.qualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface QBaseUrl {
}
