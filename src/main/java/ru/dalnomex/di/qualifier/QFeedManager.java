/*
 * Runtime-retained, documented JSR-330 qualifier whose FeedType value selects which of several
 * same-typed bindings is injected.
 */
package ru.dalnomex.di.qualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

import ru.dalnomex.model.FeedType;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface QFeedManager {
    FeedType value();
}
