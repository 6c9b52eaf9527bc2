/*
 * Reuses the news reply screen for replying to a comment. It reads the reply type, hides the
 * article snapshot card, and prefills the input hint with the target user's name. Network results
 * for request code 1 are passed to the parent handlers.
 */
package com.pribevan.xsb_news.activity;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.BindView;

import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.main.R;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.presenter.NewsCommentPresenter;

/**
 * @Description 回复评论详情
 */
public class NewsReplyCommentActivity extends NewsReplyNewsDetailActivity {
    @BindView(R.id.cv_card)
    CardView cv_card;

    public void initView(NewsCommentPresenter presenter) {
        type = JumpUtils.getInt("TYPE_KEY",getIntent());
        initCommentLength();
        //文章快照隐藏
        ViewUtils.setVisibility(cv_card,View.GONE);
        super.initView(true);
        String name = JumpUtils.getString("userName", getIntent());
        // A missing userName gives the hint "回复:" with no name.
        et_content.setHint("回复" + (name == null ? "" :name )+ ":");
    }

    @Override
    @MvpNetResult(netRequestCode = 1)
    public void commentSuccess(BaseResponse basebean) {
        super.commentSuccess(basebean);
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void commentFail(String msg, int code) {
        super.commentFail(msg, code);
    }

    @Override
    public void showSuccessMsg() {
        // Replaces the parent's success message with a reply-specific toast.
        ToastUtils.show(this, "回复成功");
    }
}
