/*
 * Binds a ChannelBean to item_search_channel by setting its title and description; setText returns
 * the holder, so the two calls chain.
 */
package com.home.udianshijia.ui.home.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.home.udianshijia.R;
import com.home.udianshijia.net.bean.ChannelBean;

import java.util.List;

/**
 * A search hit: title over description.
 */
public class SearchChannelAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {

    public SearchChannelAdapter(List<ChannelBean> data) {
        super(R.layout.item_search_channel, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ChannelBean item) {
        holder.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_description, item.getDescription());
    }
}
