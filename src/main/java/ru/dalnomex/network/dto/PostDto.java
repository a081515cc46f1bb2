/*
 * Gson shape of one post as the feed, search and favourites calls return it. Scalar fields map one
 * to one to server keys. The nested polls, flow, metadata, hubs and author are each read into
 * their own DTO, so the whole tree is built in a single Gson pass.
 */
package ru.dalnomex.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class PostDto {
    @SerializedName("id")
    long id;
    /**
     * Read by NetworkModule's Date adapter, which turns the "+00:00" zone into "+0000" before
     * parsing.
     */
    @SerializedName("time_published")
    Date timePublished;
    @SerializedName("comments_count")
    int commentsCount;
    @SerializedName("is_habred")
    boolean habred;
    @SerializedName("is_interesting")
    boolean interesting;
    @SerializedName("score")
    int score;
    @SerializedName("votes_count")
    int votesCount;
    @SerializedName("favorites_count")
    int favoritesCount;
    @SerializedName("tags_string")
    String tagsString;
    @SerializedName("has_polls")
    boolean hasPolls;
    @SerializedName("title")
    String title;
    @SerializedName("preview_html")
    String previewHtml;
    @SerializedName("text_cut")
    String textCut;
    @SerializedName("is_recovery_mode")
    boolean recoveryMode;
    @SerializedName("text_html")
    String textHtml;
    @SerializedName("url")
    String url;
    @SerializedName("vote")
    int vote;
    @SerializedName("is_favorite")
    boolean favorite;
    @SerializedName("is_can_vote")
    boolean canVote;
    @SerializedName("post_type")
    int postType;
    @SerializedName("post_type_str")
    String postTypeStr;
    @SerializedName("is_tutorial")
    boolean tutorial;
    @SerializedName("reading_count")
    int readingCount;
    /**
     * The key is time_favorited, and RealmPost names its matching field timeFavorite.
     */
    @SerializedName("time_favorited")
    Date timeFavorited;
    @SerializedName("time_interesting")
    Date timeInteresting;
    /**
     * Null when the key is absent; has_polls is sent as a separate flag.
     */
    @SerializedName("polls")
    List<PollDto> polls;
    @SerializedName("flow")
    FlowDto flow;
    /**
     * A single object, not a list.
     */
    @SerializedName("metadata")
    PostMetaDto postMeta;
    @SerializedName("hubs")
    List<HubDto> hubs;
    /**
     * Read as a UserDto, not the model User that CommentDto uses for its author.
     */
    @SerializedName("author")
    UserDto author;
}
