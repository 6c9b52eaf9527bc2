package com.pribevan.xsb_news.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.core.network.BaseTask;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.net.NetRequestManager;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.request.GetNewsCommentRequest;
import com.pribevan.xsb_news.request.NewsCommentAddRequest;
import com.pribevan.xsb_news.request.NewsCommentDeleteRequest;
import com.pribevan.xsb_news_common.adapter.NewsCommentAdapter;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

/**
 * The comment pages' presenter: a page of comments (code 1), writing a comment or a reply (code 1
 * on the writing page), deleting one's own comment (code 6, the comment passed beside the
 * answer), liking a comment; the article's title and count that the pages show.
 * The pages' extras: id (the article, or the thread for TYPE_KEY 1), STRING_KEY the article's
 * title, INT_KEY its comment count, video_rel_id an album episode, parent_id the comment replied to.
 */
public class NewsCommentPresenter extends IBasePresenter<IBaseView> {

    /**
     * CODE_LIST and CODE_COMMENT are both 1. A handler tells the answers apart by which page it is
     * on (the list page or the writing page), never by the code.
     */
    public static final int CODE_LIST = 1, CODE_COMMENT = 1, CODE_DELETE = 6;

    /** A page of comments (type 1: a thread's, which the request names); the first load shows the loading view. */
    public void getCommentList(GetNewsCommentRequest request, LoadType loadType, int type) {
        // Only the first load (LoadType.LOAD) shows the loading view; refreshes and further pages
        // load without it.
        if (loadType == LoadType.LOAD) v.showProgressDialog(v.getMyContext().getString(R.string.xsb_view_loading_string));
        getHttpData(NetRequestManager.getInstance().request(request), CODE_LIST);
    }

    /** Writes the comment (a reply when the page's extras name parent_id). */
    public void comment(Intent intent, int type, String content) {
        // A reply differs from a comment only by the parent_id extra; video_rel_id ties the
        // comment to an album episode when the page has one.
        getHttpData(NetRequestManager.getInstance().request(new NewsCommentAddRequest(JumpUtils.getString("id", intent),
                JumpUtils.getString("parent_id", intent), type, content, JumpUtils.getString("video_rel_id", intent))), CODE_COMMENT);
    }

    /** Likes a comment (task: its like request); once done the comment shows liked, one more. */
    public void commentZan(Activity activity, NewsCommentBean bean, NewsCommentAdapter adapter, BaseTask task) {
        // A fresh, unattached presenter is enough: its commentZan works only with the activity and
        // the arguments, never with a view.
        new NewsDetailPresenter().commentZan(activity, bean, adapter, task);
    }

    /** A long press: on one's own comment, asks whether to delete it. */
    public void onLongClick(Activity activity, final NewsCommentBean bean) {
        Account account = XSBCoreApplication.getInstance().getAccount();
        // Only the comment's author gets the dialog. When logged out, or on someone else's
        // comment, the long press does nothing.
        if (bean == null || account == null || !TextUtils.equals(account.id, bean.account_id)) return;
        XSBDialog.createDialog(activity, activity.getString(R.string.news_comment_delete_confirm), null,
                activity.getString(R.string.news_comment_cancel), activity.getString(R.string.news_comment_delete))
                .setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(XSBDialog dialog, boolean confirm) {
                        // The dialog closes either way; the delete is sent only on confirm.
                        dialog.dismiss();
                        // The comment goes along with the request so the CODE_DELETE handler knows
                        // which one to take out of the list.
                        if (confirm) getHttpData(NetRequestManager.getInstance().request(new NewsCommentDeleteRequest(bean.id)), CODE_DELETE, bean);
                    }
                }).show(true);
    }

    /** The article as far as the page's extras tell it (for events). */
    public NewsDetailBean getNewsDetailBean(Intent intent) {
        NewsDetailBean article = new NewsDetailBean();
        article.id = JumpUtils.getString("id", intent);
        article.doc_title = JumpUtils.getString("STRING_KEY", intent);
        article.comment_count = JumpUtils.getInt("INT_KEY", intent);
        return article;
    }

    /**
     * Shows the article's title (with its tag, none without a title) and its comment count (count
     * may be null); returns the page's extras, to be passed on to the writing page.
     */
    public static Bundle initNewsTitleAndCommentNum(Intent intent, TextView tag, TextView title, TextView count) {
        String docTitle = JumpUtils.getString("STRING_KEY", intent);
        ViewUtils.setVisibility(tag, TextUtils.isEmpty(docTitle) ? View.GONE : View.VISIBLE);
        if (title != null) title.setText(docTitle);
        if (count != null) {
            count.setText(count.getContext().getString(R.string.news_news_detail_comment_header, ViewUtils.formatCount(JumpUtils.getInt("INT_KEY", intent))));
        }
        // A copy, so adding extras for the writing page leaves this intent unchanged. Without
        // extras this is an empty bundle, never null.
        return intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
    }
}
