/*
 * Maps posts between network DTOs, the Post model and RealmPost records, handing nested parts to
 * PollMapper, FlowMapper, HubMapper and UserMapper. On the way in from the network, the DTO's meta
 * block is flattened onto the post as separate meta fields plus a list of PostMeta entries, one
 * per style and script string. Saving adds feed type, filter, page, inner index and the
 * without-data flag, which the DTO path does not set, and stores the enum values by their ids.
 * Loading turns those ids back into FeedType and PostMetaType values.
 */
package ru.dalnomex.mapper;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ru.dornevia.cp_android_utils.collections.Collections2;
import ru.dalnomex.model.FeedType;
import ru.dalnomex.model.Post;
import ru.dalnomex.model.PostMeta;
import ru.dalnomex.model.PostMetaType;
import ru.dalnomex.model.realm.RealmPost;
import ru.dalnomex.model.realm.RealmPostMeta;
import ru.dalnomex.network.dto.PostDto;
import ru.dalnomex.network.dto.PostMetaDto;

public class PostMapper {

    /**
     * Returns a new list: empty when the input is empty, otherwise one post per DTO in order.
     */
    public static List<Post> fromDto(List<PostDto> postDtoList) {
        List<Post> posts = new ArrayList<>();
        if (Collections2.isListEmpty(postDtoList)) {
            return posts;
        }

        for (PostDto postDto : postDtoList) {
            posts.add(fromDto(postDto));
        }

        return posts;
    }

    /**
     * Expects a non-null DTO. Polls and hubs come back null when the DTO lists are empty, and the
     * meta fields stay unset when the DTO has no meta block. feedType, filter, page and innerIndex
     * are not set here.
     */
    public static Post fromDto(PostDto postDto) {
        Post post = new Post();

        post.setId(postDto.getId());
        post.setTimePublished(postDto.getTimePublished());
        post.setCommentsCount(postDto.getCommentsCount());
        post.setHabred(postDto.isHabred());
        post.setInteresting(postDto.isInteresting());
        post.setScore(postDto.getScore());
        post.setVotesCount(postDto.getVotesCount());
        post.setFavoritesCount(postDto.getFavoritesCount());
        post.setTagsString(postDto.getTagsString());
        post.setHasPolls(postDto.isHasPolls());
        post.setTitle(postDto.getTitle());
        post.setPreviewHtml(postDto.getPreviewHtml());
        post.setTextCut(postDto.getTextCut());
        post.setRecoveryMode(postDto.isRecoveryMode());
        post.setTextHtml(postDto.getTextHtml());
        post.setUrl(postDto.getUrl());
        post.setVote(postDto.getVote());
        post.setFavorite(postDto.isFavorite());
        post.setCanVote(postDto.isCanVote());
        post.setPostType(postDto.getPostType());
        post.setPostTypeStr(postDto.getPostTypeStr());
        post.setTutorial(postDto.isTutorial());
        post.setReadingCount(postDto.getReadingCount());
        post.setTimeFavorite(postDto.getTimeFavorited());
        post.setTimeInteresting(postDto.getTimeInteresting());
        post.setPolls(PollMapper.fromDto(postDto.getPolls()));
        post.setFlow(FlowMapper.fromDto(postDto.getFlow()));

        // Runs after setId, because the meta entries take their postId from post.getId().
        mapPostMeta(post, postDto.getPostMeta());

        post.setHubs(HubMapper.fromDto(postDto.getHubs()));
        // The author DTO goes through UserMapper, unlike CommentMapper, which passes its author
        // object along unchanged.
        post.setAuthor(UserMapper.fromDto(postDto.getAuthor()));

        return post;
    }

    /**
     * Copies the scalar meta fields, then builds the meta list only when at least one of the style
     * or script lists has entries; otherwise the post's meta list is never set.
     */
    private static void mapPostMeta(Post post, PostMetaDto postMetaDto) {
        if (postMetaDto == null) {
            return;
        }

        post.setMetaTitleColor(postMetaDto.getTitleColor());
        post.setMetaImgDarken(postMetaDto.getImgDarken());
        post.setMetaPreviewImageUrl(postMetaDto.getPreviewImageUrl());
        post.setMetaPostImageUrl(postMetaDto.getPostImageUrl());
        post.setMetaImage(postMetaDto.getMetaImage());
        post.setMetaEditUrl(postMetaDto.getEditUrl());
        post.setMetaVersion(postMetaDto.getVersion());

        List<String> styleList = postMetaDto.getStyles();
        List<String> scriptList = postMetaDto.getScripts();

        // When both lists are empty there is no meta list to set; the scalar meta fields above are
        // already copied.
        if (Collections2.isListEmpty(styleList) && Collections2.isListEmpty(scriptList)) {
            return;
        }

        // either list may still be null here
        int capacity = (styleList == null ? 0 : styleList.size()) + (scriptList == null ? 0 : scriptList.size());
        // Sized to hold every entry at once. For example, 2 styles and 1 script give a capacity of
        // 3, and after the two calls below the entries run style, style, script.
        ArrayList<PostMeta> postMetaList = new ArrayList<>(capacity);

        mapPostMetaList(post.getId(), postMetaList, styleList, PostMetaType.STYLE);
        mapPostMetaList(post.getId(), postMetaList, scriptList, PostMetaType.SCRIPT);

        post.setPostMetaList(postMetaList);
    }

    /**
     * Appends one PostMeta per string to postMetaList, tagged with the given type and post id; an
     * empty values list adds nothing.
     */
    private static void mapPostMetaList(long postId, List<PostMeta> postMetaList, List<String> values, PostMetaType type) {
        if (Collections2.isListEmpty(values)) {
            return;
        }

        for (String value : values) {
            PostMeta postMeta = new PostMeta();

            postMeta.setPostId(postId);
            postMeta.setType(type);
            postMeta.setValue(value);

            postMetaList.add(postMeta);
        }
    }

    /**
     * Expects a non-null list; posts are converted in order.
     */
    public static List<RealmPost> toRealm(List<Post> posts) {
        List<RealmPost> realmPosts = new ArrayList<>();

        for (Post post : posts) {
            realmPosts.add(toRealm(post));
        }

        return realmPosts;
    }

    /**
     * Expects a non-null getFeedType(), since its id is read. Flow, author, hubs, polls and meta
     * list are converted through their mappers, and null hubs, polls or meta lists become empty
     * RealmLists.
     */
    public static RealmPost toRealm(Post post) {
        RealmPost realmPost = new RealmPost();

        realmPost.setId(post.getId());
        realmPost.setTimePublished(post.getTimePublished());
        realmPost.setCommentsCount(post.getCommentsCount());
        realmPost.setHabred(post.isHabred());
        realmPost.setInteresting(post.isInteresting());
        realmPost.setScore(post.getScore());
        realmPost.setVotesCount(post.getVotesCount());
        realmPost.setFavoritesCount(post.getFavoritesCount());
        realmPost.setTagsString(post.getTagsString());
        realmPost.setHasPolls(post.isHasPolls());
        realmPost.setTitle(post.getTitle());
        realmPost.setPreviewHtml(post.getPreviewHtml());
        realmPost.setTextCut(post.getTextCut());
        realmPost.setRecoveryMode(post.isRecoveryMode());
        realmPost.setTextHtml(post.getTextHtml());
        realmPost.setUrl(post.getUrl());
        realmPost.setVote(post.getVote());
        realmPost.setFavorite(post.isFavorite());
        realmPost.setCanVote(post.isCanVote());
        realmPost.setPostType(post.getPostType());
        realmPost.setPostTypeStr(post.getPostTypeStr());
        realmPost.setTutorial(post.isTutorial());
        realmPost.setReadingCount(post.getReadingCount());
        realmPost.setTimeFavorite(post.getTimeFavorite());
        realmPost.setTimeInteresting(post.getTimeInteresting());
        realmPost.setFlow(FlowMapper.toRealm(post.getFlow()));
        realmPost.setAuthor(UserMapper.toRealm(post.getAuthor()));
        // The feed type is stored as its id and restored with FeedType.fromId in fromRealm.
        realmPost.setFeedType(post.getFeedType().getId());
        realmPost.setFilter(post.getFilter());
        realmPost.setPage(post.getPage());

        realmPost.setPostMetaList(mapPostMetaToRealm(post.getPostMetaList()));
        realmPost.setHubs(HubMapper.toRealm(post.getHubs()));
        realmPost.setPolls(PollMapper.toRealm(post.getPolls()));
        realmPost.setInnerIndex(post.getInnerIndex());

        realmPost.setWithoutData(post.isWithoutData());

        return realmPost;
    }

    /**
     * Each entry gets an id from nextLong of a Random created for this call, so saving the same
     * post twice gives its meta entries different ids. The type is stored by its id.
     */
    private static RealmList<RealmPostMeta> mapPostMetaToRealm(List<PostMeta> postMetaList) {
        RealmList<RealmPostMeta> realmPostMetaList = new RealmList<>();

        Random generator = new Random();

        if (postMetaList != null) {
            for (PostMeta postMeta : postMetaList) {
                RealmPostMeta realmPostMeta = new RealmPostMeta();

                realmPostMeta.setId(generator.nextLong());
                realmPostMeta.setPostId(postMeta.getPostId());
                realmPostMeta.setType(postMeta.getType().getId());
                realmPostMeta.setValue(postMeta.getValue());

                realmPostMetaList.add(realmPostMeta);
            }
        }

        return realmPostMetaList;
    }

    /**
     * Expects a non-null list, whose size sets the result's capacity.
     */
    public static List<Post> fromRealm(List<RealmPost> realmPostList) {
        List<Post> posts = new ArrayList<>(realmPostList.size());

        for (RealmPost realmPost : realmPostList) {
            posts.add(fromRealm(realmPost));
        }

        return posts;
    }

    /**
     * Reverses toRealm. Polls, hubs and meta go through helpers that expect non-null lists, so on
     * this path they come back as lists, empty when nothing was stored.
     */
    public static Post fromRealm(RealmPost realmPost) {
        Post post = new Post();

        post.setId(realmPost.getId());
        post.setTimePublished(realmPost.getTimePublished());
        post.setCommentsCount(realmPost.getCommentsCount());
        post.setHabred(realmPost.isHabred());
        post.setInteresting(realmPost.isInteresting());
        post.setScore(realmPost.getScore());
        post.setVotesCount(realmPost.getVotesCount());
        post.setFavoritesCount(realmPost.getFavoritesCount());
        post.setTagsString(realmPost.getTagsString());
        post.setHasPolls(realmPost.isHasPolls());
        post.setTitle(realmPost.getTitle());
        post.setPreviewHtml(realmPost.getPreviewHtml());
        post.setTextCut(realmPost.getTextCut());
        post.setRecoveryMode(realmPost.isRecoveryMode());
        post.setTextHtml(realmPost.getTextHtml());
        post.setUrl(realmPost.getUrl());
        post.setVote(realmPost.getVote());
        post.setFavorite(realmPost.isFavorite());
        post.setCanVote(realmPost.isCanVote());
        post.setPostType(realmPost.getPostType());
        post.setPostTypeStr(realmPost.getPostTypeStr());
        post.setTutorial(realmPost.isTutorial());
        post.setReadingCount(realmPost.getReadingCount());
        post.setTimeFavorite(realmPost.getTimeFavorite());
        post.setTimeInteresting(realmPost.getTimeInteresting());
        post.setPolls(PollMapper.fromRealm(realmPost.getPolls()));
        post.setFlow(FlowMapper.fromRealm(realmPost.getFlow()));

        post.setPostMetaList(mapPostMetaFromRealm(realmPost.getPostMetaList()));

        post.setHubs(HubMapper.fromRealm(realmPost.getHubs()));

        post.setAuthor(UserMapper.fromRealm(realmPost.getAuthor()));
        // FeedType.fromId turns the stored id back into the enum value that was set before saving.
        post.setFeedType(FeedType.fromId(realmPost.getFeedType()));
        post.setFilter(realmPost.getFilter());
        post.setPage(realmPost.getPage());
        post.setInnerIndex(realmPost.getInnerIndex());

        post.setWithoutData(realmPost.isWithoutData());

        return post;
    }

    /**
     * The random Realm ids are dropped; only post id, type and value are carried back, with the
     * type restored through PostMetaType.fromId.
     */
    private static List<PostMeta> mapPostMetaFromRealm(List<RealmPostMeta> realmPostMetaList) {
        List<PostMeta> postMetaList = new ArrayList<>(realmPostMetaList.size());

        for (RealmPostMeta realmPostMeta : realmPostMetaList) {
            PostMeta postMeta = new PostMeta();

            postMeta.setPostId(realmPostMeta.getPostId());
            postMeta.setType(PostMetaType.fromId(realmPostMeta.getType()));
            postMeta.setValue(realmPostMeta.getValue());

            postMetaList.add(postMeta);
        }

        return postMetaList;
    }

}
