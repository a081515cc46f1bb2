/*
 * Declares the realmGet$/realmSet$ pair for every stored field of a post record, the largest model
 * in this set. Besides scalar columns it holds two single-object links, author to RealmUser and
 * flow to RealmFlow. It also holds three to-many links kept in RealmList: hubs, polls and
 * postMetaList. Its three time fields are Date values, unlike the string times on comments.
 */
package io.realm;

import java.util.Date;

import ru.dalnomex.model.realm.RealmFlow;
import ru.dalnomex.model.realm.RealmHub;
import ru.dalnomex.model.realm.RealmPoll;
import ru.dalnomex.model.realm.RealmPostMeta;
import ru.dalnomex.model.realm.RealmUser;

public interface RealmPostRealmProxyInterface {
    /**
     * author points to a stored RealmUser object rather than a numeric user id. Reading it gives
     * the linked user's fields directly.
     */
    public RealmUser realmGet$author();
    public void realmSet$author(RealmUser value);
    public boolean realmGet$canVote();
    public void realmSet$canVote(boolean value);
    public int realmGet$commentsCount();
    public void realmSet$commentsCount(int value);
    public boolean realmGet$favorite();
    public void realmSet$favorite(boolean value);
    public int realmGet$favoritesCount();
    public void realmSet$favoritesCount(int value);
    public int realmGet$feedType();
    public void realmSet$feedType(int value);
    public int realmGet$filter();
    public void realmSet$filter(int value);
    public RealmFlow realmGet$flow();
    public void realmSet$flow(RealmFlow value);
    public boolean realmGet$habred();
    public void realmSet$habred(boolean value);
    /**
     * hubs, polls and postMetaList are each set in one call with a whole RealmList, so a setter
     * replaces the full set of linked objects.
     */
    public RealmList<RealmHub> realmGet$hubs();
    public void realmSet$hubs(RealmList<RealmHub> value);
    public long realmGet$id();
    public void realmSet$id(long value);
    /**
     * innerIndex is an int here but a long on the comment record. Code that copies a value between
     * the two must convert it, and a value above the int range would not fit here.
     */
    public int realmGet$innerIndex();
    public void realmSet$innerIndex(int value);
    public boolean realmGet$interesting();
    public void realmSet$interesting(boolean value);
    /**
     * The meta* fields are separate columns kept directly on the post. They are apart from the
     * postMetaList entries, which carry their own int type and string value.
     */
    public String realmGet$metaEditUrl();
    public void realmSet$metaEditUrl(String value);
    public String realmGet$metaImage();
    public void realmSet$metaImage(String value);
    public int realmGet$metaImgDarken();
    public void realmSet$metaImgDarken(int value);
    public String realmGet$metaPostImageUrl();
    public void realmSet$metaPostImageUrl(String value);
    public String realmGet$metaPreviewImageUrl();
    public void realmSet$metaPreviewImageUrl(String value);
    public String realmGet$metaTitleColor();
    public void realmSet$metaTitleColor(String value);
    public String realmGet$metaVersion();
    public void realmSet$metaVersion(String value);
    public int realmGet$page();
    public void realmSet$page(int value);
    public RealmList<RealmPoll> realmGet$polls();
    public void realmSet$polls(RealmList<RealmPoll> value);
    public RealmList<RealmPostMeta> realmGet$postMetaList();
    public void realmSet$postMetaList(RealmList<RealmPostMeta> value);
    public int realmGet$postType();
    public void realmSet$postType(int value);
    public int realmGet$portal();
    public void realmSet$portal(int value);
    public boolean realmGet$recoveryMode();
    public void realmSet$recoveryMode(boolean value);
    public String realmGet$postTypeStr();
    public void realmSet$postTypeStr(String value);
    public String realmGet$previewHtml();
    public void realmSet$previewHtml(String value);
    public int realmGet$readingCount();
    public void realmSet$readingCount(int value);
    /**
     * hasPolls is stored as its own boolean next to the polls list. Nothing in this interface
     * keeps the two in step, so code that changes one must set the other as well.
     */
    public boolean realmGet$hasPolls();
    public void realmSet$hasPolls(boolean value);
    public String realmGet$tagsString();
    public void realmSet$tagsString(String value);
    public String realmGet$textCut();
    public void realmSet$textCut(String value);
    public String realmGet$textHtml();
    public void realmSet$textHtml(String value);
    public Date realmGet$timeFavorite();
    public void realmSet$timeFavorite(Date value);
    public Date realmGet$timeInteresting();
    public void realmSet$timeInteresting(Date value);
    public Date realmGet$timePublished();
    public void realmSet$timePublished(Date value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public boolean realmGet$tutorial();
    public void realmSet$tutorial(boolean value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public int realmGet$vote();
    public void realmSet$vote(int value);
    public int realmGet$votesCount();
    public void realmSet$votesCount(int value);
    public boolean realmGet$withoutData();
    public void realmSet$withoutData(boolean value);
    public int realmGet$score();
    public void realmSet$score(int value);
}
