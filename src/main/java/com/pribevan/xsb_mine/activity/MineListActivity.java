package com.pribevan.xsb_mine.activity;

import android.view.View;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.utils.LoadingStateHelper;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.List;

/**
 * A paged list of the user's own things (comments, activities), titled by the activity's label:
 * the first page under the loading view, pull to refresh, load more from the last item's
 * sort_number, the empty and error states, and removing the row at mItemPosition once a delete
 * went through. A tapped article row opens the article.
 */
public abstract class MineListActivity<P extends IBasePresenter> extends BaseActivity<P> {

    /** The row a delete was asked for. */
    protected int mItemPosition;
    protected BaseRecyclerAdapter mAdapter;
    private XRecyclerView mRecyclerView;
    private LoadingView mLoadingView;
    private LoadType mLoadType;

    protected abstract int getEmptyIcon();

    protected abstract int getEmptyTitleRes();

    /** The empty page's action text, 0 for none. */
    protected abstract int getEmptyActionRes();

    protected abstract BaseRecyclerAdapter getAdapter();

    /** Asks for a page: cursor is the last item's sort_number, null for the first page. */
    protected abstract void loadData(Long cursor);

    protected void onNewsClicked(NewsBean newsBean) {
    }

    protected void onRefreshEvent() {
    }

    protected void onLoadMoreEvent() {
    }

    @Override
    public int layoutId() {
        return R.layout.xsb_mine_activity_list;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initView(P presenter) {
        setTitleView(findViewById(R.id.xsb_view_title));
        titleView.setTitle(getTitle().toString());
        mRecyclerView = findViewById(R.id.xrv_list);
        mLoadingView = findViewById(R.id.lv_loading);
        mAdapter = getAdapter();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // Only article rows open anything here. The jump starts before onNewsClicked runs,
                // and taps on other row types are ignored.
                if (data instanceof NewsBean) {
                    NewsJumpUtils.jumpToNewsDetail((NewsBean) data, MineListActivity.this);
                    onNewsClicked((NewsBean) data);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setXRecyclerViewListener(new XRecyclerView.XRecyclerViewListener() {
            @Override
            public void onFlash() {
                // The hook runs before the request goes out. A refresh always asks for the first
                // page.
                onRefreshEvent();
                load(LoadType.FLASH, null);
            }

            @Override
            public void loadMore() {
                int count = mAdapter.getItemCount();
                // An empty list has no last item to page from, so nothing is requested.
                if (count == 0) return;
                Object last = mAdapter.getData().get(count - 1);
                // A row that isn't a NewsBean is cast to NewsCommentBean. sort_number must be a
                // decimal long string, or Long.parseLong throws.
                String sortNumber = last instanceof NewsBean ? ((NewsBean) last).sort_number : ((NewsCommentBean) last).sort_number;
                onLoadMoreEvent();
                load(LoadType.MORE, Long.parseLong(sortNumber));
            }
        });
        load(LoadType.LOAD, null);
    }

    private void load(LoadType loadType, Long cursor) {
        // Remembers which kind of request is in flight so the result handlers know how to finish
        // it. A newer load overwrites it.
        mLoadType = loadType;
        // Only the first page uses the loading view. A refresh and load more use the list's own
        // header and footer.
        if (loadType == LoadType.LOAD) mLoadingView.startLoading(getString(R.string.xsb_mine_loading));
        loadData(cursor);
    }

    /** A page came: the first page and a refresh replace the rows, load more adds them. */
    protected void getListSuccess(List list) {
        mRecyclerView.notifyComplete(mLoadType, list, ViewUtils.hasMore(list));
        // Checked after notifyComplete, so the count already includes the new page. An empty first
        // page or refresh shows the empty state.
        if (mAdapter.getItemCount() == 0) {
            showEmpty();
        } else {
            mLoadingView.stopLoading();
        }
    }

    /** The first page failed: the error state with a retry; a refresh or more failed: a message. */
    protected void getListFailed(String msg, int code) {
        // A failed load more keeps the rows and shows msg in the list footer.
        if (mLoadType == LoadType.MORE) {
            mRecyclerView.stopFlashOrLoad(mLoadType, msg);
            return;
        }
        mRecyclerView.stopFlashOrLoad(mLoadType);
        // With nothing shown yet, the error page's retry starts over as a first load.
        if (mAdapter.getItemCount() == 0) {
            LoadingStateHelper.showState(mLoadingView, code, 0, msg, null, new LoadingView.OnReloadListener() {
                @Override
                public boolean reLoad(View v) {
                    load(LoadType.LOAD, null);
                    return true;
                }
            });
        } else {
            ToastUtils.show(this, msg);
        }
    }

    /** The delete asked for at mItemPosition went through. */
    @SuppressWarnings("unchecked")
    protected void deleteItemSuccess(String toast) {
        List data = mAdapter.getData();
        // The position may no longer fit if the list changed since the delete was asked. Then
        // nothing is removed, but the toast still shows.
        if (data != null && mItemPosition >= 0 && mItemPosition < data.size()) {
            mAdapter.removeItem(data.get(mItemPosition), mItemPosition);
        }
        ToastUtils.show(this, toast);
        // Deleting the last row switches to the empty page.
        if (mAdapter.getItemCount() == 0) showEmpty();
    }

    protected void deleteItemFailed(String msg) {
        ToastUtils.show(this, msg);
    }

    private void showEmpty() {
        int action = getEmptyActionRes();
        // Code 0 and no reload listener: the empty page offers no retry. Action 0 gives no action
        // text.
        LoadingStateHelper.showState(mLoadingView, 0, getEmptyIcon(), getString(getEmptyTitleRes()),
                action == 0 ? null : getString(action), null);
    }
}
