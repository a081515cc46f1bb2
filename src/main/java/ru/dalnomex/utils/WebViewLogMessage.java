/*
 * Holds one WebView console message. Lombok generates a constructor taking message, line number
 * and source id in that order, plus getters, setters, equals and hashCode over all three fields,
 * and toString.
 */
package ru.dalnomex.utils;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@EqualsAndHashCode
@AllArgsConstructor
public class WebViewLogMessage {

    @Getter
    @Setter
    String message;

    @Getter
    @Setter
    int lineNumber;

    @Getter
    @Setter
    String sourceId;

}
