/*
 * Shows the user's own comments as a paged list on MineListActivity, with its own empty-state
 * icon, title and action text. One adapter listener handles all row interaction: a long press
 * deletes the comment, and a click is sent by the view's id to liking, replying or opening the
 * commented article. Each click reads the row's MineCommentBean from the view tag. List results
 * come back on the unmarked MvpNetResult pair and delete results on netRequestCode 2.
 * Pull-to-refresh and load-more only send analytics events.
 */
package com.pribevan.xsb_mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.CommentAdapter;
import com.pribevan.xsb_mine.bean.MineCommentBean;
import com.pribevan.xsb_mine.presenter.MineCommentPresenter;
import com.pribevan.xsb_mine.response.MineCommentResponse;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_mine.utils.EventTracker;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.HashMap;

public class MineCommentActivity extends MineListActivity<MineCommentPresenter> {
    /**
     * Bean of the latest clicked row, reset from the view tag on each click. The analytics maps
     * built in onClick read it while they are being constructed.
     */
    MineCommentBean mCommentBean;

    @Override
    protected int getEmptyIcon() {
        return R.mipmap.defaultpage_comment;
    }

    @Override
    protected int getEmptyTitleRes() {
        return R.string.xsb_mine_comment_empty;
    }

    @Override
    protected int getEmptyActionRes() {
        return R.string.xsb_mine_comment_go;
    }

    @Override
    protected BaseRecyclerAdapter getAdapter() {
        // Also stored in the base mAdapter field, which the like branch uses to redraw the list.
        mAdapter = new CommentAdapter(R.layout.xsb_mine_adapter_comment_item_3_4_0, false);
        ((CommentAdapter) mAdapter).setListener(new NewsCommentHeaderViewHolder.OnCommentClickListener() {

            @Override
            public void onLongClick(View view, final NewsCommentBean item, int position) {
                // The position is kept for the delete result handlers. The whole comment item, not
                // only its id, goes to the presenter.
                mItemPosition = position;
                presenter.delete(MineCommentActivity.this, item);
            }

            @SensorsDataInstrumented
            @Override
            public void onClick(final View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                mCommentBean = (MineCommentBean) view.getTag(R.id.xsb_view_tag_item);
                // A view carrying no bean returns here, so no branch runs and no event is sent.
                if (mCommentBean == null) return;
                if (view.getId() == R.id.itl_zan) {
                    // A like is applied locally before the server answers: liked turns true, the
                    // count rises (e.g. 4 to 5), and the list redraws before the request goes out.
                    // A repeat tap only shows a toast. The analytics event after this if/else is
                    // sent in both cases.
                    if (mCommentBean.liked) {
                        ToastUtils.show(MineCommentActivity.this, getString(R.string.xsb_mine_comment_already_zan));
                    } else {
                        mCommentBean.liked = true;
                        mCommentBean.like_count += 1L;
                        mAdapter.notifyDataSetChanged();
                        presenter.zan(mCommentBean.id);
                    }

                    //埋点 我的评论→点击“点赞”
                    EventTracker.track(new HashMap<String, String>() {{
                        put("se_name", "我的评论→点击“点赞”");
                        put("ce_name", "Support");
                        put("event_code", "A0021");
                        put("page_type", "我的评论页");
                        put("newsID", String.valueOf(mCommentBean.mlf_id));
                        put("selfNewsID", String.valueOf(mCommentBean.channel_article_id));
                        put("newsTitle", String.valueOf(mCommentBean.title));
                        put("supportType", "评论");
                        put("selfChannelID", String.valueOf(mCommentBean.channel_id));
                        put("channelName", String.valueOf(mCommentBean.channel_name));
                    }});
                } else if (view.getId() == R.id.rtv_content) {
                    //回复
                    Bundle bundle = new Bundle();
                    // The reply screen gets the author's nickname, the article id as id and this
                    // comment's id as parent_id. It is opened by the activity name held in a
                    // string resource.
                    bundle.putString("userName", mCommentBean.nick_name);
                    bundle.putString("id", mCommentBean.channel_article_id);
                    bundle.putString("parent_id", mCommentBean.id);
                    JumpUtils.activityJump(MineCommentActivity.this, getString(R.string.NewsReplyCommentActivity), bundle);
                } else if (view.getId() == R.id.ll_article) {//点击评论原文
                    EventTracker.track(new HashMap<String, String>() {{
                        put("se_name", "我的评论→点击评论中的新闻链接");
                        put("ce_name", "AppContentClick");
                        put("event_code", "800015");
                        put("page_type", "我的评论页");
                        put("newsID", String.valueOf(mCommentBean.mlf_id));
                        put("selfNewsID", String.valueOf(mCommentBean.channel_article_id));
                        put("newsTitle", String.valueOf(mCommentBean.title));
                        put("selfChannelID", String.valueOf(mCommentBean.channel_id));
                        put("channelName", String.valueOf(mCommentBean.channel_name));
                        put("objectType", "评论新闻链接");
                        put("se_ilurl", mCommentBean.url);
                        put("se_objectType", "C01");
                    }});
                    // The article click is tracked first. The jump happens only when an article id
                    // is present, using a NewsBean that carries just that id and the url.
                    if (!TextUtils.isEmpty(mCommentBean.channel_article_id)) {
                        NewsBean newsBean = new NewsBean();
                        newsBean.id = mCommentBean.channel_article_id;
                        newsBean.url = mCommentBean.url;
                        NewsJumpUtils.jumpToNewsDetail(newsBean, getMyContext());
                    }
                }
            }
        });
        return mAdapter;
    }

    @Override
    protected void loadData(Long cursor) {
        presenter.getMyCommentList(cursor);
    }

    @MvpNetResult
    public void getCommentListSuccess(MineCommentResponse result) {
        getListSuccess(result.getComment_list());
    }

    @MvpNetResult(isSuccess = false)
    public void getCommentListFail(String resultMsg, int errCode) {
        getListFailed(resultMsg, errCode);
    }

    /**
     * netRequestCode 2 marks the delete request, keeping these handlers apart from the list
     * handlers above.
     */
    @MvpNetResult(netRequestCode = 2)
    public void deleteSuccess(BaseResponse result) {
        deleteItemSuccess(getString(R.string.xsb_mine_comment_delete_success));
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void deleteFailed(String resultMsg, int errCode) {
        deleteItemFailed(resultMsg);
    }

    /**
     * 下拉刷新事件
     */
    @Override
    protected void onRefreshEvent() {
        //我的评论→下拉刷新
        EventTracker.track(new HashMap<String, String>() {{
            put("se_name", "我的评论→下拉刷新");
            put("ce_name", "Refresh");
            put("event_code", "A0011");
            put("page_type", "我的评论页");
        }});
    }


    /**
     * 加载更多事件
     */
    @Override
    protected void onLoadMoreEvent() {
        //我的评论→上拉加载
        EventTracker.track(new HashMap<String, String>() {{
            put("se_name", "我的评论→上拉加载");
            put("ce_name", "Load");
            put("event_code", "A0012");
            put("page_type", "我的评论页");
        }});
    }
}
