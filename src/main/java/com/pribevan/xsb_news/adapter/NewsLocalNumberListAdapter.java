/*
 * Shows each local account in a row: its picture (url) loaded through GlideAppUtils, then its name
 * and its synopsis.
 */
package com.pribevan.xsb_news.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

/**
 * The local accounts as a list: picture, name and synopsis.
 */
public class NewsLocalNumberListAdapter extends BaseRecyclerAdapter<NewsLocalNumberBean, BaseRecycleViewHolder> {

    /**
     * The row layout must hold civ_header, rtv_name and rtv_synopsis, because setViewData looks
     * these up in each row.
     */
    public NewsLocalNumberListAdapter(int layoutRes) {
        super(layoutRes);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, NewsLocalNumberBean bean, int position) {
        ImageView civ_header = (ImageView) holder.getView(R.id.civ_header);
        // The default local-account picture is passed as the placeholder for the load.
        GlideAppUtils.disPlay(civ_header.getContext(), bean.url, civ_header, R.mipmap.news_item_news_localnumber_img_default);
        ((TextView) holder.getView(R.id.rtv_name)).setText(bean.name);
        ((TextView) holder.getView(R.id.rtv_synopsis)).setText(bean.synopsis);
    }
}
