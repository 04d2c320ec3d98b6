/*
 * Screen listing the channels of one type, filtered by rows of category chips (sort, plot, region,
 * year), in a three-column grid inside a pull-to-refresh layout. onBindView reads the type
 * argument, wires the adapters and calls initData. initData fetches the category tree, fills the
 * sort, region and year rows, and then loads page 1 through initAllChannels. Chip taps,
 * pull-to-refresh and load-more all end in initAllChannels, which receives the labels at the
 * currently stored positions. The plot argument is always PlotEnums.ALL's label, whatever plot
 * chip is chosen.
 */
package com.home.udianshijia.ui.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.home.udianshijia.R;
import com.home.udianshijia.base.ProxyFragment;
import com.home.udianshijia.net.bean.ChannelBean;
import com.home.udianshijia.net.bean.ChannelCategoryBean;
import com.home.udianshijia.net.bean.DataResult;
import com.home.udianshijia.net.bean.PageBean;
import com.home.udianshijia.net.repository.RemoteRepository;
import com.home.udianshijia.ui.enums.ChannelEnums;
import com.home.udianshijia.ui.enums.PlotEnums;
import com.home.udianshijia.ui.home.adapter.RecommendAdapter;
import com.home.udianshijia.ui.rank.adapter.ChannelCategoryAdapter;
import com.home.udianshijia.utils.GridItemDecoration;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AllCategoryFragment extends ProxyFragment {

    @BindView(R.id.smartRefreshLayout_rank)
    SmartRefreshLayout smartRefreshLayout_rank;

    @BindView(R.id.recyclerView_sort)
    RecyclerView recyclerView_sort;

    @BindView(R.id.recyclerView_plot)
    RecyclerView recyclerView_plot;

    @BindView(R.id.recyclerView_region)
    RecyclerView recyclerView_region;

    @BindView(R.id.recyclerView_year)
    RecyclerView recyclerView_year;
    
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;

    /**
     * Each row adapter shows one of the category lists below. initData swaps in new lists with
     * setNewInstance.
     */
    private ChannelCategoryAdapter mChannelCategorySortAdapter;
    private ChannelCategoryAdapter mChannelCategoryPlotAdapter;
    private ChannelCategoryAdapter mChannelCategoryRegionAdapter;
    private ChannelCategoryAdapter mChannelCategoryYearAdapter;
    private RecommendAdapter mChannelAdapter;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.iv_search)
    ImageView iv_search;
    

    // 播放类型
    private List<ChannelCategoryBean> mChannelCategorySort = new ArrayList<>();

    // 情节
    private List<ChannelCategoryBean> mChannelCategoryPlot = new ArrayList<>();

    //地区
    private List<ChannelCategoryBean> mChannelCategoryRegion = new ArrayList<>();

    //年代
    private List<ChannelCategoryBean> mChannelCategoryYear = new ArrayList<>();

    /**
     * The same list instance is given to mChannelAdapter. When a fresh load replaces it, it is
     * handed back to the adapter, so item clicks index the list currently shown.
     */
    private List<ChannelBean> mChannelList = new ArrayList<>();

    /**
     * Stays 0 until the first channel load. A fresh load sets it to 1, load-more increments it,
     * and a failed load-more steps it back.
     */
    private int mPage = 0;

    private int mChannelType = 0;

    /**
     * Indices into the matching category lists, starting at 0 so the first chip is the default.
     * Every request reads list.get(position), so it relies on initData having filled those lists.
     */
    private int mSortPosition = 0;
    private int mRegionPosition = 0;
    private int mPlotPosition = 0;
    private int mYearPosition = 0;

    /**
     * Page size sent with every channel request.
     */
    private static final int OFFSET = 24;

    /**
     * Stores the type under "type", the key onBindView reads back. Without these arguments
     * getArguments() would return null there.
     */
    public static AllCategoryFragment newInstance(int type) {
        AllCategoryFragment fragment = new AllCategoryFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public Object setLayout() {
        return R.layout.fragment_channel_all_category;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        Bundle bundle = getArguments();
        mChannelType = bundle.getInt("type");
        // The loading state covers the refresh layout until initData's callback calls showContent
        // or showFailure.
        setLoadSir(smartRefreshLayout_rank);
        showLoading();

        // An unknown type falls back to the TV label inside ChannelEnums.
        tv_title.setText(ChannelEnums.getDesByType(mChannelType));

        iv_back.setOnClickListener(v -> pop());
        iv_search.setOnClickListener(v -> start(SearchFragment.newInstance(mChannelType, getString(R.string.qing_yu_nian))));

        mChannelCategorySortAdapter = new ChannelCategoryAdapter(mChannelCategorySort);
        recyclerView_sort.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        recyclerView_sort.setAdapter(mChannelCategorySortAdapter);
        // Records the tapped sort chip, marks it and reloads from page 1. isFirst is false, so the
        // callback closes the load-more indicator rather than the refresh header.
        mChannelCategorySortAdapter.setOnItemClickListener((adapter, view1, position) -> {
            mSortPosition = position;
            mChannelCategorySortAdapter.setItemChecked(mSortPosition);
            initAllChannels(false, false, true, mChannelType, mChannelCategorySort.get(mSortPosition).getLabel(), mChannelCategoryRegion.get(mRegionPosition).getLabel(), PlotEnums.ALL.des(), mChannelCategoryYear.get(mYearPosition).getLabel());
        });

        mChannelCategoryPlotAdapter = new ChannelCategoryAdapter(mChannelCategoryPlot);
        recyclerView_plot.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        recyclerView_plot.setAdapter(mChannelCategoryPlotAdapter);
        // The plot position is stored and marked, but the request below still passes
        // PlotEnums.ALL's label as the plot filter.
        mChannelCategoryPlotAdapter.setOnItemClickListener((adapter, view1, position) -> {
            mPlotPosition = position;
            mChannelCategoryPlotAdapter.setItemChecked(mPlotPosition);
            initAllChannels(false, false, true, mChannelType, mChannelCategorySort.get(mSortPosition).getLabel(), mChannelCategoryRegion.get(mRegionPosition).getLabel(), PlotEnums.ALL.des(), mChannelCategoryYear.get(mYearPosition).getLabel());
        });


        mChannelCategoryRegionAdapter = new ChannelCategoryAdapter(mChannelCategoryRegion);
        recyclerView_region.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        recyclerView_region.setAdapter(mChannelCategoryRegionAdapter);
        mChannelCategoryRegionAdapter.setOnItemClickListener((adapter, view1, position) -> {
            mRegionPosition = position;
            mChannelCategoryRegionAdapter.setItemChecked(mRegionPosition);
            initAllChannels(false, false, true, mChannelType, mChannelCategorySort.get(mSortPosition).getLabel(), mChannelCategoryRegion.get(mRegionPosition).getLabel(), PlotEnums.ALL.des(), mChannelCategoryYear.get(mYearPosition).getLabel());
        });


        mChannelCategoryYearAdapter = new ChannelCategoryAdapter(mChannelCategoryYear);
        recyclerView_year.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        recyclerView_year.setAdapter(mChannelCategoryYearAdapter);
        mChannelCategoryYearAdapter.setOnItemClickListener((adapter, view1, position) -> {
            mYearPosition = position;
            mChannelCategoryYearAdapter.setItemChecked(mYearPosition);
            initAllChannels(false, false, true, mChannelType, mChannelCategorySort.get(mSortPosition).getLabel(), mChannelCategoryRegion.get(mRegionPosition).getLabel(), PlotEnums.ALL.des(), mChannelCategoryYear.get(mYearPosition).getLabel());
        });

        mChannelAdapter = new RecommendAdapter(mChannelList, mChannelType);
        // All dividers and outer edges are transparent with dp_6 sizes, so the decoration only
        // adds spacing between and around the cells.
        GridItemDecoration decoration = new GridItemDecoration(1);
        decoration.dividerColor(Color.TRANSPARENT);
        decoration.drawFirstColBefore(true, Color.TRANSPARENT);
        decoration.drawFirstRowBefore(true, Color.TRANSPARENT);
        decoration.drawLastRowAfter(true, Color.TRANSPARENT);
        decoration.drawLastColAfter(true, Color.TRANSPARENT);
        decoration.dividerHeight(mActivity.getResources().getDimensionPixelSize(R.dimen.dp_6), mActivity.getResources().getDimensionPixelSize(R.dimen.dp_6));
        recyclerView_data.addItemDecoration(decoration);
        // A three-column grid whose own vertical scrolling is turned off.
        recyclerView_data.setLayoutManager(new GridLayoutManager(mActivity, 3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView_data.setAdapter(mChannelAdapter);
        mChannelAdapter.setOnItemClickListener((adapter, view1, position) -> {
            start(PlayV2Fragment.newInstance(mChannelList.get(position)));
        });

        smartRefreshLayout_rank.setRefreshHeader(new ClassicsHeader(mActivity));
        smartRefreshLayout_rank.setRefreshFooter(new ClassicsFooter(mActivity));
        // Pull-to-refresh reloads the category rows as well as the channels. The stored positions
        // are kept, so the same chips stay selected if those indices still exist.
        smartRefreshLayout_rank.setOnRefreshListener((RefreshLayout refreshlayout) -> {
            initData();
        });
        // isMore is true here, so initAllChannels requests mPage + 1 and appends the results.
        smartRefreshLayout_rank.setOnLoadMoreListener(refreshLayout -> {
            initAllChannels(false, true, false, mChannelType, mChannelCategorySort.get(mSortPosition).getLabel(), mChannelCategoryRegion.get(mRegionPosition).getLabel(), PlotEnums.ALL.des(), mChannelCategoryYear.get(mYearPosition).getLabel());
        });

        initData();
    }

    private void initData() {
        // bindToLifecycle ties the request to this fragment's lifecycle.
        RemoteRepository.getInstance().getChannelCategory(bindToLifecycle(), mChannelType, new DataResult<>((result, state) -> {
            if (state.isSuccess()) {
                showContent();

                // The groups are positional: index 0 feeds the sort row, index 1 region and index
                // 2 year.
                List<ChannelCategoryBean> list = result.getData();
                LogUtils.eTag("XDD", "sss:  " + GsonUtils.toJson(list));
                
                if (list != null && list.size() >= 1) {
                    // The sort row holds only the group's children, while the region and year rows
                    // below also prepend the group itself.
                    mChannelCategorySort = list.get(0).getChildren();
                    mChannelCategorySortAdapter.setNewInstance(mChannelCategorySort);
                    mChannelCategorySortAdapter.notifyDataSetChanged();
                }

                if (list != null && list.size() >= 2) {
                    mChannelCategoryRegion = list.get(1).getChildren();
                    // The parent group becomes the first chip, so the default position 0 sends the
                    // group's own label. For example, children [A, B] become [group, A, B].
                    mChannelCategoryRegion.add(0, list.get(1));
                    mChannelCategoryRegionAdapter.setNewInstance(mChannelCategoryRegion);
                    mChannelCategoryRegionAdapter.notifyDataSetChanged();
                }

                if (list != null && list.size() >= 3) {
                    mChannelCategoryYear = list.get(2).getChildren();
                    mChannelCategoryYear.add(0, list.get(2));
                    mChannelCategoryYearAdapter.setNewInstance(mChannelCategoryYear);
                    mChannelCategoryYearAdapter.notifyDataSetChanged();

                    // Channels are requested only when all three groups exist. isFirst is true, so
                    // the response closes the refresh header.
                    initAllChannels(true, false, true, mChannelType, mChannelCategorySort.get(mSortPosition).getLabel(), mChannelCategoryRegion.get(mRegionPosition).getLabel(), PlotEnums.ALL.des(), mChannelCategoryYear.get(mYearPosition).getLabel());
                } else {
                    // With fewer than three groups the refresh ends as failed and no channel list
                    // is loaded, though the content state is already shown.
                    smartRefreshLayout_rank.finishRefresh(false);
                }

            } else {
                smartRefreshLayout_rank.finishRefresh(false);
                showFailure();
            }
        }));
    }

    /**
     * Paging example: the first load sets mPage to 1, two load-mores make it 3, and any chip tap
     * or refresh resets it to 1. isSwitchData is not read in this method.
     */
    private void initAllChannels(boolean isFirst, boolean isMore, boolean isSwitchData, int type, String sort, String region, String plot, String year) {
        if (isMore) {
            ++mPage;
        } else {
            mPage = 1;
        }

        // The adapter gets the channel type before the request goes out.
        mChannelAdapter.updateChannelType(type);

        RemoteRepository.getInstance().findChannelsByCategory(bindToLifecycle(), type, mPage, OFFSET, sort, region, plot, year, new DataResult<>((result, state) -> {
            // Runs on success and on failure, so the active indicator always stops.
            if(isFirst) {
                smartRefreshLayout_rank.finishRefresh(true);
            }else{
                smartRefreshLayout_rank.finishLoadMore(true);
            }
            if (state.isSuccess()) {
                // The untyped payload is serialized to JSON and parsed back as a PageBean. Its
                // records go through the same round trip to become a List<ChannelBean>.
                PageBean pageBean = GsonUtils.fromJson(GsonUtils.toJson(result.getData()), PageBean.class);

                if(pageBean != null) {
                    List<ChannelBean> channelList = GsonUtils.fromJson(GsonUtils.toJson(pageBean.getRecords()), new TypeToken<List<ChannelBean>>() {
                    }.getType());
                    // An empty page clears the grid on a fresh load, but leaves already loaded
                    // items in place on load-more.
                    if (channelList == null || channelList.size() == 0) {
                        if (!isMore) {
                            mChannelList.clear();
                        }
                    } else {
                        if (isMore) {
                            mChannelList.addAll(channelList);
                        } else {
                            // Replacing the reference, not copying into it, is why the list is
                            // handed to the adapter again below.
                            mChannelList = channelList;
                        }
                    }

                }else{
                    if (!isMore) {
                        mChannelList.clear();
                    }
                }

                mChannelAdapter.setNewInstance(mChannelList);
                mChannelAdapter.notifyDataSetChanged();
            } else if (isMore) {
                // The failed page is asked for again on the next load-more.
                --mPage;
            }
        }));
    }

    /**
     * Light status-bar mode is on only while this screen is visible and is switched back off when
     * it is hidden.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        BarUtils.setStatusBarLightMode(mActivity, true);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        BarUtils.setStatusBarLightMode(mActivity, false);
    }
}
