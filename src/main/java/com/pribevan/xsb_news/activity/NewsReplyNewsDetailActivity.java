/*
 * Page for writing a comment. initView reads TYPE_KEY from the intent, caps the text box at
 * news_comment_max_length, hides the cv_card view when the type is 1, and fills the tag and title
 * through NewsCommentPresenter. The title bar's right text sends the trimmed text through
 * presenter.comment. The network result with request code 1 comes back to commentSuccess, which
 * shows a toast, sets RESULT_OK and closes the page, or to commentFail, which shows the message.
 */
package com.pribevan.xsb_news.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.presenter.NewsCommentPresenter;

/**
 * Writing a comment under an article, its card (cv_card) above, or under a thread (TYPE_KEY 1,
 * no card); NewsReplyCommentActivity writes a reply. The title bar's right text sends it; once
 * stored the page closes with RESULT_OK. Extras: see NewsCommentPresenter.
 */
public class NewsReplyNewsDetailActivity extends BaseActivity<NewsCommentPresenter> {
    /**
     * TYPE_KEY from the intent: 1 hides the card, and the value is passed on to presenter.comment
     * with the text.
     */
    int type;
    @BindView(R.id.et_content)
    EditText et_content;

    @Override
    public int layoutId() {
        return R.layout.news_activity_reply_news_detail;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // titleView, which initView(boolean) fills, is set here from the layout's xsb_view_title.
        setTitleView(findViewById(R.id.xsb_view_title));
    }

    @Override
    public void initView(NewsCommentPresenter presenter) {
        type = JumpUtils.getInt("TYPE_KEY", getIntent());
        initCommentLength();
        ViewUtils.setVisibility(findViewById(R.id.cv_card), type == 1 ? View.GONE : View.VISIBLE);
        NewsCommentPresenter.initNewsTitleAndCommentNum(getIntent(), findViewById(R.id.tv_tag), findViewById(R.id.rtv_title), null);
        // false gives the write-comment title; true would give the reply title.
        initView(false);
    }

    public void initView(boolean isReply) {
        titleView.setTitle(getString(isReply ? R.string.news_comment_reply_title : R.string.news_comment_write_title));
        titleView.setRightOneText(getString(R.string.news_comment_send));
    }

    /** The longest comment the box takes. */
    public void initCommentLength() {
        // The cap comes from the news_comment_max_length integer resource, and the filter cuts
        // typed or pasted text that goes past it.
        et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getResources().getInteger(R.integer.news_comment_max_length))});
    }

    /** Send. */
    @Override
    protected void onRightOneClick(View v) {
        // The text is trimmed, so a box holding only spaces counts as empty and is not sent.
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(this, getString(R.string.news_comment_empty));
            return;
        }
        presenter.comment(getIntent(), type, content);
    }

    /**
     * The request numbered 1 succeeded; RESULT_OK tells the page that opened this one that the
     * comment went through.
     */
    @MvpNetResult(netRequestCode = 1)
    public void commentSuccess(BaseResponse basebean) {
        showSuccessMsg();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The same request failed: the message is shown, and the page stays open with the text kept
     * for another try.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void commentFail(String msg, int code) {
        ToastUtils.show(this, msg);
    }

    public void showSuccessMsg() {
        ToastUtils.show(this, getString(R.string.news_comment_success));
    }
}
