/*
 * Checked exception that carries a message plus an arbitrary payload object, which setData
 * attaches after construction.
 */
package ru.dalnomex.errors;

public class SimpleResponseException extends Exception {
    private static final long serialVersionUID = 8449905600714698317L;

    Object data;

    public void setData(Object data) {
        this.data = data;
    }

    public SimpleResponseException(String message) {
        super(message);
    }

}
