/*
 * Presents the agreement text with tappable links and two buttons. Agree disables both buttons,
 * shows progress and sends the agreement. A true result dismisses the dialog and then calls
 * agree(); a false result or an error restores the buttons and shows a toast, so the user can try
 * again. Decline dismisses the dialog and logs out at once. The send subscription is kept so it
 * can be ended together with the view.
 */
package ru.dalnomex.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import javax.inject.Inject;

import ru.dornevia.cp_android_utils.rx.Rx;
import ru.dornevia.cp_android_utils.strings.Strings;
import ru.dalnomex.R;
import ru.dalnomex.analytics.HabrAnalytics;
import ru.dalnomex.di.AppComponent;
import ru.dalnomex.manager.AgreementManager;
import ru.dalnomex.manager.AuthManager;
import rx.Subscription;

/**
 * The user agreement, shown when the server answers a logged-in user's request with
 * SHOW_AGREEMENT. Agreeing sends it (AgreementManager.sendAgreement) and then tells the waiting
 * screens through AgreementManager.agree() to try again; declining logs the user out.
 */
public class AgreementDialogFragment extends BaseDialogFragment {

    /**
     * The same tag adds the dialog and finds an existing copy in show.
     */
    public static final String TAG = "AgreementDialogFragment";

    @Inject
    AuthManager authManager;
    @Inject
    HabrAnalytics habrAnalytics;
    @Inject
    AgreementManager agreementManager;

    @BindView(R.id.agreement_text)
    TextView text;
    @BindView(R.id.agreement_agree)
    Button agree;
    @BindView(R.id.agreement_decline)
    Button decline;
    @BindView(R.id.agreement_progress)
    ProgressBar progress;

    /**
     * The pending send; it is unsubscribed in onDestroyView so its result never reaches views that
     * are gone.
     */
    private Subscription sendSubscription;

    /**
     * Shows the dialog unless it is already shown.
     */
    public static void show(FragmentManager fm) {
        // While a copy is already attached under TAG, another show call adds nothing.
        if (fm.findFragmentByTag(TAG) == null) {
            new AgreementDialogFragment().show(fm, TAG);
        }
    }

    @Override
    protected void inject(AppComponent appComponent) {
        // Calling inject with this concrete type selects the component method that fills the three
        // @Inject fields, not the base class one.
        appComponent.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's title bar; theme 0 keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
        // The user agrees or declines; neither back nor a tap outside dismisses it.
        setCancelable(false);
    }

    @Override
    public View inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_agreement, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // fromHtml turns the markup in the string resource into styled text, and
        // LinkMovementMethod makes its links respond to taps.
        text.setText(Strings.fromHtml(getString(R.string.agreement_text)));
        text.setMovementMethod(LinkMovementMethod.getInstance());
        agree.setOnClickListener(v -> onAgreeClick());
        decline.setOnClickListener(v -> onDeclineClick());
    }

    @Override
    public void onResume() {
        super.onResume();
        habrAnalytics.trackGAPageView("agreementScreen");
        habrAnalytics.trackFlurryEvent("agreementScreen", null);
    }

    @Override
    public void onDestroyView() {
        // This runs before the base onDestroyView unbinds the views, so a late result cannot reach
        // a field that is already null.
        Rx.safeUnsubscribe(sendSubscription);
        super.onDestroyView();
    }

    private void onAgreeClick() {
        // Disabling both buttons first stops a second tap from starting another send.
        showProgress(true);
        sendSubscription = agreementManager.sendAgreement()
                .compose(Rx.ioMain())
                .subscribe(ok -> {
                    if (ok) {
                        habrAnalytics.trackFlurryEvent("agreementAccepted", null);
                        // dismissAllowingStateLoss still dismisses when the host has already saved
                        // its state. The dialog closes before agree() tells the waiting screens to
                        // retry.
                        dismissAllowingStateLoss();
                        agreementManager.agree();
                    } else {
                        // A false answer is treated like an error: progress is hidden, both
                        // buttons come back and a toast explains.
                        onSendFailed();
                    }
                }, e -> onSendFailed());
    }

    private void onSendFailed() {
        showProgress(false);
        Toast.makeText(getContext(), R.string.agreement_send_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Without the agreement the account can't be used: the user is logged out.
     */
    private void onDeclineClick() {
        habrAnalytics.trackFlurryEvent("agreementDeclined", null);
        // As with agreeing, the dialog is dismissed before the logout runs.
        dismissAllowingStateLoss();
        authManager.logout();
    }

    /**
     * The buttons are enabled exactly when the progress bar is hidden, and disabled while it
     * shows.
     */
    private void showProgress(boolean visible) {
        progress.setVisibility(visible ? View.VISIBLE : View.GONE);
        agree.setEnabled(!visible);
        decline.setEnabled(!visible);
    }
}
