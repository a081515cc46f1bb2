/*
 * Converts a comment's HTML into clickable, styled text in two stages. First, string rewrites turn
 * spoilers, code blocks, inline code, embedded videos and strikethrough tags into anchors whose
 * href uses a private scheme. Spoiler bodies and code blocks are stored in lists indexed by the
 * number in that href. Then Html.fromHtml parses the result, and the proxy methods walk its spans,
 * swapping each scheme's URLSpan for a link object or a style and restyling images and quotes. The
 * two lists are instance state shared between the stages, so an instance handles one comment at a
 * time.
 */
package ru.dalnomex.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.QuoteSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.dalnomex.ui.spans.PrettyQuoteSpan;
import ru.dalnomex.ui.spans.links.ImageCommentLink;
import ru.dalnomex.ui.spans.links.SourcecodeCommentLink;
import ru.dalnomex.ui.spans.links.SpoilerCommentLink;
import ru.dalnomex.ui.spans.links.VideoCommentLink;

public class CommentProxy {

    private static final String LINK_RUTUBE      = "<a href=\"habrvideo://http://rutube.ru/video/%1$s\">Видео на RuTube</a>";
    private static final String LINK_VIMEO       = "<a href=\"habrvideo://http://vimeo.com/%1$s\">Видео на Vimeo</a>";
    private static final String LINK_YANDEX      = "<a href=\"habrvideo://%1$s\">Видео на Yandex</a>";
    private static final String LINK_YOUTUBE     = "<a href=\"habrvideo://http://youtube.com/watch?v=%1$s\">Видео на YouTube</a>";
    private static final String LINK_VIDEO       = "<a href=\"habrvideo://%1$s\">Видео</a>";
    /**
     * Source and spoiler anchors carry only a list index in the href; in the spoiler format %2$d
     * is that index and %1$s the title.
     */
    private static final String LINK_SOURCE      = "<a href=\"habrcode://%1$d\">code</a>";
    private static final String LINK_CODE        = "<a href=\"habrcode_simple://\">%1$s</a>";
    private static final String LINK_SPOILER     = "<a href=\"habrspoiler://%2$d\">%1$s</a>";

    private static final String TAG_STRIKED      = "<s>";
    private static final String TAG_STRIKED_END  = "</s>";
    /**
     * Strikethrough is expressed as an anchor so that proxyUrls, which only inspects URLSpans, can
     * recognise it by prefix and apply a StrikethroughSpan.
     */
    private static final String TAG_STRIKED_LINK = "<a href=\"habr_strikethrough://\">";

    private static final String TAG_LINK_END     = "</a>";

    private static final String PREFIX_VIDEO     = "habrvideo://";
    private static final String PREFIX_SOURCE    = "habrcode://";
    private static final String PREFIX_CODE      = "habrcode_simple://";
    private static final String PREFIX_SPOILER   = "habrspoiler://";
    private static final String PREFIX_STRIKED   = "habr_strikethrough://";

    /**
     * In each video pattern group 1 is what goes into the matching LINK format: an id for YouTube,
     * Vimeo and RuTube, the whole embed URL for Yandex, and the tag body for a plain video tag.
     */
    private static final String REGEXP_YOUTUBE   = "<iframe(?:.+?)src=\"(?:https?:)?//www.youtube.com/(?:embed|v)/([a-z0-9_-]+)(?:.+?)iframe>";
    private static final String REGEXP_VIMEO     = "<object(?:[^>]+?)data=\"https?://www.vimeo.com/moogaloop.swf\\?clip_id=([0-9]+)(?:.+?)/object>";
    private static final String REGEXP_YANDEX    = "<object(?:.+?)embed src=\"(.*?yandex.+?)\"(?:.+?)/object>";
    private static final String REGEXP_RUTUBE    = "<iframe(?:.+?)src=\"https?://(?:www.)?rutube.ru/video/embed/([a-z0-9]+)(?:.+?)/iframe>";
    /**
     * Matches a whole pre/code block, and the full match, tags included, is what gets stored. In
     * the spoiler pattern group 1 is the title and group 2 the body.
     */
    private static final String REGEXP_SOURCE    = "<pre><code(?:.+?)(?:.+?)/code></pre>";
    private static final String REGEXP_CODE      = "<code>(.+?)</code>";
    private static final String REGEXP_VIDEO     = "<video>(.+?)</video>";
    private static final String REGEXP_SPOILER   = "<div class=\"spoiler\"><b class=\"spoiler_title\">(.+?)</b><div class=\"spoiler_text\">(.+?)</div></div>";

    private final Context mContext;

    /**
     * Both lists are rebuilt on every getFormattedComment call and read in proxyUrls by the index
     * parsed from each href, so they must not change in between.
     */
    private List<String> mSpoilers;
    private List<String> mSources;

    public CommentProxy(Context context) {
        mContext = context;
    }

    public CharSequence getFormattedComment(final String comment) {
        // Order matters. Spoilers go first, so any code inside a spoiler body leaves the string
        // along with the body. Block sources go before inline codes, because the inline pattern
        // would otherwise rewrite the code tag inside a pre block and stop the source pattern from
        // matching.
        final String formattedString = replaceStrikethrough(
                replaceVideos(
                        replaceCodes(
                                replaceSources(
                                        replaceSpoilers(comment)))));
        // The cast relies on fromHtml returning a SpannableStringBuilder at runtime, which lets
        // the proxy methods remove spans and delete and insert text in place.
        final SpannableStringBuilder text = (SpannableStringBuilder) Html.fromHtml(formattedString);
        // Each proxy step reads span positions from the current text, so insertions and deletions
        // made by an earlier step are already accounted for.
        proxyUrls(text);
        proxyImages(text);
        proxyQuotes(text);
        return text;
    }

    private String replaceStrikethrough(String formattedString) {
        // replaceAll treats its first argument as a regex, but neither tag contains special
        // characters, so each occurrence is swapped literally.
        return formattedString.replaceAll(TAG_STRIKED, TAG_STRIKED_LINK).replaceAll(TAG_STRIKED_END, TAG_LINK_END);
    }

    private String replaceVideos(String formattedString) {
        formattedString = replaceVideo(formattedString, REGEXP_YOUTUBE, LINK_YOUTUBE);
        formattedString = replaceVideo(formattedString, REGEXP_VIMEO, LINK_VIMEO);
        formattedString = replaceVideo(formattedString, REGEXP_YANDEX, LINK_YANDEX);
        formattedString = replaceVideo(formattedString, REGEXP_RUTUBE, LINK_RUTUBE);
        formattedString = replaceVideo(formattedString, REGEXP_VIDEO, LINK_VIDEO);
        return formattedString;
    }

    private String replaceVideo(String formattedString, final String regexp, final String format) {
        final Pattern pattern = Pattern.compile(regexp, Pattern.DOTALL);
        final Matcher matcher = pattern.matcher(formattedString);
        final StringBuilder builder = new StringBuilder(formattedString);
        // The builder is a copy of the input, so matcher positions refer to the unedited string,
        // and offset holds the total length change so far. If a 40-character match becomes a
        // 30-character link, offset turns to -10, and a later match at 60–80 is replaced at 50–70
        // in the builder.
        int offset = 0;
        while (matcher.find()) {
            final String replacement = String.format(format, matcher.group(1));
            final int formatLength = replacement.length();
            builder.replace(matcher.start(0) + offset, matcher.end(0) + offset, replacement);
            offset += formatLength - matcher.group(0).length();
        }
        return builder.toString();
    }

    private String replaceSpoilers(String formattedString) {
        mSpoilers = new ArrayList<>();

        final Pattern pattern = Pattern.compile(REGEXP_SPOILER, Pattern.DOTALL);
        final Matcher matcher = pattern.matcher(formattedString);
        final StringBuilder builder = new StringBuilder(formattedString);
        int offset = 0;
        int i = 0;
        while (matcher.find()) {
            mSpoilers.add(matcher.group(2));
            final String format = String.format(LINK_SPOILER, matcher.group(1), i);
            final int formatLength = format.length();
            builder.replace(matcher.start(0) + offset, matcher.end(0) + offset, format);
            offset += formatLength - matcher.group(0).length();
            i++;
        }
        return builder.toString();
    }

    private String replaceSources(String formattedString) {
        // Works like the spoiler rewrite, but stores the whole match and puts only the index in
        // the href, so the block shows as the word code.
        mSources = new ArrayList<>();

        final Pattern pattern = Pattern.compile(REGEXP_SOURCE, Pattern.DOTALL);
        final Matcher matcher = pattern.matcher(formattedString);
        final StringBuilder builder = new StringBuilder(formattedString);
        int offset = 0;
        int i = 0;
        while (matcher.find()) {
            mSources.add(matcher.group(0));
            final String format = String.format(LINK_SOURCE, i);
            final int formatLength = format.length();
            builder.replace(matcher.start(0) + offset, matcher.end(0) + offset, format);
            offset += formatLength - matcher.group(0).length();
            i++;
        }
        return builder.toString();
    }

    private String replaceCodes(String formattedString) {
        // Inline code keeps its inner text as the anchor text and stores nothing, since proxyUrls
        // only needs the range to apply a monospace typeface.
        final Pattern pattern = Pattern.compile(REGEXP_CODE, Pattern.DOTALL);
        final Matcher matcher = pattern.matcher(formattedString);
        final StringBuilder builder = new StringBuilder(formattedString);
        int offset = 0;
        while (matcher.find()) {
            final String format = String.format(LINK_CODE, matcher.group(1));
            final int formatLength = format.length();
            builder.replace(matcher.start(0) + offset, matcher.end(0) + offset, format);
            offset += formatLength - matcher.group(0).length();
        }
        return builder.toString();
    }

    private void proxyUrls(SpannableStringBuilder text) {
        // getSpans returns an array taken before the loop, so edits inside it don't change which
        // spans are visited; start, end and flags are read before removeSpan because the span has
        // no position after removal.
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            final int start = text.getSpanStart(span);
            final int end = text.getSpanEnd(span);
            final int flags = text.getSpanFlags(span);
            final String url = span.getURL();
            text.removeSpan(span);
            if (url.startsWith(PREFIX_SPOILER)) {
                // It's spoiler, replace it with an expandable spoiler link
                final String stamp = url.substring(url.indexOf(PREFIX_SPOILER) + PREFIX_SPOILER.length());
                // The number is the index written by replaceSpoilers; parseInt throws if the text
                // after the prefix is not a number.
                final int code = Integer.parseInt(stamp);
                final String title = String.valueOf(text.subSequence(start, end));
                // The covered title text is deleted and the link object is inserted at the same
                // start, so it takes the title's place.
                text.delete(start, end);
                text.insert(start, new SpoilerCommentLink(mContext, title, mSpoilers.get(code)));
            } else if (url.startsWith(PREFIX_SOURCE)) {
                // It's source code we need show it in separate activity
                final String stamp = url.substring(url.indexOf(PREFIX_SOURCE) + PREFIX_SOURCE.length());
                final int code = Integer.parseInt(stamp);
                text.delete(start, end);
                text.insert(start, new SourcecodeCommentLink(mContext, mSources.get(code)));
            } else if (url.startsWith(PREFIX_VIDEO)) {
                // It's video, we need proxy it to youtube activity
                final String videoId = url.substring(url.indexOf(PREFIX_VIDEO) + PREFIX_VIDEO.length());
                final String title = String.valueOf(text.subSequence(start, end));
                text.delete(start, end);
                text.insert(start, new VideoCommentLink(mContext, title, videoId));
            } else if (url.startsWith(PREFIX_CODE)) {
                // It's simple code, change typeface to monospace
                text.setSpan(new TypefaceSpan("monospace"), start, end, flags);
            } else if (url.startsWith(PREFIX_STRIKED)) {
                // It's strikethrough text
                text.setSpan(new StrikethroughSpan(), start, end, flags);
            } else {
                // Other, simple url needed to be opened in browser
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        try {
                            // Any exception from parsing or starting the view intent, such as no
                            // app able to open the URI, is printed, and the click does nothing
                            // more.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, start, end, flags);
            }
        }
    }

    private void proxyImages(SpannableStringBuilder text) {
        for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
            final String url = span.getSource();
            // Images with an empty source keep their ImageSpan; for the others, the text the span
            // covers is replaced by an ImageCommentLink for that URL.
            if (!"".equals(url)) {
                final int start = text.getSpanStart(span);
                final int end = text.getSpanEnd(span);
                text.removeSpan(span);
                text.delete(start, end);
                text.insert(start, new ImageCommentLink(mContext, url));
            }
        }
    }

    private void proxyQuotes(SpannableStringBuilder text) {
        // Each platform quote span is swapped for a PrettyQuoteSpan over the same range with the
        // same flags and a fixed ARGB color.
        for (QuoteSpan span : text.getSpans(0, text.length(), QuoteSpan.class)) {
            final int start = text.getSpanStart(span);
            final int end = text.getSpanEnd(span);
            final int flags = text.getSpanFlags(span);
            text.removeSpan(span);
            // Converts dp to px with rounding, using system display metrics rather than mContext.
            // At density 1.5, the gap is 4*1.5+0.5=6.5, which becomes 6, and the width 3.5
            // becomes 3.
            final int gap = (int) (4 * Resources.getSystem().getDisplayMetrics().density + 0.5);
            final int width = (int) (2 * Resources.getSystem().getDisplayMetrics().density + 0.5);
            text.setSpan(new PrettyQuoteSpan(0xFFBBBBBB, width, gap), start, end, flags);
        }
    }

}
