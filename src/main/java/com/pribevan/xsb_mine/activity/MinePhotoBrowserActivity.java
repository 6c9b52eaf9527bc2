/*
 * Browses the images and videos passed in the intent, starting at a given index, lets the user
 * delete the current item and hands the edited list back as the result. The pager adapter binds
 * each page and keeps its view in mViewList by position. The page-change listener tracks the
 * current page in mLastIndex and, once scrolling stops, pauses and rewinds videos on the
 * neighbouring pages. Back, the left title button, sliding the panel away and deleting the last
 * item all leave through onBackPressed, which sets the result.
 */
package com.pribevan.xsb_mine.activity;

import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.view.MyViewPager;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.R2;
import com.pribevan.xsb_mine.bean.MediaBean;
import com.pribevan.xsb_mine.utils.ImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * 照片与视频浏览
 */

public class MinePhotoBrowserActivity extends BaseActivity {
    @BindView(R2.id.vp_medias) MyViewPager mVpMedia;
    @BindView(R2.id.tv_current) TextView mTvCurrent;
    @BindView(R2.id.tv_total) TextView mTvTotal;
    ArrayList<MediaBean> mMediaList;
    /**
     * Keyed by page position; a later bind at the same position replaces the earlier view, and
     * stopVideo and the scroll listener look views up here to reach a page's VideoView.
     */
    SparseArray<View> mViewList = new SparseArray<>();//按下标存储各页的视图
    /**
     * -1 means no page yet; initView sets it to the start index and onPageSelected keeps it
     * current.
     */
    int mLastIndex = -1;
    boolean mChanged;//用户是否删除图片标志
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The translucent window format is set before super.onCreate builds the screen.
        getWindow().setFormat(PixelFormat.TRANSLUCENT); //设置窗口为半透明格式
        super.onCreate(savedInstanceState);
    }

    @Override
    public int layoutId() {
        return R.layout.xsb_mine_activity_photo_browser;
    }

    /** The layout goes in a pane that closes the screen when slid away (onPanelOpened). */
    @Override
    public void setContentView(int layoutResID) {
        setContentView(createSwipeBackView(layoutResID));
    }

    /**
     * 侧滑面板打开时关闭页面
     */
    @Override
    public void onPanelOpened(View panel) {
        onBackPressed();
    }

    @Override
    public void initView(IBasePresenter presenter) {
        setTitleView(findViewById(R.id.xsb_view_title));
        titleView.setRightOneText(getString(R.string.xsb_mine_delete));
        mMediaList = (ArrayList<MediaBean>) getIntent().getSerializableExtra("mediaList"); //获取所传的list数据
        // The start index defaults to 0 when the extra is absent.
        int index = getIntent().getIntExtra("index", 0);
        //图片预览
        mVpMedia.setAdapter(new BasePagerAdapter(mMediaList, R.layout.xsb_mine_adapter_photo_browser_item) {
            @Override
            protected void initViewData(View view, Object data, final int position) {
                bindMediaView(view, (MediaBean) data, position);

            }

            protected void bindMediaView(View itemView, MediaBean data, final int position) {
                mViewList.put(position, itemView); //存储对象，若下标不同时，则保存两个对象，若下标相同时，替换前一个对象
                ImageView ivPhoto = itemView.findViewById(R.id.photo);
                View flVideo = itemView.findViewById(R.id.fl_video);
                // Images load from the item's file path with the video frame hidden. Videos
                // disable the photo view, and a video whose file does not exist gets no player set
                // up.
                if (data.getType() == MediaBean.Type.Image) {
                    flVideo.setVisibility(View.GONE);//影藏视频这块布局
                    ImageLoader.load(itemView.getContext(), data.getFile(), ivPhoto);
                } else if (data.getType() == MediaBean.Type.Video) {
                    ivPhoto.setEnabled(false);//当为视频预览时，激活状态将其设为false，即未处于激活状态
                    File file = new File(data.getFile());
                    if (file.exists()) {
                        final VideoView videoView = itemView.findViewById(R.id.video);
                        final ImageView controlView = itemView.findViewById(R.id.iv_control);
                        //视频播放监听
                        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                controlView.setVisibility(View.VISIBLE);
                                //设置控制按钮的图片
                                controlView.setImageResource(R.mipmap.app_list_icon_video);
                                //控制按钮设置点击事件
                                controlView.setOnClickListener(new View.OnClickListener() {
                                    @SensorsDataInstrumented
                                    @Override
                                    public void onClick(View v) {
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        // The control toggles playback: while playing, its image
                                        // is cleared so only the video shows, and pausing puts the
                                        // play icon back.
                                        if (!videoView.isPlaying()) {
                                            videoView.start();
                                            controlView.setImageResource(0);
                                        } else {
                                            videoView.pause();
                                            controlView.setImageResource(R.mipmap.app_list_icon_video);
                                        }
                                    }
                                });
                                mp.seekTo(0);//每次点进来的时候都使其从头开始播放
                                mp.start();
                                mp.pause();//播放后立即暂停，显示首帧
                            }
                        });
                        //添加视频播放完毕事件监听
                        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                controlView.setImageResource(R.mipmap.app_list_icon_video); //重新显示播放按钮
                                controlView.setVisibility(View.VISIBLE);

                            }
                        });
                        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                controlView.setImageResource(R.mipmap.app_list_icon_video);
                                controlView.setVisibility(View.VISIBLE);
                                // Returning false marks the error as unhandled, which by
                                // MediaPlayer's contract also lets the completion listener run.
                                return false;
                            }
                        });
                        //视频资源设置
                        videoView.setVideoPath(file.getPath());
                    }
                }
            }
            //适应删除掉的图片问题
            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so
                // after a deletion the remaining items move into their new positions.
                return POSITION_NONE;
            }


        });
        mVpMedia.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // state == 0 即空闲状态
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // mLastIndex is bounded against the list first because deletions can shrink
                    // it.
                    if (mLastIndex > -1 && mLastIndex < mMediaList.size()) { //mLastIndex:当前选中页的下标
                        //滑动停止后重新显示当前页的视频
                        if (mMediaList.get(mLastIndex).getType() == MediaBean.Type.Video && mViewList.get(mLastIndex) != null) {
                            VideoView videoView = mViewList.get(mLastIndex).findViewById(R.id.video);
                            if (videoView.getVisibility() == View.GONE) {
                                videoView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // stopVideo ignores indexes outside the list, so on page 0 the call with -1
                    // does nothing.
                    stopVideo(mLastIndex - 1, false);//滑动时停止左右两边的视频播放
                    stopVideo(mLastIndex + 1, false);
                }

            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                //设置标题文件进行更新
                mTvCurrent.setText(getIndexString(position + 1));
                mTvTotal.setText("/" + getIndexString(mMediaList.size()));
                mLastIndex = position;

            }
        });
        //将下标设置给当前的视图
        mLastIndex = index;
        mVpMedia.setCurrentItem(index);
        mTvCurrent.setText(getIndexString(index + 1));
        mTvTotal.setText("/" + getIndexString(mMediaList.size()));
    }
    /**
     * 加0 当小于<10时,按照01,02进行显示
     */
    private String getIndexString(int index) {
        // Pads single digits only: 7 gives 07, while 10 gives 10.
        if (index < 10) {
            return "0" + String.valueOf(index);
        }
        return String.valueOf(index);
    }

    /*头部相关控件的使用*/
    @Override
    protected void onLeftOneClick(View v) {
        onBackPressed();
    }

    @Override
    protected void onRightOneClick(View v) {
        // The current item is removed from the shared list before the adapter rebuilds its pages;
        // the counters then read whichever page the pager shows afterwards.
        mMediaList.remove(mVpMedia.getCurrentItem());
        mVpMedia.getAdapter().notifyDataSetChanged();//点击删除事件时，更新数据
        mChanged = true;
        // With nothing left, the screen closes at once with the changed flag set, so the caller
        // gets RESULT_OK and an empty list.
        if (mMediaList.size() == 0) {
            onBackPressed();
            return;
        }
        //删除之后 更新角标
        mTvCurrent.setText(getIndexString(mVpMedia.getCurrentItem() + 1));
        mTvTotal.setText("/" + getIndexString(mMediaList.size()));
    }

    /*
    点击返回按钮时，返回上一个Activity
     */
    @Override
    public void onBackPressed() {
        // The possibly shortened list goes back in the launching intent; RESULT_OK only if at
        // least one item was deleted.
        setResult(mChanged ? RESULT_OK : RESULT_CANCELED, getIntent().putExtra("mediaList", mMediaList));//将其原有的数据放置进去
        finish();
    }

    /**
     * 滑动时 当视频该mViewList图片资源时，停止由于滑动导致的播放
     */
    private void stopVideo(int index, boolean hide) {
        // Does nothing unless the index is inside the list, the item is a video and a view is
        // stored for that position.
        if (index > -1 && index < mMediaList.size() && mMediaList.get(index).getType() == MediaBean.Type.Video && mViewList.get(index) != null) {
            VideoView videoView = mViewList.get(index).findViewById(R.id.video);
            ImageView controlView = mViewList.get(index).findViewById(R.id.iv_control);
            controlView.setImageResource(R.mipmap.app_list_icon_video);//恢复播放按钮
            if (controlView.getVisibility() == View.GONE) {
                controlView.setVisibility(View.VISIBLE);
            }
            if (videoView.isPlaying()) {
                videoView.pause();
            }

            // With hide set, a visible VideoView is hidden; otherwise it stays visible and is
            // rewound to the start.
            if (hide && videoView.getVisibility() == View.VISIBLE) {
                videoView.setVisibility(View.GONE);
            } else {
                videoView.seekTo(0);
            }
        }
    }
}
