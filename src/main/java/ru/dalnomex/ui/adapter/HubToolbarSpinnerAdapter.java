package ru.dalnomex.ui.adapter;

import android.support.annotation.ArrayRes;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import ru.dalnomex.R;

/**
 * The filters of a hub in the toolbar's spinner, shown under the hub's title. It takes the
 * spinner's context, so the names are drawn in the toolbar's theme.
 */
public class HubToolbarSpinnerAdapter extends ArrayAdapter<String> {

    /**
     * @param filterNames the names of the filters, in the order of the spinner's positions
     */
    public HubToolbarSpinnerAdapter(Spinner spinner, @ArrayRes int filterNames) {
        super(spinner.getContext(), R.layout.item_toolbar_spinner_hub,
                spinner.getContext().getResources().getStringArray(filterNames));
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
