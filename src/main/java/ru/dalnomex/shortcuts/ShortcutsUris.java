/*
 * Fixed URI strings shared by the shortcut builder and the shortcut handler to identify each
 * shortcut.
 */
package ru.dalnomex.shortcuts;

public class ShortcutsUris {

    public static final String URI_POSTS = "habrahabr://posts";
    public static final String URI_HUBS = "habrahabr://hubs";
    public static final String URI_FAVS = "habrahabr://favs";
    public static final String URI_SEARCH = "habrahabr://search";
}
