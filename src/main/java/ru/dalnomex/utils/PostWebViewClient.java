/*
 * Decides what happens to every link tapped inside a post WebView. Links to other posts open the
 * post screen directly. Custom image, code, table, hub, flow, poll and spoiler scheme links become
 * ACTION_VIEW intents carrying extras taken from the PostProxy or the current post id, and any
 * other URL is handed to ACTION_VIEW as is. Both shouldOverrideUrlLoading overloads route to
 * shouldOverrideLoading, and onPageFinished notifies the optional OnPageLoaded callback.
 */
package ru.dalnomex.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.dalnomex.model.Hub;
import ru.dalnomex.model.PostOpenFrom;
import ru.dalnomex.network.dto.FlowDto;
import ru.dalnomex.ui.activity.PostActivity;

public class PostWebViewClient extends WebViewClient {

    private PostProxy mPostProxy;
    private Context mContext;
    private long mPostId;
    private OnPageLoaded mOnPageLoaded;

    /**
     * Both patterns must match the whole URL. The lazy digit group ends at the URL's end or at the
     * next slash, so '/company/name/blog/456/' gives 456 and '/post/123' gives 123. Company names
     * may hold only lowercase letters, digits, underscore and hyphen.
     */
    public static final String REGEXP_COMPANY_POST = ".*/company/(?:[a-z0-9_-]+?)/blog/([0-9]+?)(?:$|/).*";
    public static final String REGEXP_POST = ".*/post/([0-9]+?)(?:$|/).*";

    public PostWebViewClient(Context context, PostProxy postProxy, long postId, OnPageLoaded onPageLoaded) {
        mPostProxy = postProxy;
        mContext = context;
        mPostId = postId;
        mOnPageLoaded = onPageLoaded;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (mOnPageLoaded != null) {
            mOnPageLoaded.onLoaded();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return shouldOverrideLoading(url);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideLoading(request.getUrl().toString());
    }

    /**
     * Every path returns true, so the WebView never loads a tapped link itself. The intent's data
     * is the undecoded URL, and the branches below only add extras to it.
     */
    private boolean shouldOverrideLoading(String url) {
        Uri dataUri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, dataUri);

        // The post matchers test the raw URL, while the scheme checks below test the decoded one.
        Matcher matcherCompanyPost = Pattern.compile(REGEXP_COMPANY_POST).matcher(url);
        Matcher matcherPost = Pattern.compile(REGEXP_POST).matcher(url);

        try {
            // Decoding turns %XX escapes and '+' into characters, so the scheme branches read
            // their payloads unescaped.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (matcherCompanyPost.matches()) {
            // A post id of 0, or one too large for an int, leaves postId at 0 or -1. Then no post
            // screen opens, and the URL falls through to the generic ACTION_VIEW below.
            int postId = -1;
            try {
                postId = Integer.valueOf(matcherCompanyPost.group(1));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (postId > 0) {
                PostActivity.runActivity(mContext, postId, PostOpenFrom.POST);
                return true;
            }
        } else if (matcherPost.matches()) {
            int postId = -1;
            try {
                postId = Integer.valueOf(matcherPost.group(1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (postId > 0) {
                PostActivity.runActivity(mContext, postId, PostOpenFrom.POST);
                return true;
            }
        } else if (url.startsWith("habrimage")) {
            // The image link carries an image URL after the scheme prefix. Its index in the post's
            // image list, or -1 if it is absent, is sent along with the full list. The cast
            // requires getImages to return an ArrayList.
            List<String> imagesUrls = mPostProxy.getImages();
            String imageUrl = url.substring(url.indexOf("habrimage://") + ("habrimage://").length());
            int position = imagesUrls.indexOf(imageUrl);
            intent.putExtra("PhotoViewFragment:EXTRAS_PHOTO_LIST", (ArrayList<String>) imagesUrls);
            intent.putExtra("PhotoViewFragment:EXTRAS_POSITION", position);
        } else if (url.startsWith("habrcode")) {
            // Code and table links carry a numeric index after the prefix, which picks the snippet
            // or table text from the PostProxy.
            int position = Integer.parseInt(url.substring(("habrcode://").length()));
            intent.putExtra("SpoilerFragment:EXTRAS_CONTENT", mPostProxy.getCodeSnippetByName(position).getCodeUnwrapped());
        } else if (url.startsWith("habrtable")) {
            int position = Integer.parseInt(url.substring(("habrtable://").length()));
            intent.putExtra("SpoilerFragment:EXTRAS_CONTENT", mPostProxy.getTableList().get(position));
        } else if (url.startsWith("habrhub")) {
            String hubJson = url.substring(("habrhub://").length());
            // A hub payload that fails to parse, or parses to null, ends the tap: true is returned
            // and nothing is launched.
            Hub hub = null;
            try {
                hub = new Gson().fromJson(hubJson, Hub.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (hub == null) {
                return true;
            }
            intent.putExtra("alias", hub.getAlias());
            intent.putExtra("title", hub.getTitle());
            intent.putExtra("company", hub.isCompany());
        } else if (url.startsWith("flowScheme")) {
            String flowJson = url.substring(("flowScheme://").length());
            // Same as the hub case: JSON that cannot be parsed ends the tap without launching
            // anything.
            FlowDto flowDto = null;
            try {
                flowDto = new Gson().fromJson(flowJson, FlowDto.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (flowDto == null) {
                return true;
            }
            intent.putExtra("title", flowDto.getName());
            intent.putExtra("alias", flowDto.getAlias());
        } else if (url.startsWith("habrpoll")) {
            // Poll links pass only the current post id.
            intent.putExtra("postId", mPostId);
        } else if (url.startsWith("habrspoiler")) {
            int position = Integer.parseInt(url.substring(url.indexOf("habrspoiler://") + ("habrspoiler://").length()));
            intent.putExtra("SpoilerFragment:EXTRAS_CONTENT", mPostProxy.getSpoilerSnippetByName(position).getSpoiler());
            // Unlike code and table content, spoiler content is flagged as a spoiler and tagged
            // with the current post id.
            intent.putExtra("SpoilerFragment:EXTRAS_IS_SPOILER", true);
            intent.putExtra("SpoilerFragment:ARG_POST_ID", mPostId);
        }


        // Without a context nothing starts, yet the link is still reported as handled. A failing
        // startActivity, for example when no activity matches, is only logged.
        if (mContext != null) {
            try {
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Called from onPageFinished after each finished page load, if a callback was given.
     */
    public interface OnPageLoaded {
        void onLoaded();
    }
}
