/*
 * Fragment whose only job is passing the fragment_first layout to BaseFragment.
 */
package ru.dalnomex.ui.fragments;

import ru.dalnomex.ui.fragment.BaseFragment;
import ru.dalnomex.R;

public final class MainFragment extends BaseFragment {

  public MainFragment() {
    super(R.layout.fragment_first);
  }

}
