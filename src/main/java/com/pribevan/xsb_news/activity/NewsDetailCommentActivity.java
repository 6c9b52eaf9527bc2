/*
 * Lists the comments for one item and lets the user reply, like, delete and page through them.
 * TYPE_KEY chooses the mode: 1 uses the intent id as the second request field, CommunityZanRequest
 * for likes and comment ids as the paging cursor, and it sends no statistics and ignores long
 * presses. Any other value selects the news mode. loadData records the load kind and asks the
 * presenter for a page. Results return through the @MvpNetResult methods: code 1 carries the list
 * and code 6 a deletion. Actions that need login use request codes 3001 and 4001 to resume after
 * login. Reply screens are opened with code 1, and a successful reply refreshes this list and
 * returns RESULT_OK to the caller.
 */
package com.pribevan.xsb_news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.net.NetRequestManager;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.community.request.CommunityZanRequest;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.view.LoadingView;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsCommentPresenter;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsCommentRequest;
import com.pribevan.xsb_news.request.GetNewsCommentZanRequest;
import com.pribevan.xsb_news.response.NewsCommentResponse;
import com.pribevan.xsb_news_common.adapter.NewsCommentAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

/**
 * 评论页
 */
public class NewsDetailCommentActivity extends BaseActivity<NewsCommentPresenter> implements OnItemClickListener<NewsCommentBean>, LoadingView.OnReloadListener, XRecyclerView.XRecyclerViewListener, NewsCommentHeaderViewHolder.OnCommentClickListener {
    //视频评论必须传递的对应字段
    public static final String video_rel_idKey = "video_rel_id";
    @BindView(R.id.xrv_data)
    XRecyclerView xrv_data;
    @BindView(R.id.lv_loading)
    LoadingView lv_loading;
    NewsCommentAdapter adapter;
    GetNewsCommentRequest mRequest;
    View headerView;
    TextView tv_tag;//标签
    TextView rtv_title;//标题
    TextView rtv_commentCount;//评论数
    /**
     * Stays -1 until the first page arrives; setCommentCount never stores a negative value.
     */
    long comment_count = -1;//评论总数
    int type;
    
    @Override
    public void initView(NewsCommentPresenter presenter) {
        // In type 1 this stays false. Otherwise the stored first-visit flag is read and then
        // cleared at once, so the guide dialog appears only on the first news-mode visit. Reading
        // has to come before the put.
        boolean isNewsComment = JumpUtils.getInt("TYPE_KEY", getIntent()) != 1;
        if (isNewsComment) {//type为1时不判断是否第一次进入评论
            isNewsComment = SPUtil.get().getBoolean("isFirstInCommentList", true);
            SPUtil.get().put("isFirstInCommentList", false);
        }
        headerView = LayoutInflater.from(this).inflate(R.layout.news_header_news_comment, xrv_data, false);
        CardView cv_card = headerView.findViewById(R.id.cv_card);
        tv_tag = headerView.findViewById(R.id.tv_tag);
        rtv_title = headerView.findViewById(R.id.rtv_title);
        type = JumpUtils.getInt("TYPE_KEY", getIntent());
        // The title card is hidden in type 1 mode.
        ViewUtils.setVisibility(cv_card, type == 1 ? View.GONE : View.VISIBLE);
        rtv_commentCount = headerView.findViewById(R.id.rtv_commentCount);
        xrv_data.addHeaderView(headerView);
        
        // The bundle the presenter returns is kept and later passed as extras to the reply page in
        // jumpReply.
        bundle = NewsCommentPresenter.initNewsTitleAndCommentNum(getIntent(), tv_tag, rtv_title, rtv_commentCount);
        
        xrv_data.setAdapter(adapter = new NewsCommentAdapter(R.layout.news_item_news_comment).setListener(this));
        adapter.setOnItemClickListener(this);
        xrv_data.setXRecyclerViewListener(this);
        
        //初始化加载网络请求
        mRequest = new GetNewsCommentRequest(type == 1 ? null : JumpUtils.getString("id", getIntent()), type == 1 ? JumpUtils.getString("id", getIntent()) : null);
        String video_rel_id = JumpUtils.getString(video_rel_idKey, getIntent());
        if (!TextUtils.isEmpty(video_rel_id)) {
            mRequest.video_rel_id = video_rel_id;
        }
        lv_loading.setListener(this);
        // The first page is requested before the guide dialog is shown, so loading runs behind it.
        loadData(LoadType.LOAD);//开始请求数据
        //第一次进入评论时弹框引导
        if (isNewsComment && type != 1) {
            final XSBDialog dialog = XSBDialog.createDialog(this).setContentLayout(R.layout.news_dialog_first_in_comment).show(true);
            View ll_dialog = dialog.findViewById(R.id.ll_dialog);
            // If the dialog layout lacks ll_dialog, tapping it does not close the dialog.
            if (null != ll_dialog) {
                ll_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        dialog.dismiss();
                    }
                });
            }
        }
    }
    
    @Override
    public int layoutId() {
        return R.layout.news_activity_news_detail_comment;
    }

    /** The layout's title bar. */
    @Override
    public void setContentView(int layoutResID) {
        // setTitleView runs after super so that findViewById can see the inflated layout. The
        // layout must contain xsb_view_title, because titleView is dereferenced without a check.
        super.setContentView(layoutResID);
        setTitleView(findViewById(R.id.xsb_view_title));
        titleView.setTitle(getString(R.string.news_comment_title));
    }

    /**
     * Only the latest load kind is kept, and the result and failure callbacks use it to decide how
     * to apply their outcome.
     */
    LoadType loadType;//标记刷新状态
    
    //第一次以及刷新时请求信息，type为请求类型(刷新、加载更多)
    public void loadData(LoadType type) {
        loadType = type;
        // this.type, the page mode, is sent alongside the load kind, because the parameter type
        // shadows the field here.
        presenter.getCommentList(mRequest, type, this.type);
    }
    
    //去回复评论页
    public void jumpReply() {
        //跳转到回复评论页
        JumpUtils.activityJump(this, R.string.NewsReplyNewsDetailActivity, bundle, 1);//回复成功后要刷新当前页面
        if (type != 1) {//统计
            NewsDetailBean newsDetailBean = presenter.getNewsDetailBean(getIntent());
            ViewUtils.trackEvent(new NewsDetailPresenter().getSWBuilder("点击“来，说两句”", "900011", "AppTabClick", "评论页", newsDetailBean).put("clickTabName", "来，说两句").addProperty(null, "se_objectType", "C01"));
        }
    }
    
    Bundle bundle;
    
    @OnClick(R.id.rtv_comment)
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (v.getId() == R.id.rtv_comment) {//发表评论
            // When checkLogin fails, the reply waits for a result with code 3001, and
            // onActivityResult then calls jumpReply.
            if (!ViewUtils.checkLogin(this, 3001)) {
                return;
            }
            jumpReply();
        } else if (v.getId() == R.id.itl_zan) {//评论点赞
            // The like button's tag holds the comment it belongs to, under the xsb_view_tag_item
            // key.
            NewsCommentBean bean = (NewsCommentBean) v.getTag(R.id.xsb_view_tag_item);//获取新闻评论bean
            presenter.commentZan(this, bean, adapter, type == 1 ? NetRequestManager.getInstance().request(new CommunityZanRequest(bean.id, 2)) : NetRequestManager.getInstance().request(new GetNewsCommentZanRequest(bean.id)));
            if (type != 1) {//统计
                NewsDetailBean newsDetailBean = presenter.getNewsDetailBean(getIntent());
                ViewUtils.trackEvent(new NewsDetailPresenter().getSWBuilder("点击“点赞”", "A0021", "Support", "评论页", newsDetailBean).put("supportType", "评论").addProperty(null, "se_objectType", "C01"));
            }
        }
    }
    
    @MvpNetResult(netRequestCode = 1)
    public void getCommentListSuccess(NewsCommentResponse response) {
        // The count is updated before the list, and a negative server value shows as 0.
        setCommentCount(response.comment_count);//设置评论总数
        // hasMore, computed from the returned page, tells the list whether more pages can be
        // loaded.
        xrv_data.notifyComplete(loadType, response.comment_list,ViewUtils.hasMore(response.comment_list));
        disMissProgress();//取消加载状态
    }
    
    public void setCommentCount(long comment_count) {
        // Clamps the count at 0. For example, deleting when the shown count is 0 gives -1, which
        // becomes 0.
        if (comment_count < 0) {
            comment_count = 0L;
        }
        this.comment_count = comment_count;
        rtv_commentCount.setText(String.format(rtv_commentCount.getContext().getString(R.string.news_news_detail_comment_header), ViewUtils.formatCount(comment_count)));
    }
    
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getCommentListFail(String message, int errorCode) {
        xrv_data.stopFlashOrLoad(loadType, getString(R.string.news_load_more_error));
        // The failure is also reported on the loading view with the error code.
        ViewUtils.showError(lv_loading, errorCode);
    }
    
    @Override
    public void onFlash() {
        // A null start asks for the first page again.
        mRequest.start = null;//首次加载，start 为空
        loadData(LoadType.FLASH);
    }
    
    @Override
    public void loadMore() {
        int size = ViewUtils.getSize(adapter.getData());
        if (size > 0) {
            // The cursor is the last loaded comment. With 20 comments, index 19 supplies its id in
            // type 1 mode or its sort_number otherwise. With an empty list, start keeps its
            // previous value.
            mRequest.start = type == 1?adapter.getData().get(size-1).id:adapter.getData().get(size-1).sort_number;
        }
        loadData(LoadType.MORE);
        if (type != 1) {//统计
            NewsDetailBean newsDetailBean = presenter.getNewsDetailBean(getIntent());
            ViewUtils.trackEvent(new NewsDetailPresenter().getSWBuilder("上拉加载", "A0012", "Load", "评论页", newsDetailBean).addProperty(null, "se_objectType", "C01"));
        }
    }
    
    @Override
    public boolean reLoad(View loadingView) {
        loadData(LoadType.LOAD);
        return true;
    }
    
    @Override
    public void onLongClick(View v, NewsCommentBean bean, int position) {
        // Long presses are handled only in news mode.
        if (1 != type) {
            presenter.onLongClick(this, bean);
        }
    }
    
    private void jumpReplyComment(NewsCommentBean bean) {
        if (null == bean) {
            return;
        }
        //跳转到回复用户页
        Bundle usernameBundle = new Bundle();
        usernameBundle.putString("userName", bean.nick_name);//需要回复的用户名
        // In type 1 mode the reply targets the page's intent id; otherwise it targets the article
        // id stored on the comment.
        usernameBundle.putString("id", type == 1 ? JumpUtils.getString("id", getIntent()) : bean.channel_article_id);
        usernameBundle.putString("parent_id", bean.id);//父评论id
        usernameBundle.putInt("TYPE_KEY", type);
        JumpUtils.activityJump(this, R.string.NewsReplyCommentActivity, usernameBundle, 1);//回复成功后要刷新当前页面
        if (type != 1) {//统计
            NewsDetailBean newsDetailBean = presenter.getNewsDetailBean(getIntent());
            ViewUtils.trackEvent(new NewsDetailPresenter().getSWBuilder("点击回复", "900010", "Comment", "评论页", newsDetailBean).addProperty(null, "se_objectType", "C01").put("commentType", "评论"));
        }
    }
    
    /**
     * Saved before the login check so that the 4001 result can resume the reply with the same
     * comment.
     */
    private NewsCommentBean bean;
    
    @Override
    public void onItemClick(View v, final NewsCommentBean bean, int position) {
        this.bean = bean;
        if (!ViewUtils.checkLogin(this, 4001)) {
            return;
        }
        jumpReplyComment(bean);
    }
    
    @Override
    public void showProgressDialog(String msg) {
        lv_loading.startLoading(msg);
    }
    
    @Override
    public void disMissProgress() {
        lv_loading.stopLoading();
    }
    
    @MvpNetResult(netRequestCode = 6)
    public void commentDelSuccess(BaseResponse baseResponse, NewsCommentBean bean) {
        // The count is decremented before the list is updated. The comment is removed only if
        // indexOf finds it, so a missing comment leaves the list unchanged.
        setCommentCount(comment_count - 1);
        int index = adapter.getData().indexOf(bean);
        if (index != -1) {
            adapter.getData().remove(index);
            adapter.notifyDataSetChanged();
        }
        ToastUtils.showSuccessToast(this, "删除成功");
    }
    
    @MvpNetResult(isSuccess = false, netRequestCode = 6)
    public void commentDelFail(String message, int statusCode) {
        ToastUtils.show(this, message);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 3001) {//发表评论
                jumpReply();
            } else if (requestCode == 4001) {//跳转回复评论
                // Uses the comment saved in onItemClick; jumpReplyComment returns early if it is
                // null.
                jumpReplyComment(bean);
            } else if (requestCode == 1) {//回复成功后要刷新当前页面
                onFlash();
                // Passes the change on to the screen that opened the comment list.
                setResult(RESULT_OK);
            }
        }
    }
}
