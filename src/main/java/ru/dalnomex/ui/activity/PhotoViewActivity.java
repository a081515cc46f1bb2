package ru.dalnomex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import ru.dalnomex.R;
import ru.dalnomex.ui.fragment.PhotoViewFragment;

/**
 * Images full screen: hosts a PhotoViewFragment whose arguments are this activity's extras
 * (PhotoViewFragment.EXTRAS_PHOTO_LIST, EXTRAS_POSITION). A post's image links (habrimage://)
 * reach it through its intent filter, a comment's image through {@link #runActivity}.
 */
public class PhotoViewActivity extends BaseActivity {

    public static void runActivity(Context context, ArrayList<String> photos, int position) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putStringArrayListExtra(PhotoViewFragment.EXTRAS_PHOTO_LIST, photos);
        intent.putExtra(PhotoViewFragment.EXTRAS_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);

        if (savedInstanceState == null) {
            PhotoViewFragment fragment = new PhotoViewFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment)
                    .commit();
        }
    }
}
