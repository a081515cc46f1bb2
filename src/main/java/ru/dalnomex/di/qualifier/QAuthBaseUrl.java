/*
 * Runtime-retained JSR-330 qualifier that picks one binding among injected values of the same
 * type.
 */
package ru.dalnomex.di.qualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface QAuthBaseUrl {
}
