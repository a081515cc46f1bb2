/*
 * Binds the data-access interfaces to their implementations and derives a client id string. No
 * method carries a scope, so every request runs the method again and gets a new object.
 */
package ru.dalnomex.di;

import dagger.Provides;

import ru.dalnomex.data.CommentDAO;
import ru.dalnomex.data.PostDAO;
import ru.dalnomex.data.UserDAO;
import ru.dalnomex.data.impl.CommentDAOImpl;
import ru.dalnomex.data.impl.PostDAOImpl;
import ru.dalnomex.data.impl.UserDAOImpl;
import ru.dalnomex.di.qualifier.QClientId;
import ru.dalnomex.storage.AppPrefs;
import ru.dalnomex.utils.ImageLoader;

@dagger.Module
public class DataModule {

    private static final String FAVICON_URL = "http://dalnomex.ru/favicon.ico";

    /**
     * The id is whatever ImageLoader.getImageHash returns for the fixed favicon URL. The QClientId
     * qualifier keeps it apart from other String bindings.
     */
    @Provides
    @QClientId
    public String providesClientId() {
        return ImageLoader.getImageHash(FAVICON_URL);
    }

    @Provides
    public PostDAO providesPostDAO(AppPrefs prefs) {
        return new PostDAOImpl(prefs);
    }

    @Provides
    public UserDAO providesUserDAO() {
        return new UserDAOImpl();
    }

    @Provides
    public CommentDAO providesCommentDAO() {
        return new CommentDAOImpl();
    }
}
