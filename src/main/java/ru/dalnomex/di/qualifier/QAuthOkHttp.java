/*
 * Runtime-retained JSR-330 qualifier that distinguishes one injected binding from others sharing
 * its type.
 */
package ru.dalnomex.di.qualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface QAuthOkHttp {
}
