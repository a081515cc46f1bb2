package ru.dalnomex.model.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * With callSuper false, equals and hashCode compare only the declared fields.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = false)
public class RealmPost extends RealmObject {
    /**
     * Realm primary key: saving a post whose id is already stored overwrites that row.
     */
    @PrimaryKey
    long id;
    Date timePublished;
    int commentsCount;
    boolean habred;
    boolean interesting;
    int score;
    int votesCount;
    int favoritesCount;
    String tagsString;
    boolean hasPolls;
    String title;
    String previewHtml;
    String textCut;
    boolean recoveryMode;
    String textHtml;
    String url;
    int vote;
    boolean favorite;
    boolean canVote;
    int postType;
    String postTypeStr;
    boolean tutorial;
    int readingCount;
    int portal;
    Date timeFavorite;
    Date timeInteresting;
    String metaTitleColor;
    int metaImgDarken;
    String metaPreviewImageUrl;
    String metaPostImageUrl;
    String metaImage;
    String metaEditUrl;
    String metaVersion;
    /**
     * The id of the post's FeedType.
     */
    int feedType;
    int filter;
    int page;
    /**
     * page * 100 + position in the page, the order posts are read back in.
     */
    int innerIndex;
    /**
     * True for placeholder rows that carry only the id and the feed position.
     */
    boolean withoutData;
    RealmUser author;
    RealmFlow flow;
    RealmList<RealmHub> hubs;
    RealmList<RealmPoll> polls;
    RealmList<RealmPostMeta> postMetaList;
}
