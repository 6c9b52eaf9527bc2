package com.pribevan.xsb_news.activity;

import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pribevan.utils.ToastUtils;
import com.pribevan.widget.ViewDragHelperView;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Pictures full screen, one per page of mvp_photo, with the page number at the bottom and a save
 * button; a tap on a picture calls disMissTitle, dragging it down closes the screen. Subclasses
 * fill the pager and say which picture is saved (getCurrentSavePath) and what was saved
 * (hasSaved).
 */
public class NewsDetailPhotoActivity<P> extends NewsDetailActivity {
    @BindView(R2.id.vdh_photo)
    ViewDragHelperView vdh_photo;
    @BindView(R2.id.mvp_photo)
    ViewPager mvp_photo;
    @BindView(R2.id.ll_photoBottom)
    View ll_photoBottom;
    @BindView(R2.id.rtv_curPage)
    TextView rtv_curPage;
    @BindView(R2.id.rtv_allPage)
    TextView rtv_allPage;
    @BindView(R2.id.rtv_photoSave)
    TextView rtv_photoSave;
    /** Pictures on a dark page (the page numbers drawn in the theme's colours). */
    boolean isNewsPhotoStatusDark;
    /** The bottom bar's text colour. */
    int bottomTextColor;

    @Override
    public int layoutId() {
        return R.layout.news_activity_news_detail_photo;
    }

    /** The picture of the page (the image view in the page's layout) from its url; a tap on it calls disMissTitle. */
    public void initAdapterImageView(View page, String url) {
        ImageView photo = page.findViewById(R.id.iv_photo);
        GlideAppUtils.disPlay(this, url, photo);
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disMissTitle();
            }
        });
    }

    /**
     * Follows the pager: each page shown is numbered (initPageNum) and passed to onPageSelected;
     * listener, when it is a ViewPager.OnPageChangeListener, is told too.
     */
    public void addOnPageChangeListener(Object listener, final int count) {
        // The page numbers and onPageSelected follow each change of page; subclasses override
        // onPageSelected.
        mvp_photo.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                initPageNum(position, count);
                NewsDetailPhotoActivity.this.onPageSelected(position);
            }
        });
        if (listener instanceof ViewPager.OnPageChangeListener) {
            mvp_photo.addOnPageChangeListener((ViewPager.OnPageChangeListener) listener);
        }
        // Called at once because the pager does not report the page already shown, for example
        // page 0 at the start.
        initPageNum(mvp_photo.getCurrentItem(), count);
        onPageSelected(mvp_photo.getCurrentItem());
    }

    /** Dragging a picture down by a quarter of the screen, or flinging it down, closes the screen. */
    public void setOnDragListener() {
        vdh_photo.setDragListener(new ViewDragHelperView.OnDragListener() {
            @Override
            public boolean onViewReleased(View view, float xVelocity, float yVelocity) {
                // Example: in a view 1600 px tall, a top below 400 px or a downward velocity above
                // 2000 closes the screen.
                if (view.getTop() > vdh_photo.getHeight() / 4 || yVelocity > 2000) {
                    finish();
                    return false;
                }
                return true;
            }
        }).setViewGroup(mvp_photo);
    }

    /** The bottom bar (page numbers, save) at this opacity, its text in bottomTextColor; save saves the picture shown. */
    public void initTitleAndBottom(float alpha) {
        ll_photoBottom.setAlpha(alpha);
        rtv_photoSave.setTextColor(bottomTextColor);
        // Each call replaces the last listener; the path is read at tap time, so it follows the
        // page shown.
        rtv_photoSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(getCurrentSavePath());
            }
        });
    }

    /** A page was shown. */
    public void onPageSelected(int position) {
    }

    /** The url of the picture to save, or null. */
    public String getCurrentSavePath() {
        return null;
    }

    /** Shows "position + 1" of count. */
    public void initPageNum(int position, int count) {
        // Pages count from 1 on screen: position 0 of 5 reads "1" and "/5".
        rtv_curPage.setText(String.valueOf(position + 1));
        rtv_allPage.setText("/" + count);
    }

    /** The picture at this url was saved. */
    public void hasSaved(String path) {
    }

    /** Downloads the picture into the app's pictures folder; hasSaved and a toast follow on the main thread. */
    private void save(final String url) {
        // Nothing to save when the subclass gives no url.
        if (url == null) return;
        final File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The download runs off the main thread, where Android does not allow network access.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved;
                try (InputStream in = new URL(url).openStream();
                     OutputStream out = new FileOutputStream(new File(dir, "news_" + Math.abs(url.hashCode()) + ".png"))) {
                    byte[] buffer = new byte[8192];
                    // read gives -1 at the end of the stream, which ends the copy.
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    saved = true;
                } catch (Exception e) {
                    saved = false;
                }
                // A final copy for the inner Runnable, which cannot read the reassigned local.
                final boolean ok = saved;
                // hasSaved and the toast touch the UI, so they go back to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) hasSaved(url);
                        ToastUtils.show(NewsDetailPhotoActivity.this, getString(ok ? R.string.news_photo_saved : R.string.news_photo_save_failed));
                    }
                });
            }
        }).start();
    }
}
