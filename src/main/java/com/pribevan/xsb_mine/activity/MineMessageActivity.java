/*
 * Shows two switchable lists of the user's messages: replies to the user's comments (type 1) and
 * notices (type 2), each with its own recycler view, loading view and stored load type. Tab
 * switches, pull-to-refresh and load-more all go through loadData, which records the load type for
 * that list and asks the presenter for a page. The presenter's results come back through the
 * methods annotated with MvpNetResult and are routed by type into getListSuccess or getListFailed.
 * Liking a reply and deleting a notice start from the adapters' callbacks, and a delete keeps the
 * chosen notice in fields until its result arrives.
 */
package com.pribevan.xsb_mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.ViewStyleHelper;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.view.LoadingView;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.R2;
import com.pribevan.xsb_mine.adapter.CommentAdapter;
import com.pribevan.xsb_mine.adapter.NoticeAdapter;
import com.pribevan.xsb_mine.bean.Message;
import com.pribevan.xsb_mine.bean.MessageWrapper;
import com.pribevan.xsb_mine.bean.MineCommentBean;
import com.pribevan.xsb_mine.presenter.MineMessagePresenter;
import com.pribevan.xsb_mine.response.MessageResponse;
import com.pribevan.xsb_mine.response.MineCommentResponse;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_mine.utils.EventTracker;
import com.pribevan.xsb_mine.utils.LoadingStateHelper;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.HashMap;
import java.util.List;

/**
 * Network results arrive by request code: the default code for the reply list, 1 for the notice
 * list and 3 for deleting a notice, each with a success and a failure method.
 */
public class MineMessageActivity extends BaseActivity<MineMessagePresenter> {
    @BindView(R2.id.rb_reply) RadioButton mRbReply;
    @BindView(R2.id.rb_notice) RadioButton mRbNotice;
    @BindView(R2.id.ll_reply) View mReplyView;
    @BindView(R2.id.ll_notice) View mNoticeView;
    @BindView(R2.id.rv_reply) XRecyclerView mRvReply;
    @BindView(R2.id.rv_notice) XRecyclerView mRvNotice;
    @BindView(R2.id.rg_btn) RadioGroup mRgBtn;
    @BindView(R2.id.load_view_reply) LoadingView mReplyLoading;
    @BindView(R2.id.load_view_notice) LoadingView mNoticeLoading;
    CommentAdapter mCommentAdapter;
    NoticeAdapter mMessageAdapter;//消息中心
    //评论
    LoadType mNoticeLoadType;//通知刷新类型
    /**
     * Each load type is set in loadData before its request and read back in the result handlers,
     * so the list can close the matching first-load, refresh or load-more state.
     */
    LoadType mReplyLoadType;//评论刷新类型
    //消息中心
    MessageWrapper mMessageData;
    /**
     * mMessageData and mMessagePosition hold the notice picked for deletion from when the dialog
     * opens until deleteMessageSuccess removes it from the adapter.
     */
    int mMessagePosition;
    //回复list点赞
    MineCommentBean mCommentBean;

    @Override
    public int layoutId() {
        return R.layout.xsb_mine_activity_message;
    }

    @Override
    public void initView(MineMessagePresenter presenter) {
        setTitleView(findViewById(R.id.xsb_view_title));
        titleView.setTitle(getTitle().toString());
        //回复Reply
        mRvReply.setAdapter(mCommentAdapter = new CommentAdapter(R.layout.xsb_mine_adapter_comment_item_3_4_0, true));
        //Adapter中item点击事件
        mCommentAdapter.setListener(new NewsCommentHeaderViewHolder.OnCommentClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The click is reported to the analytics helper before any branching, so every
                // click on a reply row is recorded, even one whose view carries no tag.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // The clicked child view carries its row's bean under the item tag; a view without
                // that tag gives null and the click is ignored.
                mCommentBean = (MineCommentBean) v.getTag(R.id.xsb_view_tag_item);//获取list对象
                if (mCommentBean != null) {
                    if (v.getId() == R.id.itl_zan) {
                        EventTracker.track(new HashMap<String, String>(){
                            {
                                put("se_name", "“消息中心”→点击回复中点赞");
                                put("ce_name", "Support");
                                put("event_code", "A0021");
                                put("page_type", "消息中心页");
                                put("newsID", String.valueOf(mCommentBean.mlf_id));
                                put("selfNewsID", String.valueOf(mCommentBean.channel_article_id));
                                put("newsTitle", String.valueOf(mCommentBean.title));
                                put("supportType", "评论");
                                put("selfChannelID", String.valueOf(mCommentBean.channel_id));
                                put("channelName", String.valueOf(mCommentBean.channel_name));
                            }
                        });
                        //已点赞
                        if (mCommentBean.liked) {
                            ToastUtils.show(MineMessageActivity.this, getString(R.string.xsb_mine_comment_already_zan));
                            return;
                        }
                        // The like is marked locally and the list redrawn before the request, so
                        // the new count shows at once; a second tap then hits the already-liked
                        // toast instead of sending another request.
                        mCommentBean.liked = true;
                        mCommentBean.like_count++;
                        mCommentAdapter.notifyDataSetChanged();
                        presenter.zan(mCommentBean.id);
                    } else if (v.getId() == R.id.rtv_content) {//跳转回复的页面
                        // The reply screen is opened by its route-name string with the author's
                        // nickname, the article id and this comment's id as the parent.
                        Bundle bundle = new Bundle();
                        bundle.putString("userName", mCommentBean.nick_name);
                        bundle.putString("id", mCommentBean.channel_article_id);
                        bundle.putString("parent_id", mCommentBean.id);
                        JumpUtils.activityJump(MineMessageActivity.this, getString(R.string.NewsReplyCommentActivity), bundle);
                    } else if (v.getId() == R.id.ll_article) {
                        // Without an article id there is nothing to open, so the click is dropped
                        // before the tracking event below is sent.
                        if (TextUtils.isEmpty(mCommentBean.channel_article_id)) {
                            return;
                        }
                        EventTracker.track(new HashMap<String, String>(){
                            {
                                put("se_name", "“消息中心”→点击回复中新闻列表");
                                put("ce_name", "AppContentClick");
                                put("event_code", "800021");
                                put("page_type", "消息中心页");
                                put("newsID", String.valueOf(mCommentBean.mlf_id));
                                put("selfNewsID", String.valueOf(mCommentBean.channel_article_id));
                                put("newsTitle", String.valueOf(mCommentBean.title));
                                put("selfChannelID", String.valueOf(mCommentBean.channel_id));
                                put("channelName", String.valueOf(mCommentBean.channel_name));
                                put("objectType", "推送新闻列表");
                                put("se_ilurl", mCommentBean.url);
                                put("se_objectType", "C01");
                            }
                        });
                        // A fresh NewsBean carrying only the article id and url is handed to the
                        // news detail jump.
                        NewsBean newsBean = new NewsBean();
                        newsBean.id = mCommentBean.channel_article_id;
                        newsBean.url = mCommentBean.url;
                        NewsJumpUtils.jumpToNewsDetail(newsBean, getMyContext());
                    }
                }
            }

            @Override
            public void onLongClick(View v, NewsCommentBean comment, int position) {

            }
        });

        mRvReply.setXRecyclerViewListener(new XRecyclerView.XRecyclerViewListener() {
            @Override
            public void onFlash() {
                // Refresh and first load pass no cursor; only load-more passes one, taken from the
                // last row.
                loadData(1, LoadType.FLASH, null);
            }

            @Override
            public void loadMore() {
                // Load-more uses the sort_number of the last loaded reply, parsed as a long, so it
                // must be a decimal string; with no rows, nothing is requested.
                int count = mCommentAdapter.getItemCount();
                if (count > 0) {
                    NewsCommentBean comment = mCommentAdapter.getData().get(count - 1);
                    loadData(1, LoadType.MORE, Long.parseLong(comment.sort_number));
                }
            }
        });
        //消息中心
        mRvNotice.setAdapter(mMessageAdapter = new NoticeAdapter(R.layout.xsb_mine_adapter_notice_item,
                new NoticeAdapter.DeleteListener() {
                    @Override
                    public void onDelete(final MessageWrapper data, int position) {
                        mMessageData = data;
                        mMessagePosition = position;
                        // A confirm dialog with a message, a cancel label and a delete label; the
                        // title argument is null.
                        XSBDialog dialog = XSBDialog.createDialog(MineMessageActivity.this,
                                getString(R.string.xsb_mine_message_notice_delete), null
                                , getString(R.string.xsb_mine_cancel), getString(R.string.xsb_mine_delete));
                        dialog.setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(XSBDialog dialog, boolean confirm) {
                                // The dialog closes on either button; only confirm tracks the
                                // event and sends the delete for the notice's id.
                                dialog.dismiss();
                                if (confirm) {
                                    EventTracker.track(new HashMap<String, String>(){
                                        {
                                            put("se_name", "“消息中心”→长按点击删除（Android）");
                                            put("ce_name", "AppTabClick");
                                            put("event_code", "A0032");
                                            put("page_type", "消息中心页");
                                            put("clickTabName", "长按删除");
                                        }
                                    });
                                    presenter.deleteMessage(data.account_notice_dto.id);
                                }
                            }
                        }).show();
                    }
                }));
        mRvNotice.setXRecyclerViewListener(new XRecyclerView.XRecyclerViewListener() {
            @Override
            public void onFlash() {
                loadData(2, LoadType.FLASH, null);
            }

            @Override
            public void loadMore() {
                // The notice list pages by the push_time of its last loaded notice.
                int count = mMessageAdapter.getItemCount();
                if (count > 0) {
                    List<MessageWrapper> data = mMessageAdapter.getData();
                    Message message = data.get(count - 1).account_notice_dto;
                    loadData(2, LoadType.MORE, message.push_time);
                }
            }
        });
        // type defaults to 1, which shows the reply list and loads it here; any other value checks
        // the notice button, and onCheckedChanged then switches the views and loads the notices.
        int type = getIntent().getIntExtra("type", 1);
        if (type == 1) {  //接收跳转默认显示评论
            mReplyView.setVisibility(View.VISIBLE);
            mNoticeView.setVisibility(View.GONE);
            loadData(1, LoadType.LOAD, null);
        } else {
            mRgBtn.check(R.id.rb_notice);
        }
        ViewStyleHelper.getInstance(this).apply(mRbNotice);//消息
        ViewStyleHelper.getInstance(this).apply(mRbReply);//回复
    }

    /**
     * 回复和通知
     */
    @OnCheckedChanged({R2.id.rb_reply, R2.id.rb_notice})
    public void onCheckedChanged(RadioButton button, boolean isCheck) {
        // The check-change callback fires for the button being unchecked as well as the one being
        // checked; only the checked one acts, so one tab switch does one load.
        if (isCheck) {
            int id = button.getId();
            if (id == R.id.rb_reply) {
                EventTracker.track(new HashMap<String, String>(){
                    {
                        put("se_name", "“消息中心”→点击回复");
                        put("ce_name", "AppTabClick");
                        put("event_code", "800019");
                        put("page_type", "消息中心页");
                        put("clickTabName", "我的回复");//点击的Tab名称
                    }
                });
                mReplyView.setVisibility(View.VISIBLE);
                mNoticeView.setVisibility(View.GONE);
                // The selected tab gets the larger title size and the other the caption size, both
                // read in pixels from dimension resources.
                mRbReply.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.xsb_textSize_Title_18));
                mRbNotice.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.xsb_textSize_Caption_16));
                // Each switch reloads the tab from scratch with the loading view shown instead of
                // keeping earlier results.
                loadData(1, LoadType.LOAD, null);
            } else if (id == R.id.rb_notice) {
                EventTracker.track(new HashMap<String, String>(){
                    {
                        put("se_name", "“消息中心”→点击通知");
                        put("ce_name", "AppTabClick");
                        put("event_code", "800020");
                        put("page_type", "消息中心页");
                        put("clickTabName", "我的通知");
                    }
                });
                mReplyView.setVisibility(View.GONE);
                mNoticeView.setVisibility(View.VISIBLE);

                mRbReply.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.xsb_textSize_Caption_16));
                mRbNotice.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.xsb_textSize_Title_18));
                //请求网络
                loadData(2, LoadType.LOAD, null);
            }
        }
    }

    /**
     * 请求接口
     */
    private void loadData(final int type, LoadType loadType, Long sort_num) {
        // type 1 is the reply list and any other value the notice list. The load type is stored
        // before the request because the result handlers read it; only a first load (LOAD) covers
        // the list with the loading view, while refresh and load-more rely on the list's own
        // indicators.
        String loadingText = getString(R.string.xsb_mine_loading);
        if (type == 1) {
            mReplyLoadType = loadType;
            if (loadType == LoadType.LOAD) {
                //等待接口回调，设置好加载框样式
                mReplyLoading.startLoading(loadingText);
            }
            presenter.getMyReplyList(sort_num);
        } else {
            mNoticeLoadType = loadType;
            if (loadType == LoadType.LOAD) {
                //等待接口回调，设置好加载框样式
                mNoticeLoading.startLoading(loadingText);
            }
            presenter.getMessageList(sort_num);
        }
    }

    /**
     * 获取回复消息列表成功 type=1
     */
    @MvpNetResult
    public void getReplyListSuccess(MineCommentResponse response) {
        // Both list results go to the shared handlers with the list's type number.
        getListSuccess(1, response.getComment_list());
    }

    @MvpNetResult(isSuccess = false)
    public void getReplyListFailed(String msg, int errCode) {
        getListFailed(1, msg, errCode);
    }

    /**
     * 获取消息列表成功 type=2
     */
    @MvpNetResult(netRequestCode = 1)
    public void getMessageListSuccess(MessageResponse response) {
        getListSuccess(2, response.notice_list);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getMessageListFailed(String msg, int errCode) {
        getListFailed(2, msg, errCode);
    }

    private void getListSuccess(int type, List list) {
        // The type picks the adapter, list view, loading view and stored load type: 1 means
        // replies, any other value notices.
        BaseRecyclerAdapter adapter = type == 1 ? mCommentAdapter : mMessageAdapter;
        XRecyclerView rvLayout = type == 1 ? mRvReply : mRvNotice;
        // The empty picture shows only when the adapter and the new page are both empty, for
        // example a first load returning zero rows; if earlier rows are still in the adapter, even
        // an empty page goes on to notifyComplete.
        if (adapter.getItemCount() == 0 && (list == null || list.size() == 0)) {//总数据为空时，加载数据为空
            LoadingStateHelper.showState(type == 1 ? mReplyLoading : mNoticeLoading, 0,
                    R.mipmap.defaultpage_news, getString(type == 1 ? R.string.xsb_mine_message_reply_empty : R.string.xsb_mine_message_notice_empty),
                    null, null);
            rvLayout.stopFlashOrLoad(type == 1 ? mReplyLoadType : mNoticeLoadType);
            return;
        }
        // The list is completed with the recorded load type, with ViewUtils.hasMore on this page
        // deciding whether more can be loaded; the loading view is then removed.
        rvLayout.notifyComplete(type == 1 ? mReplyLoadType : mNoticeLoadType, list, ViewUtils.hasMore(list));
        (type == 1 ? mReplyLoading : mNoticeLoading).stopLoading();
    }

    protected void getListFailed(final int type, String msg, int errCode) {
        (type == 1 ? mRvReply : mRvNotice).stopFlashOrLoad(type == 1 ? mReplyLoadType : mNoticeLoadType);
        LoadingStateHelper.showState(type == 1 ? mReplyLoading : mNoticeLoading, errCode,
                R.mipmap.defaultpage_news, msg,
                null, new LoadingView.OnReloadListener() {
                    @Override
                    public boolean reLoad(View view) {
                        loadData(type, LoadType.LOAD, null);
                        return true;
                    }
                });
    }

    //删除成功
    @MvpNetResult(netRequestCode = 3)
    public void deleteMessageSuccess(BaseResponse response) {
        // Removes the notice recorded when the delete dialog opened, at its stored position.
        mMessageAdapter.removeItem(mMessageData, mMessagePosition);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 3)
    public void deleteMessageFailed(String msg, int errCode) {
        // On failure the notice stays in the list and the message is only shown as a toast.
        ToastUtils.show(this, msg);
    }
}
