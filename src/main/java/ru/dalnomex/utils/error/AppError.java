package ru.dalnomex.utils.error;

import lombok.Getter;
import lombok.Setter;

/**
 * An error classified for the screens, with what the server said where there is an answer.
 */
@Getter
@Setter
public class AppError extends RuntimeException {

    public enum Kind {
        NETWORK,
        SERVER,
        AGREEMENT,
        APP,
        UNEXPECTED
    }

    private Kind kind;
    private int code;
    private String message;
    private Object data;

    public AppError(Kind kind) {
        this.kind = kind;
    }

    public AppError(Kind kind, String message) {
        this.kind = kind;
        this.message = message;
    }
}
