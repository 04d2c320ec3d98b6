/*
 * Adds a kind label to each ChannelAdapter card, and every row takes it from the same single type.
 * updateChannelType changes only the field, so rows already bound keep the old label until they
 * are bound again.
 */
package com.home.udianshijia.ui.home.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.home.udianshijia.R;
import com.home.udianshijia.net.bean.ChannelBean;
import com.home.udianshijia.ui.enums.ChannelEnums;

import java.util.List;

/**
 * A ChannelAdapter card that also names the kind being listed.
 */
public class RecommendAdapter extends ChannelAdapter {

    private int mChannelType;

    public RecommendAdapter(List<ChannelBean> data, int channelType) {
        super(data);
        mChannelType = channelType;
    }

    public void updateChannelType(int channelType) {
        mChannelType = channelType;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ChannelBean item) {
        super.convert(holder, item);
        // Unknown types fall back to ChannelEnums' default text through getDesByType.
        holder.setText(R.id.tv_type, ChannelEnums.getDesByType(mChannelType));
    }
}
