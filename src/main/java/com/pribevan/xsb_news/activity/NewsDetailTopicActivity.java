/*
 * Shows a topic detail page, where a header image sits behind a list whose header holds the topic
 * title and a strip of group chips, and a tab strip (vtl_title) appears when the chips scroll out
 * of view. The detail response (request code 1) fills the header, the share data and the favourite
 * icon, then changeGroup loads the first group's article list (request code 3). Chip taps and tab
 * changes both go through changeGroup to reload the list for another group. One scroll listener
 * sets the title bar style, the bar's title text and the tab strip's visibility, and changeGroup
 * also calls it directly after jumping to the top. choosePosition, titleStyle and loadType are
 * shared by these paths, and loadType must be set by loadGroupData before its response arrives.
 */
package com.pribevan.xsb_news.activity;

import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.utils.ScreenUtils;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.view.CircleImageView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NewsTopicGroup;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.NewsDetailTopicListRequest;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

/**
 * 专题详情页
 */
public class NewsDetailTopicActivity extends NewsDetailActivity implements XRecyclerView.OnHeaderHeightChangeListener, XRecyclerView.XRecyclerViewListener {
    @BindView(R2.id.civ_figureImg)
    CircleImageView civ_figureImg;
    @BindView(R2.id.vtl_title)
    ViewPagerTabLayout vtl_title;
    /**
     * Largest int, passed with every group name to RoundTextView.setText.
     */
    private static final int maxGroupTextLength = Integer.MAX_VALUE;
    /**
     * Screen width times the news_topic_figureImg fraction, plus the status bar height when that
     * bar is white; also the image's minimum height in heightChange and the base of the list's top
     * padding.
     */
    int figureImgHeight;//图片的默认高度
    UMengToolsInit.ShareBean shareBean;
    BaseRecyclerAdapter<NewsTopicGroup, BaseRecycleViewHolder> groupAdapter;//专题的搜索标签
    /**
     * Index into subject_groups of the highlighted chip and tab; reset to 0 on refresh, which
     * matches the first group that getNewsTopicGroupSuccess loads.
     */
    public int choosePosition;//选择的搜索标签
    /**
     * 0 before the first setTitleBackground call, 1 while the bar sits over the image, 2 for the
     * solid bar; setRightImg picks its icons from it.
     */
    int titleStyle;//用于标识 状态标是用白色还是主题色
    boolean news_topic_ItemIsStroke;//专题标签是否是描边 false表示实心
    boolean news_topic_init_StatusBarWhite;//专题详情页面状态栏颜色是否为白色
    //专题标签滚动监听
    RecyclerView.OnScrollListener onScrollListener;
    NewsDetailTopicListRequest request;//搜索专题列表的请求
    /**
     * Load type of the latest group-list request, read back when its response or failure arrives,
     * so a newer request replaces it.
     */
    LoadType loadType;


    @Override
    public void initView(NewsDetailPresenter detailPresenter) {
        // Must exist before the first changeGroup, which sets its group id and start cursor.
        request = new NewsDetailTopicListRequest();
        news_topic_ItemIsStroke = getResources().getBoolean(R.bool.news_topic_ItemIsStroke);
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // Example: a 1080 px wide screen with a fraction of 0.5 gives a 540 px image.
        figureImgHeight = (int) (screenWidth * getResources().getFraction(R.fraction.news_topic_figureImg, 1, 1));
        news_topic_init_StatusBarWhite = getResources().getBoolean(R.bool.news_topic_init_StatusBarWhite);
        // With a white status bar the image grows by the bar height and is padded down by that
        // height less 2 px, so its content starts below the bar.
        if (news_topic_init_StatusBarWhite) {//专题详情页状态栏白色时处理
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            figureImgHeight += statusBarHeight;
            int color;
            // Below API 23 the statusBarColor resource is used instead of white.
            if (Build.VERSION.SDK_INT < 23) {
                color = getResources().getColor(R.color.statusBarColor);
            } else {
                color = 0xffffffff;
            }
            civ_figureImg.setPadding(0, statusBarHeight - 2, 0, 0);
            titleView.getView_statusBar().setBackgroundColor(color);
        }
        super.initView(detailPresenter);
        // Starts in the over-image style, which moves titleStyle from 0 to 1.
        setTitleBackground(true);
        // Share and favourite buttons stay hidden until getNewsTopicGroupSuccess shows them.
        ViewUtils.setVisibility(titleView.getTv_right_two(), View.INVISIBLE);
        ViewUtils.setVisibility(titleView.getImb_right_one(), View.INVISIBLE);
        civ_figureImg.setMaxWidth(screenWidth);
        // Caps how far heightChange can stretch the image: three times its default height.
        civ_figureImg.setMaxHeight(figureImgHeight * 3);
    }

    @Override
    public int layoutId() {
        return R.layout.news_activity_news_detail_topic;
    }

    @Override
    protected void initRecyclerView() {
        if (xrv_newsDetail != null) {
            xrv_newsDetail
                    .setXRecyclerViewListener(this)
                    .setOnHeaderHeightChangeListener(this)
                    .setAdapter(adapter = new NewsBeanListAdapter(this));
            adapter.setOnItemClickListener(this);
            float offset = getResources().getDimension(R.dimen.news_NewsTopicXRecyclerViewPaddingTop);
            // The padding is the image height less news_NewsTopicXRecyclerViewPaddingTop, so the
            // first items overlap the bottom of the image by that offset; a 540 px image with a 40
            // px offset gives 500 px of padding.
            xrv_newsDetail.setPadding(0, (int) (figureImgHeight - offset), 0, 0);
            xrv_newsDetail.addOnScrollListener(onScrollListener = new RecyclerView.OnScrollListener() {
                //文章标题View是否已看到一般
                Rect groupRect = new Rect(), titleRect = new Rect();

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // Position 1 is the item that holds rtv_topic_title and vpt_group; while it is
                    // off screen the listener does nothing.
                    View tvView = layoutManager.findViewByPosition(1);
                    if (tvView != null) {
                        float titleBgThreshold = getResources().getDimension(R.dimen.xsb_view_title_view_height);
                        int top = tvView.getTop();
                        // The bar keeps the over-image style while that item's top is lower than
                        // one title-bar height; the titleStyle guard keeps repeated calls cheap.
                        setTitleBackground(top > titleBgThreshold);

                        TextView tv_title = tvView.findViewById(R.id.rtv_topic_title);
                        tv_title.getGlobalVisibleRect(titleRect);
                        // True once the title's visible top is no more than two thirds of its
                        // visible height from the screen top; a 60 px tall visible rect counts
                        // once its top is at 40 px or above.
                        boolean topicTitleShowHalf = titleRect.top <= (titleRect.bottom - titleRect.top) / 1.5f;
                        if (article != null) {
                            // The bar shows the article title only while topicTitleShowHalf holds,
                            // and an empty string otherwise.
                            titleView.setTitle(topicTitleShowHalf ? article.doc_title : "");//显示title为文章标题
                        }

                        View groupView = tvView.findViewById(R.id.vpt_group);
                        //根据专题标签是否显示到一半 判断是否显示标签布局
                        //groupAdapter 当标签集合无数据时 不显示标签项
                        if (groupView != null && groupAdapter != null) {
                            groupView.getGlobalVisibleRect(groupRect);
                            // Same two-thirds test as the title: once the chips reach it the tab
                            // strip fades in, otherwise it fades out.
                            boolean hide = groupRect.top <= (groupRect.bottom - groupRect.top) / 1.5f;
                            ViewUtils.setVisibilityWithAnim(vtl_title, hide ? View.VISIBLE : View.GONE, R.anim.news_topic_alpha_in, R.anim.news_topic_alpha_out);
                        }
                    }

                }
            });
        }
    }

    @MvpNetResult(netRequestCode = 1)
    public void getNewsTopicGroupSuccess(NewsDetailResponse response) {
        // Success handler for request code 1, the topic detail.
        article = response.article;
        ViewUtils.setVisibility(titleView.getImb_right_one(), View.VISIBLE);
        ViewUtils.setVisibility(titleView.getTv_right_two(), article.support_share ? View.VISIBLE : View.INVISIBLE);
        // pageType 1 marks the article as a topic.
        article.pageType = 1;//专题
        isKeep = article.followed;
        GlideAppUtils.disPlay(this, response.article.article_pic, civ_figureImg);
        presenter.initNewsTopicHeader(response, xrv_newsDetail, vtl_title);
        // With no groups no list request is sent, so the loading view stops here; otherwise
        // groupListSuccess or groupListFail stops it after changeGroup's load.
        if (ViewUtils.isEmpty(response.article.subject_groups)) {
            if (lv_loading != null) {
                lv_loading.stopLoading();
            }
        } else {
            changeGroup(response, 0);
        }
        if (xrv_newsDetail != null) {
            xrv_newsDetail.stopFlashOrLoad(LoadType.FLASH);
        }
        adapter.notifyDataSetChanged();
        //为分享赋值
        shareBean = new UMengToolsInit.ShareBean(article.doc_title,
                TextUtils.isEmpty(article.share_url) ? article.url : article.share_url, article.article_pic, article.summary);
        // isKeep was just taken from article.followed, so the icon matches the server state.
        setRightImg(isKeep);
        onPageStart();
    }

    //加载列表数据
    public void loadGroupData(NewsDetailTopicListRequest request, LoadType load_type) {
        // Stored for groupListSuccess and groupListFail, which read it when the response comes
        // back.
        this.loadType = load_type;
        // LOAD and FLASH start from the top with a null cursor; MORE passes the sort_number of the
        // last loaded item as the cursor, so it reads the adapter's data.
        request.start = load_type == LoadType.LOAD || load_type == LoadType.FLASH ? null : adapter.getNewsBean(adapter.getData().size() - 1).sort_number;// get for load more
        presenter.getNewsTopicListGroup(request);
    }

    @MvpNetResult(netRequestCode = 3)
    public void groupListSuccess(NewsListResponse response) {
        if (lv_loading != null) {
            lv_loading.stopLoading();
        }
        if (xrv_newsDetail != null) {
            // Hands the list back with the stored loadType and the ViewUtils.hasMore result for
            // that same list.
            xrv_newsDetail.notifyComplete(loadType, response.article_list, ViewUtils.hasMore(response.article_list));
        }
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 3)
    public void groupListFail(String message, int code) {
        ToastUtils.show(this, message);
        if (lv_loading != null) {
            lv_loading.stopLoading();
        }
        if (xrv_newsDetail != null) {
            // Ends the pending refresh or load-more with the news_load_more_error text.
            xrv_newsDetail.stopFlashOrLoad(loadType, getString(R.string.news_load_more_error));
        }

    }

    @Override
    @MvpNetResult(netRequestCode = 2)
    public void newsCollectionSuccess(BaseResponse baseResponse) {
        // The icon is set from the negated isKeep before the parent handler runs.
        setRightImg(!isKeep);
        super.newsCollectionSuccess(baseResponse);
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void newsCollectionFail(String message, int code) {
        super.newsCollectionFail(message, code);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getNewsTopicGroupFail(String message, int code) {
        // A failed topic detail request goes to the parent's detail-failure handling.
        super.getNewsDetailFail(message, code);
    }

    @Override
    public void onFlash() {
        // Pull-to-refresh reloads the whole topic, so the selection goes back to the first group,
        // which getNewsTopicGroupSuccess will load.
        choosePosition = 0;
        loadData(mRequest, false);
    }

    @Override
    public void loadMore() {
        // Pages the current group: request still holds the group id set by the last changeGroup.
        loadGroupData(request, LoadType.MORE);
    }

    @Override
    protected void onRightOneClick(View v) {
        if (article != null) {
            // Ignored until the detail has loaded.
            collectionOrZan(true);
        }
    }

    @Override
    protected void onRightTwoClick(View v) {
        // shareBean is built only in getNewsTopicGroupSuccess, so sharing waits for the article
        // and needs support_share.
        if (article == null || !article.support_share) {
            return;
        }
        ShareUtils.share(this, shareBean, article);
    }

    public void setTitleBackground(boolean overImage) {
        if (overImage) {
            // titleStyle guards against calling the presenter on every scroll frame. It changes only
            // when the state actually switches.
            if (titleStyle != 1) {
                titleStyle = 1;
                // Over the image the divider line is hidden; a null titleView is passed on to
                // ViewUtils as null.
                ViewUtils.setVisibility(titleView == null ? null : titleView.getView_line(), View.GONE);
                presenter.changeTitle(true, isKeep);
            }
        } else {
            if (titleStyle != 2) {
                titleStyle = 2;
                ViewUtils.setVisibility(titleView == null ? null : titleView.getView_line(), View.VISIBLE);
                presenter.changeTitle(false, isKeep);
            }
        }
    }

    @Override
    public void heightChange(float height) {
        // Keeps the image under the list header: the new height is figureImgHeight plus the
        // header's height, never below figureImgHeight. With a 540 px default, a height of 120
        // gives 660, and -30 would give 510, which is raised to 540.
        ViewGroup.LayoutParams layoutParams = civ_figureImg.getLayoutParams();
        layoutParams.height = (int) (height + figureImgHeight);
        if (layoutParams.height < figureImgHeight) {
            layoutParams.height = figureImgHeight;
        }
        civ_figureImg.requestLayout();
    }

    /**
     * Latest response given to getGroupAdapter; the chip click listener reloads groups from it.
     */
    NewsDetailResponse groupResponse;

    public BaseRecyclerAdapter getGroupAdapter(NewsDetailResponse response) {
        // Created once; later calls only swap in the new data, and the click listener reads the
        // latest response.
        groupResponse = response;
        if (groupAdapter == null) {
            groupAdapter = new BaseRecyclerAdapter<NewsTopicGroup, BaseRecycleViewHolder>
                    (response.article.subject_groups, R.layout.news_item_newsdetail_topic_group) {
                @Override
                protected void setViewData(BaseRecycleViewHolder holder, NewsTopicGroup data, int position) {
                    bindGroupItem(holder, data, position);
                }

                protected void bindGroupItem(BaseRecycleViewHolder holder, NewsTopicGroup data, int position) {
                    RoundTextView rtv_group = (RoundTextView) holder.itemView;
                    rtv_group.setText(data.group_name, maxGroupTextLength);
                    // The selected chip is filled with the theme colour; the others use the line
                    // colour, drawn as a stroke only when news_topic_ItemIsStroke is true.
                    rtv_group.setRoundBg(position == choosePosition ? getResources().getColor(R.color.color_normal_theme) : getResources().getColor(R.color.color_img_bg_line), news_topic_ItemIsStroke && position != choosePosition);
                    rtv_group.setTextColor(position == choosePosition ? getResources().getColor(R.color.white) : getResources().getColor(R.color.news_topicGroupItemTextColor));
                }
            };
            groupAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object data, int position) {
                    onGroupSelected(view, (NewsTopicGroup) data, position);
                }

                public void onGroupSelected(View view, NewsTopicGroup data, int position) {
                    // Tapping the chip that is already selected does nothing, so it causes no
                    // duplicate reload.
                    if (choosePosition == position) {
                        return;
                    }
                    choosePosition = position;
                    groupAdapter.notifyDataSetChanged();
                    // Keeps the tab strip on the same index as the chips.
                    vtl_title.onPagerChange(choosePosition);
                    changeGroup(groupResponse, position);
                }
            });
        } else {
            groupAdapter.setData(response.article.subject_groups);
        }
        return groupAdapter;
    }

    /**
     * A tab change selects the same index in the chip list and reloads from the response captured
     * when the listener was made; unlike a chip tap, it does not skip an unchanged position.
     */
    public ViewPagerTabLayout.OnTabChangeListener getTabChangeListener(NewsDetailResponse response) {
        return new ViewPagerTabLayout.OnTabChangeListener() {
            @Override
            public void onTabChanged(int lastPosition, int selectedPosition) {
                choosePosition = selectedPosition;
                groupAdapter.notifyDataSetChanged();
                changeGroup(response, selectedPosition);
            }
        };
    }

    public void changeGroup(NewsDetailResponse response, int position) {
        if (xrv_newsDetail != null) {
            // Jumps to the top, then runs the scroll listener directly so the title bar and tab
            // strip match the new position at once.
            xrv_newsDetail.getLayoutManager().scrollToPosition(0);
        }
        if (onScrollListener != null) {
            onScrollListener.onScrolled(xrv_newsDetail, 0, 0);
        }
        // The tab strip stays hidden until the scroll listener shows it again.
        ViewUtils.setVisibility(vtl_title, View.GONE);
        request.start = null;
        // The group id comes from subject_groups at position, so position must be a valid index
        // there.
        loadGroupData(request.setGroupId(response.article.subject_groups.get(position).group_id), LoadType.LOAD);
    }

    //根据recyclerview滚动状态切换 收藏按钮 颜色
    public void setRightImg(boolean collection) {
        // The transparent icons go with titleStyle 1, where the title bar sits over the image. The
        // opaque icons go with the solid title bar.
        titleView.setRightOneImge(collection ? (titleStyle == 1 ? R.mipmap.newsdetailspage_navigation_collection_red_selected_transparent
                : R.mipmap.newsdetailspage_navigation_collection_red_selected) : (titleStyle == 1 ? R.mipmap.newsdetailspage_navigation_collection_dark_default_transparent
                : R.mipmap.newsdetailspage_navigation_collection_dark_default));
    }

    @Override
    public String readPercent() {
        // Always reports full reading progress for topic pages.
        return "100%";
    }

    @Override
    public String getSWPagerTitle() {
        // Fixed label and message for this page type.
        return "专题详情页停留时长";
    }

    @Override
    public String getSWPagerMsg() {
        return "专题详情页";
    }
}
