/*
 * Names the two available colour schemes, light and dark.
 */
package ru.dalnomex.model;

public enum ColorTheme {
    SCHEME_LIGHT,
    SCHEME_DARK;
}
