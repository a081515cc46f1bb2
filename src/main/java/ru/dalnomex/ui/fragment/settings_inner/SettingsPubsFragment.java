/*
 * Lets the user choose the font and font size for publications from two spinners, saves each
 * choice in SettingsPrefs and redraws an HTML preview in a WebView. inject must run before
 * inflateView, because inflateView reads the stored values from settingsPrefs and both spinner
 * listeners write to it. On inflation each spinner is filled from a string-array resource, and its
 * selection is set to the index of the stored enum value. Picking an item maps its position back
 * to the enum, saves it, then rebuilds the preview from the saved values. Resuming the screen logs
 * a page view when analytics is available.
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

public class SettingsPubsFragment extends BaseFragment {

    @BindView(R.id.sFont)
    Spinner mSpinnerFont;

    @BindView(R.id.sFontSize)
    Spinner mSpinnerFontSize;

    @BindView(R.id.wvPreview)
    WebView mPreview;

    private SettingsPrefs settingsPrefs;

    /**
     * A spinner position is used directly as an index into Font.values(), so the
     * settings_font_types array must list the same entries in the same order as the enum. An array
     * with more items than the enum would throw ArrayIndexOutOfBoundsException here. updateWebView
     * is called only from these listeners, so the preview appears once the spinner reports its
     * first selection.
     */
    private AdapterView.OnItemSelectedListener mOnItemSpinnerFont = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int position,
                                   long id) {
            settingsPrefs.savePubFont(Font.values()[position]);
            updateWebView();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Same position-to-ordinal mapping as the font spinner, here between the settings_font_sizes
     * array and FontSize.values().
     */
    private AdapterView.OnItemSelectedListener mOnItemSpinnerFontSize = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int position,
                                   long id) {
            settingsPrefs.savePubFontSize(FontSize.values()[position]);
            updateWebView();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Fills settingsPrefs, which inflateView and both listeners use; if that happens before this
     * call it throws NullPointerException.
     */
    @Override
    public void inject(AppComponent appComponent) {
        settingsPrefs = appComponent.getSettingsPrefs();
    }

    @Override
    public View inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_pubs, container, false);

        ButterKnife.bind(this, view);

        // Stored values are read once here, only to set the spinners' starting positions.
        final Font pubFont = settingsPrefs.getPubFont();
        final FontSize pubFontSize = settingsPrefs.getPubFontSize();

        final ArrayAdapter<CharSequence> adapterFontSize = ArrayAdapter.createFromResource(getActivity(), R.array.settings_font_sizes,
                R.layout.item_settings_spinner);

        adapterFontSize.
                setDropDownViewResource(R.layout.item_settings_spinner_dropdown);

        final ArrayAdapter<CharSequence> adapterFontType = ArrayAdapter.createFromResource(getActivity(), R.array.settings_font_types,
                R.layout.item_settings_spinner);
        adapterFontType
                .setDropDownViewResource(R.layout.item_settings_spinner_dropdown);

        mSpinnerFontSize.setAdapter(adapterFontSize);
        mSpinnerFontSize.setOnItemSelectedListener(mOnItemSpinnerFontSize);
        // Enums compare by ordinal and values() is already in ordinal order, so binarySearch
        // returns the stored value's ordinal, which is also its spinner position.
        mSpinnerFontSize.setSelection(Arrays.binarySearch(FontSize.values(), pubFontSize));

        mSpinnerFont.setAdapter(adapterFontType);
        mSpinnerFont.setOnItemSelectedListener(mOnItemSpinnerFont);
        mSpinnerFont.setSelection(Arrays.binarySearch(Font.values(), pubFont));

        return view;
    }

    @Override
    public void onResume() {
        // When analytics is null, both events are skipped.
        if (getAnalytics() != null) {
            getAnalytics().trackFlurryEvent("interfaceSettingsScreen", null);
            getAnalytics().trackGAPageView("interfaceSettingsScreen");
        }
        super.onResume();
    }

    /**
     * Reads back the saved preferences rather than the spinner positions, so the preview always
     * shows what was stored.
     */
    private void updateWebView() {
        final Font pubFont = settingsPrefs.getPubFont();
        final FontSize pubFontSize = settingsPrefs.getPubFontSize();
        final TypedValue typedValue = new TypedValue();

        // The theme attribute resolves to a colour resource id. Masking with 0xFFFFFF drops the
        // alpha byte, e.g. 0xFF212121 becomes "#212121" for CSS. The same TypedValue is reused for
        // the background lookup.
        getActivity().getTheme().resolveAttribute(R.attr.habr_text_post, typedValue, true);
        String colorText = String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(getContext(), typedValue.resourceId));

        getActivity().getTheme().resolveAttribute(R.attr.tmBg, typedValue, true);
        String colorBg = String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(getContext(), typedValue.resourceId));

        // Arguments go in the positional order the template string expects: size, font name,
        // background colour, text colour.
        final String previewHtml = String.format(getString(R.string.html_template_font_size),
                pubFontSize.getValue(), pubFont.getName(), colorBg,
                colorText);
        // The base URL gives the page an http origin, so relative references in the template
        // resolve against that host.
        mPreview.loadDataWithBaseURL("http://dalnomex.ru", previewHtml, "text/html", "UTF-8", null);
    }

}
