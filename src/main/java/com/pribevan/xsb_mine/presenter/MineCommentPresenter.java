package com.pribevan.xsb_mine.presenter;

import android.content.Context;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.activity.MineCommentActivity;
import com.pribevan.xsb_mine.api.MineApi;
import com.pribevan.xsb_mine.request.DeleteCommentRequest;
import com.pribevan.xsb_mine.request.MinePageRequest;
import com.pribevan.xsb_mine.request.ZanCommentRequest;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

/**
 * "My comments": a page of them (code 0), deleting one after the user confirms (code 2), and a
 * like (code 3, which has no result handler: the screen shows the like at once).
 */
public class MineCommentPresenter extends IBasePresenter<MineCommentActivity> {

    private final MineApi api = CreateTaskFactory.createService(MineApi.class);

    /** cursor: the sort_number of the last comment shown, null for the first page. */
    public void getMyCommentList(Long cursor) {
        getHttpData(api.getCommentList(new MinePageRequest(cursor)), 0);
    }

    /**
     * Nothing is sent until the user confirms. comment.id identifies the comment.
     */
    public void delete(Context context, final NewsCommentBean comment) {
        XSBDialog.createDialog(context, context.getString(R.string.xsb_mine_comment_delete_confirm), null,
                context.getString(R.string.xsb_mine_cancel), context.getString(R.string.xsb_mine_delete))
                .setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(XSBDialog dialog, boolean confirm) {
                        dialog.dismiss();
                        // The result comes back under code 2. Cancel only closes the dialog.
                        if (confirm) getHttpData(api.deleteComment(new DeleteCommentRequest(comment.id)), 2);
                    }
                }).show();
    }

    public void zan(String commentId) {
        // Code 3 has no result handler, so a failed like goes unreported. Each call sends a new
        // request.
        getHttpData(api.likeComment(new ZanCommentRequest(commentId)), 3);
    }
}
