/*
 * Edits four loading switches: whether media loads, whether media loads only over Wi-Fi, whether
 * comments load with a publication, and whether comments load only over Wi-Fi. Each switch sits in
 * a row whose click toggles it, and each switch's change listener writes the new value to the
 * settings store. A Wi-Fi row is visible only while its main switch is on, and turning a main
 * switch off here also resets its Wi-Fi-only flag to false.
 */
package ru.dalnomex.ui.fragment.settings_inner;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.dalnomex.R;
import ru.dalnomex.di.AppComponent;
import ru.dalnomex.storage.SettingsPrefs;
import ru.dalnomex.ui.fragment.BaseFragment;

public class SettingsContentLoadingFragment extends BaseFragment {

    /**
     * Filled by inject; inflateView and every change listener read it.
     */
    SettingsPrefs settingsPrefs;
    @BindView(R.id.cbContentMainLayout)
    View mCheckContentMainLayout;
    @BindView(R.id.cbContentWiFiLayout)
    View mCheckContentWiFiLayout;
    @BindView(R.id.cbContentMain)
    SwitchCompat mCheckContentMain;
    @BindView(R.id.cbContentWiFi)
    SwitchCompat mCheckContentWiFi;

    @BindView(R.id.cbCommentMainLayout)
    View mCheckCommentMainLayout;
    @BindView(R.id.cbCommentWiFiLayout)
    View mCheckCommentWiFiLayout;
    @BindView(R.id.cbCommentMain)
    SwitchCompat mCheckCommentMain;
    @BindView(R.id.cbCommentWiFi)
    SwitchCompat mCheckCommentWiFi;

    /**
     * A tap anywhere on the row flips the switch, which fires that switch's change listener, so
     * all saving happens in the listeners.
     */
    @OnClick(R.id.cbContentMainLayout)
    void onContentMainClick(View v){
        mCheckContentMain.setChecked(!mCheckContentMain.isChecked());
    }
    @OnClick(R.id.cbContentWiFiLayout)
    void onContentWiFiClick(View v){
        mCheckContentWiFi.setChecked(!mCheckContentWiFi.isChecked());
    }
    @OnClick(R.id.cbCommentMainLayout)
    void onCommentMainClick(View v){
        mCheckCommentMain.setChecked(!mCheckCommentMain.isChecked());
    }
    @OnClick(R.id.cbCommentWiFiLayout)
    void onCommentWiFiClick(View v){
        mCheckCommentWiFi.setChecked(!mCheckCommentWiFi.isChecked());
    }


    @Override
    public void inject(AppComponent appComponent) {
        settingsPrefs = appComponent.getSettingsPrefs();
    }

    @Override
    public View inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings_content_loading, container, false);
        ButterKnife.bind(this, rootView);

        mCheckContentMain = rootView.findViewById(R.id.cbContentMain);
        mCheckContentWiFi = rootView.findViewById(R.id.cbContentWiFi);
        mCheckCommentMain = rootView.findViewById(R.id.cbCommentMain);
        mCheckCommentWiFi = rootView.findViewById(R.id.cbCommentWiFi);

        // The stored values are applied to the switches before any listener is attached, so these
        // first setChecked calls do not write back to the store.
        boolean isMedia  = settingsPrefs.needMedia();
        boolean isComments = settingsPrefs.needLoadCommentsWithPub();
        boolean isMediaWifi  = settingsPrefs.isMediaOnlyWifi();
        boolean isCommentsWifi = settingsPrefs.isCommentsOnlyWifi();

        mCheckContentMain.setChecked(isMedia);
        mCheckContentWiFi.setChecked(isMediaWifi);
        mCheckCommentMain.setChecked(isComments);
        mCheckCommentWiFi.setChecked(isCommentsWifi);

        // Initial visibility has to be set here from the stored main flags, because the listeners
        // that normally manage it are not attached yet.
        if(!isMedia) mCheckContentWiFiLayout.setVisibility(View.GONE);
        if(!isComments) mCheckCommentWiFiLayout.setVisibility(View.GONE);

        mCheckContentMain.setOnCheckedChangeListener(mOnCheckedContentMain);
        mCheckContentWiFi.setOnCheckedChangeListener(mOnCheckedContentWiFi);
        mCheckCommentMain.setOnCheckedChangeListener(mOnCheckedCommentMain);
        mCheckCommentWiFi.setOnCheckedChangeListener(mOnCheckedCommentWiFi);

        return rootView;
    }

    /**
     * Shows or hides the media Wi-Fi row to match the main switch. When media is turned off, the
     * Wi-Fi switch is unchecked (which also fires its own save if it was on), and false is stored
     * directly. Example: media on with Wi-Fi only, then the user turns media off; the row is
     * hidden, the Wi-Fi switch goes off, and both flags are stored false.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedContentMain = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mCheckContentWiFiLayout.setVisibility((isChecked) ? View.VISIBLE: View.GONE);

            if(!isChecked) {
                mCheckContentWiFi.setChecked(false);
                settingsPrefs.saveMediaOnlyWifi(false);
            }
            settingsPrefs.saveNeedMedia(isChecked);
        }
    };
    /**
     * Stores the flag as it is; this switch's row is hidden while media loading is off.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedContentWiFi = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            settingsPrefs.saveMediaOnlyWifi(isChecked);
        }
    };

    /**
     * Does the same as the media listener, for comments: it hides the Wi-Fi row and resets the
     * comment Wi-Fi-only flag when comments are turned off, then saves the main flag.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedCommentMain = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mCheckCommentWiFiLayout.setVisibility((isChecked) ? View.VISIBLE : View.GONE);
            if(!isChecked) {
                mCheckCommentWiFi.setChecked(false);
                settingsPrefs.saveLoadCommentsWifiOnly(false);
            }
            settingsPrefs.saveLoadCommentsWithPub(isChecked);
        }
    };
    /**
     * Stores the comments Wi-Fi-only flag directly.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedCommentWiFi = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            settingsPrefs.saveLoadCommentsWifiOnly(isChecked);
        }
    };
}
