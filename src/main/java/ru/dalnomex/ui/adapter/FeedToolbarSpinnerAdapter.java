package ru.dalnomex.ui.adapter;

import android.support.annotation.ArrayRes;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import ru.dalnomex.R;

/**
 * The feeds of the posts screen in the toolbar's spinner. It takes the spinner's context, so the
 * names are drawn in the toolbar's theme.
 */
public class FeedToolbarSpinnerAdapter extends ArrayAdapter<String> {

    /**
     * @param feedNames the names of the feeds, in the order of the spinner's positions
     */
    public FeedToolbarSpinnerAdapter(Spinner spinner, @ArrayRes int feedNames) {
        super(spinner.getContext(), R.layout.item_toolbar_spinner,
                spinner.getContext().getResources().getStringArray(feedNames));
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
