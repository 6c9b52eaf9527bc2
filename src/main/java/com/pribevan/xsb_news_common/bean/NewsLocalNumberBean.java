/*
 * Holds one channel entry's name, ids, links and description, and makes it Parcelable so it can be
 * passed between Android components. writeToParcel writes category_id as an int and then the seven
 * strings in a fixed order. The Parcel constructor reads them back in exactly that order.
 */
package com.pribevan.xsb_news_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsLocalNumberBean implements Parcelable {
    public int category_id;
    public String name;
    public String url;
    public String related_channel_id;
    public String synopsis;
    public String share_url;
    public String channel_name;
    public String local_url;//地方号文章列表页
    
    /**
     * Sets only the name, related channel id and local URL; category_id stays 0 and the other
     * strings stay null.
     */
    public NewsLocalNumberBean(String name,String related_channel_id,String local_url){
        this.related_channel_id = related_channel_id;
        this.local_url = local_url;
        this.name = name;
        
    }

    public NewsLocalNumberBean() {

    }

    /**
     * Reads the fields in the same order writeToParcel wrote them. Changing either order without
     * the other puts every later value into the wrong field.
     */
    protected NewsLocalNumberBean(Parcel in) {
        category_id = in.readInt();
        name = in.readString();
        url = in.readString();
        related_channel_id = in.readString();
        synopsis = in.readString();
        share_url = in.readString();
        channel_name = in.readString();
        local_url = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild instances and arrays when unparcelling; newArray
     * returns an array of nulls of the given size.
     */
    public static final Creator<NewsLocalNumberBean> CREATOR = new Creator<NewsLocalNumberBean>() {
        @Override
        public NewsLocalNumberBean createFromParcel(Parcel in) {
            return new NewsLocalNumberBean(in);
        }

        @Override
        public NewsLocalNumberBean[] newArray(int size) {
            return new NewsLocalNumberBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(category_id);
        parcel.writeString(name);
        parcel.writeString(url);
        parcel.writeString(related_channel_id);
        parcel.writeString(synopsis);
        parcel.writeString(share_url);
        parcel.writeString(channel_name);
        parcel.writeString(local_url);
    }
}
