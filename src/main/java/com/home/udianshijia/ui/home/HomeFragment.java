/*
 * Builds the home tab's kind grid from ChannelEnums without a network call. Each value except
 * RECOMMEND becomes a ChannelCategoryBean that carries its text as label and its type in sort. A
 * tap reads the sort back to open AllCategoryFragment, and the search icon opens SearchFragment
 * for the ALL kind with a fixed hint string.
 */
package com.home.udianshijia.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.home.udianshijia.R;
import com.home.udianshijia.net.bean.ChannelCategoryBean;
import com.home.udianshijia.ui.bottom.BottomItemFragment;
import com.home.udianshijia.ui.enums.ChannelEnums;
import com.home.udianshijia.ui.rank.adapter.ChannelCategoryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab: one entry per kind of channel (RECOMMEND shares ALL's type and is left out); a tap
 * opens that kind's category screen.
 */
public class HomeFragment extends BottomItemFragment {

    @BindView(R.id.iv_search)
    ImageView iv_search;

    @BindView(R.id.recyclerView_kind)
    RecyclerView recyclerView_kind;

    @Override
    public Object setLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        List<ChannelCategoryBean> kinds = new ArrayList<>();
        for (ChannelEnums kind : ChannelEnums.values()) {
            if (kind != ChannelEnums.RECOMMEND) {
                ChannelCategoryBean bean = new ChannelCategoryBean();
                bean.setLabel(kind.des());
                bean.setSort(kind.type());
                kinds.add(bean);
            }
        }
        ChannelCategoryAdapter adapter = new ChannelCategoryAdapter(kinds);
        // Three columns, so for example seven kinds fill rows of 3, 3 and 1.
        recyclerView_kind.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerView_kind.setAdapter(adapter);
        // The adapter holds this same kinds list, so position indexes it directly. The screen is
        // started through the parent's delegate, so it joins the parent's stack instead of this
        // tab's.
        adapter.setOnItemClickListener((adapter1, view, position) -> getParentFragments().getSupportDelegate()
                .start(AllCategoryFragment.newInstance(kinds.get(position).getSort())));

        // The hint string is passed through as the query that an empty search field uses.
        iv_search.setOnClickListener(view -> getParentFragments().getSupportDelegate()
                .start(SearchFragment.newInstance(ChannelEnums.ALL.type(), getString(R.string.qing_yu_nian))));
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }
}
