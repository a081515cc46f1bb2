/*
 * Dagger factory held as a single enum constant; each get builds a fresh adapter because the
 * constructor needs no dependencies.
 */
package ru.dalnomex.network;

import dagger.internal.Factory;

public enum AuthUrlInterceptorAdapter_Factory implements Factory<AuthUrlInterceptorAdapter> {
    INSTANCE;

    @Override
    public AuthUrlInterceptorAdapter get() {
        return new AuthUrlInterceptorAdapter();
    }

    public static Factory<AuthUrlInterceptorAdapter> create() {
        return INSTANCE;
    }
}
