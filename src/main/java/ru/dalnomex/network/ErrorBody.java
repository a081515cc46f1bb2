package ru.dalnomex.network;

import java.util.Collections;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import ru.dalnomex.network.dto.SimpleDto;

/**
 * The body of a failed answer as an {@link ru.dalnomex.utils.error.AppError} of kind SERVER
 * carries it in its data: the server's "additional" text as a list, so a screen can show the
 * first reason.
 */
@ToString
@EqualsAndHashCode
public class ErrorBody {

    private final List<String> additional;

    /**
     * The answer is read once, as a {@link SimpleDto}, so its body is taken from there: SimpleDto
     * gives the first non-empty text of "additional", whether it came as one string or a list.
     */
    public ErrorBody(SimpleDto errorEntity) {
        String text = errorEntity.getAdditional();
        additional = text == null ? Collections.<String>emptyList() : Collections.singletonList(text);
    }

    /**
     * Empty, never null, when the answer had no text.
     */
    public List<String> getAdditional() {
        return additional;
    }
}
