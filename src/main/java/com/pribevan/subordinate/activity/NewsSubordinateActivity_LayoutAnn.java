/*
 * Inflates the news_activity_newslocal layout for NewsSubordinateActivity as a swipe-back view.
 * When a parent id is given, the view found under it becomes the page's title view. initTitleView
 * acts only on a view whose class name ends in TitleView and calls its setters by name through
 * reflection. If a setter is renamed, the failure is printed rather than thrown.
 */
package com.pribevan.subordinate.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

import java.lang.reflect.Method;

public class NewsSubordinateActivity_LayoutAnn {
    /**
     * titleRes wins over title when nonzero. A positive leftRes sets that image, a negative one
     * passes 0, and zero leaves the image alone. rightImages and rightTexts are applied only for
     * lengths 1 or 2, and a text id of 0 passes null.
     */
    private void initTitleView(NewsSubordinateActivity page, View group, String title, int titleRes, int leftRes, int[] rightImages, int[] rightTexts) {
        // A null view, as the constructors pass when parentId is 0, ends setup before setTitleView
        // is called.
        if (group == null || !group.getClass().getName().endsWith("TitleView"))
            return;
        page.setTitleView(group);

        try {
            Method m;
            if (titleRes != 0)
                m = group.getClass().getDeclaredMethod("setTitle", int.class);
            else
                m = group.getClass().getDeclaredMethod("setTitle", String.class);
            // The ternary boxes either the String or the int id, to match the setter looked up
            // above.
            m.invoke(group, titleRes == 0 ? title : titleRes);

            if (leftRes != 0) {
                if (leftRes > 0) {
                    m = group.getClass().getDeclaredMethod("setLeftOneImge", int.class);
                    m.invoke(group, leftRes);
                } else if (leftRes < 0) {
                    m = group.getClass().getDeclaredMethod("setLeftOneImge", int.class);
                    m.invoke(group, 0);
                }
            }

            if (null != rightImages) {
                if (null!=rightImages && rightImages.length == 1) {
                    m = group.getClass().getDeclaredMethod("setRightOneImge", int.class);
                    m.invoke(group, rightImages[0]);
                } else if (rightImages.length == 2) {
                    m = group.getClass().getDeclaredMethod("setRightOneImge", int.class);
                    m.invoke(group, rightImages[0]);

                    m = group.getClass().getDeclaredMethod("setRightTwoImge", int.class);
                    m.invoke(group, rightImages[1]);
                }
            }

            if (null != rightTexts) {
                if (rightTexts.length == 1) {
                    m = group.getClass().getDeclaredMethod("setRightOneText", String.class);
                    m.invoke(group, 0 != rightTexts[0] ? page.getString(rightTexts[0]) : null);
                    return;
                }

                if (rightTexts.length == 2) {
                    m = group.getClass().getDeclaredMethod("setRightOneText", String.class);
                    m.invoke(group, 0 != rightTexts[0] ? page.getString(rightTexts[0]) : null);

                    m = group.getClass().getDeclaredMethod("setRightTwoText", String.class);
                    m.invoke(group, 0 != rightTexts[1] ? page.getString(rightTexts[1]) : null);
                }
            }
        } catch (Exception e) {
            // A reflection failure leaves the title partly set, because the setters before it have
            // already run.
            e.printStackTrace();
        }
    }

    /**
     * Assigned only by the three-argument constructor; the two-argument constructor keeps its view
     * in a local, so getView returns null for it.
     */
    public View view;

    public View getView() {
        return view;
    }

    public NewsSubordinateActivity_LayoutAnn(NewsSubordinateActivity page) {
        // parentId 0 means no title view is wired.
        this(page, 0);
    }

    public NewsSubordinateActivity_LayoutAnn(NewsSubordinateActivity page, int parentId, ViewGroup root) {
        // Inflates only; setContentView is not called here, so the caller must attach the view.
        view = page.createSwipeBackView(R.layout.news_activity_newslocal);
        initTitleView(page, 0 != parentId ? view.findViewById(parentId) : null, null, 0, 0, null, null);
    }

    public NewsSubordinateActivity_LayoutAnn(NewsSubordinateActivity page, int parentId) {
        int layoutId = R.layout.news_activity_newslocal;
        // Falls back to the page's own layoutId when the resource id is 0.
        if (0 == layoutId) {
            layoutId = page.layoutId();
        }
        View view = page.createSwipeBackView(layoutId);
        // When createSwipeBackView gives no view, the layout id is set on the page directly.
        if(view != null){
            page.setContentView(view);
        }else{
            page.setContentView(layoutId);
        }
        // Looked up through the activity after setContentView, so the parent id must be inside the
        // content hierarchy.
        initTitleView(page, 0 != parentId ? page.findViewById(parentId) : null, null, 0, 0, null, null);
    }
}
