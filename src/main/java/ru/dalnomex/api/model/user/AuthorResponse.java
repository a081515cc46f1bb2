/*
 * Wraps one AuthorData in a data field, and toString prints it in square brackets.
 */
package ru.dalnomex.api.model.user;

import lombok.Getter;
import lombok.Setter;

public class AuthorResponse {
    @Getter
    @Setter
    private AuthorData data;

    @Override
    public String toString() {
        return "AuthorResponse [data=" + this.data + "]";
    }
}
