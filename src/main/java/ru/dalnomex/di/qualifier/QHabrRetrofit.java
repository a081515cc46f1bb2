/*
 * Runtime-retained javax.inject qualifier that keeps its bindings apart from same-typed untagged
 * ones.
 */
package ru.dalnomex.di.qualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface QHabrRetrofit {
}
