/*
 * Checked exception that carries only a message, with no cause or extra state.
 */
package ru.dalnomex.errors;

public class NoPostInCacheException extends Exception {
    public NoPostInCacheException(String msg) {
        super(msg);
    }
}
