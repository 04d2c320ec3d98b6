/*
 * Shows one tab of search results: the channels passed in the fragment arguments appear as a fixed
 * vertical list, with the first channel's image as a large clickable thumbnail, above a two-column
 * grid of recommended channels and an adaptive banner ad. onBindView reads the arguments, sets
 * what is visible, wires both adapters and starts the ad. initData then fetches 20 recommended
 * channels for the tab's title and swaps them into the grid adapter. It uses mTitle and
 * mChannelAdapter from onBindView, so it must run after it. Tapping a row, a grid cell or the
 * thumbnail starts PlayV2Fragment through the parent fragment's support delegate.
 */
package com.home.udianshijia.ui.home;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.reflect.TypeToken;
import com.home.udianshijia.R;
import com.home.udianshijia.base.BaseLazyFragment;
import com.home.udianshijia.net.bean.ChannelBean;
import com.home.udianshijia.net.bean.DataResult;
import com.home.udianshijia.net.bean.PageBean;
import com.home.udianshijia.net.repository.RemoteRepository;
import com.home.udianshijia.ui.enums.ChannelEnums;
import com.home.udianshijia.ui.enums.PlotEnums;
import com.home.udianshijia.ui.enums.RegionEnums;
import com.home.udianshijia.ui.enums.SortEnums;
import com.home.udianshijia.ui.enums.YearEnums;
import com.home.udianshijia.ui.home.adapter.ChannelAdapter;
import com.home.udianshijia.ui.home.adapter.SearchChannelAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class SearchTabFragment extends BaseLazyFragment {
    @BindView(R.id.layout_recommend)
    LinearLayout layout_recommend;

    @BindView(R.id.container_ad)
    FrameLayout container_ad;

    @BindView(R.id.recyclerView_search)
    RecyclerView recyclerView_search;

    @BindView(R.id.recyclerView_recommend)
    RecyclerView recyclerView_recommend;

    @BindView(R.id.iv_thumb)
    RoundedImageView iv_thumb;

    @BindView(R.id.layout_no)
    LinearLayoutCompat layout_no;

    /**
     * Read from the "title" argument; it picks which endpoint initData calls and which channel
     * type it asks for.
     */
    private String mTitle;
    /**
     * Replaced by the "channels" argument in onBindView. The search adapter, the row clicks and
     * the thumbnail click all index this same list.
     */
    private List<ChannelBean> mChannels = new ArrayList<>();
    /**
     * Starts empty and is replaced only by a non-empty fetched list, so a failed or empty response
     * keeps what it held before. Its size alone decides whether the recommend block is shown.
     */
    private List<ChannelBean> mRecommendList = new ArrayList<>();

    private SearchChannelAdapter mSearchChannelAdapter;
    private ChannelAdapter mChannelAdapter;

    @Override
    public Object setLayout() {
        return R.layout.fragment_search_tab;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        Bundle bundle = getArguments();
        mTitle = bundle.getString("title");
        mChannels = bundle.getParcelableArrayList("channels");
        // With no channels, only the empty-state layout shows; the thumbnail and the result list
        // are hidden.
        if (mChannels == null || mChannels.isEmpty()) {
            layout_no.setVisibility(View.VISIBLE);
            iv_thumb.setVisibility(View.GONE);
            recyclerView_search.setVisibility(View.GONE);
        } else {
            layout_no.setVisibility(View.GONE);
            iv_thumb.setVisibility(View.VISIBLE);
            recyclerView_search.setVisibility(View.VISIBLE);
            // The thumbnail shows the first result's image, with the placeholder drawable while it
            // loads.
            Glide.with(mActivity).load(mChannels.get(0).getImageUrl()).placeholder(R.drawable.ic_pic_480_270).into(iv_thumb);
        }

        mSearchChannelAdapter = new SearchChannelAdapter(mChannels);
        // Vertical scrolling is turned off for this list, so it never scrolls on its own.
        recyclerView_search.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView_search.setAdapter(mSearchChannelAdapter);
        // The position indexes mChannels, the same list the adapter was built on, so a row opens
        // the channel it displays.
        mSearchChannelAdapter.setOnItemClickListener((adapter, view1, position) -> {
            getParentFragments().getSupportDelegate().start(PlayV2Fragment.newInstance(mChannels.get(position)));
        });

        iv_thumb.setOnClickListener(v -> {
            // The thumbnail stands for the first result, so it opens the same channel as row 0.
            getParentFragments().getSupportDelegate().start(PlayV2Fragment.newInstance(mChannels.get(0)));
        });

        // Built on the still-empty recommendation list; initData later hands the fetched list in
        // through setNewInstance.
        mChannelAdapter = new ChannelAdapter(mRecommendList);
        recyclerView_recommend.setLayoutManager(new GridLayoutManager(mActivity, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView_recommend.setAdapter(mChannelAdapter);

        mChannelAdapter.setOnItemClickListener((adapter, view1, position) -> {
            getParentFragments().getSupportDelegate().start(PlayV2Fragment.newInstance(mRecommendList.get(position)));
        });

        // The banner is built in code so its width can follow the container or the screen, as
        // chosen in getAdSize.
        AdView adView = new AdView(mActivity);
        adView.setAdSize(getAdSize(container_ad));
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clearing the container first means binding again replaces the banner rather than adding
        // a second one.
        container_ad.removeAllViews();
        container_ad.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }


    private AdSize getAdSize(FrameLayout container_ad) {
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // This is in pixels and is 0 until the container has been laid out.
        float adWidthPixels = container_ad.getWidth();

        // Fall back to the screen width while the container has not been laid out yet
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Adaptive banners take their width in dp. For example, 1080 px at density 2.625 gives
        // 411.43, which is truncated to 411.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mActivity, adWidth);
    }

    /**
     * The sort type is drawn uniformly from the inclusive range between the two enum types. If
     * they were 1 and 3, Math.random()*3 truncates to 0, 1 or 2, and adding 1 gives 1, 2 or 3.
     */
    @Override
    protected void initData() {
        // Random sort type between POPULARITY and NEW_ONLINE_HOT
        int sortType = (int) (Math.random() * (SortEnums.NEW_ONLINE_HOT.type() - SortEnums.POPULARITY.type() + 1)) + SortEnums.POPULARITY.type();
        // For this one title, the general search is called with region, plot and year all set to
        // ALL. Every other title uses the V2 sort-type endpoint. Both ask for page 1 with 20
        // items.
        if ("全部".equals(mTitle)) {
            RemoteRepository.getInstance().findChannels(bindToLifecycle(), ChannelEnums.getTypeByDes(mTitle),
                    1, 20, SortEnums.getDesByType(sortType)
                    , RegionEnums.ALL.des(), PlotEnums.ALL.type()
                    , YearEnums.ALL.des(), new DataResult<>((result, state) -> {
                        if (state.isSuccess()) {
                            // The untyped response data goes through JSON and back to become a
                            // PageBean. Its records are converted the same way into a typed list,
                            // using a TypeToken.
                            PageBean pageBean = GsonUtils.fromJson(GsonUtils.toJson(result.getData()), PageBean.class);
                            if (pageBean != null) {
                                List<ChannelBean> lists = GsonUtils.fromJson(GsonUtils.toJson(pageBean.getRecords()), new TypeToken<List<ChannelBean>>() {
                                }.getType());
                                // An empty or null list leaves mRecommendList as it was, so the
                                // grid keeps its earlier contents.
                                if (lists != null && lists.size() != 0) {
                                    mRecommendList = lists;
                                }
                                // showRecommend runs in every branch, including failures, so the
                                // block's visibility always matches the current list.
                                showRecommend();
                                mChannelAdapter.setNewInstance(mRecommendList);
                                mChannelAdapter.notifyDataSetChanged();
                            } else {
                                showRecommend();
                            }
                        } else {
                            showRecommend();
                        }
                    }));
        } else {
            RemoteRepository.getInstance().findChannelsBySortTypeV2(bindToLifecycle(), ChannelEnums.getTypeByDes(mTitle),
                    1, 20, SortEnums.getDesByType(sortType), new DataResult<>((result, state) -> {
                        if (state.isSuccess()) {
                            PageBean pageBean = GsonUtils.fromJson(GsonUtils.toJson(result.getData()), PageBean.class);
                            if (pageBean != null) {
                                List<ChannelBean> lists = GsonUtils.fromJson(GsonUtils.toJson(pageBean.getRecords()), new TypeToken<List<ChannelBean>>() {
                                }.getType());
                                // Same handling as in the first branch; any change to one branch
                                // has to be copied to the other.
                                if (lists != null && lists.size() != 0) {
                                    mRecommendList = lists;
                                }
                                showRecommend();
                                mChannelAdapter.setNewInstance(mRecommendList);
                                mChannelAdapter.notifyDataSetChanged();
                            } else {
                                showRecommend();
                            }
                        } else {
                            showRecommend();
                        }
                    }));
        }

    }

    /**
     * The visibility change is posted with ViewUtils.runOnUiThread, so it can be called directly
     * from the network callbacks.
     */
    private void showRecommend() {
        ViewUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRecommendList != null && mRecommendList.size() != 0) {
                    layout_recommend.setVisibility(View.VISIBLE);
                } else {
                    layout_recommend.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Creates the fragment without arguments. onBindView reads "title" and "channels" from the
     * arguments bundle, so those keys have to be present before it is bound.
     */
    public static SearchTabFragment newInstance() {
        return new SearchTabFragment();
    }

}
