/*
 * Toolbar layouts applied by ActionBarDelegate; each _BACK value shows the same views as its base
 * value, plus an up arrow.
 */
package ru.dalnomex.ui.widget.toolbar;

public enum ToolbarState {
    TITLE,
    TITLE_BACK,
    SPINNER,
    SPINNER_BACK,
    SEARCH,
    SEARCH_BACK,
    TITLE_SPINNER,
    TITLE_SPINNER_BACK
}
