/*
 * Shows a news article that holds several episode videos (article_video_rels). The episodes appear
 * in a horizontal snapping strip in the list header and in a grid panel that slides in over the
 * screen from the right. When the detail loads, the starting episode is taken from the per-article
 * stored choice, then the "videoid" intent extra, else the first entry. Its play info is
 * requested, both adapters are built, and the strip is scrolled to it. A tap in either list and
 * the end of playback both go through one click listener, which syncs both adapters' pos, swaps in
 * that episode's comments, saves the choice and restarts the player according to the network.
 * video_rel_id carries the chosen episode into the share link.
 */
package com.pribevan.xsb_news.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.net.NetRequestManager;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.utils.ScreenUtils;
import com.pribevan.utils.AnimUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.widget.ExpandLinearLayout;
import com.pribevan.widget.StartSnapHelper;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsDetailBeanVideoAlbumAdapter;
import com.pribevan.xsb_news.adapter.NewsVideoDividerItemDecoration;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsVideoPlayRequest;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.NewsVideoManager;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.List;

/**
 * 视频专辑资讯
 */
public class NewsDetailVideoAlbumActivity extends NewsDetailVideoActivity<NewsDetailPresenter> implements NewsVideoManager.VideoPlayStateListener{
    /**
     * Returned by getVideoView as the video container.
     */
    @BindView(R2.id.ll_content)
    LinearLayout ll_content;
    /**
     * The grid panel's left margin also serves as its open state: one screen width means hidden to
     * the right, and 0 means open.
     */
    @BindView(R2.id.ll_videoAlbum)
    LinearLayout ll_videoAlbum;
    @BindView(R2.id.img_VideoAlbumClose)
    ImageView img_VideoAlbumClose;
    @BindView(R2.id.xrv_VideoAlbumGrid)
    RecyclerView xrv_VideoAlbumGrid;

    /**
     * These header views are assigned in getHeaderView and are null until it runs; initVideoAlbum
     * dereferences them.
     */
    RecyclerView rcl_videoAlbum;
    ExpandLinearLayout ll_videoMessage;
    LinearLayout ll_videoAlbumContent;
    TextView tv_videoAlbumMsg;
    View headerView;
    //放大的adapter
    NewsDetailBeanVideoAlbumAdapter albumAdapter;
    //表格式的adapter
    NewsDetailBeanVideoAlbumAdapter gridAlbumAdapter;
    /**
     * Used by moveRcl_videoAlbumItem to measure how far an item is from its snapped position.
     */
    StartSnapHelper startSnapHelper;
    /**
     * Id of the chosen episode; setShareBeanUrl appends it to the share link as videoid.
     */
    String video_rel_id;

    int videoAlbumSpace;//item间距
    int news_videoAlbum_itemWidth;//item的宽
    /**
     * Updated only by moveRcl_videoAlbumItem; the grid scrolls to this position when it opens.
     * initVideoAlbum's parameter of the same name shadows this field.
     */
    int currentPos;//当前播放的位置游标
    @Override
    public void initView(NewsDetailPresenter presenter) {
        super.initView(presenter);
        // The panel starts one screen width to the right, which is its hidden state.
        ViewGroup.MarginLayoutParams layoutParams= (ViewGroup.MarginLayoutParams) ll_videoAlbum.getLayoutParams();
        layoutParams.leftMargin= ScreenUtils.getScreenWidth(this);
        ll_videoAlbum.setLayoutParams(layoutParams);
        img_VideoAlbumClose.setOnClickListener(this);
        // Item width plus this spacing is the step used by the strip's scroll correction.
        videoAlbumSpace= ScreenUtils.dpToPx(this,10);
        news_videoAlbum_itemWidth= (int) getResources().getDimension(R.dimen.news_videoAlbum_itemWidth);
    }

    @Override
    @MvpNetResult(netRequestCode = 1)
    public void getNewsDetailSuccess(NewsDetailResponse response) {
        // Set before playVideo, because playVideo writes into article and reads article.id.
        article=response.article;
        int startPos=0;
        if (!ViewUtils.isEmpty(response.article.article_video_rels)){
            NewsDetailBean.NewsDetailBeanVideoAlbum album=  getCurrentCacheAlbum(response.article.article_video_rels,response.article.id);
            if (album==null)  album=response.article.article_video_rels.get(0);
            // Overwrites the response's video_url so that super.getNewsDetailSuccess, which runs
            // next, receives the chosen episode's URL.
            response.article.video_url=album.video_url;
            playVideo(album);
            // The album is either an element of this list or list.get(0), so indexOf returns its
            // index; for the first-entry fallback that is 0.
            startPos= response.article.article_video_rels.indexOf(album);
        }
        super.getNewsDetailSuccess(response);
        //分享描述取副标题，最多50字
        if (TextUtils.isEmpty(article.subtitle))
            shareBean.message=null;
        else
            shareBean.message=article.subtitle.length()>50?article.subtitle.substring(0,50):article.subtitle;
        // Run again here because playVideo already ran before the base handler.
        setShareBeanUrl();
        disMissProgress();
        initVideoAlbum(response,startPos);
    }

    public void setShareBeanUrl() {
        if (shareBean==null)return;
        // The link is rebuilt from share_url on each call, so repeated calls do not stack videoid
        // parameters, as long as article is set.
        if (article!=null)
        shareBean.link=article.share_url;
        // For example, share_url "p?x=1" with id 7 gives "p?x=1&videoid=7", while "p" gives
        // "p?videoid=7".
        if (!TextUtils.isEmpty(shareBean.link)){
            if (shareBean.link.contains("?"))
                shareBean.link=shareBean.link+"&videoid="+video_rel_id;
            else
                shareBean.link=shareBean.link+"?videoid="+video_rel_id;
        }
    }

    public void putCurrentPlayVideo(String article_id,String video_id) {
        // The key is the article id, so each article remembers its last episode;
        // getCurrentCacheAlbum reads it back.
        SPUtil.get().put(article_id, video_id);
    }

    public NewsDetailBean.NewsDetailBeanVideoAlbum getCurrentCacheAlbum(List<NewsDetailBean.NewsDetailBeanVideoAlbum> list,String article_id) {
        if (ViewUtils.isEmpty(list))
            return null;
        // The stored per-article choice takes precedence over the "videoid" intent extra.
        String  cacheid=SPUtil.get().getString(article_id);
        if (TextUtils.isEmpty(cacheid))
            cacheid=JumpUtils.getString("videoid",getIntent());
        if (!TextUtils.isEmpty(cacheid)){
            // list.indexOf compares entries with equals, so this probe, which carries only an id,
            // finds an entry only if the bean's equals matches on that id.
            NewsDetailBean.NewsDetailBeanVideoAlbum album= new NewsDetailBean.NewsDetailBeanVideoAlbum();
            album.id=cacheid;
            int pos=list.indexOf(album);
            // indexOf returns -1 when nothing matches, which leads to returning null.
            if (pos>=0&&pos< ViewUtils.getSize(list))
                return list.get(pos);
        }
        return null;
    }

    public void initVideoAlbum(NewsDetailResponse response,int currentPos) {
        // The album strip is hidden for zero or one episode and shown otherwise.
        ViewUtils.setVisibility(ll_videoAlbumContent, ViewUtils.isEmpty(response.article.article_video_rels) ?
                View.GONE :
                response.article.article_video_rels.size()==1?View.GONE:View.VISIBLE);
        // Both adapters wrap the same list, and their pos fields must be kept equal by hand, as
        // the click listener does.
        albumAdapter=new NewsDetailBeanVideoAlbumAdapter(response.article.article_video_rels,R.layout.news_item_news_detail_videoalbum,rcl_videoAlbum);
        // pos marks the selected episode in each adapter.
        albumAdapter.pos=currentPos;
        albumAdapter.setOnItemClickListener(onItemClickListener);
        NewsVideoDividerItemDecoration albumItemDecoration=new NewsVideoDividerItemDecoration(this, LinearLayoutManager.HORIZONTAL,videoAlbumSpace,false);
        rcl_videoAlbum.addItemDecoration(albumItemDecoration);
        rcl_videoAlbum.setAdapter(albumAdapter);
        startSnapHelper=new StartSnapHelper();
        startSnapHelper.attachToRecyclerView(rcl_videoAlbum);

        gridAlbumAdapter= new NewsDetailBeanVideoAlbumAdapter(response.article.article_video_rels,R.layout.news_item_news_detail_videoalbum_more,xrv_VideoAlbumGrid);
        gridAlbumAdapter.pos=currentPos;
        gridAlbumAdapter.setOnItemClickListener(onItemClickListener);
        NewsVideoDividerItemDecoration decoration=new NewsVideoDividerItemDecoration(this,GridLayoutManager.VERTICAL,videoAlbumSpace,true);
        xrv_VideoAlbumGrid.addItemDecoration(decoration);
        xrv_VideoAlbumGrid.setAdapter(gridAlbumAdapter);

        tv_videoAlbumMsg.setText(response.article.type_play_conabstract);
        // Each album message becomes a TextView in the expandable layout, collapsed to height 0,
        // with img_moreMsg as its toggle. Without messages the toggle is hidden.
        if (!ViewUtils.isEmpty(response.article.article_video_album)){
            ViewUtils.setVisibility(headerView.findViewById(R.id.img_moreMsg), View.VISIBLE);
            for (String message:response.article.article_video_album){
                TextView tv=  (TextView) LayoutInflater.from(this).inflate(R.layout.news_item_news_detail_videoalbum_videomessage,ll_videoMessage,false);
                tv.setText(message);
                ll_videoMessage.addView(tv);
            }
            ll_videoMessage.setLimitHeight(0);
            ll_videoMessage.bindExpandButton((ImageView) headerView.findViewById(R.id.img_moreMsg), R.mipmap.common_list_icon_retract, R.mipmap.common_list_icon_expand);
        }else
            ViewUtils.setVisibility(headerView.findViewById(R.id.img_moreMsg), View.GONE);

        // Simulates a tap on the cover image when one exists.
        if (civ_videoImg!=null)civ_videoImg.performClick();

        // The strip is already at the start for the first episode, so scrolling is needed only
        // otherwise.
        if (currentPos!=0){//处理首出播放内容非第一条
            moveRcl_videoAlbumItem(currentPos);
        }
    }

    /**
     * These overrides only forward to the base class; the MvpNetResult annotations route request
     * code 1 (detail) and 2 (collection) success and failure results to them.
     */
    @Override
    @MvpNetResult(netRequestCode = 2)
    public void newsCollectionSuccess(BaseResponse response) {
        super.newsCollectionSuccess(response);
    }

    @Override
    @MvpNetResult(isSuccess = false,netRequestCode = 2)
    public void newsCollectionFail(String message, int requestCode) {
        super.newsCollectionFail(message, requestCode);
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getNewsDetailFail(String message, int requestCode) {
        super.getNewsDetailFail(message, requestCode);
    }

    @Override
    public View getVideoView(View view) {
        // The argument is ignored; the video container is always ll_content.
        return ll_content;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The close button hides the grid panel; the header's "more" button opens it.
        if (v.getId()==R.id.img_VideoAlbumClose)
            closeOrOpenVideoAlbumLayout(false);
        else if (v.getId()==R.id.img_moreAlbum){
            closeOrOpenVideoAlbumLayout(true);
        }
    }

    /**
     * The checks make the method idempotent: closing returns when the margin is not 0 (already
     * hidden), and opening returns when it is 0 (already open).
     */
    public void closeOrOpenVideoAlbumLayout(boolean isOpen) {
        if (!isOpen)
            if (((ViewGroup.MarginLayoutParams)ll_videoAlbum.getLayoutParams()).leftMargin!=0)
                return;
        if (isOpen)
            if (((ViewGroup.MarginLayoutParams)ll_videoAlbum.getLayoutParams()).leftMargin==0)
                return;
        // The grid is positioned on the current episode before it slides in.
        if (isOpen)
            xrv_VideoAlbumGrid.scrollToPosition(currentPos);
        // Animates leftMargin over 200 ms, from screen width to 0 when opening and from 0 to
        // screen width when closing.
        AnimUtils.animate(ll_videoAlbum,AnimUtils.LEFT_MARGIN,isOpen?  ScreenUtils.getScreenWidth(this):0,isOpen?0: ScreenUtils.getScreenWidth(this),200l, null);
    }

    @Override
    public View getHeaderView() {
        // Inflated without attaching; it must run before initVideoAlbum because it assigns the
        // header fields that initVideoAlbum uses.
        headerView = LayoutInflater.from(this).inflate(R.layout.news_header_newsdetail_videoalbum, xrv_newsDetail, false);
        rcl_videoAlbum=headerView.findViewById(R.id.rcl_videoAlbum);
        headerView.findViewById(R.id.img_moreAlbum).setOnClickListener(this);
        ll_videoMessage=headerView.findViewById(R.id.ll_videoMessage);
        tv_videoAlbumMsg=headerView.findViewById(R.id.tv_videoAlbumMsg);
        ll_videoAlbumContent=headerView.findViewById(R.id.ll_videoAlbumContent);
        return headerView;
    }

    public void moveRcl_videoAlbumItem(final  int pos) {
        currentPos=pos;
        final LinearLayoutManager layoutManager = (LinearLayoutManager) rcl_videoAlbum.getLayoutManager();
        // findViewByPosition returns null for an item that is not laid out, so the strip first
        // jumps there to create it.
        final View targetView = layoutManager.findViewByPosition(pos);
        if (targetView == null){//目标item未显示时先滚动到该位置
            rcl_videoAlbum.scrollToPosition(pos);
        }
        // Posting defers the measurement until after the layout pass that the scroll triggers.
        rcl_videoAlbum.post(new Runnable() {
            @Override
            public void run() {
                int distance[] = startSnapHelper.calculateDistanceToFinalSnap(layoutManager, layoutManager.findViewByPosition(pos));
                if (distance!=null){
                    // With itemWidth 100 and spacing 10, the step is 110. A distance of 0 scrolls
                    // by -110 and -30 scrolls by -140, which leaves one item before the target. A
                    // positive distance such as 220 scrolls by 110, and exactly 110 leaves the
                    // strip alone.
                    if (distance[0]!=news_videoAlbum_itemWidth+videoAlbumSpace){
                        rcl_videoAlbum.post(new Runnable() {
                            @Override
                            public void run() {
                                if (distance[0]<=0)
                                    rcl_videoAlbum.smoothScrollBy(-(Math.abs(distance[0])+news_videoAlbum_itemWidth+videoAlbumSpace), distance[1]);
                                else
                                    rcl_videoAlbum.smoothScrollBy(news_videoAlbum_itemWidth+videoAlbumSpace,distance[1]);
                            }
                        });
                    }

                }
            }
        });
    }
    /**
     * Copies the episode's size, hot comments and count into article so the shared comment views
     * show this episode. It then requests its play info as task 0 and rebuilds the share link with
     * the new id.
     */
    public void playVideo(NewsDetailBean.NewsDetailBeanVideoAlbum model){
        video_rel_id=model.id;
        article.video_size=model.video_size;
        article.hot_comments=model.hot_comments;
        article.comment_count=model.comment_count;
        CreateTaskFactory.runTask(this, NetRequestManager.getInstance().request(new GetNewsVideoPlayRequest(model.id,article.id)), 0);
        setShareBeanUrl();
    }
    /**
     * Shared by both lists and by onPlayStateChange's auto-advance.
     */
    NewsDetailBeanVideoAlbumAdapter.OnItemClickListener onItemClickListener=new NewsDetailBeanVideoAlbumAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(NewsDetailBean.NewsDetailBeanVideoAlbum model, int pos, BaseRecycleViewHolder holder,
                                RecyclerView parent) {
            // A grid tap closes the panel even when the tapped episode is already selected.
            if (parent.getId() == R.id.xrv_VideoAlbumGrid)
                closeOrOpenVideoAlbumLayout(false);
            // Tapping the already selected episode changes nothing further.
            if (pos==albumAdapter.pos)
                return;

            moveRcl_videoAlbumItem(pos);
            albumAdapter.pos=pos;
            gridAlbumAdapter.pos=pos;
            if (!NewsCommonUtils.isListEmpty(model.hot_comments)) {
                int size = model.hot_comments.size();
                // For example, with 3 hot comments, the one at index 2 is flagged.
                model.hot_comments.get(size-1).isLastOne=true;
                //标记最后一条精彩评论
            }
            // The second argument is true only when article.comment_level is nonzero.
            adapter.setComment(model.hot_comments, article.comment_level != 0)
                    .setCommentNum(model.comment_count);
            playVideo(model);
            NewsDetailPresenter.setCommentNum(itl_comment,article);

            adapter.notifyDataSetChanged();
            albumAdapter.notifyDataSetChanged();
            gridAlbumAdapter.notifyDataSetChanged();

            // Without a player, only the lists and comments update; the choice is neither saved
            // nor played.
            if (manager.videoPlayer!=null){
                putCurrentPlayVideo(article.id,video_rel_id);
                // article.video_size was just copied from the model by playVideo; when it is 0,
                // the size is derived from the URL.
                manager.trafficSize=article.video_size==0? ViewUtils.getFileSize(model.video_url):article.video_size;
                // Each control and the cover now carry the new episode's URL under the videoUrl
                // key.
                manager.continueView.setTag(com.pribevan.xsb_news_common.R.id.videoUrl,model.video_url);
                manager.errorView.setTag(com.pribevan.xsb_news_common.R.id.videoUrl,model.video_url);
                manager.playButton.setTag(com.pribevan.xsb_news_common.R.id.videoUrl,model.video_url);
                civ_videoImg.setTag(R.id.videoUrl,model.video_url);
                civ_videoImg.setTag(com.pribevan.xsb_news_common.R.id.videoTitle,article.doc_title);
                civ_videoImg.setTag(com.pribevan.xsb_news_common.R.id.video_size,manager.trafficSize);
                // With "wayward_mode" on, playback starts whatever the network; otherwise no network
                // and Wi-Fi play directly and any other type shows a traffic hint instead.
                boolean waywardMode=SPUtil.get().getBoolean("wayward_mode");
                // The previous playback is released before either playing directly or showing the
                // traffic hint.
                manager.videoPlayer.release();
                if (waywardMode){
                    manager.updateViewState(0);
                    manager.videoPlayer.play(model.video_url);
                }else {
                    switch (NetworkUtils.getNetworkType(XSBCoreApplication.getInstance())) {
                        case NetworkUtils.NONE:
                        case NetworkUtils.WIFI:
                            manager.updateViewState(0);
                            manager.videoPlayer.play(model.video_url);
                            return;
                    }
                    manager.setOverlayColor(getResources().getColor(R.color.black));
                    manager.showTrafficHint();
                }
            }

        }
    };

    @Override
    public String getVideo_rel_id() {
        return video_rel_id;
    }

    @Override
    public boolean onPlayStateChange(int state, VideoPlayerView videoPlayer) {
        // Auto-advance happens only when a next episode exists; with 3 episodes and pos 2, 3 < 3
        // fails and true is returned.
        if (state==VideoPlayerView.STATE_END&&gridAlbumAdapter.pos+1<ViewUtils.getSize(gridAlbumAdapter.getData())){

            manager.updateViewState(0);
            NewsDetailBean.NewsDetailBeanVideoAlbum bean= gridAlbumAdapter.getData().get(gridAlbumAdapter.pos+1);
            // Passing rcl_videoAlbum as the parent skips the listener's grid-close branch; the
            // holder is null.
            onItemClickListener.onItemClick(bean,gridAlbumAdapter.pos+1,null,rcl_videoAlbum);
          return false;
        }
        else
            return true;
    }

    /**
     * Returns itself so that playback end reaches onPlayStateChange.
     */
    @Override
    public NewsVideoManager.VideoPlayStateListener getPlayStateListener() {
        return this;
    }
}
