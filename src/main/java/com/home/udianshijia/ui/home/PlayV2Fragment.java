/*
 * Shows one channel passed in as a Parcelable argument. newInstance stores it under "channel", and
 * onBindView reads it back through ChannelBean.CREATOR and fills the title, description and
 * picture; the back icon pops this screen.
 */
package com.home.udianshijia.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.home.udianshijia.R;
import com.home.udianshijia.base.ProxyFragment;
import com.home.udianshijia.net.bean.ChannelBean;

/**
 * Play screen: the channel it was opened with, its title, picture and description.
 */
public class PlayV2Fragment extends ProxyFragment {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.iv_picture)
    ImageView iv_picture;

    @BindView(R.id.tv_description)
    TextView tv_description;

    public static PlayV2Fragment newInstance(ChannelBean channel) {
        PlayV2Fragment fragment = new PlayV2Fragment();
        Bundle args = new Bundle();
        args.putParcelable("channel", channel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_play;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        // Arguments must come from newInstance; without them, or without the "channel" key, this
        // line or the next throws NullPointerException.
        ChannelBean channel = getArguments().getParcelable("channel");
        tv_title.setText(channel.getTitle());
        tv_description.setText(channel.getDescription());
        // Glide shows the placeholder until the image arrives, and the request is tied to the
        // activity's lifecycle.
        Glide.with(mActivity).load(channel.getImageUrl()).placeholder(R.drawable.ic_pic_480_270).into(iv_picture);
        iv_back.setOnClickListener(v -> pop());
    }
}
