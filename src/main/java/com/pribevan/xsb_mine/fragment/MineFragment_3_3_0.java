/*
 * The tab refreshes whenever it becomes visible: both onResume (when not hidden) and
 * onHiddenChanged(false) call getAccountDetails. When logged in, that sends request 1, and both
 * its success and its failure handler then send request 2 for the feature switches. When logged
 * out, the header is reset and request 2 is sent directly. Every refresh therefore ends in
 * onGetFunctionSwitchers, which sets the grade and invitation visibility and then resumes any
 * entry held in mLoginFor. Taps arrive at onClick, which either parks the id there or opens the
 * entry through enter.
 */
package com.pribevan.xsb_mine.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.presenter.MinePresenter;
import com.pribevan.xsb_mine.response.FunctionSwitcherResponse;
import com.pribevan.xsb_mine.response.MineAccountDetailsResponse;
import com.pribevan.xsb_mine.utils.ImageLoader;
import com.pribevan.xsb_mine.utils.LoginUtils;
import com.pribevan.xsb_mine.widget.CardDragView;
import com.pribevan.xsb_mine.widget.NoTouchEventScrollView;

/**
 * The mine tab: a header with the account (nickname, avatar, grade and points, unread dot) or a
 * login prompt, and the entries. The account and the feature switches are fetched each time the
 * tab shows. An entry that needs login opens the login page first and goes on once the tab shows
 * again logged in.
 */
public class MineFragment_3_3_0 extends BaseFragment<MinePresenter> {

    /**
     * Nothing in this class assigns these views; initView is empty. They must be set before the
     * tab first shows, because getAccountDetails and the result handlers use them without null
     * checks.
     */
    View mHeaderBg;
    View mAvatarView;
    ImageView mIvAvatar;
    TextView mTvNickname;
    View mStateView;
    TextView mTvGrade;
    TextView mTvIntegral;
    NoTouchEventScrollView mCardParent;
    CardDragView mCardView;
    View mMessageRedDot;
    View mItemInvitation;
    View mItemFeedback;
    View mItemAsk;
    View mLine2;

    /**
     * Null while logged out, or when the last reply carried no account. The grade check in
     * onGetFunctionSwitchers relies on this.
     */
    MineAccountDetailsResponse.AccountDetails mMineAccountDetails;
    FunctionSwitcherResponse.AppFeature mFunctionSwitcher;
    /** The entry that asked for login, -1 for none. */
    int mLoginFor = -1;

    @Override
    public int layoutId() {
        return R.layout.xsb_mine_fragment_mine;
    }

    @Override
    public void initView(View root, MinePresenter presenter) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hidden check prevents a background tab from fetching when the activity resumes; a
        // tab that is shown later refreshes through onHiddenChanged instead.
        if (!isHidden()) getAccountDetails();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) getAccountDetails();
    }

    public void onClick(View v) {
        int id = v.getId();
        // Logged out and tapping a protected entry: the id is parked and nothing opens yet. For
        // example, tapping tv_comment while logged out stores its id. After login the tab shows
        // again, and the chain onGetDetailsSuccess → getFunctionSwitchers → onGetFunctionSwitchers
        // then calls enter with that id.
        if (needsLogin(id) && !LoginUtils.isLoggedIn(this, true)) {
            mLoginFor = id;
            return;
        }
        enter(id);
    }

    /**
     * Settings, feedback, ask and mall are missing from this list, so those entries open without a
     * login check.
     */
    private static boolean needsLogin(int id) {
        return id == R.id.fl_avatar || id == R.id.iv_avatar || id == R.id.tv_nickname || id == R.id.ll_state
                || id == R.id.tv_comment || id == R.id.tv_favourite || id == R.id.rl_message || id == R.id.item_activity
                || id == R.id.item_report || id == R.id.item_invitation || id == R.id.rl_member;
    }

    /** Opens the entry's screen, by its route. */
    protected void enter(int viewId) {
        // The route is a string resource id handed to JumpUtils. A view id with no route falls
        // through to the final else and does nothing.
        int route;
        if (viewId == R.id.fl_avatar || viewId == R.id.iv_avatar || viewId == R.id.tv_nickname) {
            route = R.string.loginregister_account_detail_path;
        } else if (viewId == R.id.tv_comment) {
            route = R.string.xsb_mine_activity_MineCommentActivity;
        } else if (viewId == R.id.rl_message) {
            route = R.string.xsb_mine_activity_MineMessageActivity;
        } else if (viewId == R.id.item_activity) {
            route = R.string.xsb_mine_activity_MineActivityActivity;
        } else if (viewId == R.id.tv_favourite) {
            route = R.string.xsb_mine_activity_MineFavouriteActivity;
        } else if (viewId == R.id.iv_settings) {
            route = R.string.xsb_mine_activity_MineSettingActivity;
        } else if (viewId == R.id.item_report) {
            route = R.string.xsb_mine_activity_MineReportActivity;
        } else if (viewId == R.id.item_invitation) {
            route = R.string.xsb_mine_activity_MineInvitationActivity;
        } else if (viewId == R.id.item_feedback) {
            route = R.string.xsb_mine_activity_MineFeedbackActivity;
        } else if (viewId == R.id.item_ask) {
            route = R.string.xsb_mine_activity_MineAskActivity;
        } else if (viewId == R.id.rl_member) {
            route = R.string.xsb_mine_activity_MineMemberActivity;
        } else if (viewId == R.id.rl_mall) {
            route = R.string.xsb_mine_activity_MineMallActivity;
        } else if (viewId == R.id.ll_state) {
            route = R.string.xsb_mine_activity_MineGradeActivity;
        } else {
            return;
        }
        JumpUtils.activityJump(getContext(), route, null);
    }

    @MvpNetResult(netRequestCode = 1)
    public void onGetDetailsSuccess(MineAccountDetailsResponse mineAccountDetailsResponse) {
        // getRst may be null. In that case the header keeps what it showed, but the switches are
        // still requested below.
        mMineAccountDetails = mineAccountDetailsResponse.getRst();
        if (mMineAccountDetails != null) {
            mTvNickname.setText(mMineAccountDetails.nick_name);
            ImageLoader.load(getContext(), mMineAccountDetails.image_url, mIvAvatar, 0);
            mTvGrade.setText(mMineAccountDetails.grade_name);
            mStateView.setVisibility(View.VISIBLE);
            // Fills total_integral into the integral string resource.
            mTvIntegral.setText(String.format(getResources().getString(R.string.xsb_mine_integral), mMineAccountDetails.total_integral));
            // The dot shows for any non-zero flag value, not only for 1.
            mMessageRedDot.setVisibility(mMineAccountDetails.dynamic_new_message_flag != 0 ? View.VISIBLE : View.GONE);
        }
        // Asking for the switches only after the account has arrived means the grade check in
        // onGetFunctionSwitchers sees the fresh account.
        presenter.getFunctionSwitchers();
    }

    /** The header keeps what it shows; the switches (and a pending entry) still come. */
    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void onGetDetailsFailed(String msg, int code) {
        presenter.getFunctionSwitchers();
    }

    /** Shows the grade row and the invitation entry as the switches say, then goes on into the entry that asked for login. */
    @MvpNetResult(netRequestCode = 2)
    public void onGetFunctionSwitchers(FunctionSwitcherResponse functionSwitcherResponse) {
        // The result and its app_feature are used without null checks.
        mFunctionSwitcher = functionSwitcherResponse.getApp_feature();
        boolean loggedIn = LoginUtils.isLoggedIn(this, false);
        // The grade row is shown only if the yhczdj switch is on and an account with a non-empty
        // grade_name is present. When logged out it is left alone, since getAccountDetails has
        // already hidden mStateView.
        if (loggedIn) {
            ((View) mTvGrade.getParent()).setVisibility(mFunctionSwitcher.yhczdj && mMineAccountDetails != null
                    && !TextUtils.isEmpty(mMineAccountDetails.grade_name) ? View.VISIBLE : View.GONE);
        }
        // The invitation entry and mLine2 are shown or hidden together by yqhyxz.
        mItemInvitation.setVisibility(mFunctionSwitcher.yqhyxz ? View.VISIBLE : View.GONE);
        mLine2.setVisibility(mFunctionSwitcher.yqhyxz ? View.VISIBLE : View.GONE);
        // The pending entry is cleared whether or not login happened. If the user leaves the login
        // page without logging in, the tap is dropped instead of firing on some later refresh.
        if (mLoginFor != -1) {
            if (loggedIn) enter(mLoginFor);
            mLoginFor = -1;
        }
    }

    /** Logged in: asks for the account; logged out: the login prompt, and asks for the switches. */
    protected void getAccountDetails() {
        if (LoginUtils.isLoggedIn(this, false)) {
            presenter.getMyAccountDetails();
        } else {
            mTvNickname.setText(R.string.xsb_mine_nickname_hint);
            // Resource 0 clears the avatar image.
            mIvAvatar.setImageResource(0);
            mStateView.setVisibility(View.GONE);
            mMessageRedDot.setVisibility(View.GONE);
            // Clearing this keeps the grade check from using the account of a user who has since
            // logged out.
            mMineAccountDetails = null;
            presenter.getFunctionSwitchers();
        }
    }
}
