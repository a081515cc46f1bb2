/*
 * Runtime-retained JSR-330 qualifier that picks one binding among same-typed injected values.
 */
package ru.dalnomex.di.qualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface QWebViewUserAgent {
}
