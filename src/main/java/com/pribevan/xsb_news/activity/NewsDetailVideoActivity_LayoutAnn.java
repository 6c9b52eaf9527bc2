/*
 * Builds the content view of a NewsDetailVideoActivity and, when a title-bar view id is given,
 * sets up that bar through reflection. The two-argument constructor picks the layout. It wraps the
 * layout in a swipe-back view when one is returned, sets it as content, and looks the title view
 * up in the activity. The three-argument constructor keeps the swipe-back view in `view` without
 * setting content, and looks the title up inside that view. Both pass only a share text resource
 * to initTitleView. initTitleView does nothing unless the view's class name ends in "TitleView",
 * and it calls that view's setters by name.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

import java.lang.reflect.Method;

public class NewsDetailVideoActivity_LayoutAnn {
    /**
     * Assigned only by the three-argument constructor; it stays null after the other two.
     */
    public View view = null;

    public View getView() {
        return view;
    }

    public NewsDetailVideoActivity_LayoutAnn(NewsDetailVideoActivity act) {
        // A title id of 0 means no title view is looked up, so initTitleView returns at once.
        this(act, 0);
    }

    public NewsDetailVideoActivity_LayoutAnn(NewsDetailVideoActivity act, int titleViewID) {
        int id = R.layout.news_activity_news_detail;
        // act.layoutId() is used only when the generated layout id is 0.
        id = id != 0 ? id : act.layoutId();
        View customView = act.createSwipeBackView(id);
        if (customView != null)
            act.setContentView(customView);
        else
            act.setContentView(id);
        View titleView = null;
        // This runs after setContentView because findViewById searches the content that was just
        // set.
        if (titleViewID != 0)
            titleView = act.findViewById(titleViewID);
        // Title text is null and title resource is 0, so setTitle(String) receives null; images
        // are left untouched and only one right-side text is set.
        initTitleView(act, titleView, null, 0, 0, null, new int[]{R.string.news_title_share});
    }
    public NewsDetailVideoActivity_LayoutAnn(NewsDetailVideoActivity act, int titleViewID,ViewGroup ig) {
        // This variant never calls setContentView, so the caller must attach `view` itself.
        view = act.createSwipeBackView(R.layout.news_activity_news_detail);
        View titleView = null;
        if (titleViewID != 0)
            titleView = view.findViewById(titleViewID);
        initTitleView(act, titleView, null, 0, 0, null, new int[]{R.string.news_title_share});
    }

    /**
     * 反射处理头部
     *
     * @param act             触发的activity
     * @param view            自定义头部控件
     * @param title           标题内容
     * @param titleResID      标题资源ID
     * @param leftImageResID  左侧图片ID
     * @param rightImageResID 右侧图片IDs
     * @param rightTextResID  右侧文字IDs
     */
    private void initTitleView(NewsDetailVideoActivity act, View view, String title, int titleResID, int leftImageResID, int[] rightImageResID, int[] rightTextResID) {
        if (view == null)
            return;
        if (!view.getClass().getName().endsWith("TitleView"))
            return;
        // The view is registered with the activity before any setter is looked up, so the activity
        // holds it even if a reflective call fails later.
        act.setTitleView(view);
        try {
            if (titleResID != 0) {
                // getDeclaredMethod finds only methods declared on the runtime class itself. If
                // one is missing, the NoSuchMethodException is caught below and every later setter
                // in this block is skipped.
                Method method = view.getClass().getDeclaredMethod("setTitle", int.class);
                method.invoke(view, titleResID);
            } else {
                Method method = view.getClass().getDeclaredMethod("setTitle", String.class);
                method.invoke(view, title);
            }
            if (leftImageResID != 0) {
                // A positive value is an image resource, a negative value clears the image by
                // passing 0, and 0 leaves the image unchanged.
                if (leftImageResID > 0) {
                    Method method = view.getClass().getDeclaredMethod("setLeftOneImge", int.class);
                    method.invoke(view, leftImageResID);
                } else if (leftImageResID < 0) {
                    Method method = view.getClass().getDeclaredMethod("setLeftOneImge", int.class);
                    method.invoke(view, 0);
                }
            }
            if (rightImageResID != null) {
                // Arrays of any length other than 1 or 2 are ignored.
                if (rightImageResID.length == 1) {
                    Method method = view.getClass().getDeclaredMethod("setRightOneImge", int.class);
                    method.invoke(view, rightImageResID[0]);
                } else if (rightImageResID.length == 2) {
                    view.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(view, rightImageResID[0]);
                    Method method = view.getClass().getDeclaredMethod("setRightTwoImge", int.class);
                    method.invoke(view, rightImageResID[1]);
                }
            }
            if (rightTextResID != null) {
                if (rightTextResID.length == 1) {
                    Method method = view.getClass().getDeclaredMethod("setRightOneText", String.class);
                    // A slot holding 0 becomes null text instead of a string resource lookup.
                    method.invoke(view, rightTextResID[0] != 0 ? act.getString(rightTextResID[0]) : null);
                } else if (rightTextResID.length == 2) {
                    view.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(view,
                            rightTextResID[0] != 0 ? act.getString(rightTextResID[0]) : null);
                    Method method = view.getClass().getDeclaredMethod("setRightTwoText", String.class);
                    method.invoke(view, rightTextResID[1] != 0 ? act.getString(rightTextResID[1]) : null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
