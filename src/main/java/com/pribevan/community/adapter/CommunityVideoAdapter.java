/*
 * Binds each NewsBean to a recycler row: the first list picture is loaded into the thumbnail and,
 * as a circle, into the header image, and the row's player view is tagged with the bean's video
 * URL with its controls hidden.
 */
package com.pribevan.community.adapter;

import android.widget.ImageView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

public class CommunityVideoAdapter extends BaseRecyclerAdapter<NewsBean, BaseRecycleViewHolder> {

    public CommunityVideoAdapter(int res_layout) {
        super(res_layout);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, NewsBean bean, int position) {
        LogUtils.d("------------setViewData---->" + bean.video_url);

        ImageView img_thumb = (ImageView) holder.getView(R.id.img_thumb);
        // With no list pictures an empty string is passed instead of indexing into the list.
        GlideAppUtils.disPlay(img_thumb.getContext(), ViewUtils.isEmpty(bean.list_pics) ? "" : bean.list_pics.get(0), img_thumb);
        VideoPlayerView videoView = (VideoPlayerView) holder.getView(R.id.video_view);
        // The tag is the bean's video URL, not a position.
        videoView.setTag(bean.video_url);
        videoView.setNeverShowControl(true);//不显示播放控制面板
        ImageView civ_header = (ImageView) holder.getView(R.id.civ_header);
        GlideAppUtils.disCirclePlay(ViewUtils.isEmpty(bean.list_pics) ? "" : bean.list_pics.get(0), civ_header);
    }

}
