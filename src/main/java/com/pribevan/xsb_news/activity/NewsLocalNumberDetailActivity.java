/*
 * Shows a local-number channel: a header with avatar, name and synopsis above a paged news list.
 * initView takes the channel bean from a parcelable extra, or builds a minimal one from the launch
 * URL's id and name. It then binds a request to that channel, attaches the header and adapter and
 * loads the first page. loadData records the load type and sends mRequest, and the annotated
 * success or failure method receives the result. Refresh clears the start cursor, and load-more
 * sets it to the last item's sort_number. Page stay is tracked from onResume to onPause, and item
 * taps open the news detail and log a click.
 */
package com.pribevan.xsb_news.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pribevan.net.NetRequestManager;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecycleViewExtraHolder;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_statistics.StatisticsBuilder;
import com.pribevan.xsb_statistics.StatisticsUtils;

public class NewsLocalNumberDetailActivity extends BaseActivity implements OnItemClickListener<Object>, XRecyclerView.XRecyclerViewListener {
    @BindView(R2.id.xrl_content)
    XRecyclerView xrl_content;

    /**
     * Replaced by the first channel_children entry of a successful response, so the header uses
     * the server's copy. shareBean is built only once and keeps the values from the first share
     * tap.
     */
    NewsLocalNumberBean localNumberBean;

    protected NewsListRequest mRequest;
    NewsBeanListAdapter mAdapter;
    /**
     * Set by every loadData call so the completion and error handlers know which list operation
     * they finish.
     */
    LoadType mLoadType;
    UMengToolsInit.ShareBean shareBean;

    @Override
    public void initView(IBasePresenter presenter) {
        ShareUtils.initShareIcon(titleView, R.mipmap.app_navigation_icon_share);
        // Share visibility comes from a non-zero share flag of the launch URL, with 0 as the
        // default.
        String share = JumpUtils.getString("share", getIntent());
        if (titleView != null)
            ViewUtils.setVisibility(titleView.getTv_right_one(), ViewUtils.getInt(share, 0) != 0 ? View.VISIBLE : View.GONE);
        localNumberBean = getIntent().getParcelableExtra("NewsLocalNumberDetailActivityKey");
        // Opened by URL without an extra: only the channel id and name are known, and url,
        // synopsis and share_url keep their defaults until a response arrives.
        if (localNumberBean == null) {
            localNumberBean = new NewsLocalNumberBean();
            localNumberBean.related_channel_id = JumpUtils.getString("id", getIntent());
            localNumberBean.name = JumpUtils.getString("name", getIntent());

        }
        // A new request has no start cursor, so the first call asks for the first page.
        mRequest = new NewsListRequest(localNumberBean.related_channel_id);
        mAdapter = new NewsBeanListAdapter(this);

        View headerView = LayoutInflater.from(this).inflate(R.layout.news_header_newslocalnumber_detail, xrl_content, false);
        xrl_content.addHeaderView(headerView);
        xrl_content.setXRecyclerViewListener(this);
        xrl_content.setHeaderListener(new XRecyclerView.HeaderListener<XRecycleViewExtraHolder>() {
            @Override
            public void onBindHeader(XRecycleViewExtraHolder holder, View itemView, int position) {
                ImageView civCircleImageView = (ImageView) holder.getView(R.id.civ_header);

                // Reads the current localNumberBean at bind time, so a rebind after a response
                // shows the updated header.
                GlideAppUtils.disPlay(NewsLocalNumberDetailActivity.this, localNumberBean.url, civCircleImageView, R.mipmap.news_item_news_localnumber_img_default);
                TextView rtvName = (TextView) holder.getView(R.id.rtv_name);
                rtvName.setText(localNumberBean.name);
                RoundTextView rtvSynopsis = (RoundTextView) holder.getView(R.id.rtv_synopsis);
                rtvSynopsis.setText(localNumberBean.synopsis, 20);
            }
        });
        mAdapter.setOnItemClickListener(this);
        xrl_content.setAdapter(mAdapter);
        loadData(LoadType.LOAD);
    }

    @Override
    protected void onRightOneClick(View v) {
        // Built lazily from the bean as it is at the first tap; later taps reuse it.
        if (shareBean == null)
            shareBean = new UMengToolsInit.ShareBean(localNumberBean.name, localNumberBean.share_url, localNumberBean.url, localNumberBean.synopsis);
        ShareUtils.share(this, shareBean, null, new ShareUtils.OnShareListener() {
            @Override
            public void onShare(PlatformType type, int index) {
//                分享成功的回调
                if (type != null) {
                    String actionType = ShareUtils.getShareAction(index);
                    StatisticsBuilder builder = ViewUtils.createEvent("点击分享", "A0022", null, "地方号详情页");
                    builder.addProperty(null, "se_action", actionType);
                    ViewUtils.trackEvent(builder);
                }
            }
        });
    }

    @MvpNetResult
    protected void getNewsListSuccess(NewsListResponse result) {
        disMissProgress();
        // An empty or missing channel_children keeps the current bean.
        if (!ViewUtils.isEmpty(result.channel_children)) {
            localNumberBean = result.channel_children.get(0);
        }
        // Paging stops when hasMore says the returned article_list holds no more data.
        xrl_content.notifyComplete(mLoadType, result.article_list, ViewUtils.hasMore(result.article_list));
    }

    @MvpNetResult(isSuccess = false)
    protected void getNewsListFail(String msg, int code) {
        disMissProgress();
        // A recorded load type shows the load-more error text in the list; the toast is used only
        // when no type is set.
        if (mLoadType != null) {
            xrl_content.stopFlashOrLoad(mLoadType, getString(R.string.news_load_more_error));
        } else {
            ToastUtils.show(this, msg);
        }
    }

    public void loadData(LoadType type) {
        mLoadType = type;
        CreateTaskFactory.runTask(this, NetRequestManager.getInstance().request(mRequest), 0);
    }

    @Override
    public void onFlash() {
//        下拉刷新
        mRequest.start = null;
        loadData(LoadType.FLASH);
    }

    @Override
    public void loadMore() {
//        上拉刷新
        int size = ViewUtils.getSize(mAdapter.getData());
        // Example: with 20 items, start becomes the sort_number of item 19. An empty list leaves
        // start as it was.
        if (size > 0) {
            mRequest.start = mAdapter.getNewsBean(size - 1).sort_number;
        }
        loadData(LoadType.MORE);
    }

    @Override
    protected void onLeftOneClick(View v) {
        super.onLeftOneClick(v);
        StatisticsUtils.trackEvent(ViewUtils.createEvent("点击返回", "130007", null, "地方号详情页").put("clickTabName", "返回"));
    }


    /**
     * Created at field initialisation, so it is never null. start is reset on every resume, so
     * each resume-to-pause span is reported separately.
     */
    StatisticsBuilder builder = ViewUtils.createEvent("地方号详情页", "A0010", "PageStay", "地方号详情页");
    long start;

    @Override
    protected void onResume() {
        super.onResume();
        if (builder != null) {
            start = System.currentTimeMillis();
            ViewUtils.trackPageStart(builder);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (builder != null) {
            ViewUtils.trackPageEnd(builder, start);
        }
    }

    @Override
    public void onItemClick(View view, Object data, int position) {
        // Only NewsBean rows navigate and log; any other data is ignored.
        if (data instanceof NewsBean) {
            NewsBean bean = (NewsBean) data;
            NewsJumpUtils.jumpToNewsDetail(bean, this);
//        新闻列表点击
            StatisticsBuilder builder = ViewUtils.createEvent("新闻列表点击", "130008", "AppContentClick", "地方号详情页");
            // Logs both the mlf_id and the item's own id, along with title, channel and URL.
            builder.put("newsID", bean.mlf_id)
                    .put("selfNewsID", bean.id)
                    .put("newsTitle", bean.list_title)
                    .put("selfChannelID", bean.channel_id)
                    .put("channelName", bean.channel_name)
                    .put("se_ilurl", bean.url)
                    .addProperty(null, "se_objectType", "C01");
            ViewUtils.trackEvent(builder);
        }
    }
}
