package com.pribevan.xsb_news.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A news channel (a tab): from the channel list, or made by a screen for one channel. Two tabs
 * are the same channel when their ids are equal.
 */
public class NewsTab implements Parcelable {
    public String id;
    public String name;
    /** The channel's id or code for the article list (see tab_type), or the page url of a web tab. */
    public String nav_parameter;
    /** 0: nav_parameter is sent as channel_id; otherwise as channel_code. */
    public int tab_type;
    public boolean enabled = true;
    public String share_url;
    public String place_number_parent_name;
    /** "link" for a web page tab. */
    public String nav_type;

    public NewsTab() {
    }

    /**
     * Reads back in exactly the order writeToParcel writes. Adding a field means adding it at the
     * same place in both.
     */
    protected NewsTab(Parcel in) {
        id = in.readString();
        name = in.readString();
        nav_parameter = in.readString();
        tab_type = in.readInt();
        enabled = in.readByte() != 0;
        share_url = in.readString();
        place_number_parent_name = in.readString();
        nav_type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(nav_parameter);
        dest.writeInt(tab_type);
        // A parcel has no boolean here, so enabled travels as a byte, 1 or 0.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(share_url);
        dest.writeString(place_number_parent_name);
        dest.writeString(nav_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewsTab> CREATOR = new Creator<NewsTab>() {
        @Override
        public NewsTab createFromParcel(Parcel in) {
            return new NewsTab(in);
        }

        @Override
        public NewsTab[] newArray(int size) {
            return new NewsTab[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof NewsTab)) return false;
        NewsTab that = (NewsTab) obj;
        // Only the id counts: the name and the other fields are ignored. Two tabs without an id
        // are equal.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        // Agrees with equals, so the same channel hashes alike.
        return id != null ? id.hashCode() : 0;
    }
}
