/*
 * Backs a vertical video pager with one inflated page per CommunityVideoBean, filling each page
 * with a thumbnail, avatar, text, and like/comment/share buttons. Each page root is tagged with
 * its position, so the click handlers, toggleOtherView and onPlayerErrorLayout find pages through
 * fragment.vvp_video.findViewWithTag. The isShowOtherView flag is shared between the long-press
 * handler and instantiateItem, so pages created later match the current show/hide state. setData,
 * setPresenter and setSingleActivity must be called before the pages they affect are built, and
 * the presenter must be set before a like is tapped.
 */
package com.pribevan.community.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.community.CommunityVideoController;
import com.pribevan.community.CommunityVideoViewPagerFragment;
import com.pribevan.community.bean.CommunityVideoBean;
import com.pribevan.community.presenter.CommunityVideoFragmentPresenter;
import com.pribevan.community.request.CommunityZanRequest;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.video.VideoPreloader;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.List;

public class VerticalViewPagerAdapter extends PagerAdapter {
    public List<CommunityVideoBean> data;
    public CommunityVideoViewPagerFragment fragment;
    /**
     * Number of following items preloaded. Preloading happens only when this many items exist
     * after the current position.
     */
    private static final int PRELOAD_COUNT = 4;
    /**
     * Flipped once per handled long press. instantiateItem uses it to set the starting alpha of
     * the text and button rows on each new page.
     */
    private boolean isShowOtherView = true;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;
    /**
     * Read from a boolean resource. When it is false, long presses are consumed but change
     * nothing.
     */
    private boolean isControlShowOtherView;
    private CommunityVideoFragmentPresenter presenter;
    private boolean isSingleActivity;

    public VerticalViewPagerAdapter(CommunityVideoViewPagerFragment fragment) {
        initListener();
        this.fragment = fragment;
        // The fragment must already be attached, because getActivity() returns null for a detached
        // fragment and this call would then throw.
        isControlShowOtherView = fragment.getActivity().getResources().getBoolean(R.bool.isContrlShowOtherView);
    }

    public void setData(List<CommunityVideoBean> data) {
        this.data = data;
    }

    public List<CommunityVideoBean> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return ViewUtils.getSize(data);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public void setPresenter(CommunityVideoFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every page, so each
        // page's views and position tags are rebuilt from the current data.
        return PagerAdapter.POSITION_NONE;
    }

    private void displayThumb(View viewLayout, int position) {
        CommunityVideoBean entity = data.get(position);
        ImageView img_thumb = viewLayout.findViewById(R.id.img_thumb);
        // The derived pic URL is written back into the bean, and the share handler later reuses it
        // as the share image. The suffix starts with '&' when the URL already has a query and with
        // '?' otherwise. For example, "a.mp4" becomes "a.mp4?vframe/jpg/offset/0", while
        // "a.mp4?t=1" becomes "a.mp4?t=1&vframe/jpg/offset/0".
        entity.pic = entity.video_url + (!TextUtils.isEmpty(entity.video_url) && entity.video_url.contains("?") ? "&vframe/jpg/offset/0" : "?vframe/jpg/offset/0");
        GlideAppUtils.disPlay(img_thumb.getContext(), entity.pic, img_thumb, R.color.black);
        GlideAppUtils.disCirclePlay(entity.portrait, viewLayout.findViewById(R.id.civ_header));
    }

    private void setText(View viewLayout, int position) {
        CommunityVideoBean entity = data.get(position);
        TextView account_name = viewLayout.findViewById(R.id.rtv_name);
        TextView rtv_local = viewLayout.findViewById(R.id.rtv_timeAndLocal);
        account_name.setText(entity.account_name);
        rtv_local.setText(String.format("%s  %s", NewsCommonUtils.displayTimeByMS(entity.created_at), entity.location_name));
        TextView rtv_title = viewLayout.findViewById(R.id.rtv_title);
        TextView rtv_content = viewLayout.findViewById(R.id.rtv_content);
        rtv_content.setText(entity.thread_content);
        // With no title, the title view is hidden and the content takes the title text size. With
        // a title, the content uses the smaller content size.
        if (TextUtils.isEmpty(entity.thread_title)) {
            ViewUtils.setVisibility(rtv_title, View.GONE);
            rtv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, rtv_content.getContext().getResources().getDimension(R.dimen.news_commnuityVideo_textTitleSize));
        } else {
            ViewUtils.setVisibility(rtv_title, View.VISIBLE).setText(entity.thread_title);
            rtv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, rtv_content.getContext().getResources().getDimension(R.dimen.news_commnuityVideo_textContentSize));
        }
    }

    private void setTag(View viewLayout, int position) {
        CommunityVideoBean entity = data.get(position);
        ImgTextLayout zan = viewLayout.findViewById(R.id.itl_zan);
        // The bean is stored under the CommunityVideoBean key so onClick can read it back. A count
        // of zero shows a fixed label instead of a formatted number.
        zan.setTag(R.id.CommunityVideoBean, entity);
        zan.setOnClickListener(onClickListener);
        zan.setChoose(entity.is_like);
        zan.setText(entity.like_count == 0 ? "点赞" : ViewUtils.formatCount(entity.like_count));
        ImgTextLayout pinglun = viewLayout.findViewById(R.id.itl_pingLun);
        pinglun.setTag(R.id.CommunityVideoBean, entity);
        pinglun.setText(entity.comment_count == 0 ? "评论" : ViewUtils.formatCount(entity.comment_count));
        pinglun.setOnClickListener(onClickListener);

        ImgTextLayout share = viewLayout.findViewById(R.id.itl_share);
        share.setOnClickListener(onClickListener);
        share.setTag(R.id.CommunityVideoBean, entity);
        // These two views carry positions rather than beans. rtv_VideoContinue uses the plain tag,
        // while view_click uses the VideoViewPos key, and each click branch reads its own kind of
        // tag.
        viewLayout.findViewById(R.id.rtv_VideoContinue).setTag(position);
        viewLayout.findViewById(R.id.view_click).setTag(R.id.VideoViewPos, position);
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View viewLayout = LayoutInflater.from(container.getContext()).inflate(R.layout.news_item_community_video, container, false);
        viewLayout.findViewById(R.id.view_click).setOnClickListener(onClickListener);
        viewLayout.findViewById(R.id.view_click).setOnLongClickListener(onLongClickListener);
        viewLayout.findViewById(R.id.rtv_VideoContinue).setOnClickListener(onClickListener);
        LinearLayout ll_videoTextContent = viewLayout.findViewById(R.id.ll_videoTextContent);
        LinearLayout ll_zanPingLunShare = viewLayout.findViewById(R.id.ll_zanPingLunShare);
        // Single-activity mode adds side and bottom padding and caps the content at five lines. It
        // affects only pages inflated after setSingleActivity is called.
        if (isSingleActivity) {
            int padding = (int) ll_videoTextContent.getContext().getResources().getDimension(R.dimen.news_commnuityVideo_textPadding);
            ll_videoTextContent.setPadding(padding, 0, padding, (int) ll_videoTextContent.getContext().getResources().getDimension(R.dimen.news_commnuityVideo_textContentPaddingBottom));
            TextView rtv_content = viewLayout.findViewById(R.id.rtv_content);
            rtv_content.setMaxLines(5);
        }
        displayThumb(viewLayout, position);
        setText(viewLayout, position);
        setTag(viewLayout, position);
        // The root is tagged with a boxed Integer, and findViewWithTag compares tags with equals,
        // so later lookups by int position find this page.
        viewLayout.setTag(position);
        // The page is added to the container and returned itself, which is why isViewFromObject
        // can compare by identity.
        container.addView(viewLayout);
        preLoadVideo(position);
        // A page created while the overlays are hidden starts fully transparent, so it matches its
        // neighbours.
        ll_videoTextContent.setAlpha(isShowOtherView ? 1f : 0f);
        ll_zanPingLunShare.setAlpha(isShowOtherView ? 1f : 0f);
        return viewLayout;
    }

    private void preLoadVideo(int position) {
        int netWorkType = NetworkUtils.getNetworkType(fragment.getActivity());
        if (netWorkType != NetworkUtils.WIFI) return;
        // With a size of 10 and a position of 5, 5 + 4 < 10, so items 6 through 9 are preloaded.
        // At position 6 the check fails (10 < 10), and nothing is preloaded.
        if ((position + PRELOAD_COUNT < ViewUtils.getSize(data))) {
            for (int i = 1; i <= PRELOAD_COUNT; i++) {
                VideoPreloader.getInstance().preload(fragment.getActivity(), data.get(position + i).video_url);
            }
        }
    }

    private void initListener() {
        onClickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // The tag is null for view_click and rtv_VideoContinue, which carry no bean, and
                // only the first three branches use it.
                CommunityVideoBean tag = (CommunityVideoBean) v.getTag(R.id.CommunityVideoBean);
                int id = v.getId();
                if (id == R.id.itl_pingLun) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", tag.id);
                    bundle.putLong("INT_KEY", tag.comment_count);
                    bundle.putInt("TYPE_KEY", 1);
                    JumpUtils.activityJump(v.getContext(), R.string.NewsDetailCommentActivity, bundle);
                } else if (id == R.id.itl_share) {
                    ShareUtils.share((Activity) v.getContext(), new UMengToolsInit.ShareBean(tag.thread_title, tag.share_url, tag.pic, null), null);
                } else if (id == R.id.itl_zan) {
                    if (!tag.is_like) {
                        // The bean is also set as the view's plain tag before the view is passed
                        // to the presenter. A bean already marked as liked only shows a toast.
                        v.setTag(tag);
                        presenter.getCommunityAndCommentZan((ImgTextLayout) v, new CommunityZanRequest(tag.id, 1));
                    } else {
                        ToastUtils.show(v.getContext(), "你已经点过赞了");
                    }
                } else if (id == R.id.view_click) {
                    int pos = (int) v.getTag(R.id.VideoViewPos);
                    View page = fragment.vvp_video.findViewWithTag(pos);
                    View ll_videoExtra = page.findViewById(R.id.ll_videoExtra);
                    // Taps on the video are ignored while the message overlay is visible at all.
                    if (ll_videoExtra.getAlpha() > 0) {
                        return;
                    }
                    // The second argument is true when the play icon is fully transparent. The
                    // item passed is the pager's current item, not the tapped position.
                    View img_play = page.findViewById(R.id.img_play);
                    //是否播放
                    CommunityVideoController.getInstance().setPlaybackPaused(VerticalViewPagerAdapter.this, img_play.getAlpha() == 0f, fragment.vvp_video.getCurrentItem());
                } else if (id == R.id.rtv_VideoContinue) {
                    // The fragment flag is set before the overlay check, so it stays set even when
                    // playback is not started.
                    fragment.isContinuePlayWithNet = true;
                    int pos = (int) v.getTag();
                    View page = fragment.vvp_video.findViewWithTag(pos);
                    View ll_videoExtra = page.findViewById(R.id.ll_videoExtra);
                    // Playback resumes only when the overlay is fully opaque, as it is after
                    // onPlayerErrorLayout fades it in.
                    if (ll_videoExtra.getAlpha() == 1) {
                        CommunityVideoController.getInstance().playVideo(VerticalViewPagerAdapter.this, pos, true);
                    }
                }
            }
        };
        onLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no click is also delivered to
                // view_click.
                if (!isControlShowOtherView) return true;
                int pos = (int) v.getTag(R.id.VideoViewPos);
                // The current page and both neighbours are toggled because the pager may keep them
                // attached. An index with no attached page is skipped inside toggleOtherView.
                toggleOtherView(pos - 1);
                toggleOtherView(pos);
                toggleOtherView(pos + 1);
                // The flag flips once per press. Each page decides its own fade direction from its
                // current alpha, not from this flag.
                isShowOtherView = !isShowOtherView;
                return true;
            }
        };
    }

    private void toggleOtherView(int index) {
        View page = fragment.vvp_video.findViewWithTag(index);
        if (page == null) return;
        View ll_videoTextContent = page.findViewById(R.id.ll_videoTextContent);
        View ll_zanPingLunShare = page.findViewById(R.id.ll_zanPingLunShare);
        // Only an alpha of exactly 0 fades in. A row caught mid-fade with any nonzero alpha is
        // faded out.
        ViewPropertyAnimator textAnimator = ll_videoTextContent.getAlpha() == 0f ? ll_videoTextContent.animate().alpha(1) : ll_videoTextContent.animate().alpha(0);
        ViewPropertyAnimator buttonsAnimator = ll_zanPingLunShare.getAlpha() == 0f ? ll_zanPingLunShare.animate().alpha(1) : ll_zanPingLunShare.animate().alpha(0);
        textAnimator.start();
        buttonsAnimator.start();
    }

    /**
     * The current page must be attached, or page is null and the next lookup throws. Buffering and
     * the play icon fade out, the message title shows the error, the continue button becomes a
     * retry, and the overlay fades in.
     */
    public void onPlayerErrorLayout() {
        int currentItem = fragment.vvp_video.getCurrentItem();
        View page = fragment.vvp_video.findViewWithTag(currentItem);
        View pb_buffering = page.findViewById(R.id.pb_buffering);
        View img_play = page.findViewById(R.id.img_play);
        pb_buffering.animate().alpha(0).start();
        img_play.animate().alpha(0).start();
        ((TextView) page.findViewById(R.id.rtv_messageTitle)).setText(R.string.news_commnuityVideo_playError);
        ViewUtils.setVisibility(page.findViewById(R.id.rtv_message), View.GONE);
        ((TextView) page.findViewById(R.id.rtv_VideoContinue)).setText(R.string.news_video_play_tryAgain);
        page.findViewById(R.id.ll_videoExtra).animate().alpha(1).start();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is removed. The bean list and the tags on other pages are untouched.
        container.removeView((View) object);
    }

    /**
     * This must be set before pages are inflated, because instantiateItem reads the flag once per
     * new page.
     */
    public void setSingleActivity(boolean isSingleActivity) {
        this.isSingleActivity = isSingleActivity;
    }
}
