package com.pribevan.community.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.pribevan.community.CommunityVideoViewPagerFragment;
import com.pribevan.community.bean.CommunityVideoBean;
import com.pribevan.community.request.CommunityZanRequest;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.net.NetRequestManager;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/**
 * The video feed's presenter: likes, and the network watch that puts up the mobile-data prompt.
 */
public class CommunityVideoFragmentPresenter extends IBasePresenter<CommunityVideoViewPagerFragment> {

    private NetChangeReceiver netChangeReceiver;

    public static IntentFilter getIntentFilter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    public NetChangeReceiver getNetChangeReceiver() {
        if (netChangeReceiver == null) netChangeReceiver = new NetChangeReceiver();
        return netChangeReceiver;
    }

    /** Likes the thread or comment; when the server takes it, the button (tagged with its bean) shows it. */
    public void getCommunityAndCommentZan(ImgTextLayout view, CommunityZanRequest request) {
        CreateTaskFactory.runTask(this, NetRequestManager.getInstance().request(request), 1, view);
    }

    @MvpNetResult(netRequestCode = 1)
    void onZan(BaseResponse response, ImgTextLayout view) {
        CommunityVideoBean bean = (CommunityVideoBean) view.getTag();
        bean.is_like = true;
        bean.like_count++;
        view.setChoose(true);
        view.setText(ViewUtils.formatCount(bean.like_count));
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    void onZanFail(String msg, int code) {
        ToastUtils.show(v.getContext(), msg);
    }

    /**
     * On a move to mobile data the current video stops behind the continue prompt (unless the user
     * chose to go on with data); back on another network a prompt or error gives way to playback.
     */
    public class NetChangeReceiver extends BroadcastReceiver {
        private boolean skipCurrent;

        /** This receiver; with skipCurrent the state reported at registration is not acted on. */
        public BroadcastReceiver createReceiver(boolean skipCurrent) {
            this.skipCurrent = skipCurrent;
            return this;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (skipCurrent && isInitialStickyBroadcast()) return;
            CommunityVideoViewPagerFragment fragment = v;
            if (fragment.isOnPause || fragment.adapter == null || ViewUtils.isEmpty(fragment.adapter.data)) return;
            int net = NetworkUtils.getNetworkType(context);
            if ((net == NetworkUtils.MOBILE && !fragment.isContinuePlayWithNet)
                    || (net == NetworkUtils.WIFI && fragment.isShowingExtraLayout())) {
                fragment.onPageSelected(fragment.vvp_video.getCurrentItem(), false);
            }
        }
    }
}
