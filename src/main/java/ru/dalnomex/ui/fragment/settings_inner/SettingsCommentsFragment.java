/*
 * Lets the user pick the comment font and font size and shows a live preview of a sample comment
 * in a WebView. inflateView binds the views, fills both spinners from string arrays and selects
 * the stored values. Each spinner listener then writes the chosen enum to the settings store and
 * redraws the preview. A spinner position and an enum ordinal are treated as the same number, so
 * the string arrays must list their entries in the same order as the enum constants.
 */
package ru.dalnomex.ui.fragment.settings_inner;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Arrays;

import ru.dalnomex.R;
import ru.dalnomex.di.AppComponent;
import ru.dalnomex.model.Font;
import ru.dalnomex.model.FontSize;
import ru.dalnomex.storage.SettingsPrefs;
import ru.dalnomex.ui.fragment.BaseFragment;

public class SettingsCommentsFragment extends BaseFragment {

    /**
     * Filled by inject; inflateView reads it right away, so it must be injected before the view is
     * built.
     */
    private SettingsPrefs settingsPrefs;

    @BindView(R.id.sFont)
    Spinner mSpinnerFont;
    @BindView(R.id.sFontSize)
    Spinner mSpinnerFontSize;
    @BindView(R.id.wvPreview)
    WebView mPreview;

    @Override
    public void inject(AppComponent appComponent) {
        settingsPrefs = appComponent.getSettingsPrefs();
    }

    @Override
    public View inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings_comments, container, false);
        ButterKnife.bind(this, rootView);
        Font font = settingsPrefs.getCommentFont();
        FontSize fontSize = settingsPrefs.getCommentFontSize();

        ArrayAdapter<CharSequence> adapterFontSize = ArrayAdapter.createFromResource(getActivity(),
                R.array.settings_font_sizes, R.layout.item_settings_spinner);
        adapterFontSize.setDropDownViewResource(R.layout.item_settings_spinner_dropdown);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.settings_font_types, R.layout.item_settings_spinner);
        adapter.setDropDownViewResource(R.layout.item_settings_spinner_dropdown);

        mSpinnerFontSize.setAdapter(adapterFontSize);
        mSpinnerFontSize.setOnItemSelectedListener(mOnItemSpinnerFontSize);
        // Enum values are ordered by ordinal and enums compare by ordinal, so the binary search
        // returns the ordinal of the stored size. For the third constant it returns 2, which
        // selects the third array entry. The listener is attached first, so the spinner's report
        // of this selection saves the value and draws the first preview.
        mSpinnerFontSize.setSelection(Arrays.binarySearch(FontSize.values(), fontSize));

        mSpinnerFont.setAdapter(adapter);
        mSpinnerFont.setOnItemSelectedListener(mOnItemSpinnerFont);
        mSpinnerFont.setSelection(Arrays.binarySearch(Font.values(), font));

        return rootView;
    }

    @Override
    public void onResume() {
        if(getAnalytics() != null) {
            getAnalytics().trackFlurryEvent("interfaceSettingsScreen", null);
            getAnalytics().trackGAPageView("interfaceSettingsScreen");
        }
        super.onResume();
    }

    /**
     * Reads the current choices back from the store rather than from the spinners, so each
     * listener must save before calling it. It fills the HTML template with the size, the font
     * name and four theme colours, then loads the result into the preview.
     */
    private void updateWebView(){
        Font font = settingsPrefs.getCommentFont();
        FontSize fontSize = settingsPrefs.getCommentFontSize();

        //getting colors
        TypedValue value = new TypedValue();

        // resolveAttribute fills the shared TypedValue with the colour resource that the current
        // theme maps to the attribute. Each format call must read it before the next lookup
        // overwrites it.
        getActivity().getTheme().resolveAttribute(R.attr.tmCommentTextColor, value, true);
        // Masking with 0xFFFFFF drops the alpha byte so the HTML gets a six-digit hex colour; for
        // example, an opaque 0xFF212121 becomes "#212121".
        String textColor = String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(getContext(), value.resourceId));
        getActivity().getTheme().resolveAttribute(R.attr.tmBg, value, true);
        String bgColor = String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(getContext(), value.resourceId));
        getActivity().getTheme().resolveAttribute(R.attr.tmCommentDateColor, value, true);
        String dateColor = String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(getContext(), value.resourceId));
        getActivity().getTheme().resolveAttribute(R.attr.tmListDivider, value, true);
        String dividerColor = String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(getContext(), value.resourceId));

        // The argument order must match the placeholders in the template string: size, font name,
        // then the background, text, date and divider colours.
        String html = String.format(getString(R.string.html_template_comment_font_size), fontSize.getValue(), font.getName(), bgColor, textColor, dateColor, dividerColor);
        mPreview.loadDataWithBaseURL("http://dalnomex.ru", html, "text/html", "UTF-8", null);
    }

    private AdapterView.OnItemSelectedListener mOnItemSpinnerFont = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes the Font constants directly, so the font array must not hold
            // more entries than the enum has constants.
            settingsPrefs.saveCommentFont(Font.values()[position]);
            updateWebView();
        }

        // Nothing is saved when the selection is cleared, so the last stored font stays in effect.
        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    private AdapterView.OnItemSelectedListener mOnItemSpinnerFontSize = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Uses the same position-to-ordinal mapping as the font spinner, but with the FontSize
            // constants.
            settingsPrefs.saveCommentFontSize(FontSize.values()[position]);
            updateWebView();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
}
