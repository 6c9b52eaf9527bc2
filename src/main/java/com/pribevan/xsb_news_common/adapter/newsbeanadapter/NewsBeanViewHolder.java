package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

/**
 * A row of the news lists (NewsBeanListAdapter), made for one row type.
 */
public abstract class NewsBeanViewHolder extends BaseRecycleViewHolder {

    protected Resources resources;
    /** Shows local-account (地方号) articles like any other, with time and counts. */
    public boolean forceNoShowDiFangHao;

    public NewsBeanViewHolder(View itemView, int viewType) {
        super(itemView);
        // Kept for the dimension, fraction and string lookups of the subclasses.
        resources = itemView.getResources();
    }

    public abstract void bindData(int position, NewsBean bean);

    /** Title lines: three beside a small picture, else two. */
    public int getMaxLine(int viewType) {
        // Other types get 2 lines.
        return viewType == NewsBeanListAdapter.singlePic ? 3 : 2;
    }

    public void displayImg(ImageView imageView, String url) {
        // A row whose layout has no picture view is skipped quietly.
        if (imageView == null) return;
        // The parent goes along only when it is a ViewGroup, otherwise null.
        displayImg(imageView.getParent() instanceof ViewGroup ? (ViewGroup) imageView.getParent() : null, imageView, url);
    }

    void displayImg(ViewGroup container, ImageView imageView, String url) {
        GlideAppUtils.disPlay(imageView.getContext(), url, imageView, R.color.news_img_placeholder);
    }

    /** The width of the row's picture: the full row for big pictures and videos, else the small picture's. */
    public int getWidth(int viewType) {
        // The small picture beside the title has a fixed width.
        if (viewType == NewsBeanListAdapter.singlePic) {
            return (int) resources.getDimension(R.dimen.news_item_pic_width);
        }
        // Each padding is truncated before doubling. Example: 1080 px wide with 16.5 px padding
        // gives 1080 - 2*16 = 1048.
        return resources.getDisplayMetrics().widthPixels - 2 * (int) resources.getDimension(R.dimen.news_item_padding);
    }

    /** Height over width of big pictures and videos. */
    public float getAspect() {
        // Base 1 yields the fraction as is. Example: at 0.5625, a 1048 px wide picture is 589 px
        // high.
        return resources.getFraction(R.fraction.news_video_height_width_ratio, 1, 1);
    }
}
