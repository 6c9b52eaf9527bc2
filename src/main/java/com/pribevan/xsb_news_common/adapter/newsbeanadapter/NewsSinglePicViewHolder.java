/*
 * Binds a news list item that shows one picture: it loads a picture, shows a video or live play
 * icon, a text tag and, for live items, a status label with its icon. bindData first calls the
 * inherited setData, then setInfo fills the picture parts, and for the singleTopicPic view type it
 * sets the top margin of the topic divider. The divider's margin from the layout is read once in
 * the constructor, so each later bind can put it back on a holder reused for another item.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pribevan.view.CircleImageView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class NewsSinglePicViewHolder extends NewsNoPicViewHolder {

    public CircleImageView civ_pic;
    public CircleImageView civ_playButton;
    private RoundTextView tv_tag;
    private RoundTextView tv_tag_video;

    private View viewTopicLine;
    /**
     * 专题分割线默认上边距
     */
    private int viewTopicLineMarginTop;
    /**
     * Item spacing in pixels from the dimension resource, truncated by the int cast; it becomes
     * the divider margin for DiFangHao topic items.
     */
    private int itemSpaceTop;

    NewsSinglePicViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        itemSpaceTop = (int) itemView.getContext().getResources().getDimension(R.dimen.new_news_item_space_top);
        civ_pic = itemView.findViewById(R.id.civ_pic_with_tag);
        //布局无该按钮则为空
        civ_playButton = itemView.findViewById(R.id.civ_playButton);
        tv_tag = itemView.findViewById(R.id.tv_tag);
        tv_tag_video = itemView.findViewById(R.id.tv_tag_video);
        // A nonzero news_list_leftTag_location moves the video tag to the bottom of its parent.
        // This is set once here because it does not depend on the item. The cast requires that
        // parent to be a FrameLayout.
        if (resources.getInteger(R.integer.news_list_leftTag_location) != 0 && tv_tag_video != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tv_tag_video.getLayoutParams();
            lp.gravity = Gravity.BOTTOM;
            tv_tag_video.setLayoutParams(lp);
        }
        viewTopicLine = itemView.findViewById(R.id.viewTopicLine);
        if (viewTopicLine != null) {
            // Stores the divider margin from the layout before any bind changes it, so the else
            // branch in bindData can restore it.
            viewTopicLineMarginTop = ((ViewGroup.MarginLayoutParams) viewTopicLine.getLayoutParams()).topMargin;
        }
    }

    @Override
    public void bindData(int position, NewsBean newsBean) {
        setData(newsBean);
        setInfo(newsBean, 0);
        // A DiFangHao topic item gets itemSpaceTop as its gap only when the layout gives the
        // divider no margin (0). Every singleTopicPic layout must contain viewTopicLine, since
        // both branches use it without a null check.
        if (!forceNoShowDiFangHao && getItemViewType() == NewsBeanListAdapter.singleTopicPic && NewsCommonUtils.isDiFangHao(newsBean)
                && viewTopicLineMarginTop == 0) {
            ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) viewTopicLine.getLayoutParams());
            params.topMargin = itemSpaceTop;
            viewTopicLine.setLayoutParams(params);
        } else if (getItemViewType() == NewsBeanListAdapter.singleTopicPic) {
            // Any other topic item gets the layout's gap back (none with the title below).
            ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) viewTopicLine.getLayoutParams());
            params.topMargin = getTitleTop(R.bool.news_isTopicNewsTitleTop) ? viewTopicLineMarginTop : 0;
            viewTopicLine.setLayoutParams(params);
        }
    }

    public void setInfo(NewsBean newsBean, int pic_index) {
        // pic_index must be a valid index into list_pics; bindData passes 0, so the list needs at
        // least one picture.
        displayImg(civ_pic, newsBean.list_pics.get(pic_index));
        isShowVideoBtn(civ_playButton, newsBean);
        if (TextUtils.isEmpty(newsBean.list_tag)) {
            NewsCommonUtils.setVisibility(tv_tag, View.GONE);
        } else {
            NewsCommonUtils.setVisibility(tv_tag, View.VISIBLE).setText(newsBean.list_tag);
        }
        // Visibility is set on every bind, live or not, so a reused holder does not keep the
        // previous item's live label.
        NewsCommonUtils.setVisibility(tv_tag_video, isLiving(newsBean) ? View.VISIBLE : View.GONE);
        if (tv_tag_video != null && isLiving(newsBean)) {
            String live = getLiveStatus(newsBean.live_status).first;
            tv_tag_video.setText(live);
            Drawable drawable = getLiveStatus(newsBean.live_status).second;
            tv_tag_video.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public boolean canShowLl_zan(NewsBean newsBean) {
        // DiFangHao items show the like area unless forceNoShowDiFangHao is set; among all other
        // items, only singleTopicPic hides it.
        if (!forceNoShowDiFangHao && NewsCommonUtils.isDiFangHao(newsBean)) {
            return true;
        }
        return getItemViewType() != NewsBeanListAdapter.singleTopicPic;
    }

    /**
     * 右下角显示播放图标,除了视频显示,还有直播显示
     */
    private void isShowVideoBtn(ImageView civ_playButton, NewsBean newsBean) {
        // Layouts without the play button leave this field null, so there is nothing to update.
        if (civ_playButton == null) {
            return;
        }
        if (newsBean.list_type == 108) {//加载视频
            NewsCommonUtils.setVisibility(civ_playButton, View.VISIBLE);
            civ_playButton.setImageResource(R.mipmap.app_list_icon_video);
        } else if (newsBean.list_type == 107 && isShowLiveButton) {//直播
            NewsCommonUtils.setVisibility(civ_playButton, View.VISIBLE);
            civ_playButton.setImageResource(R.mipmap.app_list_icon_live);
        } else {
            NewsCommonUtils.setVisibility(civ_playButton, View.GONE);
        }
    }

    /**
     * 判断文章类型是否为直播
     */
    private boolean isLiving(NewsBean newsBean) {
        return newsBean.list_type == 107;
    }

    /**
     * 根据直播的状态返回：直播标题和直播图标
     *
     * @return 直播标题和直播图标
     */
    private Pair<String, Drawable> getLiveStatus(int livingStatus) {
        Pair<String, Drawable> livingStatusPair;
        // Statuses 0 to 3 each map to a label and an icon. Any other value gives a pair of nulls,
        // so setInfo sets null text and no left drawable.
        switch (livingStatus) {
            case 0:
                livingStatusPair = new Pair<>("直播回顾", itemView.getContext().getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_replay));
                break;
            case 1:
                livingStatusPair = new Pair<>("正在直播", itemView.getContext().getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_live));
                break;
            case 2:
                livingStatusPair = new Pair<>("直播预告", itemView.getContext().getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_preview));
                break;
            case 3:
                livingStatusPair = new Pair<>("直播结束", itemView.getContext().getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_done));
                break;
            default:
                livingStatusPair = new Pair<>(null, null);
                break;
        }
        // setCompoundDrawables draws with the drawable's current bounds, so the icon is sized to
        // its intrinsic dimensions here or it would not appear.
        if (livingStatusPair.second != null)
            livingStatusPair.second.setBounds(0, 0, livingStatusPair.second.getIntrinsicWidth(), livingStatusPair.second.getIntrinsicHeight());
        return livingStatusPair;
    }
}
