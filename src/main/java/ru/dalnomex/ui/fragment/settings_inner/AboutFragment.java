/*
 * Builds the About screen: an HTML description with tappable links, the installed version name, a
 * contact link that opens an email chooser, and a logo that opens a web page. onCreate turns on
 * options-menu callbacks so that the toolbar home item reaches onOptionsItemSelected, which closes
 * the host activity. inflateView fills the views and attaches the click handlers. onResume reports
 * the screen to analytics when an analytics object is present.
 */
package ru.dalnomex.ui.fragment.settings_inner;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import ru.dalnomex.R;
import ru.dalnomex.ui.fragment.BaseFragment;
import ru.dalnomex.utils.UtilsIO;

public class AboutFragment extends BaseFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this the fragment gets no menu callbacks, so the home-button handling below
		// would never run.
		setHasOptionsMenu(true);
	}

	@Override
	public View inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Stays null if the package lookup fails, and the version line then shows "unknown"
		// instead of a version name.
		PackageInfo packageInfo = null;

		try {
			packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		View rootView = inflater.inflate(R.layout.fragment_about, container, false);
		TextView tvDesc = rootView.findViewById(R.id.tvDesc);
		// A movement method is needed for links inside the HTML text to respond to taps.
		tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
		tvDesc.setText(Html.fromHtml(getString(R.string.about_desc)));

		TextView tvVersion = rootView.findViewById(R.id.tvVersion);
		tvVersion.setText(String.format(getResources().getString(R.string.about_version), (packageInfo == null) ? "unknown" : packageInfo.versionName));
		TextView tvContact = rootView.findViewById(R.id.tvContact);
		tvContact.setMovementMethod(LinkMovementMethod.getInstance());
		// The click builds a mailto intent addressed to the contact string resource, with a fixed
		// subject, and shows it through a chooser.
		tvContact.setOnClickListener(v-> {

            try {
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", getString(R.string.about_contact), null
                ));

                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.about_contact_email_subject));

                // The device-info file is attached only when the helper returns one; a null result
                // sends the email without an attachment.
                File logFile = UtilsIO.getDeviceInfoTxtFilePath(getActivity());
                if (logFile != null) {
                    emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(logFile));
                }

                startActivity(Intent.createChooser(emailIntent, getString(R.string.about_to_support)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        rootView.findViewById(R.id.ivLogoCp).setOnClickListener(mOnLogoCpClickListener);
		return rootView;
	}

	@Override
	public void onResume() {
		// Analytics may be absent, so both events are sent only when it exists.
		if(getAnalytics() != null) {
			getAnalytics().trackFlurryEvent("aboutScreen", null);
			getAnalytics().trackGAPageView("aboutScreen");
		}
		super.onResume();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar up arrow finishes the whole activity; other items go to the base class.
		if(item.getItemId() == android.R.id.home){
			getActivity().finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Attached to the logo in inflateView; if starting the browser throws, the exception is
	 * printed and ignored.
	 */
	private final View.OnClickListener mOnLogoCpClickListener = v -> {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://developer.example/?ref=habr-android"));
            startActivity(browserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    };
}
