package ru.dalnomex.model;

import java.util.Date;
import java.util.List;

import lombok.Data;
import ru.dornevia.cp_android_utils.collections.Collections2;

/**
 * Model of post data
 */
@Data
public class Post {

    /**
     * Lombok equals and hashCode cover all fields, so the same post at different page or
     * innerIndex values compares unequal.
     */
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
     * One of {@link ru.dalnomex.model.PostFilter}
     */
    int filter;
    FeedType feedType;
    /**
     * Page in feed with this post
     */
    int page;
    /**
     * Index of post in one page of feed
     */
    int innerIndex;

    boolean withoutData;
    User author;
    Flow flow;
    List<Hub> hubs;
    List<Poll> polls;
    List<PostMeta> postMetaList;

    /**
     * This method only informs that post is published by company
     * @return true if any of the post's hubs is a company hub
     */
    public boolean isCompanyPost(){
        // A null hub list means not a company post; an empty list also yields false.
        if (getHubs() == null){
            return false;
        }
        for (Hub hub: getHubs()){
            // Returns on the first company hub; list entries must be non-null.
            if (hub.isCompany()){
                return true;
            }
        }
        return false;
    }

    /**
     * Is this mega-post, i.e. a post with meta entries
     * @return boolean
     */
    public boolean isMegaPost(){
        // Only whether meta entries exist matters, not their content.
        return Collections2.isListNotEmpty(getPostMetaList());
    }
}
