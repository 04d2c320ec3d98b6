/*
 * Arguments from newInstance carry the kind's type and the hint. A tap on the search text trims
 * the input, falls back to the hint, and asks RemoteRepository for page 1 of OFFSET hits, bound to
 * this fragment's lifecycle. The callback runs on the main thread, turns the records into
 * ChannelBeans and hands them, with the kind's title, to a new SearchTabFragment in the results
 * container.
 */
package com.home.udianshijia.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.home.udianshijia.R;
import com.home.udianshijia.base.ProxyFragment;
import com.home.udianshijia.net.bean.ChannelBean;
import com.home.udianshijia.net.bean.DataResult;
import com.home.udianshijia.net.repository.RemoteRepository;
import com.home.udianshijia.ui.enums.ChannelEnums;

import java.util.ArrayList;

/**
 * Search screen: the field shows the hint, and an empty field searches the hint. The hits go to a
 * SearchTabFragment titled with the kind this screen was opened for; a new search replaces it.
 */
public class SearchFragment extends ProxyFragment {

    /**
     * Page size sent with each search; only page 1 is ever requested.
     */
    private static final int OFFSET = 24;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.tv_search)
    TextView tv_search;

    public static SearchFragment newInstance(int type, String hint) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("hint", hint);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_search;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        String hint = getArguments().getString("hint");
        et_search.setHint(hint);
        iv_back.setOnClickListener(v -> pop());
        tv_search.setOnClickListener(v -> {
            String text = et_search.getText().toString().trim();
            // Input such as "   " trims to empty, so the hint is searched instead.
            search(text.isEmpty() ? hint : text);
        });
    }

    private void search(String query) {
        RemoteRepository.getInstance().findChannelsBySearch(bindToLifecycle(), 1, OFFSET, query, new DataResult<>((result, state) -> {
            // Stays null on failure or when there is no data, and the SearchTabFragment is still
            // loaded with a null list.
            ArrayList<ChannelBean> channels = null;
            if (state.isSuccess() && result.getData() != null) {
                // The records are typed as Object, so Gson gives back generic maps. Writing them
                // back to JSON and parsing with this TypeToken yields real ChannelBeans that can
                // go into a Bundle.
                channels = GsonUtils.fromJson(GsonUtils.toJson(result.getData().getRecords()), new TypeToken<ArrayList<ChannelBean>>() {
                }.getType());
            }
            Bundle args = new Bundle();
            args.putParcelableArrayList("channels", channels);
            // The title comes from the type argument, not from the query.
            args.putString("title", ChannelEnums.getDesByType(getArguments().getInt("type")));
            SearchTabFragment tab = SearchTabFragment.newInstance();
            tab.setArguments(args);
            loadRootFragment(R.id.container_search, tab);
        }));
    }
}
