/*
 * Shows a tour dialog in a transparent theme, hosting a single TourFragment page inside a
 * TourView. Pressing the view's close button records the tour as shown in StatePrefs and dismisses
 * the dialog. Every dismissal then notifies the hosting activity, if it implements
 * TourCloseListener. statePrefs is filled by inject through the app component.
 */
package ru.dalnomex.ui.fragment.tour;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

import ru.dalnomex.R;
import ru.dalnomex.di.AppComponent;
import ru.dalnomex.storage.StatePrefs;
import ru.dalnomex.ui.fragment.BaseDialogFragment;
import ru.dalnomex.ui.widget.TourView;

public class TourDialogFragment extends BaseDialogFragment {

    public static final String FRAGMENT_TAG = "TourDialogFragment";

    @Inject
    StatePrefs statePrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style is set in onCreate, before the dialog is built, so the transparent theme
        // applies to it.
        setStyle(STYLE_NORMAL, R.style.AppThemeTransparent);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    public View inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_tour, container, false);

        TourView tourView = view.findViewById(R.id.tour_view);
        // Only this close path marks the tour as shown; any other way of dismissing the dialog
        // leaves the flag unchanged.
        tourView.setOnCloseClickListener(() -> {
            statePrefs.saveTourShown(true);
            getDialog().dismiss();
        });

        Fragment tourFragment = new TourFragment();
        // The page receives resource ids, not resolved text, and resolves them itself when it is
        // created.
        Bundle bundle = new Bundle();
        bundle.putInt(TourFragment.EXTRAS_TITLE, R.string.tour_title);
        bundle.putInt(TourFragment.EXTRAS_DESC, R.string.tour_desc);
        bundle.putInt(TourFragment.EXTRAS_IMAGE, R.drawable.image_tour);
        tourFragment.setArguments(bundle);
        // The child fragment manager ties the page's lifecycle to this dialog.
        tourView.setFragment(getChildFragmentManager(), tourFragment);

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Activities that do not implement the listener get no callback.
        if (getActivity() instanceof TourDialogFragment.TourCloseListener) {
            ((TourDialogFragment.TourCloseListener) getActivity()).onTourClose(dialog);
            getDialog().cancel();
        }
    }

    public interface TourCloseListener {
        void onTourClose(DialogInterface dialog);
    }

}
