/*
 * Runtime-retained JSR-330 qualifier that distinguishes one of several same-typed bindings.
 */
package ru.dalnomex.di.qualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface QClientId {
}
