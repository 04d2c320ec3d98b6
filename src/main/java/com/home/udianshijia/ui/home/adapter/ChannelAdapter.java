/*
 * Binds each ChannelBean to item_channel: convert sets the title and starts a Glide load of the
 * image URL, showing the placeholder until the image arrives. RecommendAdapter extends this class
 * and calls this convert first.
 */
package com.home.udianshijia.ui.home.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.home.udianshijia.R;
import com.home.udianshijia.net.bean.ChannelBean;

import java.util.List;

/**
 * A card per channel: its picture and title.
 */
public class ChannelAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {

    public ChannelAdapter(List<ChannelBean> data) {
        super(R.layout.item_channel, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ChannelBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        // Loading into a recycled ImageView replaces that view's earlier request, so a reused row
        // does not show an old picture.
        Glide.with(getContext()).load(item.getImageUrl()).placeholder(R.drawable.ic_pic_480_270)
                .into((ImageView) holder.getView(R.id.iv_picture));
    }
}
