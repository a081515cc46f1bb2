/*
 * Shows one tour page: a title, an HTML-formatted description and an image. All three are passed
 * as resource ids in the arguments under the EXTRAS keys. onCreate reads them before onCreateView
 * uses them. Arguments are required: without them getArguments() is null and onCreate throws. A
 * missing key reads as 0, and getString(0) then fails.
 */
package ru.dalnomex.ui.fragment.tour;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.dalnomex.R;

public class TourFragment extends Fragment {

    public static final String EXTRAS_TITLE = "TourFragment:EXTRAS_TITLE";
    public static final String EXTRAS_DESC = "TourFragment:EXTRAS_DESC";
    public static final String EXTRAS_IMAGE = "TourFragment:EXTRAS_IMAGE";
    private int mTitleRes;
    private int mImageRes;
    private int mDescRes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleRes = getArguments().getInt(EXTRAS_TITLE);
        mImageRes = getArguments().getInt(EXTRAS_IMAGE);
        mDescRes = getArguments().getInt(EXTRAS_DESC);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_tour_intro, container, false);
        TextView tvTitle = view.findViewById(R.id.tvTourTitle);
        TextView tvDesc = view.findViewById(R.id.tvTourDesc);
        ImageView ivImage = view.findViewById(R.id.ivTourImage);

        tvTitle.setText(getString(mTitleRes));
        // The description goes through Html.fromHtml, so tags in the string render as styled text;
        // the title is shown as plain text.
        tvDesc.setText(Html.fromHtml(getString(mDescRes)));
        ivImage.setImageResource(mImageRes);

        return view;
    }
}
