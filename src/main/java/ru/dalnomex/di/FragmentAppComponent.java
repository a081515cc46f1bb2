/*
 * Declares field-injection methods for nine fragment and dialog types, including the base classes
 * BaseFragment and BaseDialogFragment. It carries no Dagger annotation of its own, so it only
 * lists methods for a component to inherit.
 */
package ru.dalnomex.di;

import ru.dalnomex.ui.fragment.AgreementDialogFragment;
import ru.dalnomex.ui.fragment.BaseDialogFragment;
import ru.dalnomex.ui.fragment.BaseFragment;
import ru.dalnomex.ui.fragment.HubCategoriesFragment;
import ru.dalnomex.ui.fragment.PollsFragment;
import ru.dalnomex.ui.fragment.PostFragment;
import ru.dalnomex.ui.fragment.home.ProfileFragment;
import ru.dalnomex.ui.fragment.home.SettingsFragment;
import ru.dalnomex.ui.fragment.tour.TourDialogFragment;

public interface FragmentAppComponent {

    void inject(AgreementDialogFragment fragment);
    void inject(BaseDialogFragment fragment);
    /**
     * Dagger picks the overload by static type, so a subclass passed here gets only the fields
     * declared on BaseFragment.
     */
    void inject(BaseFragment fragment);
    void inject(HubCategoriesFragment fragment);
    void inject(PollsFragment fragment);
    void inject(PostFragment fragment);
    void inject(ProfileFragment fragment);
    void inject(SettingsFragment fragment);
    void inject(TourDialogFragment fragment);
}
