/*
 * Hosts a bottom-navigation screen where each graph in the main navigation list gets its own
 * NavHostFragment, tagged "bottomNavigation#" plus its index, and only the fragment for the
 * selected item stays attached. onCreate sets the bound layout as content and registers a
 * global-layout listener for keyboard visibility, which is removed through activity lifecycle
 * callbacks. It builds the navigation only on a fresh start; after a restore,
 * onRestoreInstanceState builds it instead. setupBottomNavigation leaves the controller holder in
 * navController, and n() reads that holder to navigate up, either by rebuilding from deep-link
 * extras or by popping the current destination.
 */
package ru.dalnomex.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.g_2;
import androidx.fragment.app.m0_2;
import androidx.fragment.app.s0_2;
import androidx.lifecycle.z_2;
import androidx.navigation.fragment.NavHostFragment;

import by.kirich1409.viewbindingdelegate.a_2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import d.c_2;
import d.m_2;

import databinding.ActivityMainBinding;

import extensions.NavigationExtensions;

import g4.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import mainui.ActivityMainBinder;
import mainui.KeyboardVisibilityListener;

import n3.k0_2;

import navigation.BackStackChangedListener;
import navigation.NavigationItemSelectedListener;

import o0.b0_2;
import o0.v_2;
import o0.w_2;
import o0.x_2;

import reselection.NavigationItemReselectedListener;

import ru.dalnomex.R;

import s4.j_2;
import s4.l;
import s4.o_2;

import w4.e_2;

public final class MainActivity extends m_2 {

    /**
     * The single descriptor that is passed with this activity to binding.a; index 0 is its only
     * entry.
     */
    public static final e_2[] bindingProperties = {new j_2(MainActivity.class, "getBinding()Lru/dalnomex/databinding/ActivityMainBinding;")};

    /**
     * Read only through binding.a(this, bindingProperties[0]), both in onCreate and in
     * setupBottomNavigation.
     */
    public final a_2 binding = new a_2(0, new ActivityMainBinder());

    /**
     * Stays null until setupBottomNavigation finishes, and n() returns false while it is null.
     */
    public z_2 navController;

    public MainActivity() {
        super(R.layout.activity_main);
    }

    /**
     * Returns true only when it handled the request. The holder's value is compared with the
     * sentinel z_2.j. Then the code branches on entry.g(). When that is 1, it either rebuilds from
     * the deep-link extras in the activity intent or climbs parent graphs. For any other value it
     * pops the current destination's id and then calls entry.b(). It returns false if entry.g is
     * empty or if either call fails.
     */
    @Override
    public final boolean n() {
        final z_2 controller = this.navController;
        if (controller != null) {
            final Object value = controller.e;
            // the holder has no value until a controller has been selected
            final b0_2 entry = (b0_2) (value == z_2.j ? null : value);
            if (entry != null) {
                if (entry.g() == 1) {
                    final Activity activity = entry.b_2;
                    final Bundle extras = activity == null || activity.getIntent() == null ? null : activity.getIntent().getExtras();
                    if (extras != null && extras.getIntArray("android-support-nav:controller:deepLinkIds") != null) { // если открыли по диплинку
                        // When entry.f is false, the method gives up before it reads or changes
                        // anything in the intent.
                        if (!entry.f) {
                            return false;
                        }
                        final Intent activityIntent = activity.getIntent();
                        final Bundle bundle = activityIntent.getExtras();
                        final int[] deepLinkIds = bundle.getIntArray("android-support-nav:controller:deepLinkIds");
                        final int len = deepLinkIds.length;
                        final List<Integer> deepLinkList = new ArrayList<>(len);
                        for (final int sid : deepLinkIds) {
                            deepLinkList.add(sid);
                        }
                        // The args list is optional. When it is present, it must stay paired by
                        // position with deepLinkList, because the loop below reads
                        // deepLinkArgsList.get(i).
                        final ArrayList<Bundle> deepLinkArgsList = bundle.getParcelableArrayList("android-support-nav:controller:deepLinkArgs");

                        // An intent carrying an empty id array makes this throw rather than return
                        // false.
                        if (deepLinkList.isEmpty()) {
                            throw new NoSuchElementException("List is empty.");
                        }
                        // One id is taken out, at the index n3.z_2.i gives, and kept as destId.
                        // The args list loses the element chosen the same way, so positions still
                        // match.
                        int destId = deepLinkList.remove(n3.z_2.i(deepLinkList));
                        if (deepLinkArgsList != null) {
                            if (deepLinkArgsList.isEmpty()) {
                                throw new NoSuchElementException("List is empty.");
                            }
                            deepLinkArgsList.remove(n3.z_2.i(deepLinkArgsList));
                        }
                        // If only one id was present, nothing is left to rebuild, so the method
                        // does not handle the request.
                        if (deepLinkList.isEmpty()) {
                            return false;
                        }

                        // When the node for destId is an o0.z_2, destId becomes r2.e_2.g(node).t.
                        // The rebuild goes ahead only when that id equals the current
                        // destination's t.
                        final x_2 node = b0_2.d(entry.h(), destId);
                        if (node instanceof o0.z_2) {
                            destId = r2.e_2.g((o0.z_2) node).t;
                        }
                        final x_2 currentDestination = entry.f();
                        if (currentDestination == null || destId != currentDestination.t) {
                            return false;
                        }

                        // rebuild the task from the remaining deep link destinations
                        final g_2 builder = new g_2(entry);
                        // bundle_ holds the original activity intent under the deepLinkIntent key,
                        // plus any deepLinkExtras the intent already carried. It is stored both in
                        // builder.q and as an extra on builder.n.
                        final Bundle bundle_ = s1.a_2.b(
                                new f_2("android-support-nav:controller:deepLinkIntent", activityIntent)
                        );
                        final Bundle deepLinkExtras = bundle.getBundle("android-support-nav:controller:deepLinkExtras");
                        if (deepLinkExtras != null) {
                            bundle_.putAll(deepLinkExtras);
                        }

                        builder.q = bundle_;
                        ((Intent) builder.n).putExtra("android-support-nav:controller:deepLinkExtras", bundle_);
                        // Each remaining id is added in order, with the args at the same position,
                        // or null when there is no args list. builder.k() runs after each add only
                        // when builder.o is set.
                        for (int i = 0; i < deepLinkList.size(); i++) {
                            final int destId_ = deepLinkList.get(i);
                            final Bundle arguments = deepLinkArgsList == null ? null : deepLinkArgsList.get(i);
                            ((List) builder.p).add(new v_2(destId_, arguments));
                            if (((o0.z_2) builder.o) != null) {
                                builder.k();
                            }
                        }
                        builder.g().b();
                        // activity is known to be non-null here, because the extras check above
                        // already dereferenced it.
                        activity.finish();
                    } else {  // если не с диплинка
                        // find the first parent graph whose start destination is not the current one
                        x_2 next = entry.f();
                        int id;
                        o0.z_2 parent;
                        // Each pass moves one level up. Example: current t=5 with parent x=5, so
                        // it continues. Next id is the parent's t=3, and that graph's parent has
                        // x=7, not 3, so it stops there and next is that graph. Reaching a node
                        // with no parent returns false.
                        do {
                            id = next.t;
                            parent = next.n;
                            next = parent;
                            if (next == null) {
                                return false;
                            }
                        } while (parent.x == id);

                        final Bundle args = new Bundle();
                        // args is filled only when the activity intent has data. It stores the
                        // intent and, if graph.i finds a match, the bundle built from
                        // match.m.b(match.n).
                        if (activity != null && activity.getIntent() != null && activity.getIntent().getData() != null) {
                            args.putParcelable("android-support-nav:controller:deepLinkIntent", activity.getIntent());
                            final o0.z_2 graph = entry.c;
                            final Intent activityIntent = activity.getIntent();
                            final w_2 match = graph.i(new c_2(activityIntent));
                            if (match != null) {
                                args.putAll(match.m.b(match.n));
                            }
                        }
                        final g_2 builder = new g_2(entry);
                        final int destId = next.t;
                        ((List) builder.p).clear();
                        ((List) builder.p).add(new v_2(destId, null));
                        if (((o0.z_2) builder.o) != null) {
                            builder.k();
                        }
                        builder.q = args;
                        ((Intent) builder.n).putExtra("android-support-nav:controller:deepLinkExtras", args);
                        builder.g().b();
                        // Unlike the deep-link branch, activity may be null here, so only the
                        // finish call is guarded.
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                } else {
                    if (entry.g.isEmpty()) {
                        return false;
                    }
                    final x_2 currentDestination = entry.f();
                    if (!entry.m(currentDestination.t, true, false) || !entry.b()) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * First loop: for each graph index i, it gets or creates the fragment tagged
     * bottomNavigation#i and maps its graph's t to that tag. Index 0's t goes into initialItemId.
     * The fragment whose t matches the selected item is committed with an s0_2(7, …) operation,
     * plus transaction.i for index 0, and its controller goes into navControllers. Every other
     * fragment is committed with transaction.f.
     */
    public final void setupBottomNavigation() {
        final List<Integer> navigationIds = n3.z_2.q(R.navigation.main);
        final BottomNavigationView bottomBar = ((ActivityMainBinding) binding.a(this, bindingProperties[0])).bottomBar;
        final m0_2 fragmentManager = ((androidx.fragment.app.x_2) u_3.m).w;
        final Intent intent = getIntent();
        final SparseArray<String> map = new SparseArray<>();
        final z_2 navControllers = new z_2();
        final s4.m_2 initialItemId = new s4.m_2();

        for (int i = 0; i < navigationIds.size(); i++) {
            final int navId = navigationIds.get(i);
            final String graphLabel = "bottomNavigation#" + i;
            final NavHostFragment fragment = NavigationExtensions.obtainNavHostFragment(fragmentManager, graphLabel, navId);
            final int stackItemId = fragment.K().h().t;
            if (i == 0) initialItemId.m = stackItemId;
            map.put(stackItemId, graphLabel);
            if (bottomBar.getSelectedItemId() == stackItemId) {
                navControllers.e(fragment.K());
                final boolean isPrimaryFragment = i == 0;
                // attach the selected fragment and commit immediately
                final androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                transaction.b(new s0_2(7, fragment));
                if (isPrimaryFragment) {
                    transaction.i(fragment);
                }

                // Each transaction is committed through transaction.q.z(transaction, false), after
                // the same back-stack guard on transaction.g.
                if (transaction.g) {
                    throw new IllegalStateException("This transaction is already being added to the back stack");
                }
                transaction.h = false;
                transaction.q.z(transaction, false);
            } else {
                // detach the fragments that are not selected
                final androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                transaction.f(fragment);
                if (transaction.g) {
                    throw new IllegalStateException("This transaction is already being added to the back stack");
                }
                transaction.h = false;
                transaction.q.z(transaction, false);
            }
        }
        // previousTag, initialTagFirst, initialItemId and navControllers are mutable holders
        // shared by reference. The selection listener and the back-stack listener both read and
        // update initialTagFirst and navControllers.
        final o_2 previousTag = new o_2();
        previousTag.m = map.get(bottomBar.getSelectedItemId());
        final String initialTag = map.get(initialItemId.m);
        final l initialTagFirst = new l();
        // initialTagFirst is derived by k0_2.a from the tag of the currently selected item and the
        // tag of graph 0.
        initialTagFirst.m = k0_2.a(previousTag.m, initialTag);

        final NavigationItemSelectedListener navigationItemSelectedListener;
        navigationItemSelectedListener = new NavigationItemSelectedListener(fragmentManager, map, previousTag, initialTag, initialTagFirst, navControllers);
        // The listeners are registered before the loop below, so a setSelectedItemId call there
        // goes through the selection listener.
        bottomBar.setOnNavigationItemSelectedListener(navigationItemSelectedListener);
        bottomBar.setOnNavigationItemReselectedListener(
                new NavigationItemReselectedListener(map, fragmentManager)
        );
        // select the tab whose graph handles the launch intent
        for (int i = 0; i < navigationIds.size(); i++) {
            final int navId = navigationIds.get(i);
            final String fragmentTag = "bottomNavigation#" + i;
            final NavHostFragment fragment = NavigationExtensions.obtainNavHostFragment(fragmentManager, fragmentTag, navId);
            // Graphs whose controller's j(intent) is false are skipped. A matching graph whose
            // start id is not already selected gets selected.
            if (!fragment.K().j(intent)) continue;

            if (bottomBar.getSelectedItemId() != fragment.K().h().t) {
                bottomBar.setSelectedItemId(fragment.K().h().t);
                continue;
            }
        }

        final BackStackChangedListener backstackChangedListener = new BackStackChangedListener(
                initialTagFirst, fragmentManager, initialTag, bottomBar, initialItemId, navControllers
        );
        // The listener list on the fragment manager is created lazily before the back-stack
        // listener is appended.
        if (fragmentManager.l == null) {
            fragmentManager.l = new ArrayList<>();
        }
        (fragmentManager.l).add(backstackChangedListener);
        // Published only after both loops and all listeners are in place.
        navController = navControllers;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(((ActivityMainBinding) binding.a(this, bindingProperties[0])).root);
        final KeyboardVisibilityListener viewHolder = new KeyboardVisibilityListener(this);
        final Window window = getWindow();
        // the keyboard listener relies on the window being resized
        if ((window.getAttributes().softInputMode & 0xf0 & 0x30) == 48) {
            throw new IllegalArgumentException("Parameter:activity window SoftInputMethod is SOFT_INPUT_ADJUST_NOTHING. In this case window will not be resized");
        }
        final View content = findViewById(android.R.id.content);
        // The layout listener is attached to the first child of the content view, so
        // setContentView must run before this.
        final View contentRoot = ((ViewGroup) content).getChildAt(0);
        final e5.a_2 layoutListener = new e5.a_2(this, viewHolder);
        contentRoot.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        final e5.c_2 unregistrar = new e5.c_2(this, layoutListener);
        // The lifecycle callback receives the unregistrar, so the layout listener can be removed
        // later.
        getApplication().registerActivityLifecycleCallbacks(new e5.b(unregistrar, this));
        // With saved state, setup is left to onRestoreInstanceState, so it runs once per creation
        // path.
        if (savedInstanceState == null) setupBottomNavigation();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        setupBottomNavigation();
    }
}
