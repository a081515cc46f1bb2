// Stand-in for the site's API server (the /api/v1/ API and the /auth/o/ login), written for this
// project's tests and start command from the app's own Retrofit interfaces and DTOs. It is not the
// real server: it serves the data of stubs/server/data.json on 127.0.0.1 and keeps every change
// (votes, favourites, subscriptions, comments, poll votes, tokens) in memory while it runs.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import stubserver.Model.Comment;
import stubserver.Model.Flow;
import stubserver.Model.Hub;
import stubserver.Model.Poll;
import stubserver.Model.Post;
import stubserver.Model.User;
import stubserver.Model.Variant;

/**
 * The server, on one loopback port: the JSON API under {@code /api/v1/} (the routes in
 * {@link #routes()}), the access-token call and the OAuth login page under {@code /auth/o/}, and
 * generated PNG images (plus a mega post's CSS and JS) under {@code /static/}. Requests are
 * handled one at a time under a lock, so the in-memory state needs no more care.
 */
public class StubServer {
    static final int PAGE_SIZE = 10;
    private static final String API = "/api/v1/", AUTH = "/auth/o/", STATIC = "/static/";
    private static final long DAY = 24 * Model.HOUR;
    private static final Pattern CUT = Pattern.compile("<cut\\s*(?:text=\"([^\"]*)\")?\\s*/?>");
    private static final Comparator<Post> NEWEST = (a, b) -> a.time != b.time
            ? Long.compare(b.time, a.time) : Long.compare(b.id, a.id);
    private static final Comparator<Post> BEST = (a, b) -> a.score != b.score
            ? Integer.compare(b.score, a.score) : NEWEST.compare(a, b);

    private final HttpServer http;
    private final ExecutorService executor;
    private final Model model;
    private final Object lock = new Object();
    private final List<Route> routes = new ArrayList<>();
    /** token to user login */
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private volatile boolean maintenance, blockingUpdate;

    private StubServer(int port, Model model) throws IOException {
        this.model = model;
        maintenance = model.maintenance;
        blockingUpdate = model.blockingUpdate;
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on 127.0.0.1; port 0 picks any free port (see {@link #getPort()}). */
    public static StubServer start(int port, File dataFile) {
        System.setProperty("java.awt.headless", "true");
        try {
            return new StubServer(port, Model.load(dataFile, System.currentTimeMillis()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The API base for the app's Retrofit, e.g. http://127.0.0.1:18080/api/v1/ (the auth base ends in /auth/o/). */
    public String getApiUrl() {
        return "http://127.0.0.1:" + getPort() + API;
    }

    /** While on, every API and auth call answers 503. */
    public void setMaintenance(boolean on) {
        maintenance = on;
    }

    /** While on, the update warning blocks, with a version above the app's 6.0.0. */
    public void setBlockingUpdate(boolean on) {
        blockingUpdate = on;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Arguments: PORT [DATA_FILE] [--maintenance] [--blocking-update]; runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        List<String> rest = new ArrayList<>();
        for (String a : args) {
            if (!a.equals("--maintenance") && !a.equals("--blocking-update")) {
                rest.add(a);
            }
        }
        if (rest.isEmpty() || rest.size() > 2 || !rest.get(0).matches("\\d+")) {
            System.err.println("usage: StubServer PORT [DATA_FILE] [--maintenance] [--blocking-update]");
            System.exit(2);
        }
        File data = new File(rest.size() > 1 ? rest.get(1) : "stubs/server/data.json");
        StubServer server = null;
        try {
            server = start(Integer.parseInt(rest.get(0)), data);
        } catch (RuntimeException e) { // a missing or wrong data file, a port in use
            System.err.println("StubServer: cannot start on port " + rest.get(0) + " with " + data + ": " + e.getMessage());
            System.exit(1);
        }
        server.maintenance |= Arrays.asList(args).contains("--maintenance");
        server.blockingUpdate |= Arrays.asList(args).contains("--blocking-update");
        StubServer started = server;
        Runtime.getRuntime().addShutdownHook(new Thread(started::stop));
        System.out.println("StubServer on " + server.getApiUrl() + " (data " + data.getPath()
                + (server.maintenance ? ", maintenance" : "") + (server.blockingUpdate ? ", blocking update" : "") + ")");
        new CountDownLatch(1).await();
    }

    // ---- The API's routes (network/*Api.java): first match wins; "*" is any one path segment.

    private void routes() {
        on("GET", "version", c -> withProperty(simple(true, null), "version", model.apiVersion));
        on("GET", "version/app/android", c -> updateWarning());
        on("GET", "posts/all", c -> postPage(c, select(p -> true, NEWEST)));
        on("GET", "posts/interesting", c -> postPage(c, select(p -> p.interestingSince != null, NEWEST)));
        on("GET", "posts/subscription", c -> {
            User u = needUser(c);
            return postPage(c, select(p -> !Collections.disjoint(p.hubs, u.hubs), NEWEST));
        });
        on("GET", "posts/top/*", c -> postPage(c, best(c.seg[2])));
        on("GET", "search/posts", c -> postPage(c, search(c.q("q"), c.q("order"))));
        on("GET", "users/me", c -> data(userJson(needUser(c))));
        on("PUT", "users/me/agreement", c -> {
            if (c.user == null) {
                throw authRequired();
            }
            c.user.agreementAccepted = true;
            return simple(true, "agreement accepted");
        });
        on("GET", "users/*/favorites/posts", this::favorites);
        on("GET", "post/*", c -> data(postJson(c, post(c.seg[1]), null)));
        on("PUT", "post/*/favorite", c -> favorite(c, true));
        on("DELETE", "post/*/favorite", c -> favorite(c, false));
        on("PUT", "post/*/vote", this::votePost);
        on("PUT", "post/*/viewcount", c -> {
            post(c.seg[1]).reading++;
            return simple(true, null);
        });
        on("GET", "polls/*", c -> data(pollJson(c, byId(model.polls, c.seg[1], "poll", "Опрос не найден"))));
        on("PUT", "polls/*/vote", this::votePoll);
        on("GET", "comments/*", this::comments);
        on("PUT", "comments/*", this::addComment);
        on("PUT", "comments/*/vote", this::voteComment);
        on("GET", "hubs", c -> page(c, hubs(h -> true), h -> hubJson(c, h), "next_link"));
        on("GET", "hubs/categories", c -> {
            JsonArray a = new JsonArray();
            for (Model.Named cat : model.categories.values()) {
                a.add(obj("title", cat.name, "alias", cat.alias, "count", hubs(h -> cat.alias.equals(h.category)).size(),
                        "url", "{{site}}/hubs/" + cat.alias + "/"));
            }
            return data(a);
        });
        on("GET", "hubs/categories/*", c -> {
            String cat = found(model.categories.get(c.seg[2]), "category " + c.seg[2], "Категория не найдена").alias;
            return page(c, hubs(h -> cat.equals(h.category)), h -> hubJson(c, h), "next_link");
        });
        on("GET", "hub/*/info", this::hubInfo);
        on("GET", "hub/*/*", c -> {
            Hub hub = hub(c.seg[1]);
            return postPage(c, typed(c.seg[2], p -> p.hubs.contains(hub.alias)));
        });
        on("PUT", "hub/*", c -> subscribe(c, true));
        on("DELETE", "hub/*", c -> subscribe(c, false));
        on("GET", "flows", c -> {
            JsonArray a = new JsonArray();
            for (Flow f : model.flows.values()) {
                a.add(flowJson(f));
            }
            return data(a);
        });
        on("GET", "flows/*/hubs", c -> {
            Flow f = flow(c.seg[1]);
            return page(c, hubs(h -> f.hubs.contains(h.alias)), h -> hubJson(c, h), "next_link");
        });
        on("GET", "flows/*/*", c -> {
            Flow f = flow(c.seg[1]);
            return postPage(c, typed(c.seg[2], p -> !Collections.disjoint(p.hubs, f.hubs)));
        });
        on("GET", "company/*/info", c -> {
            Model.Named co = company(c.seg[1]);
            return data(obj("alias", co.alias, "name", co.name));
        });
        on("GET", "company/*", c -> {
            Model.Named co = company(c.seg[1]);
            return postPage(c, select(p -> co.alias.equals(p.company), NEWEST));
        });
    }

    private static final class Route {
        final String method;
        final String[] pattern;
        final Function<Ctx, JsonObject> handler;

        Route(String method, String path, Function<Ctx, JsonObject> handler) {
            this.method = method;
            this.pattern = path.split("/");
            this.handler = handler;
        }

        boolean matches(String[] seg) {
            if (seg.length != pattern.length) {
                return false;
            }
            for (int i = 0; i < seg.length; i++) {
                if (!pattern[i].equals("*") && !pattern[i].equals(seg[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    private void on(String method, String path, Function<Ctx, JsonObject> handler) {
        routes.add(new Route(method, path, handler));
    }

    private JsonObject api(Ctx c) {
        boolean pathKnown = false;
        for (Route r : routes) {
            if (r.matches(c.seg)) {
                if (r.method.equals(c.method)) {
                    return r.handler.apply(c);
                }
                pathKnown = true;
            }
        }
        if (pathKnown) {
            throw new Fail(405, "method " + c.method + " not allowed on " + c.rawPath, "Метод не поддерживается");
        }
        throw new Fail(404, "unknown path " + c.rawPath, "Не найдено");
    }

    // ---- HTTP plumbing

    /** One request. */
    private static final class Ctx {
        String method, rawPath, base;
        String[] seg;
        Map<String, List<String>> query;
        User user;

        String q(String key) {
            List<String> v = query.get(key);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        int page() {
            String p = q("page");
            if (p == null || p.isEmpty()) {
                return 1;
            }
            if (!p.matches("0*[1-9]\\d{0,6}")) {
                throw new Fail(400, "bad page: " + p, "Неверный номер страницы");
            }
            return Integer.parseInt(p);
        }

        /** This request's URL with the page parameter set to {@code page}. */
        String urlWithPage(int page) {
            StringBuilder sb = new StringBuilder(base).append(rawPath).append("?page=").append(page);
            for (Map.Entry<String, List<String>> e : query.entrySet()) {
                for (String v : e.getKey().equals("page") ? Collections.<String>emptyList() : e.getValue()) {
                    sb.append('&').append(enc(e.getKey())).append('=').append(enc(v));
                }
            }
            return sb.toString();
        }
    }

    /** An error answer: a SimpleDto-shaped body with an HTTP status. */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final JsonObject body;

        Fail(int status, String message, String additional) {
            this(status, simple(false, message, additional));
        }

        Fail(int status, JsonObject body) {
            super(status + " " + body, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    private static final class Resp {
        final int status;
        final String type;
        final byte[] body;
        String location;

        Resp(int status, String type, String body) {
            this(status, type, body.getBytes(StandardCharsets.UTF_8));
        }

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp r;
        Ctx c = new Ctx();
        try {
            r = dispatch(ex, c);
        } catch (Fail f) {
            r = json(c, f.status, f.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = json(c, 500, simple(false, "internal error: " + e, "Внутренняя ошибка сервера"));
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        if (r.location != null) {
            ex.getResponseHeaders().set("Location", r.location);
        }
        boolean noBody = r.body.length == 0 || ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(r.status, noBody ? -1 : r.body.length);
        if (!noBody) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(r.body);
            }
        }
        ex.close();
    }

    private Resp dispatch(HttpExchange ex, Ctx c) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        c.base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + getPort() : host);
        c.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        c.rawPath = ex.getRequestURI().getRawPath();
        c.query = parseForm(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            for (Map.Entry<String, List<String>> e : parseForm(readAll(ex.getRequestBody())).entrySet()) {
                c.query.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).addAll(e.getValue());
            }
        }
        if (c.rawPath.startsWith(STATIC) && (c.method.equals("GET") || c.method.equals("HEAD"))) {
            if (c.rawPath.endsWith(".png")) {
                return new Resp(200, "image/png", image(c.rawPath));
            } else if (c.rawPath.endsWith(".css")) {
                return new Resp(200, "text/css; charset=utf-8", ".content{line-height:1.6}h2{margin-top:1.5em}");
            } else if (c.rawPath.endsWith(".js")) {
                return new Resp(200, "application/javascript", "document.documentElement.className+=' megapost';");
            }
        }
        boolean api = c.rawPath.startsWith(API);
        if (!api && !c.rawPath.startsWith(AUTH)) {
            throw new Fail(404, "unknown path " + c.rawPath, "Не найдено");
        }
        if (maintenance) {
            throw new Fail(503, "technical maintenance", "Идут технические работы, попробуйте позже");
        }
        c.seg = segments(c.rawPath.substring(api ? API.length() : AUTH.length()));
        synchronized (lock) {
            String token = ex.getRequestHeaders().getFirst("token");
            String login = token == null ? null : tokens.get(token.trim());
            c.user = login == null ? null : model.users.get(login);
            if (api && c.user != null && !c.user.agreementAccepted && !c.rawPath.startsWith(API + "version")
                    && !c.rawPath.endsWith("/agreement")) {
                needUser(c); // until the agreement is sent, the user's other calls are refused
            }
            return api ? json(c, 200, api(c)) : auth(c);
        }
    }

    /** The JSON answer, with {{server}}, {{host}} and {{site}} in the data filled in. */
    private Resp json(Ctx c, int status, JsonObject body) {
        String base = c.base == null ? "http://127.0.0.1:" + getPort() : c.base;
        return new Resp(status, "application/json; charset=utf-8", gson.toJson(body).replace("{{server}}", base)
                .replace("{{host}}", base.substring("http://".length())).replace("{{site}}", model.siteUrl));
    }

    // ---- Users, tokens, the agreement

    private static Fail authRequired() {
        return new Fail(403, "authorization required: no valid token", "Требуется авторизация");
    }

    /** The requesting user, who must have a valid token and have accepted the agreement. */
    private static User needUser(Ctx c) {
        if (c.user == null) {
            throw authRequired();
        }
        if (!c.user.agreementAccepted) {
            throw new Fail(403, "the user agreement is not accepted", "SHOW_AGREEMENT");
        }
        return c.user;
    }

    private String newToken(User u) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        tokens.put(sb.toString(), u.login);
        return sb.toString();
    }

    // ---- Feeds and paging

    private List<Post> select(Predicate<Post> filter, Comparator<Post> order) {
        List<Post> list = new ArrayList<>();
        for (Post p : model.posts.values()) {
            if (filter.test(p)) {
                list.add(p);
            }
        }
        list.sort(order);
        return list;
    }

    /** A hub's or a flow's feed; type is the path segment the app sends: interesting, all or best. */
    private List<Post> typed(String type, Predicate<Post> in) {
        switch (type) {
            case "all":
                return select(in, NEWEST);
            case "interesting":
                return select(in.and(p -> p.interestingSince != null), NEWEST);
            case "best":
                return select(in, BEST);
            default:
                throw new Fail(404, "unknown feed type " + type, "Не найдено");
        }
    }

    private List<Post> best(String period) {
        List<String> periods = Arrays.asList("daily", "weekly", "monthly", "alltime");
        long[] days = {1, 7, 30, 0};
        int i = periods.indexOf(period);
        if (i < 0) {
            throw new Fail(404, "unknown period " + period, "Не найдено");
        }
        long from = days[i] == 0 ? Long.MIN_VALUE : System.currentTimeMillis() - days[i] * DAY;
        return select(p -> p.time >= from, BEST);
    }

    /** Posts with every word of the query in the title or the text, ignoring case. */
    private List<Post> search(String query, String order) {
        List<String> words = new ArrayList<>();
        for (String w : (query == null ? "" : query).toLowerCase(Locale.ROOT).split("[\\s,.;:!?\"'()]+")) {
            if (!w.isEmpty()) {
                words.add(w);
            }
        }
        Map<Long, Integer> relevance = new HashMap<>();
        List<Post> found = select(p -> {
            String title = p.title.toLowerCase(Locale.ROOT), text = plain(p.textHtml).toLowerCase(Locale.ROOT);
            int rel = 0;
            for (String w : words) {
                int t = count(title, w), x = count(text, w);
                if (t + x == 0) {
                    return false;
                }
                rel += 3 * t + x;
            }
            relevance.put(p.id, rel);
            return !words.isEmpty();
        }, "rating".equals(order) ? BEST : NEWEST);
        if (!"date".equals(order) && !"rating".equals(order)) {
            found.sort(Comparator.comparing((Post p) -> -relevance.get(p.id)).thenComparing(NEWEST));
        }
        return found;
    }

    /** A user's favourites, newest favourited first; since (unix seconds) keeps those older than it. */
    private JsonObject favorites(Ctx c) {
        User owner = found(model.users.get(c.seg[1]), "user " + c.seg[1], "Пользователь не найден");
        String s = c.q("since") == null ? "" : c.q("since");
        if (!s.matches("-?\\d{0,18}")) {
            throw new Fail(400, "bad since: " + s, "Неверный параметр since");
        }
        long since = s.isEmpty() || s.equals("-") ? 0 : Long.parseLong(s);
        List<Map.Entry<Long, Long>> favs = new ArrayList<>();
        for (Map.Entry<Long, Long> e : owner.favorites.entrySet()) {
            if (since <= 0 || e.getValue() / 1000 < since) {
                favs.add(e);
            }
        }
        favs.sort(Comparator.comparing((Map.Entry<Long, Long> e) -> -e.getValue()).thenComparing(e -> -e.getKey()));
        return page(c, favs, e -> postJson(c, model.posts.get(e.getKey()), e.getValue()), "next_page");
    }

    private JsonObject postPage(Ctx c, List<Post> posts) {
        return page(c, posts, p -> postJson(c, p, null), "next_page");
    }

    /** One page of the list under "data", and the next page (NextPage or null) under nextKey. */
    private static <T> JsonObject page(Ctx c, List<T> list, Function<T, JsonObject> toJson, String nextKey) {
        int page = c.page();
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            a.add(toJson.apply(list.get(i)));
        }
        boolean more = (long) page * PAGE_SIZE < list.size();
        return withProperty(data(a), nextKey, more ? obj("url", c.urlWithPage(page + 1), "int", page + 1) : JsonNull.INSTANCE);
    }

    // ---- Favourites, votes, polls, comments, subscriptions

    private JsonObject favorite(Ctx c, boolean add) {
        User u = needUser(c);
        Post p = post(c.seg[1]);
        if (add == u.favorites.containsKey(p.id)) {
            return simple(false, add ? "already a favourite" : "not a favourite",
                    add ? "Публикация уже в избранном" : "Публикации нет в избранном");
        }
        if (add) {
            u.favorites.put(p.id, System.currentTimeMillis());
        } else {
            u.favorites.remove(p.id);
        }
        return simple(true, null);
    }

    private JsonObject votePost(Ctx c) {
        User u = needUser(c);
        Post p = post(c.seg[1]);
        int v = voteValue(c);
        if (u.postVotes.containsKey(p.id)) {
            return withProperty(simple(false, "already voted", "Вы уже голосовали за эту публикацию"), "score", p.score);
        }
        u.postVotes.put(p.id, v);
        p.score += v;
        p.votes++;
        return withProperty(simple(true, null), "score", p.score);
    }

    private JsonObject voteComment(Ctx c) {
        User u = needUser(c);
        Comment cm = byId(model.comments, c.seg[1], "comment", "Комментарий не найден");
        int v = voteValue(c);
        if (u.commentVotes.containsKey(cm.id)) {
            return withProperty(simple(false, "already voted", "Вы уже голосовали за этот комментарий"), "score", cm.score);
        }
        u.commentVotes.put(cm.id, v);
        cm.score += v;
        return withProperty(simple(true, null), "score", cm.score);
    }

    private static int voteValue(Ctx c) {
        String v = c.q("vote");
        if (!"1".equals(v) && !"+1".equals(v) && !"-1".equals(v)) {
            throw new Fail(400, "vote must be 1 or -1, not " + v, "Неверное значение голоса");
        }
        return Integer.parseInt(v);
    }

    /** Answer ids come as repeated id[]; none at all is an abstention, counted in pass_count. */
    private JsonObject votePoll(Ctx c) {
        User u = needUser(c);
        Poll poll = byId(model.polls, c.seg[1], "poll", "Опрос не найден");
        if (u.polls.contains(poll.id)) {
            return simple(false, "already voted in this poll", "Вы уже голосовали в этом опросе");
        }
        List<Variant> chosen = new ArrayList<>();
        for (String id : c.query.getOrDefault("id[]", Collections.<String>emptyList())) {
            Variant found = null;
            for (Variant v : poll.variants) {
                found = String.valueOf(v.id).equals(id.trim()) ? v : found;
            }
            if (found == null) {
                throw new Fail(400, "no variant " + id + " in poll " + poll.id, "Такого варианта ответа нет");
            }
            if (!chosen.contains(found)) {
                chosen.add(found);
            }
        }
        if (chosen.size() > 1 && "radio".equals(poll.type)) {
            throw new Fail(400, "this poll takes one answer", "В этом опросе можно выбрать только один вариант");
        }
        u.polls.add(poll.id);
        if (chosen.isEmpty()) {
            poll.passes++;
            return simple(true, "abstained", "Вы воздержались");
        }
        poll.voters++;
        for (Variant v : chosen) {
            v.votes++;
        }
        return simple(true, "voted", "Ваш голос учтён");
    }

    /** A post's comments in tree order; since (unix seconds, above 0) keeps those published after it. */
    private JsonObject comments(Ctx c) {
        Post p = post(c.seg[1]);
        String s = c.q("since") == null ? "-1" : c.q("since");
        if (!s.matches("-?\\d{1,18}")) {
            throw new Fail(400, "bad since: " + s, "Неверный параметр since");
        }
        long since = Long.parseLong(s);
        List<Comment> tree = new ArrayList<>();
        addChildren(p.id, 0, tree);
        JsonArray a = new JsonArray();
        for (Comment cm : tree) {
            if (since <= 0 || cm.time / 1000 > since) {
                a.add(commentJson(c, cm));
            }
        }
        return data(a);
    }

    /** Depth first: each comment followed by its answers, oldest first. */
    private void addChildren(long postId, long parentId, List<Comment> out) {
        for (Comment cm : model.comments.values()) {
            if (cm.postId == postId && cm.parentId == parentId) {
                out.add(cm);
                addChildren(postId, cm.id, out);
            }
        }
    }

    private JsonObject addComment(Ctx c) {
        User u = needUser(c);
        Post p = post(c.seg[1]);
        if (u.readonly) {
            return simple(false, "read-only account", "Ваш аккаунт только для чтения");
        }
        String text = c.q("text") == null ? "" : c.q("text").trim();
        String parentId = c.q("parent_id") == null ? "0" : c.q("parent_id");
        if (text.isEmpty()) {
            throw new Fail(400, "empty comment", "Комментарий не может быть пустым");
        }
        Comment parent = parentId.matches("0+") ? null : model.comments.get(parentId.matches("\\d{1,18}") ? Long.valueOf(parentId) : -1L);
        if (!parentId.matches("0+") && (parent == null || parent.postId != p.id)) {
            throw new Fail(400, "no comment " + parentId + " in post " + p.id, "Комментарий, на который вы отвечаете, не найден");
        }
        Comment cm = new Comment();
        cm.id = model.comments.isEmpty() ? 1 : Collections.max(model.comments.keySet()) + 1;
        cm.postId = p.id;
        cm.parentId = parent == null ? 0 : parent.id;
        cm.level = parent == null ? 0 : parent.level + 1;
        cm.author = u.login;
        cm.time = System.currentTimeMillis();
        cm.message = esc(text).replace("\r\n", "\n").replace("\n", "<br>");
        model.comments.put(cm.id, cm);
        return withProperty(simple(true, null), "comment", commentJson(c, cm));
    }

    private JsonObject subscribe(Ctx c, boolean add) {
        User u = needUser(c);
        Hub h = hub(c.seg[1]);
        if (add == u.hubs.contains(h.alias)) {
            return simple(false, add ? "already subscribed" : "not subscribed",
                    add ? "Вы уже подписаны на этот хаб" : "Вы не подписаны на этот хаб");
        }
        if (add) {
            u.hubs.add(h.alias);
        } else {
            u.hubs.remove(h.alias);
        }
        h.subscribers += add ? 1 : -1;
        return simple(true, null);
    }

    private List<Hub> hubs(Predicate<Hub> filter) {
        List<Hub> list = new ArrayList<>();
        for (Hub h : model.hubs.values()) {
            if (filter.test(h)) {
                list.add(h);
            }
        }
        list.sort((a, b) -> a.rating != b.rating ? Float.compare(b.rating, a.rating) : a.title.compareTo(b.title));
        return list;
    }

    /** A hub's info. The app also asks it for a flow's title, so a flow answers in a hub's shape. */
    private JsonObject hubInfo(Ctx c) {
        String alias = c.seg[1];
        if (model.hubs.containsKey(alias)) {
            return data(hubJson(c, model.hubs.get(alias)));
        }
        Flow f = flow(alias);
        return data(obj("id", 0, "alias", f.alias, "count_subscribers", 0,
                "count_posts", select(p -> !Collections.disjoint(p.hubs, f.hubs), NEWEST).size(), "is_profiled", false,
                "rating", 0, "title", f.name, "tags_string", "", "about", "", "is_membership", false, "is_company", false));
    }

    private JsonObject updateWarning() {
        JsonObject w = blockingUpdate ? model.blockingUpdateWarning : model.updateWarning;
        JsonObject o = simple(true, Model.str(w, "message", "Вышла новая версия приложения"));
        o.addProperty("version", Model.str(w, "version", blockingUpdate ? "6.1.0" : "5.9.0"));
        o.addProperty("title", Model.str(w, "title", "Доступно обновление"));
        o.addProperty("block", blockingUpdate || Model.bool(w, "block"));
        return o;
    }

    /** v, or a 404 when there is none. */
    private static <V> V found(V v, String what, String text) {
        if (v == null) {
            throw new Fail(404, "no " + what, text);
        }
        return v;
    }

    private static <V> V byId(Map<Long, V> map, String id, String what, String text) {
        return found(id.matches("\\d{1,18}") ? map.get(Long.valueOf(id)) : null, what + " " + id, text);
    }

    private Post post(String id) {
        return byId(model.posts, id, "post", "Публикация не найдена");
    }

    private Hub hub(String alias) {
        return found(model.hubs.get(alias), "hub " + alias, "Хаб не найден");
    }

    private Flow flow(String alias) {
        return found(model.flows.get(alias), "hub or flow " + alias, "Поток не найден");
    }

    private Model.Named company(String alias) {
        return found(model.companies.get(alias), "company " + alias, "Компания не найдена");
    }

    // ---- JSON shapes (network/dto/*.java, network/model/DataResponse.java, model/User.java)

    private static String date(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+00:00'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }

    /** A JSON object from key, value pairs; a null value leaves its key out (JsonNull keeps it). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            withProperty(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static JsonObject withProperty(JsonObject o, String k, Object v) {
        if (v instanceof JsonElement) {
            o.add(k, (JsonElement) v);
        } else if (v instanceof Number) {
            o.addProperty(k, (Number) v);
        } else if (v instanceof Boolean) {
            o.addProperty(k, (Boolean) v);
        } else if (v != null) {
            o.addProperty(k, v.toString());
        }
        return o;
    }

    /** SimpleDto: ok, message, server_time, additional (a list of strings). */
    private static JsonObject simple(boolean ok, String message, String... additional) {
        JsonArray a = new JsonArray();
        for (String s : additional) {
            a.add(s);
        }
        return obj("ok", ok, "message", message, "server_time", date(System.currentTimeMillis()), "additional", a);
    }

    /** DataResponse: data and server_time; feeds add next_page, hub lists next_link. */
    private static JsonObject data(JsonElement data) {
        return obj("data", data, "server_time", date(System.currentTimeMillis()));
    }

    /** PostDto; per-user fields (vote, is_favorite, is_can_vote, polls' can_vote) for the requester. */
    private JsonObject postJson(Ctx c, Post p, Long favorited) {
        User u = c.user;
        int comments = 0;
        for (Comment cm : model.comments.values()) {
            comments += cm.postId == p.id ? 1 : 0;
        }
        Matcher cut = CUT.matcher(p.textHtml);
        boolean hasCut = cut.find();
        JsonArray polls = new JsonArray(), hubs = new JsonArray();
        for (Poll poll : p.polls) {
            polls.add(pollJson(c, poll));
        }
        JsonObject flow = null;
        for (String alias : p.hubs) {
            hubs.add(hubJson(c, model.hubs.get(alias)));
            Flow f = model.flowOfHub(alias);
            flow = flow == null && f != null ? flowJson(f) : flow;
        }
        return obj("id", p.id, "time_published", date(p.time), "comments_count", comments, "is_habred", false,
                "is_interesting", p.interestingSince != null,
                "time_interesting", p.interestingSince == null ? null : date(p.interestingSince),
                "score", p.score, "votes_count", p.votes, "favorites_count", model.favoritesCount(p),
                "tags_string", p.tags, "has_polls", !p.polls.isEmpty(), "title", p.title,
                "preview_html", hasCut ? p.textHtml.substring(0, cut.start()) : p.textHtml,
                "text_cut", hasCut && cut.group(1) != null ? cut.group(1) : "Читать дальше →", "is_recovery_mode", false,
                "text_html", CUT.matcher(p.textHtml).replaceAll("<a name=\"habracut\"></a>"),
                "url", p.company != null ? "{{site}}/company/" + p.company + "/blog/" + p.id + "/" : "{{site}}/post/" + p.id + "/",
                "vote", u == null || !u.postVotes.containsKey(p.id) ? 0 : u.postVotes.get(p.id),
                "is_favorite", u != null && u.favorites.containsKey(p.id),
                "is_can_vote", u != null && u.agreementAccepted && !u.postVotes.containsKey(p.id),
                "post_type", p.type, "post_type_str", p.typeStr, "is_tutorial", p.tutorial, "reading_count", p.reading,
                "time_favorited", favorited == null ? null : date(favorited), "polls", polls, "flow", flow,
                "metadata", p.metadata, "hubs", hubs, "author", userJson(model.users.get(p.author)));
    }

    private JsonObject pollJson(Ctx c, Poll poll) {
        JsonArray a = new JsonArray();
        for (Variant v : poll.variants) {
            a.add(obj("id", v.id, "post_id", poll.postId, "polling_question_id", poll.id, "text", v.text,
                    "text_html", esc(v.text), "votes_count", v.votes,
                    "percent", poll.voters == 0 ? 0 : Math.round(v.votes * 100f / poll.voters)));
        }
        return obj("id", poll.id, "post_id", poll.postId, "answers_type", poll.type, "time_elapsed", poll.timeElapsed,
                "votes_count", poll.voters, "pass_count", poll.passes, "text", poll.text, "text_html", esc(poll.text),
                "variants", a, "can_vote", c.user != null && c.user.agreementAccepted && !c.user.polls.contains(poll.id));
    }

    private JsonObject hubJson(Ctx c, Hub h) {
        return obj("id", h.id, "alias", h.alias, "count_subscribers", h.subscribers,
                "count_posts", select(p -> p.hubs.contains(h.alias), NEWEST).size(), "is_profiled", h.profiled,
                "rating", h.rating, "title", h.title, "tags_string", h.tags, "about", h.about,
                "is_membership", c.user != null && c.user.hubs.contains(h.alias), "is_company", h.company);
    }

    private static JsonObject flowJson(Flow f) {
        return obj("alias", f.alias, "name", f.name, "hubs_count", f.hubs.size(), "url", "{{site}}/flows/" + f.alias + "/");
    }

    /**
     * UserDto, with geo and counters nested (UserMapper reads both without a null check); or, flat,
     * a comment's author, which the app reads straight into model/User.java.
     */
    private JsonObject userJson(User u, boolean flat) {
        int posts = select(p -> p.author.equals(u.login), NEWEST).size(), comments = 0;
        for (Comment cm : model.comments.values()) {
            comments += cm.author.equals(u.login) ? 1 : 0;
        }
        JsonObject o = obj("id", u.id, "login", u.login, "time_registered", date(u.registered), "score", u.score,
                "fullname", u.fullname, "sex", u.sex, "rating", u.rating, "rating_position", u.ratingPosition, "vote", 0,
                "avatar", u.avatar, "is_readonly", u.readonly);
        JsonObject geo = obj("country", u.geo.country, "region", u.geo.region, "city", u.geo.city);
        JsonObject counters = obj("posts", posts, "comments", comments, "followed", u.counters.followed, "followers", u.counters.followers);
        if (!flat) {
            return withProperty(withProperty(o, "geo", geo), "counters", counters);
        }
        for (JsonObject part : Arrays.asList(geo, counters)) {
            for (Map.Entry<String, JsonElement> e : part.entrySet()) {
                o.add(e.getKey(), e.getValue());
            }
        }
        return o;
    }

    private JsonObject userJson(User u) {
        return userJson(u, false);
    }

    private JsonObject commentJson(Ctx c, Comment cm) {
        User author = model.users.get(cm.author);
        return obj("id", cm.id, "score", cm.score, "time_published", date(cm.time), "message", cm.message,
                "parent_id", cm.parentId, "level", cm.level,
                "time_changed", cm.timeChanged == null ? null : date(cm.timeChanged),
                "author", userJson(author, true), "avatar", author.avatar,
                "is_can_vote", c.user != null && c.user.agreementAccepted && !c.user.commentVotes.containsKey(cm.id));
    }

    // ---- Auth (/auth/o/): the access-token call (AuthApi) and the OAuth login page (AuthLinkManager)

    private Resp auth(Ctx c) {
        boolean page = c.seg.length == 1 && (c.seg[0].equals("login") || c.seg[0].equals("social-login"));
        if (c.seg.length == 1 && c.seg[0].equals("access-token") && c.method.equals("POST")) {
            if (!"password".equals(c.q("grant_type"))) {
                return json(c, 400, loginError("unsupported_grant_type", "Неподдерживаемый grant_type"));
            }
            String email = c.q("email"), password = c.q("password");
            if (email == null || email.trim().isEmpty() || password == null || password.isEmpty()) {
                return json(c, 400, loginError("invalid_request", "Укажите e-mail и пароль"));
            }
            User u = model.userByEmail(email);
            if (u == null || !u.password.equals(password)) {
                return json(c, 401, loginError("invalid_grant", "Неверный e-mail или пароль"));
            }
            return json(c, 200, obj("access_token", newToken(u), "token_type", "bearer",
                    "server_time", date(System.currentTimeMillis())));
        } else if (page && (c.method.equals("GET") || c.method.equals("POST"))) {
            String redirect = c.q("redirect_uri");
            if (!"token".equals(c.q("response_type")) || redirect == null) {
                return new Resp(400, "text/html; charset=utf-8", loginPage(c, "Нужны response_type=token и redirect_uri"));
            }
            if (c.method.equals("GET")) {
                return new Resp(200, "text/html; charset=utf-8", loginPage(c, null));
            }
            User u = model.userByEmail(c.q("email"));
            if (u == null || !u.password.equals(c.q("password"))) {
                return new Resp(401, "text/html; charset=utf-8", loginPage(c, "Неверный e-mail или пароль"));
            }
            Resp r = new Resp(302, "text/html; charset=utf-8", new byte[0]);
            r.location = redirect + "#access_token=" + enc(newToken(u)) + "&token_type=bearer";
            return r;
        } else if (page || c.seg.length == 1 && c.seg[0].equals("access-token")) {
            throw new Fail(405, "method " + c.method + " not allowed on " + c.rawPath, "Метод не поддерживается");
        }
        throw new Fail(404, "unknown path " + c.rawPath, "Не найдено");
    }

    /** LoginResponse reads "additional": {"errors": "..."}; ok and message are for other readers. */
    private static JsonObject loginError(String error, String text) {
        return obj("ok", false, "error", error, "message", text, "additional", obj("errors", text),
                "server_time", date(System.currentTimeMillis()));
    }

    private static String loginPage(Ctx c, String error) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>Вход</title></head>"
                + "<body><h1>Вход</h1>");
        // Registration and social sign-in are not carried out: the page only says they are
        // unavailable and shows the e-mail form, while the app sends action=register and
        // social_type expecting the real login page to offer them.
        if ("register".equals(c.q("action"))) {
            sb.append("<p>Регистрация здесь недоступна; войдите существующим аккаунтом.</p>");
        }
        if (c.q("social_type") != null) {
            sb.append("<p>Вход через ").append(esc(c.q("social_type"))).append(" недоступен; войдите по e-mail.</p>");
        }
        if (error != null) {
            sb.append("<p class=\"error\" style=\"color:#c00\">").append(esc(error)).append("</p>");
        }
        sb.append("<form method=\"post\" action=\"").append(esc(c.rawPath)).append("\">");
        for (String k : new String[] {"client_id", "response_type", "redirect_uri", "social_type", "action"}) {
            if (c.q(k) != null) {
                sb.append("<input type=\"hidden\" name=\"").append(k).append("\" value=\"").append(esc(c.q(k))).append("\">");
            }
        }
        return sb.append("<p><label>E-mail <input type=\"email\" name=\"email\" value=\"")
                .append(esc(c.q("email") == null ? "" : c.q("email"))).append("\"></label></p>")
                .append("<p><label>Пароль <input type=\"password\" name=\"password\"></label></p>")
                .append("<p><button type=\"submit\">Войти</button></p></form></body></html>").toString();
    }

    // ---- Images (/static/...png): a plain picture, its colour taken from the path

    private byte[] image(String path) throws IOException {
        synchronized (images) {
            byte[] b = images.get(path);
            if (b == null) {
                // Every PNG under /static/ is drawn here, not read from storage: a plain square in
                // a colour taken from the path's hash with a white oval in the middle, 96 by 96
                // when the path contains "avatar" and 480 by 270 otherwise. A real image server
                // would return the stored picture at that path; here the same path always gives
                // the same generated bytes, kept in images after the first request.
                boolean avatar = path.contains("avatar");
                BufferedImage img = new BufferedImage(avatar ? 96 : 480, avatar ? 96 : 270, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f)));
                g.fillRect(0, 0, img.getWidth(), img.getHeight());
                g.setColor(Color.WHITE);
                g.fillOval(img.getWidth() / 4, img.getHeight() / 4, img.getWidth() / 2, img.getHeight() / 2);
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                b = out.toByteArray();
                images.put(path, b);
            }
            return b;
        }
    }

    // ---- Small helpers

    private static String[] segments(String rawPath) {
        List<String> out = new ArrayList<>();
        for (String s : rawPath.split("/")) {
            if (!s.isEmpty()) {
                out.add(dec(s.replace("+", "%2B")));
            }
        }
        return out.toArray(new String[0]);
    }

    private static Map<String, List<String>> parseForm(String raw) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                map.computeIfAbsent(dec(eq < 0 ? pair : pair.substring(0, eq)), x -> new ArrayList<>())
                        .add(eq < 0 ? "" : dec(pair.substring(eq + 1)));
            }
        }
        return map;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The text of some HTML, for search. */
    private static String plain(String html) {
        return html.replaceAll("(?s)<[^>]*>", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&nbsp;", " ").replace("&amp;", "&");
    }

    private static int count(String text, String word) {
        int n = 0;
        for (int i = text.indexOf(word); i >= 0; i = text.indexOf(word, i + word.length())) {
            n++;
        }
        return n;
    }
}
