package ru.dalnomex.utils;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import ru.dornevia.cp_android_utils.collections.Collections2;
import ru.dalnomex.R;
import ru.dalnomex.model.Flow;
import ru.dalnomex.model.Font;
import ru.dalnomex.model.FontSize;
import ru.dalnomex.model.Post;
import ru.dalnomex.model.PostMeta;
import ru.dalnomex.network.dto.PostDto;
import ru.dalnomex.storage.SettingsPrefs;

public class PostProxy {
    /**
     * Compared in replaceImage with the post id parsed from an image's enclosing link, to tell
     * links to this same post from links elsewhere.
     */
    private long mPostId;
    /**
     * Original src of each img rewritten by the last proxyContent run, in document order; starts
     * empty, so getImages never returns null.
     */
    private List<String> mImages = new ArrayList<>();
    private ArrayList<String> mTableList;
    /**
     * Snippets for code blocks whose parent is a pre; the list stays null until a proxyContent
     * run.
     */
    private ArrayList<CodeSnippet> mCodeSnippetList;
    private ArrayList<SpoilerSnippet> mSpoilerSnippetList;
    /**
     * Set at the start of getFormattedPostHtml and getFormattedSpoilerHtml and read by
     * replaceImage and videoToImg, so it reflects the settings and network state of the latest
     * such call.
     */
    private boolean mIsShowImages;

    public class SpoilerSnippet {
        private String mTitle;
        private String mSpoiler;
        private int mLinkName;

        /**
         * The title is the child with class spoiler_title, or defaultTitle when there is none. The
         * body is the whole inner HTML, title included. With several title children, the last one
         * wins.
         */
        public SpoilerSnippet(Element spoiler, int linkName, String defaultTitle) {
            mTitle = defaultTitle;
            mSpoiler = spoiler.html();
            Elements spoilerItems = spoiler.children();
            for (Element item : spoilerItems) {
                if (item.hasClass("spoiler_title")) {
                    mTitle = item.html();
                }
            }
            mLinkName = linkName;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getSpoiler() {
            return mSpoiler;
        }

        public int getLinkName() {
            return mLinkName;
        }

        /**
         * Hash and equality use only the owning PostProxy and the link number, so two snippets of
         * one proxy with the same number are equal even if their HTML differs.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + getOuterType().hashCode();
            result = prime * result + mLinkName;
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (!(obj instanceof SpoilerSnippet)) {
                return false;
            }
            SpoilerSnippet other = (SpoilerSnippet) obj;
            if (!getOuterType().equals(other.getOuterType())) {
                return false;
            }
            if (mLinkName != other.mLinkName) {
                return false;
            }
            return true;
        }

        /**
         * Lets equals tell snippets of different PostProxy instances apart, since an inner class
         * instance is tied to the proxy that created it.
         */
        private PostProxy getOuterType() {
            return PostProxy.this;
        }
    }

    /**
     * Holds a code block in two forms: a short one, the first lines of the code element's inner
     * HTML shown inline, and a full one, the outer HTML of the element's parent, used by the
     * fullscreen view and for code inside spoilers.
     */
    public class CodeSnippet {
        private StringBuilder mCodeWrapped = new StringBuilder();
        private StringBuilder mCodeUnwrapped = new StringBuilder();
        private int mLinkName;
        /**
         * Upper bound on how many lines the short form keeps.
         */
        private static final int MAX_NUM_LINES_TO_WRAP = 10;

        public CodeSnippet(Element codeElement, int linkName) {
            String sourceCode = codeElement.html();

            String sep = System.getProperty("line.separator");
            // split treats the separator as a regex and drops trailing empty strings; HTML using a
            // different line break than the platform's counts as one line, so the short form is
            // then the whole code.
            String[] splitedCode = sourceCode.split(sep);

            // Sums the lengths of the kept lines plus one character for each break between them,
            // then takes that prefix of the source. Example: "ab\ncde\nf" splits into 3 lines,
            // giving 2+1+3+1+1 = 8, the whole string; with 12 lines only 10 lines and 9 breaks are
            // kept. Empty code gives one empty line and an empty prefix.
            int lastLine = Math.min(MAX_NUM_LINES_TO_WRAP, splitedCode.length);
            int totalNumberOfChars = 0;
            for (int i = 0; i < lastLine; i++) {
                totalNumberOfChars += splitedCode[i].length();
                if (i != lastLine - 1) {
                    totalNumberOfChars += 1;
                }
            }
            mCodeWrapped = new StringBuilder(sourceCode.substring(0, totalNumberOfChars));
            // Callers construct snippets only after checking that the parent is a pre, and before
            // changing the code's content, so this holds the untouched pre.
            mCodeUnwrapped = new StringBuilder(codeElement.parent().outerHtml());
            mLinkName = linkName;
        }

        public String getCodeWrapped() {
            return mCodeWrapped.toString();
        }

        public String getCodeUnwrapped() {
            return mCodeUnwrapped.toString();
        }

        public int getLinkName() {
            return mLinkName;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + getOuterType().hashCode();
            result = prime * result + mLinkName;
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (!(obj instanceof CodeSnippet)) {
                return false;
            }
            CodeSnippet other = (CodeSnippet) obj;
            if (!getOuterType().equals(other.getOuterType())) {
                return false;
            }
            if (mLinkName != other.mLinkName) {
                return false;
            }
            return true;
        }

        private PostProxy getOuterType() {
            return PostProxy.this;
        }
    }

    public PostProxy(long postId) {
        mPostId = postId;
    }

    /**
     * A megapost returns without proxyContent, so the image, table, code and spoiler lists keep
     * what an earlier call produced; every other post goes through the Jsoup rewrite.
     */
    public String getFormattedPostHtml(Context context, Post post, SettingsPrefs sprefs, boolean isList) {
        mIsShowImages = isShowImages(context, sprefs);
        StringBuilder sBuilder = new StringBuilder();

        if (post.isMegaPost()) {
            addMegaPost(context, post, sBuilder);
            return sBuilder.toString();
        }
        addPlainPost(context, post, isList, sprefs, sBuilder);
        return proxyContent(context, sBuilder.toString());
    }

    /**
     * Order matters: the styles come first so the header and body are rendered with them.
     */
    private void addPlainPost(Context context, Post post, boolean isList, SettingsPrefs sprefs, StringBuilder sBuilder) {
        // Styles goes first
        sBuilder.append(getStylesHtml(context, sprefs));
        // Append post header
        sBuilder.append(getPostHeader(context, isList, post));
        // Append post content
        sBuilder.append(getPostContent(context, post.getTextHtml(), post.getTagsString(), post.getId(), post.isHasPolls()));
    }

    /**
     * The megapost head carries only styles and scripts from the post meta, not the app's own
     * style sheet.
     */
    private void addMegaPost(Context context, Post post, StringBuilder sBuilder) {
        // Append head of megapost with styles and scripts from the post meta
        sBuilder.append(getMegaPostHead(context, post.getPostMetaList()));
        // Append body of megapost
        sBuilder.append(getMegaPostBody(context, post));
    }

    /**
     * Passing null tags selects the html_content template, so spoiler bodies get no tag or poll
     * block; the body is rewritten like a post, so nested spoilers, code and images work inside it
     * too.
     */
    public String getFormattedSpoilerHtml(Context context, SettingsPrefs sprefs, String html) {
        mIsShowImages = isShowImages(context, sprefs);
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(getSpoilerStylesHtml(context, sprefs));
        sBuilder.append(getPostContent(context, html, null, 0, false));
        return proxyContent(context, sBuilder.toString());
    }

    /**
     * Returns the fullscreen code page with no Jsoup rewriting, so the snippet lists are left as
     * they are.
     */
    public String getFormattedCodeHtml(Context context, SettingsPrefs sprefs, String html) {
        FontSize fontSize = sprefs.getPubFontSize();
        Font font = sprefs.getPubFont();

        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.habr_text_post, typedValue, true);
        // The mask drops the alpha byte and %06X prints the RGB as six hex digits, e.g. 0xFF336699
        // becomes "#336699".
        String text = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(context, typedValue.resourceId)));
        context.getTheme().resolveAttribute(R.attr.habr_text_post_title, typedValue, true);
        String textImp = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(context, typedValue.resourceId)));

        return context.getString(R.string.html_code_fullscreen, fontSize.getValue(), font.getName(), text,
                textImp, html);
    }

    private String getStylesHtml(Context context, SettingsPrefs sprefs) {
        FontSize fontSize = sprefs.getPubFontSize();
        Font font = sprefs.getPubFont();

        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.habr_text_post, typedValue, true);
        String text = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(context, typedValue.resourceId)));
        context.getTheme().resolveAttribute(R.attr.tmBg, typedValue, true);
        String bg = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(context, typedValue.resourceId)));
        context.getTheme().resolveAttribute(R.attr.habr_text_post_title, typedValue, true);
        String textImp = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(context, typedValue.resourceId)));
        context.getTheme().resolveAttribute(R.attr.tmFeedTextLinkColor, typedValue, true);
        String textLink = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(context, typedValue.resourceId)));

        // Template arguments are positional: size, font, background, text, title colour, link
        // colour and a fixed poll marker, in that order.
        return context.getString(R.string.html_styles, fontSize.getValue(), font.getName(), bg,
                text, textImp, textLink, "html_post_poll_habrahabr");
    }

    /**
     * Uses only text and title colours, with no background or link colour.
     */
    private String getSpoilerStylesHtml(Context context, SettingsPrefs sprefs) {
        FontSize fontSize = sprefs.getPubFontSize();
        Font font = sprefs.getPubFont();

        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.habr_text_post, typedValue, true);
        String text = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(context, typedValue.resourceId)));
        context.getTheme().resolveAttribute(R.attr.habr_text_post_title, typedValue, true);
        String textImp = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(context, typedValue.resourceId)));

        return context.getString(R.string.html_spoiler_styles, fontSize.getValue(), font.getName(), text,
                textImp);

    }

    /**
     * The flow link is shown only in list mode and only when the post has a flow; otherwise the
     * plain header template is used.
     */
    private String getPostHeader(Context context, boolean isList, Post post) {
        if (!isList || post.getFlow() == null) {
            return context.getString(R.string.html_header,
                    UtilsDate.parsePublishDate(post.getTimePublished(), context.getResources()),
                    post.getAuthor().getLogin(), post.getTitle(), getHubsAsHtmlString(context, post));
        } else {
            return context.getString(R.string.html_header_flow,
                    UtilsDate.parsePublishDate(post.getTimePublished(), context.getResources()),
                    post.getAuthor().getLogin(), post.getTitle(), getHubsAsHtmlString(context, post),
                    getFlowAsHtmlString(context, post.getFlow()));
        }
    }

    /**
     * The tags value picks the template; hasPolls becomes a CSS display value, "block" or "none",
     * that shows or hides the poll area.
     */
    private String getPostContent(Context context, String html, String tags, long postId, boolean hasPolls) {
        if (tags == null) {
            return context.getString(R.string.html_content, html);
        }
        return context.getString(R.string.html_content_with_tags, html, tags, postId, hasPolls ? "block" : "none");
    }

    /**
     * Meta entries are split by type, keeping their order; types other than SCRIPT and STYLE are
     * ignored. Each value is wrapped in its own html_style or html_script template, and an empty
     * group yields an empty string in the head.
     */
    private String getMegaPostHead(Context context, @NotNull List<PostMeta> postMetaList) {
        String styleString = "";
        List<String> styleList = new ArrayList<>();
        String scriptString = "";
        List<String> scriptList = new ArrayList<>();
        for (PostMeta postMeta: postMetaList) {
            switch (postMeta.getType()) {
                case SCRIPT:
                    scriptList.add(postMeta.getValue());
                    break;
                case STYLE:
                    styleList.add(postMeta.getValue());
            }
        }
        if (!Collections2.isListEmpty(styleList)) {
            StringBuilder builder = new StringBuilder();
            for (String style: styleList) {
                String combinedStyle = context.getString(R.string.html_style, style);
                builder.append(combinedStyle);
            }
            styleString = builder.toString();
        }
        if (!Collections2.isListEmpty(scriptList)) {
            StringBuilder builder = new StringBuilder();
            for (String script: scriptList) {
                String combinedScript = context.getString(R.string.html_script, script);
                builder.append(combinedScript);
            }
            scriptString = builder.toString();
        }
        return context.getString(R.string.html_megapost_head, styleString, scriptString);
    }

    /**
     * The post text goes into the body as it is, with no proxying.
     */
    private String getMegaPostBody(Context context, Post post) {
        return context.getString(R.string.html_megapost_body, post.getTextHtml());
    }

    /**
     * Joins hub titles with ", ", e.g. titles A and B give "A, B"; no hubs give an empty string.
     */
    private String getHubsAsString(PostDto post) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < post.getHubs().size(); i++) {
            sb.append(post.getHubs().get(i).getTitle());
            if (i < post.getHubs().size() - 1) {
                sb.append(", ");
            }
        }
        return sb.toString();
    }

    /**
     * Each hub is serialized to JSON with Gson and URL-encoded so the whole object can travel in
     * the link, with its title as the visible text, and commas between hubs. UTF-8 is a charset
     * every Java platform must support, so the catch is not expected to run.
     */
    private String getHubsAsHtmlString(Context context, Post post) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < post.getHubs().size(); i++) {
            String encodedHub = null;
            try {
                encodedHub = URLEncoder.encode(new Gson().toJson(post.getHubs().get(i)), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            sb.append(context.getString(R.string.html_hub_link, encodedHub,
                    post.getHubs().get(i).getTitle()));
            if (i < post.getHubs().size() - 1) {
                sb.append(", ");
            }
        }
        return sb.toString();
    }

    /**
     * Same encoding as for hubs: the flow becomes URL-encoded JSON inside the link, with its name
     * as the text.
     */
    private String getFlowAsHtmlString(Context context, Flow flow) {
        String encodedFlow = null;
        try {
            encodedFlow = URLEncoder.encode(new Gson().toJson(flow), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return context.getString(R.string.html_flow_link, encodedFlow, flow.getName());
    }

    /**
     * Linear search of the snippets from the last proxyContent run; returns null when no snippet
     * has that number.
     */
    public CodeSnippet getCodeSnippetByName(int linkName) {
        for (CodeSnippet code : mCodeSnippetList) {
            if (code.getLinkName() == linkName) {
                return code;
            }
        }
        return null;
    }

    /**
     * Returns null both when no spoiler list exists yet or it is empty and when no snippet has the
     * number.
     */
    public SpoilerSnippet getSpoilerSnippetByName(int linkName) {
        if (Collections2.isListEmpty(mSpoilerSnippetList)) {
            return null;
        }
        for (SpoilerSnippet spoiler : mSpoilerSnippetList) {
            if (spoiler.getLinkName() == linkName) {
                return spoiler;
            }
        }
        return null;
    }

    /**
     * Rewrites run in a fixed order: spoilers first, and because a replaced spoiler is emptied,
     * images, tables and code inside it are no longer in the document for the later steps. They
     * are handled when the spoiler body is formatted through getFormattedSpoilerHtml. The divs are
     * gathered once, so a spoiler nested in another still gets its own snippet and number.
     */
    private String proxyContent(Context context, String content) {
        Document html = Jsoup.parse(content);
        int id = 0;

        // Proxy spoilers
        Elements divs = html.select("div");
        mSpoilerSnippetList = new ArrayList<>(divs.size());
        String spoilerTitle = context.getString(R.string.spoiler_title);
        for (Element e : divs) {
            if (e.hasClass("spoiler")) {
                replaceSpoiler(html, e, id, spoilerTitle);
                id++;
            }

            if (e.hasClass("fb-post")) {
                // The fb-post class is dropped from every div, spoiler or not.
                e.removeClass("fb-post");
            }
        }
        // Proxy images
        Elements images = html.select("img");
        mImages = new ArrayList<>();
        for (Element image : images) {
            replaceImage(html, image);
        }
        // Proxy tables
        Elements tables = html.select("table");
        mTableList = new ArrayList<>();
        // Table numbers restart at 0 and match the index in mTableList, since every table is
        // added; a table nested in another was detached when the outer one was emptied, yet still
        // gets its own entry.
        id = 0;
        for (Element table : tables) {
            replaceTable(html, table, id);
            id++;
        }
        // Proxy code
        Elements codes = html.select("code");
        id = 0;
        mCodeSnippetList = new ArrayList<>(codes.size());
        for (Element code : codes) {
            Elements parents = code.parents();
            // Code under any ancestor with class spoiler is kept whole; all other code is cut
            // short behind a link.
            if (isCodeElementInSpoiler(parents)) {
                highlightCode(html, code, id++);
            } else {
                replaceCode(html, code, id++);
            }
        }
        // Proxy <object>
        Elements objects = html.select("object");
        for (Element object : objects) {
            String url = object.attr("data");

            // Jsoup gives an empty string for a missing attribute, so an object without data falls
            // back to the src of its first embed.
            if (url == null || url.length() == 0) {
                Elements embeds = object.select("embed");
                if (embeds != null && embeds.size() > 0) {
                    url = embeds.get(0).attr("src");
                }
            }
            videoToImg(html, object, url);
        }
        // Proxy <video>
        Elements videos = html.select("video");
        for (Element video : videos) {
            // For video elements the URL is taken from the element's text, not from an attribute.
            String url = video.text();
            videoToImg(html, video, url);
        }
        // Proxy <iframe>
        Elements iframes = html.select("iframe");
        for (Element iframe : iframes) {
            String url = iframe.attr("src");
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                url = "http:" + url;
            }
            videoToImg(html, iframe, url);
        }
        return html.toString();
    }

    private void replaceTable(Document html, Element table, int id) {
        mTableList.add(table.outerHtml());
        table.tagName("div");
        table.text("");
        Element link = html.createElement("a");
        link.addClass("moar");
        link.attr("href", "habrtable://" + id);
        link.html("Таблица " + (id + 1));
        table.appendChild(link);
    }

    private void replaceImage(Document html, Element image) {
        boolean isMatched = true;
        String imgUrl = image.attr("src");
        // Create inner image for using later (if it is attached to link)
        Element ins = html.createElement("img");
        ins.attr("src", imgUrl);

        // If image is attached to link, then make decisions what to do with link.
        // If url of link matches url of post, then mantain it, otherwise
        // remove the original <img> and attach the new <img> to the <a> element.
        if (image.parent().tagName().equals("a")) {
            Element link = image.parent();
            String linkUrl = link.attr("href");
            if (linkUrl != null) {
                // A link counts as pointing to this post when its path has
                // /company/<name>/blog/<n> or /post/<n> with n equal to mPostId. Example with
                // mPostId 123: ".../post/123/" keeps isMatched true, ".../post/456/" clears it.
                Pattern patternCompany = Pattern.compile(".*/company/(?:[a-z0-9_-]+?)/blog/([0-9]+?)(?:$|/).*");
                Pattern patternUser = Pattern.compile(".*/post/([0-9]+?)(?:$|/).*");
                Matcher matcherCompany = patternCompany.matcher(linkUrl);
                Matcher matcherUser = patternUser.matcher(linkUrl);
                if (matcherCompany.matches()) {
                    int postId = -1;
                    // A number too large for int makes valueOf throw; postId then stays -1 and the
                    // link is treated as pointing elsewhere unless mPostId is -1.
                    try {
                        postId = Integer.valueOf(matcherCompany.group(1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (postId != mPostId) {
                        isMatched = false;
                    }
                } else if (matcherUser.matches()) {
                    int postId = -1;
                    try {
                        postId = Integer.valueOf(matcherUser.group(1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (postId != mPostId) {
                        isMatched = false;
                    }
                } else {
                    isMatched = false;
                }
            } else {
                isMatched = false;
            }
            if (!isMatched) {
                image.remove();
                link.appendChild(ins);
            }
        }

        // Set <a>, <img> tags, append <img> to <a> element if needed.
        if (isMatched) {
            image.tagName("a");
            image.appendChild(ins);
            image.appendChild(html.createElement("br"));
        }
        // The original URL is recorded and kept in data-src before src may be swapped for the
        // placeholder, so the real address survives when images are off.
        mImages.add(ins.attr("src"));
        ins.attr("data-src", ins.attr("src"));
        ins.attr("onError", "onImageLoadError(this);");
        if (!mIsShowImages) {
            ins.attr("src", "file:///android_res/drawable/ic_placeholder_image.png");
        }
        if (!ins.parent().hasAttr("href")) {
            try {
                ins.parent().attr("href",
                        "habrimage://" + URLEncoder.encode(ins.attr("data-src"), "utf8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private void replaceCode(Document html, Element code, int id) {
        Element pre = code.parent();
        if (!pre.tagName().equals("pre")) {
            return;
        }

        code.addClass("hljs");

        CodeSnippet newCode = new CodeSnippet(code, id);
        mCodeSnippetList.add(newCode);
        code.html(newCode.getCodeWrapped());

        Element moarLink = html.createElement("a");
        moarLink.addClass("moar");

        moarLink.addClass("moar_code");
        moarLink.attr("href", "habrcode://" + newCode.getLinkName());
        moarLink.html("Показать полностью");

        Element divFader = html.createElement("div");
        divFader.attr("class", "frame_sourcecode");

        Element aCodeSnippet = html.createElement("a");
        aCodeSnippet.attr("href", "habrcode://" + newCode.getLinkName());
        aCodeSnippet.addClass("codeSnippet");

        Element codeWrapper = html.createElement("div");
        codeWrapper.addClass("code_wrapper");
        codeWrapper.appendChild(aCodeSnippet);
        aCodeSnippet.appendChild(pre.clone());
        codeWrapper.appendChild(divFader);
        codeWrapper.appendChild(moarLink);

        pre.replaceWith(codeWrapper);
    }

    /**
     * Used for code inside a spoiler: nothing is cut, and the code's content becomes the snippet's
     * full form, the pre's outer HTML captured before this change, inside a code_wrapper div.
     */
    private void highlightCode(Document html, Element code, int id) {
        Element pre = code.parent();
        if (!pre.tagName().equals("pre")) {
            return;
        }

        CodeSnippet newCode = new CodeSnippet(code, id);
        mCodeSnippetList.add(newCode);
        code.html(newCode.getCodeUnwrapped());

        Element codeWrapper = html.createElement("div");
        codeWrapper.attr("class", "code_wrapper");
        codeWrapper.appendChild(pre.clone());
        pre.replaceWith(codeWrapper);
    }

    /**
     * Checks every ancestor, not only the nearest one, so a spoiler several levels up still
     * counts.
     */
    private boolean isCodeElementInSpoiler(Elements parents) {
        for (Element e : parents) {
            if (e.hasClass("spoiler")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The snippet copies the content before text("") clears it; the link text is set as HTML, so
     * markup from the spoiler_title element is kept.
     */
    private void replaceSpoiler(Document html, Element spoiler, int id, String defaultTitle) {
        SpoilerSnippet newSpoiler = new SpoilerSnippet(spoiler, id, defaultTitle);
        mSpoilerSnippetList.add(newSpoiler);
        spoiler.text("");
        Element link = html.createElement("a");
        link.addClass("moar");
        link.attr("href", "habrspoiler://" + newSpoiler.getLinkName());
        link.html(newSpoiler.getTitle());
        spoiler.appendChild(link);
    }

    /**
     * Replace video element with a link holding a thumbnail image with play icon over it.
     * Elements whose url has no host are removed.
     */
    private void videoToImg(Document html, Element video, String url) {
        // A null URL leaves the element untouched; any exception while parsing or rewriting is
        // printed and the element stays as it was.
        if (url != null) {
            try {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();

                String thumbUrl = "file:///android_asset/images/html_default_video.png";
                if (host !=  null && host.contains("youtube.com")) {
                    if (mIsShowImages) {
                        List<String> pathSegments = uri.getPathSegments();
                        String videoId = pathSegments.get(pathSegments.size() - 1);
                        thumbUrl = String.format("http://img.youtube.com/vi/%1$s/mqdefault.jpg", videoId);
                    }
                    replaceVideo(html, video, url, thumbUrl, null, null);
                } else if (host != null && host.contains("vimeo.com")) {
                    String originUrl = url;
                    String hosting = null;
                    String videoId = null;
                    if (mIsShowImages) {
                        videoId = uri.getQueryParameter("clip_id");
                        if (videoId == null) {
                            videoId = uri.getLastPathSegment();
                        }
                        originUrl = "http://vimeo.com/" + videoId;
                        hosting = "vimeo";
                    }
                    replaceVideo(html, video, originUrl, "file:///android_asset/images/html_default_video.png",
                            hosting, videoId);
                } else if (host != null && host.contains("rutube.ru")){
                    String originUrl = url;

                    String hosting = null;
                    String videoId = null;
                    if (mIsShowImages) {
                        List<String> pathSegments = uri.getPathSegments();
                        videoId = pathSegments.get(pathSegments.size() - 1);
                        originUrl = "http://rutube.ru/video/" + videoId;
                        hosting = "rutube";
                    }
                    replaceVideo(html, video, originUrl, "file:///android_asset/images/html_default_video.png",
                            hosting, videoId);
                } else if (host != null && !host.equals("")) {
                    replaceVideo(html, video, url, "file:///android_asset/images/html_default_video.png", null,
                            null);
                } else { // no host, e.g. a local file uri
                    video.remove();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turn the video element into a link:<br>
     * {@code <a href="{url}"><div class="video">
     * <img class="video_thumb" src="{urlThumb}">
     * <img class="play_icon" src="{icon}">
     * </div></a>}<br>
     * For vimeo and rutube a script loading the real thumbnail is appended.
     */
    private void replaceVideo(Document html, Element video, String url, String urlThumb,
                              String hostingName, String videoId) {
        // The element is renamed to a and emptied, so the original embed markup is gone once this
        // returns.
        video.tagName("a");
        video.attr("href", url);
        video.html("");
        Element iconVideo;
        // Every call from videoToImg passes a thumbnail, so the ic_video icon is the one used
        // there.
        if (urlThumb != null) {
            iconVideo = html.createElement("img");
            iconVideo.attr("src", "file:///android_asset/images/ic_video.png");
        } else {
            iconVideo = html.createElement("img");
            iconVideo.attr("src", "file:///android_asset/images/ic_video_placeholder.png");
        }
        iconVideo.addClass("play_icon");
        String thumbScript = null;
        Element divVideo = html.createElement("div");
        divVideo.addClass("video");
        if (urlThumb != null) {
            Element videoThumb = html.createElement("img");
            videoThumb.attr("src", urlThumb);
            videoThumb.addClass("video_thumb");
            // The img id is built from the same hosting name and video id as the script call. Gson
            // turns the id into a quoted, escaped JavaScript string literal, e.g. abc"d becomes
            // "abc\"d". Hosts other than vimeo and rutube get the id but no script.
            if (videoId != null && hostingName != null) {
                videoThumb.attr("id", hostingName + "-" + videoId);
                String videoIdLiteral = new Gson().toJson(videoId);
                if (hostingName.equals("vimeo")) {
                    thumbScript = String.format(
                            "<script type=\"text/javascript\">vimeoLoadingThumb(%1s);</script>", videoIdLiteral);
                } else if (hostingName.equals("rutube")) {
                    thumbScript = String.format(
                            "<script type=\"text/javascript\">rutubeLoadingThumb(%1s);</script>", videoIdLiteral);
                }
            }
            divVideo.appendChild(videoThumb);
        }
        divVideo.appendChild(iconVideo);
        if (thumbScript != null) {
            divVideo.append(thumbScript);
        }
        video.appendChild(divVideo);
    }

    /**
     * Images load only when media is enabled; with the Wi-Fi-only option on, the answer follows
     * the current Wi-Fi state at call time.
     */
    private boolean isShowImages(Context context, SettingsPrefs sprefs) {
        if (sprefs.needMedia()) {
            if (sprefs.isMediaOnlyWifi()) {
                return ConnectivityUtils.isConnectedWifi(context);
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the live list of the last rewrite; a later formatting call replaces it with a new
     * one.
     */
    public List<String> getImages() {
        return mImages;
    }

    /**
     * Null until proxyContent first runs.
     */
    public ArrayList<String> getTableList() {
        return mTableList;
    }
}
