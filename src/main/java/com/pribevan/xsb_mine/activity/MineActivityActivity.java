/*
 * Lists the user's saved activities on top of MineListActivity, which drives paging and the empty
 * state through the overridden hooks. loadData asks the presenter for a page at the given cursor.
 * Its answers arrive at the MvpNetResult methods: the unmarked pair handles the list, and the pair
 * with netRequestCode 1 handles deletes. A delete starts from the adapter's onDelete, and
 * onNewsClicked sends an analytics event.
 */
package com.pribevan.xsb_mine.activity;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.LogUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.ActivityAdapter;
import com.pribevan.xsb_mine.presenter.MineActivityPresenter;
import com.pribevan.xsb_mine.response.MineActivityResponse;
import com.pribevan.xsb_mine.utils.EventTracker;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.HashMap;

public class MineActivityActivity extends MineListActivity<MineActivityPresenter> {
    @Override
    protected int getEmptyIcon() {
        return R.mipmap.defaultpage_activity;
    }

    @Override
    protected int getEmptyTitleRes() {
        return R.string.xsb_mine_activity_empty;
    }

    @Override
    protected int getEmptyActionRes() {
        return 0;
    }

    @Override
    protected BaseRecyclerAdapter getAdapter() {
        return new ActivityAdapter(this, new ActivityAdapter.OnActionListener() {
            @Override
            public void onItemClick(NewsBean newsBean, int position) {
            }

            @Override
            public void onDelete(NewsBean newsBean, int position) {
                // The row position is stored before the request is sent, so it is still at hand
                // when the delete success or failure handler reports back to the base class.
                mItemPosition = position;
                presenter.deleteMyActivity(MineActivityActivity.this, newsBean.id);
            }
        });
    }

    @Override
    protected void loadData(Long cursor) {
        presenter.getMyActivityList(cursor);
    }

    @MvpNetResult
    public void getActivityListSuccess(MineActivityResponse result) {
        getListSuccess(result.collection_list);
    }

    @MvpNetResult(isSuccess = false)
    public void getActivityListFail(String resultMsg, int errCode) {
        getListFailed(resultMsg, errCode);
    }

    /**
     * 点击列表——统计
     */
    @Override
    protected void onNewsClicked(NewsBean newsBean) {
        LogUtils.d("MineActivity", "onNewsClicked");
        // Double-brace map: an anonymous HashMap subclass whose initializer fills it.
        // String.valueOf turns a null field into the text "null", while the url is put without
        // conversion.
        EventTracker.track(new HashMap<String, String>() {{
            put("se_name", "“我的活动”→活动列表点击");
            put("ce_name", "AppContentClick");
            put("event_code", "800025");
            put("page_type", "我的活动页");
            put("newsID", String.valueOf(newsBean.mlf_id));
            put("selfNewsID", String.valueOf(newsBean.id));
            put("newsTitle", String.valueOf(newsBean.doc_title));
            put("selfChannelID", String.valueOf(newsBean.channel_id));
            put("channelName", String.valueOf(newsBean.channel_name));
            put("se_ilurl", newsBean.url);
            put("se_objectType", "C31");
        }});
    }

    @MvpNetResult(netRequestCode = 1)
    public void deleteMyFavouriteSuccess(BaseResponse result) {
        deleteItemSuccess(getString(R.string.xsb_mine_activity_delete_success));
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void deleteMyFavouriteFailed(String message, int errCode) {
        deleteItemFailed(message);
    }

}
