/*
 * Shows the post feed of one hub, one company blog or a flow, choosing which from the arguments
 * that newInstance packs and onCreate reads back. getCurrentFeedType turns the company, flow and
 * all flags into one of three feed types. That choice decides which injected manager receives the
 * alias in initAlias, which manager gets the post-filter type, and how the title is fetched when
 * none was passed. For hubs and flows the toolbar spinner holds the selected PostFilter in the
 * filter field, and a new pick pushes that filter's FeedType display name to the current manager
 * and reloads. Company blogs get a title-only toolbar and no filter at all.
 */
package ru.dalnomex.ui.fragment.feed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import ru.dornevia.cp_android_utils.rx.Rx;
import ru.dornevia.cp_android_utils.strings.Strings;
import ru.dalnomex.R;
import ru.dalnomex.di.FeedFragmentComponent;
import ru.dalnomex.di.qualifier.QFeedManager;
import ru.dalnomex.manager.HubManager;
import ru.dalnomex.manager.feed.BaseFeedManager;
import ru.dalnomex.manager.feed.CompanyFeedManager;
import ru.dalnomex.manager.feed.FeedManager;
import ru.dalnomex.manager.feed.FlowFeedManager;
import ru.dalnomex.manager.feed.HubFeedManager;
import ru.dalnomex.model.FeedType;
import ru.dalnomex.model.PostFilter;
import ru.dalnomex.model.PostOpenFrom;
import ru.dalnomex.ui.activity.ActionBarActivity;
import ru.dalnomex.ui.adapter.HubToolbarSpinnerAdapter;
import ru.dalnomex.ui.adapter.feed.FeedItem;
import ru.dalnomex.ui.widget.toolbar.ActionBarDelegate;
import ru.dalnomex.ui.widget.toolbar.ToolbarState;

/**
 * Страница для отображения постов хаба хабра
 */
public class HubFeedFragment extends AbstractFeedFragment {

    public static final String FRAGMENT_TAG = HubFeedFragment.class.getSimpleName();

    /**
     * Position i of the toolbar spinner selects element i of this list, so reordering it changes
     * which filter each spinner entry stands for; it is filled in onCreate.
     */
    private List<PostFilter> supportedFilters;
    /**
     * Argument keys are written by newInstance and read in onCreate, so both sides must use these
     * same constants.
     */
    private static final String ARG_FLOW = "flow";

    private static final String ARG_TITLE = "title";

    private static final String ARG_ALIAS = "alias";

    private static final String ARG_COMPANY = "company";


    private static final String ARG_ALL = "all";

    private String title;


    /**
     * Хаб или все потоки площадки
     */
    private boolean flow = false;
    /**
     * The alias is handed to whichever feed manager getCurrentFeedType selects, and it is also
     * used to load a missing title.
     */
    private String alias;
    /**
     * When true, this overrides flow and all and selects the company feed.
     */
    private boolean company;
    /**
     * This selects the FLOW feed only together with flow; flow alone still gives HUB.
     */
    private boolean all;

    /**
     * Создать фрагмент, работающий с хабом или со всеми хабами площадки в зависимости от параметра {@code flow}
     *
     * @param alias        alias хаба
     * @param title        название хаба для отображения в {@link ActionBarDelegate}
     * @param isCompanyUrl признак того, что alias для корпоративного блога
     * @param flow         признак того, отображать хаб или все потоки с алиасом {@code alias}
     */
    public static HubFeedFragment newInstance(String title, String alias, boolean isCompanyUrl, boolean flow, boolean all) {
        HubFeedFragment fragment = new HubFeedFragment();
        // The values travel in the arguments Bundle so that a recreated fragment gets them back
        // through onCreate.
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putString(ARG_ALIAS, alias);
        bundle.putBoolean(ARG_COMPANY, isCompanyUrl);
        bundle.putBoolean(ARG_FLOW, flow);
        bundle.putBoolean(ARG_ALL, all);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Inject
    @QFeedManager(FeedType.COMPANY)
    CompanyFeedManager companyFeedManager;

    @Inject
    @QFeedManager(FeedType.FLOW)
    FlowFeedManager flowFeedManager;

    @Inject
    @QFeedManager(FeedType.HUB)
    HubFeedManager hubFeedManager;

    @Inject
    HubManager hubManager;

    /**
     * Фильтр для отображения постов в блоге хаба, по умолчанию "Интересное"
     */
    private PostFilter filter = PostFilter.FILTER_INTERESTING;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All arguments and supportedFilters are set before super.onCreate, so any overridden
        // method the base class calls during it, such as getCurrentFeedType, already sees the real
        // flags.
        flow = getArguments().getBoolean(ARG_FLOW, false);
        title = getArguments().getString(ARG_TITLE);
        alias = getArguments().getString(ARG_ALIAS);
        company = getArguments().getBoolean(ARG_COMPANY, false);
        all = getArguments().getBoolean(ARG_ALL, false);
        supportedFilters = new ArrayList<>();
        supportedFilters.add(PostFilter.FILTER_INTERESTING);
        supportedFilters.add(PostFilter.FILTER_ALL);
        supportedFilters.add(PostFilter.FILTER_BEST);
        super.onCreate(savedInstanceState);
        // initAlias dereferences the injected managers, so those fields must already be set when
        // it runs, and the chosen manager needs the alias before anything loads.
        initAlias();
        // A title passed by the caller is used as is; only an empty or missing one makes loadTitle
        // pick a source by feed type.
        if (Strings.isEmpty(title)) {
            loadTitle();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When analytics is absent, nothing is reported.
        if (getAnalytics() != null) {
            Map<String, String> params = new HashMap<>();
            // Reports the filter that is active whenever the screen resumes, using the same three
            // labels as trackChangingFilter.
            switch (filter) {
                case FILTER_INTERESTING:
                    params.put("filterType","Interesting");
                    break;
                case FILTER_ALL:
                    params.put("filterType", "All");
                    break;
                case FILTER_BEST:
                    params.put("filterType","Best");
                    break;
            }
            getAnalytics().trackFlurryEvent("hubFeedScreen",params);
            getAnalytics().trackGAPageView("hubFeedScreen");
        }
    }

    @Override
    public void onFeedItemClick(FeedItem feedItem) {
        if (getAnalytics() != null) {
            getAnalytics().trackFlurryEvent("clickPostInHubFeed",null);
        }
        super.onFeedItemClick(feedItem);
    }

    @Override
    public void injectFeed(FeedFragmentComponent component) {
        component.inject(this);
    }

    @Override
    public List<FeedType> initSupportedFeeds() {
        List<FeedType> result = new ArrayList<>();
        result.add(FeedType.FLOW);
        result.add(FeedType.HUB);
        result.add(FeedType.COMPANY);
        return result;
    }

    @Override
    public boolean needAd() {
        return false;
    }

    @Override
    public FeedType getCurrentFeedType() {
        // Company wins over everything, and FLOW needs both flow and all. For example, flow=true
        // and all=false give HUB, while company=true, flow=true and all=true give COMPANY.
        return company ? FeedType.COMPANY : (flow && all ? FeedType.FLOW : FeedType.HUB);
    }

    @Override
    public ActionBarDelegate getActionBarDelegate() {
        final ActionBarDelegate result;
        // Returns null when the host is not an ActionBarActivity, so callers get no delegate in
        // that case.
        if (getActivity() instanceof ActionBarActivity) {
            result = ((ActionBarActivity) getActivity()).getActionBarDelegate();
        } else {
            result = null;
        }
        return result;
    }

    @Override
    public void setUpToolbar(ActionBarDelegate delegate) {
        delegate.setTitle(title);
        // The back arrow finishes the whole host activity rather than leaving only this fragment.
        delegate.setNavigationOnClickListener(v -> getActivity().finish());
        // Company blogs have no filter spinner, and every other feed type gets one.
        if (company) {
            setCompanyActionBar(delegate);
        } else {
            setActionBar(delegate);
        }
    }

    @Override
    public void onMenuUpdated(ActionBarDelegate delegate) {

    }

    /**
     * Выставление алиаса для менеджеров фидов
     */
    private void initAlias() {
        // Exactly one manager gets the alias, matching the feed type, and the other two keep
        // whatever alias they already had.
        switch (this.getCurrentFeedType()) {
            case HUB:
                hubFeedManager.setAlias(alias);
                break;
            case COMPANY:
                companyFeedManager.setAlias(alias);
                break;
            case FLOW:
                flowFeedManager.setAlias(alias);
                break;
            default:
                throw new IllegalStateException("feed not supported");
        }
    }

    /**
     * Настраиваем только спинер для фильтра постов в блоге
     *
     * @param delegate делегат для того, чтобы установить кастомный тулбар
     */
    private void setActionBar(ActionBarDelegate delegate) {
        delegate.setState(ToolbarState.TITLE_SPINNER_BACK);
        HubToolbarSpinnerAdapter spinnerAdapter = new HubToolbarSpinnerAdapter(delegate.getSpinner(), R.array.feed_tab_hub_names);
        delegate.getSpinner().setAdapter(spinnerAdapter);
        // Restores the current filter in the spinner: with the default FILTER_INTERESTING this is
        // index 0, and after choosing FILTER_BEST it is index 2.
        int position = supportedFilters.indexOf(filter);
        delegate.getSpinner().setSelection(position);

        delegate.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the supported filters are ignored. Analytics fires only on a real
                // change, but the manager update and reload run on every selection, including one
                // that repeats the current filter.
                if (position < supportedFilters.size()) {
                    PostFilter newFilter = supportedFilters.get(position);
                    if (newFilter != filter) {
                        trackChangingFilter(newFilter);
                    }
                    filter = newFilter;
                    // The manager's type is updated before reload so that the reload uses the
                    // newly chosen filter.
                    updateFeedFilterForCurrentFeedManager();
                    reload();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Настраиваем только тайтл для корпоративного блога
     */
    private void setCompanyActionBar(ActionBarDelegate delegate) {
        delegate.setState(ToolbarState.TITLE_BACK);
    }


    @Override
    public FeedManager getFeedManager(FeedType feedType) {
        // HUB and FLOW refresh the filter type first, and that refresh targets the manager of
        // getCurrentFeedType, which may differ from feedType. COMPANY is returned without a type,
        // and any other value falls through to the throw.
        switch (feedType) {
            case HUB:
                updateFeedFilterForCurrentFeedManager();
                return hubFeedManager;
            case COMPANY:
                return companyFeedManager;
            case FLOW:
                updateFeedFilterForCurrentFeedManager();
                return flowFeedManager;
        }

        throw new IllegalStateException("unknown feed");
    }

    @Override
    public PostOpenFrom openFrom() {
        return PostOpenFrom.HUBS;
    }

    @Override
    public BaseFeedManager.LoadType getLoadType() {
        return BaseFeedManager.LoadType.PAGES;
    }

    @Override
    protected String getAlias() {
        return alias;
    }

    @Override
    protected String getFilter() {
        // Maps the filter to a FeedType name; for example, FILTER_ALL gives the display name of
        // FeedType.ALL.
        return getHubFeedTypeFromPostFilter(filter).getDisplayName();
    }

    /**
     * Загрузить заголовок хаба
     */
    private void loadTitle() {
        // FLOW and HUB both fetch hub info by alias, and only COMPANY asks the company manager.
        switch (this.getCurrentFeedType()) {
            case COMPANY:
                loadCompanyTitle();
                break;
            case FLOW:
            case HUB:
                loadHubTitle();
                break;
            default:
                throw new IllegalStateException("unknown feed");
        }
    }

    /**
     * Загрузка заголовка хаба
     */
    private void loadHubTitle() {
        // On failure the title falls back to the generic hub string instead of staying as it was.
        hubManager.loadInfo(this.alias)
                .compose(bindUntilDestroyView())
                .compose(Rx.ioMain())
                .subscribe(hub -> {
                    getActionBarDelegate()
                            .setTitle(hub.getTitle());
                }, throwable -> {
                    getActionBarDelegate().setTitle(R.string.hub);
                });
    }

    /**
     * Загрузка заголовка блога компании
     */
    private void loadCompanyTitle() {
        companyFeedManager.getCompanyName(this.alias)
                .compose(bindUntilDestroyView())
                .compose(Rx.ioMain())
                .subscribe(title -> {
                    String prefix = getString(R.string.company_blog_prefix);
                    // The prefix and a space are added unless the name already contains the prefix
                    // anywhere. With prefix P, name X becomes "P X", while "P X" or "X P" stay
                    // unchanged.
                    String newTitle = !title.contains(prefix) ? prefix + " " + title : title;
                    getActionBarDelegate().setTitle(newTitle);
                }, throwable -> {
                    getActionBarDelegate().setTitle(R.string.hub);
                });
    }

    /**
     * Выставить тип фильтра для менеджера текущего фида
     */
    private void updateFeedFilterForCurrentFeedManager() {
        // The type is computed for every feed, but COMPANY discards it.
        final String type;
        type = getHubFeedTypeFromPostFilter(filter).getDisplayName();
        switch (getCurrentFeedType()) {
            case HUB:
                hubFeedManager.setType(type);
                break;
            case COMPANY:
                break;
            case FLOW:
                flowFeedManager.setType(type);
                break;
            default:
                throw new IllegalStateException("current feed " + getCurrentFeedType().getDisplayName() + " not support types");
        }
    }

    /**
     * Конвертация типов постов
     */
    private static FeedType getHubFeedTypeFromPostFilter(PostFilter postFilter) {
        // Only these three filters are mapped, and any other PostFilter reaches the throw below.
        switch (postFilter) {
            case FILTER_ALL:
                return FeedType.ALL;
            case FILTER_BEST:
                return FeedType.BEST;
            case FILTER_INTERESTING:
                return FeedType.INTERESTING;
        }
        throw new IllegalStateException("not support filter");
    }

    /**
     * The params map stays empty for a filter outside the three, and the event is still sent if
     * analytics exists.
     */
    private void trackChangingFilter(PostFilter newFilter) {
        Map<String, String> params = new HashMap<>();
        switch (newFilter) {
            case FILTER_INTERESTING:
                params.put("filterType","Interesting");
                break;
            case FILTER_ALL:
                params.put("filterType", "All");
                break;
            case FILTER_BEST:
                params.put("filterType","Best");
                break;
        }
        if (getAnalytics() != null) {
            getAnalytics().trackFlurryEvent("changeFilterOnHubFeed",params);
        }
    }

}
