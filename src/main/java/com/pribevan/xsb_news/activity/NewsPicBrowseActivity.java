/*
 * Shows a full-screen pager of images whose URLs arrive as one delimited string, opened at the URL
 * given as the starting position. initView parses the string, attaches a pager adapter, and sets a
 * result intent carrying the list of pages viewed and the list of paths reported saved.
 * onPageSelected and hasSaved fill those two lists. initPageNum draws the page numbers.
 */
package com.pribevan.xsb_news.activity;

import android.content.Intent;
import android.view.View;

import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.utils.ViewUtils;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 查看大图
 */
public class NewsPicBrowseActivity extends NewsDetailPhotoActivity<NewsDetailPresenter> {
    /**
     * Fixed-size list from Arrays.asList, kept in display order.
     */
    List<String> data;
    private String pos;
    private String allImg;
    ArrayList<String> checkedList;
    ArrayList<String> savedList;
    public static final String checkedListKey = "checkedList";
    public static final String savedListKey = "savedList";

    public void initView(NewsDetailPresenter presenter) {
        checkedList = new ArrayList();
        savedList = new ArrayList();
        isNewsPhotoStatusDark    = isNewsPhotoStatusDark();
        StatusBarUtils.setScreenFull(this, true);
        initIntent();
        // Without the image string nothing is set up and no result is set.
        if (allImg != null) {
            allImg = allImg.replaceAll("HEADER:", "");
            // Example: "HEADER:a.jpg@:@b.jpg" loses its prefix and splits into [a.jpg, b.jpg].
            data = Arrays.asList(allImg.split("@:@"));
            if(mvp_photo != null){
                BasePagerAdapter<String> imageAdapter = new BasePagerAdapter<String>(data, R.layout.news_item_news_detail_photo) {
                    @Override
                    protected void initViewData(View view, String photo, int pos) {
                        initPageView(view, photo, pos);
                    }

                    protected void initPageView(View view, String photo, int position) {
                        // The light background colour is applied to each page when dark mode is
                        // off.
                        if(!isNewsPhotoStatusDark()) {
                            view.setBackgroundColor(NewsPicBrowseActivity.this.getResources().getColor(R.color.color_img_bg_line));
                        }

                        NewsPicBrowseActivity.this.initAdapterImageView(view, photo);
                    }
                };
                mvp_photo.setAdapter(imageAdapter);
            }

            this.addOnPageChangeListener(null, data.size());
            this.setOnDragListener();
            if(mvp_photo != null) {
                // indexOf compares whole strings, so pos must match one entry exactly; otherwise
                // it returns -1.
                mvp_photo.setCurrentItem(data.indexOf(pos));
            }

            Intent intent = new Intent();
            intent.putStringArrayListExtra(checkedListKey, checkedList);
            intent.putStringArrayListExtra(savedListKey, savedList);
            setResult(RESULT_OK, intent);
        }
    }

    public String getCurrentSavePath() {
        // Returns the URL of the page currently shown, read from the adapter's data.
        return mvp_photo == null ? null : ((BasePagerAdapter<String>)mvp_photo.getAdapter()).getData().get(mvp_photo.getCurrentItem());
    }

    public void onPageSelected(int pos) {
        // Only indexes inside data are recorded; revisiting a page adds its URL again.
        if (pos >= 0 && pos < ViewUtils.getSize(data)) {
            checkedList.add(data.get(pos));
        }

    }

    private void initIntent() {
        allImg = JumpUtils.getString("STRING_ARRAY_KEY", getIntent());
        pos = JumpUtils.getString("STRING_KEY", getIntent());
        bottomTextColor = getResources().getColor(R.color.white);
        this.initTitleAndBottom(1.0F);
    }

    public void disMissTitle() {
        // Finishes the activity, which returns the result set in initView.
        finish();
    }

    public void initPageNum(int pos, int photoSize) {
        if(rtv_curPage != null) {
            if(isNewsPhotoStatusDark) {
                rtv_curPage.setTextColor(getResources().getColor(R.color.color_normal_theme));
            }

            // Pages are 1-based: position 0 of 5 shows formatCount(1), then "/" plus
            // formatCount(5).
            rtv_curPage.setText(isNewsPhotoStatusDark ? String.valueOf(pos + 1) : ViewUtils.formatCount(pos + 1));
        }

        if(rtv_allPage != null) {
            if(isNewsPhotoStatusDark) {
                rtv_allPage.setTextColor(getResources().getColor(R.color.white));
            }

            rtv_allPage.setText(String.format("/%s", isNewsPhotoStatusDark ? String.valueOf(photoSize) : ViewUtils.formatCount(photoSize)));
        }

    }

    public void hasSaved(String path) {
        // Appends without checking for duplicates.
        savedList.add(path);
    }

    /**
     * Always false, so the light background branch and formatCount are always used here.
     */
    public boolean isNewsPhotoStatusDark() {
        return false;
    }

}
