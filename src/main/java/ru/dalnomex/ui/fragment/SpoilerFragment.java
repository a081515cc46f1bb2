package ru.dalnomex.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import ru.dalnomex.R;
import ru.dalnomex.di.AppComponent;
import ru.dalnomex.storage.SettingsPrefs;
import ru.dalnomex.utils.PostProxy;
import ru.dalnomex.utils.PostWebViewClient;

/**
 * A spoiler, a piece of code or a table of a post or comment on a page of its own, in the post's
 * font and size. Its arguments are the extras PostWebViewClient puts in its intent.
 */
public class SpoilerFragment extends BaseFragment {

    /**
     * The HTML to show.
     */
    public static final String EXTRAS_CONTENT = "SpoilerFragment:EXTRAS_CONTENT";
    /**
     * True for a spoiler, shown as post content; code and tables are shown as they are.
     */
    public static final String EXTRAS_IS_SPOILER = "SpoilerFragment:EXTRAS_IS_SPOILER";
    /**
     * The post the content comes from, if any: its images keep linking to it.
     */
    public static final String ARG_POST_ID = "SpoilerFragment:ARG_POST_ID";

    @BindView(R.id.web_view)
    WebView webView;

    private SettingsPrefs settingsPrefs;

    public static SpoilerFragment newInstance(Bundle args) {
        SpoilerFragment fragment = new SpoilerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void inject(AppComponent appComponent) {
        settingsPrefs = appComponent.getSettingsPrefs();
    }

    @Override
    public View inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_spoiler, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String content = getArguments().getString(EXTRAS_CONTENT);
        long postId = getArguments().getLong(ARG_POST_ID);

        PostProxy postProxy = new PostProxy(postId);
        String html = getArguments().getBoolean(EXTRAS_IS_SPOILER)
                ? postProxy.getFormattedSpoilerHtml(getContext(), settingsPrefs, content)
                : postProxy.getFormattedCodeHtml(getContext(), settingsPrefs, content);

        // The links inside a spoiler (images, code, other spoilers) open like the post's.
        webView.setWebViewClient(new PostWebViewClient(getActivity(), postProxy, postId, null));
        webView.loadDataWithBaseURL(PostFragment.BASE_URL, html, "text/html", "UTF-8", null);
    }
}
