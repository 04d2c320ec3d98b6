/*
 * Colours each row by comparing its layout position with mCheckedPosition. setItemChecked moves
 * the mark and rebinds every row through notifyDataSetChanged, so both the old and the new chip
 * repaint.
 */
package com.home.udianshijia.ui.rank.adapter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.home.udianshijia.R;
import com.home.udianshijia.net.bean.ChannelCategoryBean;

import java.util.List;

/**
 * A row of chips, one per label; the checked one (the first until setItemChecked) is drawn in
 * main_color.
 */
public class ChannelCategoryAdapter extends BaseQuickAdapter<ChannelCategoryBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is marked; a position outside the list marks no row.
     */
    private int mCheckedPosition;

    public ChannelCategoryAdapter(List<ChannelCategoryBean> data) {
        super(R.layout.item_channel_category, data);
    }

    public void setItemChecked(int position) {
        mCheckedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ChannelCategoryBean item) {
        // For example, after setItemChecked(2), row 2 is drawn in main_color and rows 0, 1 and 3
        // in text_color.
        int color = holder.getLayoutPosition() == mCheckedPosition ? R.color.main_color : R.color.text_color;
        holder.setText(R.id.tv_label, item.getLabel())
                .setTextColor(R.id.tv_label, ContextCompat.getColor(getContext(), color));
    }
}
