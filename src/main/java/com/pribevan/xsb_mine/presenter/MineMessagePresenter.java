package com.pribevan.xsb_mine.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_mine.activity.MineMessageActivity;
import com.pribevan.xsb_mine.api.MineApi;
import com.pribevan.xsb_mine.request.DeleteMessageRequest;
import com.pribevan.xsb_mine.request.MinePageRequest;
import com.pribevan.xsb_mine.request.ZanCommentRequest;

/**
 * The message centre: a page of replies (code 0) or notices (code 1), deleting a notice (code 3),
 * and liking a reply (code 4, which has no result handler: the screen shows the like at once).
 */
public class MineMessagePresenter extends IBasePresenter<MineMessageActivity> {

    /**
     * The service proxy is built once per presenter and serves every request below.
     */
    private final MineApi api = CreateTaskFactory.createService(MineApi.class);

    /** cursor: the sort_number of the last reply shown, null for the first page. */
    public void getMyReplyList(Long cursor) {
        // The last argument is the code the screen's result handler switches on; 0 marks a page of
        // replies, and each request here keeps its own code.
        getHttpData(api.getDynamicList(new MinePageRequest(cursor)), 0);
    }

    /** cursor: the push_time of the last notice shown, null for the first page. */
    public void getMessageList(Long cursor) {
        getHttpData(api.getDynamicNotice(new MinePageRequest(cursor)), 1);
    }

    public void deleteMessage(String id) {
        getHttpData(api.deleteMessage(new DeleteMessageRequest(id)), 3);
    }

    public void zan(String commentId) {
        getHttpData(api.likeComment(new ZanCommentRequest(commentId)), 4);
    }
}
