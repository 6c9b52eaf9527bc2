/*
 * Extends the single-picture holder so its picture works as an inline video entry. After the
 * parent binds, it shows the play button and the duration, hides the buffering spinner, and passes
 * the picture, the share data, the video URL and size, and a computed player size to the shared
 * NewsVideoManager. The holder's context must be an Activity, because the constructor takes the
 * window's decor view from it.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.view.CircleImageView;
import com.pribevan.xsb_news_common.NewsVideoManager;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class NewsVideoSinglePicViewHolder extends NewsSinglePicViewHolder {

    private NewsVideoManager manager;
    private ViewGroup decorView;
    private ProgressBar exo_buffering;
    private TextView rtv_video_time;
    UMengToolsInit.ShareBean shareBean;

    NewsVideoSinglePicViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        exo_buffering = itemView.findViewById(R.id.exo_buffering);
        rtv_video_time = itemView.findViewById(R.id.rtv_video_time);
        manager = NewsVideoManager.getInstance();
        decorView = (ViewGroup) ((Activity) itemView.getContext()).getWindow().getDecorView();
    }

    @Override
    public void bindData(int position, NewsBean newsBean) {
        super.bindData(position, newsBean);
        civ_pic = itemView.findViewById(R.id.civ_pic_with_tag);
        // The play button is made visible whatever the list_type, overriding the parent's choice
        // in isShowVideoBtn.
        NewsCommonUtils.setVisibility(civ_playButton, View.VISIBLE);
        NewsCommonUtils.setVisibility(exo_buffering, View.GONE);
        NewsCommonUtils.setVisibility(rtv_video_time, View.VISIBLE);
        // video_duration is multiplied by 1000 before formatting, so a value of 90 is passed as
        // 90000.
        rtv_video_time.setText(NewsCommonUtils.getStringForTime(newsBean.video_duration * 1000));
        // Player width is the inherited width for this view type plus 5, and height is width times
        // getAspect; a width of 300 with an aspect of 0.5 gives a height of 150.
        int width = getWidth(getItemViewType()) + 5;
        // The share data takes the first picture, so list_pics must not be empty.
        shareBean = new UMengToolsInit.ShareBean(newsBean.list_title, newsBean.share_url, newsBean.list_pics.get(0), newsBean.summary);
        manager.bindPlayButton(civ_pic, shareBean, newsBean.video_url, newsBean.list_title, newsBean.video_size, decorView, width, (int) (width * getAspect()), (int) civ_playButton.getContext().getResources().getDimension(R.dimen.new_news_item_space_top), true);
    }

}
