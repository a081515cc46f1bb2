// Stand-in for the site's API server, written for this project's tests and start command: the
// data it serves (users, hubs, flows, companies, posts, polls, comments), read from data.json and
// changed in memory while the server runs.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Everything the server knows: data.json read by Gson into these classes (the JSON keys are the
 * field names or their @SerializedName), then indexed and checked. Times are epoch milliseconds;
 * the file gives them as "hours_ago" or "days_ago", counted back from the server's start, so the
 * periods of the best feeds hold whenever it runs. A reference to something unknown fails the load.
 */
final class Model {
    static final long HOUR = 3600_000L;

    /** Something with a time: a post or a comment (published), a favourite (favourited). */
    static class Timed {
        @SerializedName("hours_ago") double hoursAgo;
        @SerializedName("days_ago") double daysAgo;
        transient long time;
    }

    static final class User {
        long id;
        String login, email, password, fullname, avatar;
        float score, rating;
        int sex;
        @SerializedName("rating_position") String ratingPosition;
        Geo geo = new Geo();
        Counters counters = new Counters();
        @SerializedName("registered_days_ago") double registeredDaysAgo = 365;
        @SerializedName("agreement_accepted") boolean agreementAccepted = true;
        @SerializedName("is_readonly") boolean readonly;
        @SerializedName("subscribed_hubs") Set<String> hubs = new HashSet<>();
        @SerializedName("favorites") List<Favorite> favoriteList = new ArrayList<>();
        /** post id to vote, already counted in the post's score */
        @SerializedName("post_votes") Map<Long, Integer> postVotes = new HashMap<>();
        transient long registered;
        /** post id to the time it was favourited */
        transient Map<Long, Long> favorites = new HashMap<>();
        transient Map<Long, Integer> commentVotes = new HashMap<>();
        /** polls this user voted or abstained in */
        transient Set<Long> polls = new HashSet<>();
    }

    static final class Geo {
        String country, region, city;
    }

    /** posts and comments are counted from the data instead */
    static final class Counters {
        int followed, followers;
    }

    static final class Favorite extends Timed {
        long post;
    }

    /** A hub category ("title") or a company ("name"). */
    static final class Named {
        String alias;
        @SerializedName(value = "name", alternate = "title") String name;
    }

    static final class Hub {
        long id;
        String alias, title, about = "", category;
        @SerializedName("tags_string") String tags = "";
        @SerializedName("is_company") boolean company;
        @SerializedName("is_profiled") boolean profiled;
        float rating;
        @SerializedName("count_subscribers") int subscribers;
    }

    static final class Flow {
        String alias, name;
        List<String> hubs = new ArrayList<>();
    }

    static final class Variant {
        long id;
        String text;
        @SerializedName("votes_count") int votes;
    }

    static final class Poll {
        long id;
        String text;
        @SerializedName("answers_type") String type = "radio";
        @SerializedName("time_elapsed") String timeElapsed = "";
        /** people who chose at least one answer */
        @SerializedName("votes_count") int voters;
        @SerializedName("pass_count") int passes;
        List<Variant> variants = new ArrayList<>();
        transient long postId;
    }

    static final class Post extends Timed {
        long id;
        String title, author, company;
        @SerializedName("text_html") String textHtml;
        @SerializedName("tags_string") String tags = "";
        @SerializedName("post_type") int type = 1;
        @SerializedName("post_type_str") String typeStr = "simple";
        @SerializedName("is_tutorial") boolean tutorial;
        @SerializedName("is_interesting") boolean interesting;
        @SerializedName("interesting_after_hours") double interestingAfterHours = 1;
        int score;
        @SerializedName("votes_count") int votes;
        /** favourites by people outside the data; the data's users are added to it */
        @SerializedName("favorites_count") int favoritesBase;
        @SerializedName("reading_count") int reading;
        List<String> hubs = new ArrayList<>();
        List<Poll> polls = new ArrayList<>();
        JsonObject metadata;
        /** when it became interesting, or null */
        transient Long interestingSince;
    }

    static final class Comment extends Timed {
        long id;
        @SerializedName("post") long postId;
        @SerializedName("parent") long parentId;
        String author, message;
        int score;
        /** Set for a comment that was edited, so many hours before the server's start. */
        @SerializedName("changed_hours_ago") Double changedHoursAgo;
        transient int level;
        transient Long timeChanged;
    }

    @SerializedName("site_url") String siteUrl = "https://dalnomex.ru";
    @SerializedName("api_version") float apiVersion = 1.2f;
    boolean maintenance;
    @SerializedName("blocking_update") boolean blockingUpdate;
    @SerializedName("update_warning") JsonObject updateWarning = new JsonObject();
    @SerializedName("blocking_update_warning") JsonObject blockingUpdateWarning = new JsonObject();
    @SerializedName("users") List<User> userList = new ArrayList<>();
    @SerializedName("hub_categories") List<Named> categoryList = new ArrayList<>();
    @SerializedName("companies") List<Named> companyList = new ArrayList<>();
    @SerializedName("hubs") List<Hub> hubList = new ArrayList<>();
    @SerializedName("flows") List<Flow> flowList = new ArrayList<>();
    @SerializedName("posts") List<Post> postList = new ArrayList<>();
    @SerializedName("comments") List<Comment> commentList = new ArrayList<>();

    transient Map<String, User> users = new LinkedHashMap<>();
    transient Map<String, Named> categories = new LinkedHashMap<>();
    transient Map<String, Named> companies = new LinkedHashMap<>();
    transient Map<String, Hub> hubs = new LinkedHashMap<>();
    transient Map<String, Flow> flows = new LinkedHashMap<>();
    transient Map<Long, Post> posts = new LinkedHashMap<>();
    transient Map<Long, Poll> polls = new HashMap<>();
    /** oldest first; a new comment gets the next id */
    transient Map<Long, Comment> comments = new LinkedHashMap<>();

    static Model load(File file, long now) throws IOException {
        Model m;
        try (Reader r = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            m = new Gson().fromJson(r, Model.class);
        }
        if (m == null) {
            throw new IllegalArgumentException(file + " is empty");
        }
        for (Named c : m.categoryList) {
            m.categories.put(required(c.alias, "a hub category's alias"), c);
        }
        for (Named c : m.companyList) {
            m.companies.put(required(c.alias, "a company's alias"), c);
        }
        for (Hub h : m.hubList) {
            required(h.title, "hub " + h.alias + ": title");
            m.hubs.put(required(h.alias, "a hub's alias"), h);
            if (h.category != null) {
                known(m.categories, h.category, "hub " + h.alias);
            }
        }
        for (Flow f : m.flowList) {
            m.flows.put(required(f.alias, "a flow's alias"), f);
            f.hubs.forEach(h -> known(m.hubs, h, "flow " + f.alias));
        }
        for (User u : m.userList) {
            required(u.email, "user " + u.login + ": email");
            required(u.password, "user " + u.login + ": password");
            m.users.put(required(u.login, "a user's login"), u);
            u.registered = now - (long) (u.registeredDaysAgo * 24 * HOUR);
            u.hubs.forEach(h -> known(m.hubs, h, "user " + u.login));
        }
        for (Post p : m.postList) {
            String where = "post " + p.id;
            required(p.title, where + ": title");
            required(p.textHtml, where + ": text_html");
            known(m.users, required(p.author, where + ": author"), where);
            if (p.company != null) {
                known(m.companies, p.company, where);
            }
            if (p.hubs.isEmpty()) {
                throw new IllegalArgumentException(where + " has no hubs");
            }
            p.hubs.forEach(h -> known(m.hubs, h, where));
            p.time = ago(p, now);
            p.interestingSince = p.interesting ? p.time + (long) (p.interestingAfterHours * HOUR) : null;
            for (Poll poll : p.polls) {
                poll.postId = p.id;
                m.polls.put(poll.id, poll);
            }
            m.posts.put(p.id, p);
        }
        for (Comment c : m.commentList) {
            known(m.posts, c.postId, "comment " + c.id);
            known(m.users, c.author, "comment " + c.id);
            required(c.message, "comment " + c.id + ": message");
            c.time = ago(c, now);
            c.timeChanged = c.changedHoursAgo == null ? null : now - (long) (c.changedHoursAgo * HOUR);
            if (c.parentId != 0) {
                Comment parent = m.comments.get(c.parentId);
                if (parent == null || parent.postId != c.postId) {
                    throw new IllegalArgumentException("comment " + c.id + ": the parent must be an earlier comment of the same post");
                }
                c.level = parent.level + 1;
            }
            m.comments.put(c.id, c);
        }
        for (User u : m.userList) {
            for (Favorite f : u.favoriteList) {
                u.favorites.put(known(m.posts, f.post, "favourite of " + u.login), ago(f, now));
            }
            u.postVotes.keySet().forEach(id -> known(m.posts, id, "vote of " + u.login));
        }
        return m;
    }

    User userByEmail(String email) {
        for (User u : users.values()) {
            if (email != null && u.email.equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    Flow flowOfHub(String hubAlias) {
        for (Flow f : flows.values()) {
            if (f.hubs.contains(hubAlias)) {
                return f;
            }
        }
        return null;
    }

    int favoritesCount(Post p) {
        int n = p.favoritesBase;
        for (User u : users.values()) {
            n += u.favorites.containsKey(p.id) ? 1 : 0;
        }
        return n;
    }

    private static long ago(Timed t, long now) {
        return now - (long) ((t.daysAgo * 24 + t.hoursAgo) * HOUR);
    }

    private static <T> T required(T value, String what) {
        if (value == null) {
            throw new IllegalArgumentException("missing " + what);
        }
        return value;
    }

    private static <K> K known(Map<K, ?> map, K key, String where) {
        if (!map.containsKey(key)) {
            throw new IllegalArgumentException(where + ": unknown reference " + key);
        }
        return key;
    }

    static String str(JsonObject o, String key, String def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : def;
    }

    static boolean bool(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }
}
