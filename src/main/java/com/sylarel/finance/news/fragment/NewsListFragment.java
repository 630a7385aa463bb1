package com.sylarel.finance.news.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylarel.finance.MyApplication;
import com.sylarel.finance.R;
import com.sylarel.finance.a0000.callback.NewsHost;
import com.sylarel.finance.a0000.common.DecimalFormats;
import com.sylarel.finance.a0000.network.ApiClient;
import com.sylarel.finance.a0000.util.AppSettingsHelper;
import com.sylarel.finance.a0000.util.RequestSigner;
import com.sylarel.finance.a0000.util.SignUtil;
import com.sylarel.finance.a1006.data.ApiUrls;
import com.sylarel.finance.m1010.api.NewsApi;
import com.sylarel.finance.m1010.data.NewsResponse;
import com.sylarel.finance.m1010.data.Price;
import com.sylarel.finance.m1010.db.NewsCache;
import com.sylarel.finance.m1010.ui.NewsDetailViewFA;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit.RestAdapter;

/**
 * Shows one news column. The arguments "news_column" and "oid" are required; "excode" switches the
 * fragment to quote-related news, which also uses "code" and "nc".
 */
public class NewsListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    View rootView;
    String column = null;
    private ListView listView;
    private TextView emptyText;
    private ProgressBar progressBar;
    private View footerView;
    private NewsApi api;
    private SwipeRefreshLayout refreshLayout;
    private SharedPreferences readPrefs, homePrefs;
    int highlightColor, linkColor, backgroundColor;
    List<NewsResponse.News> newsList;
    AppSettingsHelper dataHolder = new AppSettingsHelper();
    private NewsHost host;
    NewsAdapter adapter;
    String code, nc, timestamp, excode;
    List<Price> priceList;
    /**
     * Comma-separated exchange|code pairs sent in one price request. formatPrices labels the USD,
     * XAU and CONC codes.
     */
    private String exchangeCodes = "WH|USD,WGJS|XAU,NYMEX|CONC";
    private NewsCache cache;
    public String newsOid = "";
    final Handler handler = new NewsListHandler(this);
    // indexed by the number of decimal places of a price
    private DecimalFormat[] formats = new DecimalFormat[]{DecimalFormats.format0, DecimalFormats.format1,
            DecimalFormats.format2, DecimalFormats.format3, DecimalFormats.format4};

    private void initViews(View view) {
        adapter = new NewsAdapter(this);
        listView = (ListView) view.findViewById(R.id.list_content_news);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.listview_footerview_ui, null, false);
        emptyText = (TextView) footerView.findViewById(R.id.empty_txt);
        progressBar = (ProgressBar) footerView.findViewById(R.id.loading_progress_bar);
        emptyText.setVisibility(View.GONE);
        // The favorites column is loaded whole from the local cache, so it gets no paging footer.
        if (!column.equals("NEWS_SHOU_CANG")) {
            listView.addFooterView(footerView);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    void handleResponse(NewsResponse r) {
        if (r.code.equals("0")) {
            // Fewer than 30 items is taken to mean the last page has been reached.
            if (r.getList().size() < 30) {
                showStatus("已全部加载完！");
            } else {
                showStatus("加载更多...");
            }
            // An empty or null list means this is a first page, which replaces the list; later
            // pages are appended.
            if (newsList == null || newsList.size() <= 0) {
                newsList = r.getList();
                if (isYaoWen()) {
                    // insert the two stored ad entries into the first page
                    NewsResponse.News ad1 = new NewsResponse.News();
                    ad1.setNewsID(homePrefs.getString("key0", ""));
                    ad1.setNewsTitle(homePrefs.getString("title0", ""));
                    ad1.setFirstColImage(homePrefs.getString("picture0", ""));
                    ad1.setPid(homePrefs.getString("url0", ""));
                    // Inserting at 3 and then at 6 puts ad1 after three news items and ad2 after
                    // five, because ad1 already shifted the indices; a shorter first page gets them
                    // at its end. The list must be modifiable.
                    newsList.add(Math.min(3, newsList.size()), ad1);
                    NewsResponse.News ad2 = new NewsResponse.News();
                    ad2.setNewsID(homePrefs.getString("key1", ""));
                    ad2.setNewsTitle(homePrefs.getString("title1", ""));
                    ad2.setFirstColImage(homePrefs.getString("picture1", ""));
                    ad2.setPid(homePrefs.getString("url1", ""));
                    newsList.add(Math.min(6, newsList.size()), ad2);
                }
            } else newsList.addAll(r.getList());
            timestamp = r.timestamp;

            // This covers old pages and ads as well. Read state is reset to 0 here because
            // refreshReadState only ever sets it to 1.
            for (NewsResponse.News n : newsList) {
                n.setNewsColumn(isSpecialOid() ? column : newsOid);
                n.setReadState(0);
            }
            refreshReadState();
            if (adapter != null) adapter.notifyDataSetChanged();
            footerView.setVisibility(View.VISIBLE);
        } else {
            // A non-"0" code hides the status text and leaves the list unchanged.
            showStatus("");
        }
    }

    /**
     * A timestamp of "0" asks for the first page. The signature covers oid, column, timestamp and
     * token in that order, so any change to the request parameters must change the signed string
     * too.
     */
    final void loadNews(final String oid, final String column, final String timestamp) {
        showLoading();
        //新闻收藏是需要单独处理的
        if ("NEWS_SHOU_CANG".equals(column)) {
            loadFavorites();
            return;
        }
        final String t = RequestSigner.getTimestamp(getActivity());
        final String s = RequestSigner.sign(oid + column + timestamp + t);
        // Oid "101" goes to the OTC endpoint, whose callback clears the list when timestamp is
        // "0".
        if (oid.equals("101")) {
            ApiClient.getService().getOTCNews("YOUR_API_KEY",
                    oid, column, timestamp, t, s, new NewsResponseCallback(this, timestamp));
        } else {
            ApiClient.getService().getNews("YOUR_API_KEY",
                    oid, column, timestamp, t, s, new NewsLoadCallback(this, timestamp));
            // Only the headline column also requests the price strip, rebuilding the price service
            // each time.
            if (isYaoWen()) {
                initService();
                requestPrices("custom", exchangeCodes, RequestSigner.getTimestamp(getActivity()));
            }
        }
    }


    final void loadHqNews(final String excode, final String code, final String nc, final String timestamp) {
        MyApplication.tracker.track("doHQNewsTask");
        showLoading();
        final String t = RequestSigner.getTimestamp(getActivity());
        // The signed string is excode + code + nc + timestamp + token, in the same order as the
        // request parameters.
        final String s = RequestSigner.sign(excode + code + nc + timestamp + t);
        ApiClient.getService().getHQNews("YOUR_API_KEY",
                excode, code, nc, timestamp, t, s, new HqNewsCallback(this));
    }

    /**
     * getDecimal must be between 0 and 4 to index formats. The change is formatted first, and the
     * rate is then computed from that rounded change and the still-raw last price, so last must be
     * formatted after the rate. For example, a change of 1.5 with a last of 300 gives 1.5 / 300 *
     * 100 = 0.5. A last of 0 yields Infinity or NaN, not an exception.
     */
    synchronized void formatPrices(ArrayList<Price> prices) {
        priceList = prices;
        for (Price price : priceList) {
            int decimals = price.getDecimal();
            price.setUpDown(formats[decimals].format(Double.parseDouble(price.getUpDown())));
            price.setUpDownRate(formats[2].format(Double.parseDouble(price.getUpDown())
                    / Double.parseDouble(price.getLast()) * 100));
            price.setLast(formats[decimals].format(Double.parseDouble(price.getLast())));
            if ("USD".equals(price.getCode())) {
                price.setExName("外汇");
            } else if ("XAU".equals(price.getCode())) {
                price.setExName("黄金");
            } else if ("CONC".equals(price.getCode())) {
                price.setExName("NYMEX");
            }
        }
    }

    /**
     * Returns early when the fragment is not attached to a NewsHost or its views were released in
     * onDestroy, so late callbacks do nothing. An empty string hides the message; s must be
     * non-null.
     */
    final void showStatus(String s) {
        if (host == null || refreshLayout == null) return;
        host.hideLoading();
        refreshLayout.setRefreshing(false);
        if (s.equals("")) {
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setText(s);
            emptyText.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.GONE);
    }

    private void requestPrices(String type, String exCode, String token) {
        api.priceResponse(type, exCode, token, ApiUrls.token(""),
                SignUtil.sign("custom" + RequestSigner.encodeTimestamp(token) + ApiUrls.token("") + ApiUrls.secret("")),
                new PriceCallback(this));
    }

    /**
     * Items from oids "1" and "201" are tagged with the column name; all others are tagged with
     * the oid.
     */
    private boolean isSpecialOid() {
        return newsOid.equals("1") || newsOid.equals("201");
    }

    private void initService() {
        RestAdapter adapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setEndpoint(ApiUrls.baseUrl(""))
                .build();
        api = adapter.create(NewsApi.class);
    }

    final boolean isYaoWen() {
        return "NEWS_YAO_WEN".equals(column);
    }

    /**
     * host is used without a null check here, so this must only run while attached to a NewsHost
     * activity.
     */
    private void showLoading() {
        host.showLoading();
        emptyText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * This replaces the list from the cache and clears the refresh spinner without touching the
     * footer status.
     */
    private void loadFavorites() {
        newsList = cache.getFavorites();
        host.hideLoading();
        refreshLayout.setRefreshing(false);
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the activity is not a NewsHost, host stays null and showStatus becomes a no-op.
        try {
            host = (NewsHost) activity;
        } catch (Exception ignored) {

        }
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     * This is optional, and non-graphical fragments can return null (which
     * is the default implementation).  This will be called between
     * {@link #onCreate(Bundle)} and {@link #onActivityCreated(Bundle)}.
     * <p/>
     * <p>If you return a View from here, you will later be called in
     * {@link #onDestroyView} when the view is being released.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.  The fragment should not add the view itself,
     *                           but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return Return the View for the fragment's UI, or null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_list_news_item, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling refreshLayout here is what makes showStatus ignore responses that arrive after
        // destruction.
        emptyText = null;
        progressBar = null;
        listView = null;
        refreshLayout = null;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Favorites are reread on every resume, and read marks are re-applied through the
            // handler. Any exception here is ignored.
            if (column.equals("NEWS_SHOU_CANG")) {
                loadFavorites();
            }
            handler.sendEmptyMessage(932);
        } catch (Exception ignored) {

        }
    }

    /**
     * Called immediately after {@link #onCreateView} has returned, but
     * before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     *
     * @param view               The View returned by {@link #onCreateView}.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // column and newsOid must be set before initViews and NewsCache use them.
        homePrefs = getActivity().getSharedPreferences(
                "com.fx678.finance.ad", Activity.MODE_MULTI_PROCESS);
        linkColor = getResources().getColor(R.color.text_link_color);
        readPrefs = getActivity().getSharedPreferences("prefs_read_news", Activity.MODE_PRIVATE);
        column = getArguments().getString("news_column");
        newsOid = getArguments().getString("oid");
        cache = new NewsCache(getActivity(), newsOid);
        highlightColor = getResources().getColor(R.color.list_update_color);

        backgroundColor = getResources().getColor(R.color.main_bg_color);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh_root);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.header_background_color));
        initViews(view);
        excode = getArguments().getString("excode");
        // Only quote news, headlines, OTCB_N_9 and flash news load here; other columns wait until
        // setUserVisibleHint reports them visible.
        if (excode != null) {
            code = getArguments().getString("code");
            nc = getArguments().getString("nc");
            loadHqNews(excode, code, nc, "0");
        } else if ((column.equals("NEWS_YAO_WEN") || column.equals("OTCB_N_9") || column.equals("NEWS_KUAI_XUN"))) {
            loadNews(newsOid, column, "0");
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // rootView is null until onCreateView, and a non-empty list skips the fetch so switching
        // tabs does not reload.
        if (isVisibleToUser && rootView != null) {
            if (newsList == null || newsList.size() == 0) {
                if (excode != null) {
                    loadHqNews(excode, code, nc, "0");
                } else loadNews(newsOid, column, "0");
            }
        }
    }

    @Override
    public void onRefresh() {
        // Clearing first makes the next response count as a first page, so the ads are inserted
        // again.
        if (newsList != null) {
            newsList.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
        }
        if (excode != null) {
            loadHqNews(excode, code, nc, "0");
        } else loadNews(newsOid, column, "0");
    }


    /**
     * Ids are appended with a leading comma, for example "" then ",5" then ",5,9", and matched
     * whole. Nothing is stored until the adapter and list exist.
     */
    public void markRead(String id) {
        if (adapter != null && newsList != null) {
            String read_news_id = readPrefs.getString("read_news_id", "");
            if (!(read_news_id + ",").contains("," + id + ",")) {
                read_news_id += ("," + id);
                readPrefs.edit().putString("read_news_id", read_news_id).commit();
            }
        }
    }

    /**
     * The detail screen gets one-element lists holding only the tapped item, which is why the
     * position is always "0". The oid is taken from the first item in the list.
     */
    public void openDetail(List<NewsResponse.News> list, int position) {
        List<String> news_ids = new ArrayList<>();
        List<String> news_titles = new ArrayList<>();
        List<String> news_times = new ArrayList<>();
        List<String> news_images = new ArrayList<>();
        List<String> news_columns = new ArrayList<>();
        news_ids.add(list.get(position).getNewsID());
        news_titles.add(list.get(position).getNewsTitle());
        news_times.add(list.get(position).getNewsTime());
        news_images.add(list.get(position).getFirstColImage());
        news_columns.add(list.get(position).getNewsColumn());
        Intent intent = new Intent(getActivity(), NewsDetailViewFA.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("newsData_ids", (ArrayList<String>) news_ids);
        bundle.putStringArrayList("newsData_titles", (ArrayList<String>) news_titles);
        bundle.putStringArrayList("newsData_times", (ArrayList<String>) news_times);
        bundle.putStringArrayList("newsData_images", (ArrayList<String>) news_images);
        bundle.putStringArrayList("newsData_columns", (ArrayList<String>) news_columns);
        bundle.putString("oid", list.get(0).getOid());
        if ("NEWS_SHIYOU".equals(list.get(position).getNewsColumn())) {
            bundle.putString("news_keeped_columns", column);
        } else if ("column_hq_news".equals(list.get(position).getNewsColumn())) {
            bundle.putString("news_keeped_columns", column);
        } else if ("column_hq_news_yb".equals(list.get(position).getNewsColumn())) {
            bundle.putString("news_keeped_columns", column);
        }
        bundle.putString("news_position", "0");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * This only ever marks items as read, never back to unread, and it notifies the adapter
     * itself.
     */
    public synchronized void refreshReadState() {
        if (adapter != null && newsList != null && newsList.size() > 0) {
            String read_news_id = readPrefs.getString("read_news_id", "");
            for (int i = 0; i < newsList.size(); i++) {
                if ((read_news_id + ",").contains("," + newsList.get(i).getNewsID() + ",")) {
                    newsList.get(i).setReadState(1);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
