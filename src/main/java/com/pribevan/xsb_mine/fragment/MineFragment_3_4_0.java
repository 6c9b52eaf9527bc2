/*
 * Extends the 3.3.0 mine screen with a different header style and with function-switch handling.
 * getAccountDetails starts the flow: when logged in it requests account details, whose success
 * callback fills the header, copies the user data into the global Account and then requests the
 * function switchers; when logged out it resets the header and requests the switchers directly.
 * onGetFunctionSwitchers then shows or hides the grade row and the invitation entry, and resumes
 * an action that was waiting on login.
 */
package com.pribevan.xsb_mine.fragment;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.response.FunctionSwitcherResponse;
import com.pribevan.xsb_mine.response.MineAccountDetailsResponse;
import com.pribevan.xsb_mine.utils.ImageLoader;
import com.pribevan.xsb_mine.utils.LoginUtils;

public class MineFragment_3_4_0 extends MineFragment_3_3_0 {
    /**
     * Result of request code 1. When rst is null the header is left unchanged, but the switchers
     * are still requested, so switch handling follows every successful details reply.
     */
    @MvpNetResult(netRequestCode = 1)
    @Override
    public void onGetDetailsSuccess(MineAccountDetailsResponse mineAccountDetailsResponse) {
        mMineAccountDetails = mineAccountDetailsResponse.getRst();
        if (mMineAccountDetails != null) {
            //切换新头像样式
            mTvNickname.setText(mMineAccountDetails.nick_name);
            mTvNickname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            ImageLoader.load(getContext(), mMineAccountDetails.image_url, mIvAvatar, 0);
            mTvGrade.setText(mMineAccountDetails.grade_name);
            mStateView.setVisibility(View.VISIBLE);
            mTvIntegral.setText(String.format(getResources().getString(R.string.xsb_mine_integral), mMineAccountDetails.total_integral));
            mMessageRedDot.setVisibility(mMineAccountDetails.dynamic_new_message_flag != 0 ? View.VISIBLE : View.GONE);
            // 将获取的用户信息同步到全局账号
            Account account = XSBCoreApplication.getInstance().getAccount();
            account.nick_name = mMineAccountDetails.nick_name;
            account.image_url = mMineAccountDetails.image_url;
            account.mobile = mMineAccountDetails.mobile;
            account.total_score = mMineAccountDetails.total_integral;
            XSBCoreApplication.getInstance().setAccount(account);
        }
        //获取功能开关
        presenter.getFunctionSwitchers();
    }

    /**
     * Failure of request code 1 only delegates to the parent; this override itself does not
     * request the switchers.
     */
    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    @Override
    public void onGetDetailsFailed(String msg, int code) {
        super.onGetDetailsFailed(msg, code);
    }


    @MvpNetResult(netRequestCode = 2)
    @Override
    public void onGetFunctionSwitchers(FunctionSwitcherResponse functionSwitcherResponse) {
        mFunctionSwitcher = functionSwitcherResponse.getApp_feature();
        if (LoginUtils.isLoggedIn(this, false)) {
            final View parent = (View) mTvGrade.getParent();
            // The grade row, which is the parent of mTvGrade, is shown only when the yhczdj switch
            // is on and details with a non-empty grade_name are present; logged-out users skip
            // this block entirely.
            if (mFunctionSwitcher.yhczdj && mMineAccountDetails != null && !TextUtils.isEmpty(mMineAccountDetails.grade_name)) {
                mTvGrade.setText(mMineAccountDetails.grade_name);
                parent.setVisibility(View.VISIBLE);
            } else {
                parent.setVisibility(View.GONE);
            }
        }
        //邀请入口
        mItemInvitation.setVisibility(mFunctionSwitcher.yqhyxz ? View.VISIBLE : View.GONE);
        findViewById(R.id.item_line).setVisibility(mFunctionSwitcher.yqhyxz ? View.VISIBLE : View.GONE);
        // mLoginFor holds the id of the entry that started a login; for the nickname, avatar and
        // message entries the action is resumed once logged in, and the marker is reset to -1
        // either way so it runs at most once.
        if (mLoginFor == R.id.tv_nickname || mLoginFor == R.id.fl_avatar || mLoginFor == R.id.rl_message) {
            if (LoginUtils.isLoggedIn(this, false))
                enter(mLoginFor);
            mLoginFor = -1;
        }
    }

    @Override
    protected void getAccountDetails() {
        if (LoginUtils.isLoggedIn(this, false)) {
            presenter.getMyAccountDetails();
        } else {
            //切换新的头像样式
            mTvNickname.setText(getResources().getString(R.string.xsb_mine_nickname_hint));
            mTvNickname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            mIvAvatar.setImageResource(0);
            mStateView.setVisibility(View.GONE);
            mMessageRedDot.setVisibility(View.GONE);
            //未登录时显示邀请入口
            mItemInvitation.setVisibility(View.VISIBLE);
            mMineAccountDetails = null;
            presenter.getFunctionSwitchers();
        }
    }
}
