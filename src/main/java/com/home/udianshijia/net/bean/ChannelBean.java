/*
 * Holds one channel and moves it through a Parcel. writeToParcel writes the fields in a fixed
 * order and the Parcel constructor reads them back in that same order, so adding or reordering a
 * field means changing both together. Only title, image URL and description have getters.
 */
package com.home.udianshijia.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One channel (a show or film). Parcelable so that lists of it travel in fragment arguments.
 */
public class ChannelBean implements Parcelable {
    private long id;
    private int type;
    private String title;
    private String imageUrl;
    private String description;
    private String region;
    private String year;
    private String plot;
    private int popularity;
    private boolean vip;

    /**
     * Gson calls this no-argument constructor when it builds instances from JSON, as
     * SearchFragment does.
     */
    public ChannelBean() {
    }

    protected ChannelBean(Parcel in) {
        id = in.readLong();
        type = in.readInt();
        title = in.readString();
        imageUrl = in.readString();
        description = in.readString();
        region = in.readString();
        year = in.readString();
        plot = in.readString();
        popularity = in.readInt();
        // The boolean travels as an int: 1 for true, 0 for false, and any nonzero value reads back
        // as true.
        vip = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeString(description);
        dest.writeString(region);
        dest.writeString(year);
        dest.writeString(plot);
        dest.writeInt(popularity);
        dest.writeInt(vip ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Parcel and Bundle use CREATOR to rebuild instances, for example when PlayV2Fragment calls
     * getParcelable("channel").
     */
    public static final Creator<ChannelBean> CREATOR = new Creator<ChannelBean>() {
        @Override
        public ChannelBean createFromParcel(Parcel in) {
            return new ChannelBean(in);
        }

        @Override
        public ChannelBean[] newArray(int size) {
            return new ChannelBean[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }
}
