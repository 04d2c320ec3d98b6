/*
 * Shows a grid of channels that the user narrows with four horizontal filter rows: channel, sort,
 * region and year. A pull-to-refresh layout wraps the grid and supports load-more. initData
 * requests the channel tabs and, separately, the filter tree for the current channel type.
 * loadRankData fills the sort, region and year rows and then asks initAllChannels for page 1.
 * Every filter click, refresh and load-more reads the same stored positions, mChannelType and
 * mPage. The sort, region and year lists must therefore be filled before any filter click builds a
 * request.
 */
package com.home.udianshijia.ui.rank;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.home.udianshijia.R;
import com.home.udianshijia.net.bean.ChannelBean;
import com.home.udianshijia.net.bean.ChannelCategoryBean;
import com.home.udianshijia.net.bean.DataResult;
import com.home.udianshijia.net.bean.PageBean;
import com.home.udianshijia.net.bean.TabCategory;
import com.home.udianshijia.net.repository.RemoteRepository;
import com.home.udianshijia.ui.bottom.BottomItemFragment;
import com.home.udianshijia.ui.enums.ChannelEnums;
import com.home.udianshijia.ui.enums.PlotEnums;
import com.home.udianshijia.ui.home.PlayV2Fragment;
import com.home.udianshijia.ui.home.SearchFragment;
import com.home.udianshijia.ui.home.adapter.RecommendAdapter;
import com.home.udianshijia.ui.rank.adapter.ChannelCategoryAdapter;
import com.home.udianshijia.utils.GridItemDecoration;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RankListFragment extends BottomItemFragment {

    /**
     * Passed after the page number to findChannelsByCategory on every channel request.
     */
    private static final int OFFSET = 24;
    @BindView(R.id.iv_search)
    ImageView iv_search;

    @BindView(R.id.recyclerView_channel)
    RecyclerView recyclerView_channel;
    @BindView(R.id.recyclerView_sort)
    RecyclerView recyclerView_sort;
    @BindView(R.id.recyclerView_region)
    RecyclerView recyclerView_region;
    @BindView(R.id.recyclerView_year)
    RecyclerView recyclerView_year;
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;

    @BindView(R.id.smartRefreshLayout_rank)
    SmartRefreshLayout smartRefreshLayout_rank;

    private ChannelCategoryAdapter mChannelCategoryAdapter;
    private ChannelCategoryAdapter mChannelCategorySortAdapter;
    private ChannelCategoryAdapter mChannelCategoryRegionAdapter;

    private ChannelCategoryAdapter mChannelCategoryYearAdapter;
    private RecommendAdapter mChannelAdapter;

    private List<ChannelCategoryBean> mChannelCategory = new ArrayList<>();
    private List<ChannelCategoryBean> mChannelCategorySort = new ArrayList<>();
    private List<ChannelCategoryBean> mChannelCategoryRegion = new ArrayList<>();
    private List<ChannelCategoryBean> mChannelCategoryYear = new ArrayList<>();
    private List<ChannelBean> mChannelList = new ArrayList<>();

    /**
     * Starts at 0 and becomes 1 on the first fresh load. Each load-more adds 1, and a failed
     * load-more takes the 1 back off.
     */
    private int mPage = 0;

    /**
     * Holds the sort value of the chosen channel tab, and 0 until one is picked. It is sent to
     * both getChannelCategory and findChannelsByCategory.
     */
    private int mChannelType = 0;
    /**
     * These indexes point into the current sort, region and year lists. They survive a refresh but
     * are reset to 0 when the channel changes.
     */
    private int mSortPosition = 0;
    private int mRegionPosition = 0;
    private int mYearPosition = 0;

    private int mPlotPosition = 0;

    @Override
    public Object setLayout() {
        return R.layout.fragment_rank_list;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {

        // The loading state covers the refresh layout until initChannelTab calls showContent,
        // showEmpty or showNetError.
        setLoadSir(smartRefreshLayout_rank);
        showLoading();

        mChannelCategoryAdapter = new ChannelCategoryAdapter(mChannelCategory);
        recyclerView_channel.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView_channel.setAdapter(mChannelCategoryAdapter);
        mChannelCategoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            // 请求内容数据
            mChannelType = mChannelCategory.get(position).getSort();
            mChannelCategoryAdapter.setItemChecked(position);

            // The positions go back to 0 because the new channel's filter lists may be shorter,
            // and an old index could fall out of range. loadRankData then marks item 0 checked in
            // each row.
            mSortPosition = 0;
            mRegionPosition = 0;
            mPlotPosition = 0;
            mYearPosition = 0;

            loadRankData();
        });

        mChannelCategorySortAdapter = new ChannelCategoryAdapter(mChannelCategorySort);
        recyclerView_sort.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView_sort.setAdapter(mChannelCategorySortAdapter);
        mChannelCategorySortAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A filter click makes a fresh request (bFirst false, bMore false). mPage is reset to
            // 1, the grid list is replaced, and finishLoadMore is called instead of finishRefresh.
            mSortPosition = position;
            mChannelCategorySortAdapter.setItemChecked(position);

            // The sort, region and year lists must all be non-empty here, or get() throws.
            initAllChannels(false, false, mChannelType, mChannelCategorySort.get(mSortPosition).getLabel(), mChannelCategoryRegion.get(mRegionPosition).getLabel(), PlotEnums.ALL.des(), mChannelCategoryYear.get(mYearPosition).getLabel());
        });

        mChannelCategoryRegionAdapter = new ChannelCategoryAdapter(mChannelCategoryRegion);
        recyclerView_region.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView_region.setAdapter(mChannelCategoryRegionAdapter);
        mChannelCategoryRegionAdapter.setOnItemClickListener((adapter, view, position) -> {
            mRegionPosition = position;
            mChannelCategoryRegionAdapter.setItemChecked(position);

            initAllChannels(false, false, mChannelType, mChannelCategorySort.get(mSortPosition).getLabel(), mChannelCategoryRegion.get(mRegionPosition).getLabel(), PlotEnums.ALL.des(), mChannelCategoryYear.get(mYearPosition).getLabel());
        });

        mChannelCategoryYearAdapter = new ChannelCategoryAdapter(mChannelCategoryYear);
        recyclerView_year.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView_year.setAdapter(mChannelCategoryYearAdapter);
        mChannelCategoryYearAdapter.setOnItemClickListener((adapter, view, position) -> {
            mYearPosition = position;
            mChannelCategoryYearAdapter.setItemChecked(position);

            initAllChannels(false, false, mChannelType, mChannelCategorySort.get(mSortPosition).getLabel(), mChannelCategoryRegion.get(mRegionPosition).getLabel(), PlotEnums.ALL.des(), mChannelCategoryYear.get(mYearPosition).getLabel());
        });

        // TV is only the starting type; initAllChannels calls updateChannelType with the real
        // channel type before each request.
        this.mChannelAdapter = new RecommendAdapter(this.mChannelList, ChannelEnums.TV.type());
        // The decoration uses transparent dividers, including before the first row and column and
        // after the last ones. The dp_6 dimension gives both spacing values.
        GridItemDecoration decor = new GridItemDecoration(1);
        decor.dividerColor(Color.TRANSPARENT);
        decor.drawFirstColBefore(true, Color.TRANSPARENT);
        decor.drawFirstRowBefore(true, Color.TRANSPARENT);
        decor.drawLastRowAfter(true, Color.TRANSPARENT);
        decor.drawLastColAfter(true, Color.TRANSPARENT);
        decor.dividerHeight(mActivity.getResources().getDimensionPixelSize(R.dimen.dp_6), mActivity.getResources().getDimensionPixelSize(R.dimen.dp_6));
        this.recyclerView_data.addItemDecoration(decor);
        // The grid uses three columns, and its layout manager turns off vertical scrolling, so the
        // grid never scrolls its rows itself.
        this.recyclerView_data.setLayoutManager(new GridLayoutManager(mActivity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        this.recyclerView_data.setAdapter(mChannelAdapter);
        mChannelAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Looks up the clicked item in mChannelList, the same list last handed to the adapter,
            // and starts the play screen through the parent fragment's delegate.
            getParentFragments().getSupportDelegate().start(PlayV2Fragment.newInstance(mChannelList.get(position)));
        });
        // 设置刷新以及加载更多控件
        smartRefreshLayout_rank.setRefreshHeader(new ClassicsHeader(mActivity));
        smartRefreshLayout_rank.setRefreshFooter(new ClassicsFooter(mActivity));
        // A pull-to-refresh reloads the filter tree for the current channel and then page 1. The
        // stored positions are kept, so the selection stays in place.
        smartRefreshLayout_rank.setOnRefreshListener(refreshLayout -> {
            loadRankData();
        });
        smartRefreshLayout_rank.setOnLoadMoreListener(refreshLayout -> {
            // This guard stops load-more from calling get() on filter lists that the first
            // filter-tree response has not filled yet.
            if (mChannelCategorySort.isEmpty() || mChannelCategoryRegion.isEmpty() || mChannelCategoryYear.isEmpty()) return;
            // 加载更多
            initAllChannels(false, true, mChannelType, mChannelCategorySort.get(mSortPosition).getLabel(), mChannelCategoryRegion.get(mRegionPosition).getLabel(), PlotEnums.ALL.des(), mChannelCategoryYear.get(mYearPosition).getLabel());
        });

        this.iv_search.setOnClickListener(view -> {
            // Opens search with the TV channel type and a text taken from a string resource.
            getParentFragments().getSupportDelegate().start(SearchFragment.newInstance(ChannelEnums.TV.type(), getString(R.string.qing_yu_nian)));
        });
    }

    @Override
    protected void initData() {
        // Both requests are asynchronous and independent, so either response may arrive first.
        // loadRankData uses whatever mChannelType holds, which is 0 on the first call.
        initChannelTab();
        loadRankData();
    }

    private void initChannelTab() {
        RemoteRepository.getInstance().getRankTabCategory(bindToLifecycle(), new DataResult<>((result, state) -> {
            if (state.isSuccess()) {
                // The response data is turned into JSON and parsed back, which yields a typed
                // List<TabCategory> whatever type getData returns.
                List<TabCategory> tabCategories = GsonUtils.fromJson(GsonUtils.toJson(result.getData()), new TypeToken<List<TabCategory>>(){}.getType());
                if (tabCategories != null) {
                    // An empty list still counts as content. Only a null parse shows the empty
                    // state, and a failed request shows the network error.
                    showContent();
                    List<ChannelCategoryBean> list = new ArrayList<>();
                    for (int i = 0; i < tabCategories.size(); i++) {
                        ChannelCategoryBean categoryBean = new ChannelCategoryBean();
                        categoryBean.setLabel(tabCategories.get(i).getTitle());
                        // Each tab's title becomes the label and its param becomes the sort value.
                        // The channel click handler later reads that value into mChannelType.
                        categoryBean.setSort(tabCategories.get(i).getParam());
                        list.add(categoryBean);
                    }
                    // The field is replaced rather than filled, and the adapter gets the same new
                    // list. This keeps the click handler's get(position) on the list that is on
                    // screen.
                    mChannelCategory = list;
                    mChannelCategoryAdapter.setNewInstance(mChannelCategory);
                    mChannelCategoryAdapter.notifyDataSetChanged();
                } else {
                    showEmpty();
                }
            } else {
                showNetError();
            }
        }));
    }

    private void loadRankData() {
        // The response is read by index: group 0 holds the sort options, group 1 the regions and
        // group 2 the years.
        RemoteRepository.getInstance().getChannelCategory(bindToLifecycle(), mChannelType, new DataResult<>((result, state) -> {
            if (state.isSuccess()) {
                List<ChannelCategoryBean> categoryList = result.getData();
                // 更新排序
                if (categoryList != null && categoryList.size() >= 1) {
                    // Only the children of the sort group are used; the group node itself is not
                    // added to the row.
                    mChannelCategorySort = categoryList.get(0).getChildren();
                    mChannelCategorySortAdapter.setNewInstance(mChannelCategorySort);
                    mChannelCategorySortAdapter.setItemChecked(mSortPosition);
                }
                // 更新地区
                if (categoryList != null && categoryList.size() >= 2) {
                    mChannelCategoryRegion = categoryList.get(1).getChildren();
                    // The region group node is put in front of its own children, and getChildren's
                    // list is changed in place. For example, a group with 4 children gives a row
                    // of 5, and index 0 sends the group's own label as the region filter.
                    mChannelCategoryRegion.add(0, categoryList.get(1));
                    mChannelCategoryRegionAdapter.setNewInstance(mChannelCategoryRegion);
                    mChannelCategoryRegionAdapter.setItemChecked(mRegionPosition);
                }
                // 更新年份
                if (categoryList != null && categoryList.size() >= 3) {
                    mChannelCategoryYear = categoryList.get(2).getChildren();
                    // The year row is built the same way as the region row, with the group node at
                    // index 0.
                    mChannelCategoryYear.add(0, categoryList.get(2));
                    mChannelCategoryYearAdapter.setNewInstance(mChannelCategoryYear);
                    mChannelCategoryYearAdapter.setItemChecked(mYearPosition);

                    // 初次加载数据
                    initAllChannels(true,false, mChannelType, mChannelCategorySort.get(mSortPosition).getLabel(), mChannelCategoryRegion.get(mRegionPosition).getLabel(), PlotEnums.ALL.des(), mChannelCategoryYear.get(mYearPosition).getLabel());
                } else {
                    smartRefreshLayout_rank.finishRefresh(false);
                }
            } else {
                smartRefreshLayout_rank.finishRefresh(false);
            }
        }));
    }

    /**
     * bFirst decides which indicator is closed: finishRefresh for a first load, finishLoadMore
     * otherwise. bMore decides the page number and whether results are appended or replace the
     * list. For example, after page 1, a load-more asks for page 2, and if that fails mPage drops
     * back to 1.
     */
    private void initAllChannels(boolean bFirst, boolean bMore, int channelType, String sort, String region, String plotType, String year) {
        if (bMore) {
            mPage = mPage + 1;
        } else {
            mPage = 1;
        }
        mChannelAdapter.updateChannelType(channelType);
        RemoteRepository.getInstance().findChannelsByCategory(bindToLifecycle(), channelType, mPage, OFFSET, sort, region, plotType, year, new DataResult<>((result, state) -> {
            // The indicator is closed with success before the result state is checked, so a failed
            // request also ends it.
            if (bFirst) {
                smartRefreshLayout_rank.finishRefresh(true);
            } else {
                smartRefreshLayout_rank.finishLoadMore(true);
            }
            if (state.isSuccess()) {
                // The page data goes through JSON into a PageBean, and then its records are parsed
                // into a typed channel list.
                PageBean bean = GsonUtils.fromJson(GsonUtils.toJson(result.getData()), PageBean.class);
                if (bean != null) {
                    List<ChannelBean> list = GsonUtils.fromJson(GsonUtils.toJson(bean.getRecords()), new TypeToken<List<ChannelBean>>(){}.getType());
                    // A non-empty page is appended on load-more or replaces the list on a fresh
                    // load. An empty or missing page clears the grid only on a fresh load; on
                    // load-more the list stays as it is.
                    if (list != null && list.size() != 0) {
                        if (bMore) {
                            mChannelList.addAll(list);
                        } else {
                            mChannelList = list;
                        }
                    } else {
                        if (!bMore) mChannelList.clear();
                    }
                } else {
                    if (!bMore) mChannelList.clear();
                }
                mChannelAdapter.setNewInstance(mChannelList);
                mChannelAdapter.notifyDataSetChanged();
            } else if (bMore) {
                // The failed page is asked for again on the next load-more.
                mPage = mPage - 1;
            }
        }));
    }

    @Override
    protected void onRetryBtnClick() {
        // The retry shows the loading state again and reruns both initial requests.
        super.onRetryBtnClick();
        showLoading();

        initData();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs every time the fragment becomes visible, so the status-bar light mode is set off
        // again after other screens change it.
        BarUtils.setStatusBarLightMode(mActivity, false);
    }

    /**
     * Creates the fragment with no arguments; everything it shows comes from its own requests.
     */
    public static RankListFragment newInstance() {
        return new RankListFragment();
    }
}
