/*
 * Sets up the video-album detail screen's content view and its title bar. One constructor path
 * installs the layout into the activity: it uses the activity's swipe-back wrapper when one is
 * returned, and otherwise sets the layout by resource id. The other path only builds a swipe-back
 * view, keeps it in `view` and does not attach it. Both paths then pass an optional title view to
 * initTitleView. initTitleView registers that view with the activity and calls its setters by
 * reflection: title, left image, up to two right images and up to two right texts. Here the only
 * right text set is the share string.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

public class NewsDetailVideoAlbumActivity_LayoutAnn
{
  /**
   * Assigned only by the three-argument constructor, so getView returns null after either of the
   * other two constructors.
   */
  public View view;
  
  public NewsDetailVideoAlbumActivity_LayoutAnn(NewsDetailVideoAlbumActivity activity)
  {
    // A title id of zero means no title view is looked up, so initTitleView returns at once.
    this(activity, 0);
  }

  public NewsDetailVideoAlbumActivity_LayoutAnn(NewsDetailVideoAlbumActivity activity, int titleViewId)
  {
    int layoutId = R.layout.news_activity_news_detail_videoalbum;
    // Falls back to the activity's own layoutId only when the generated constant is zero.
    if (layoutId == 0) {
      layoutId = activity.layoutId();
    }

    View contentView = activity.createSwipeBackView(layoutId);
    if (contentView != null) {
      activity.setContentView(contentView);
    }
    else {
      activity.setContentView(layoutId);
    }
    initTitleView(activity, titleViewId == 0 ? null : activity.findViewById(titleViewId), null, 0, 0, null, new int[] { R.string.news_title_share });
  }

  public NewsDetailVideoAlbumActivity_LayoutAnn(NewsDetailVideoAlbumActivity activity, int titleViewId, ViewGroup parent)
  {
    // The swipe-back view is built but not set as content; the caller reaches it through getView.
    this.view = activity.createSwipeBackView(R.layout.news_activity_news_detail_videoalbum);
    initTitleView(activity, titleViewId == 0 ? null : this.view.findViewById(titleViewId), null, 0, 0, null, new int[] { R.string.news_title_share });
  }

  // The title view is configured by reflection, only when its class name ends with "TitleView"
  private void initTitleView(NewsDetailVideoAlbumActivity activity, View titleView, String title, int titleRes, int leftImageRes, int[] rightImageRes, int[] rightTextRes)
  {
    if (titleView == null) {
      return;
    }
    if (!titleView.getClass().getName().endsWith("TitleView")) {
      return;
    }
    activity.setTitleView(titleView);
    try
    {
      // A non-zero titleRes takes precedence. Every caller here passes null and 0, so
      // setTitle(String) is invoked with null.
      if (titleRes != 0) {
        titleView.getClass().getDeclaredMethod("setTitle", Integer.TYPE).invoke(titleView, Integer.valueOf(titleRes));
      }
      else {
        titleView.getClass().getDeclaredMethod("setTitle", String.class).invoke(titleView, title);
      }
      
      // The sign selects the action: positive sets that image, negative passes 0 to the setter,
      // and zero leaves the left image untouched.
      if (leftImageRes != 0) {
        if (leftImageRes > 0) {
          titleView.getClass().getDeclaredMethod("setLeftOneImge", Integer.TYPE).invoke(titleView, Integer.valueOf(leftImageRes));
        } else if (leftImageRes < 0) {
          titleView.getClass().getDeclaredMethod("setLeftOneImge", Integer.TYPE).invoke(titleView, Integer.valueOf(0));
        }
      }
      // Arrays whose length is neither 1 nor 2 are ignored, as are null arrays.
      if (rightImageRes != null) {
        if (rightImageRes.length == 1) {
          titleView.getClass().getDeclaredMethod("setRightOneImge", Integer.TYPE).invoke(titleView, Integer.valueOf(rightImageRes[0]));
        }
        else if (rightImageRes.length == 2) {
          titleView.getClass().getDeclaredMethod("setRightOneImge", Integer.TYPE).invoke(titleView, Integer.valueOf(rightImageRes[0]));
          titleView.getClass().getDeclaredMethod("setRightTwoImge", Integer.TYPE).invoke(titleView, Integer.valueOf(rightImageRes[1]));
        }
      }
      
      if (rightTextRes != null) {
        if (rightTextRes.length == 1) {
          // A zero entry becomes null text with no getString lookup; for
          // {R.string.news_title_share} only the first right text is set.
          titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, new Object[] { rightTextRes[0] == 0 ? null : activity.getString(rightTextRes[0]) });
        }
        else if (rightTextRes.length == 2) {
          titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, new Object[] { rightTextRes[0] == 0 ? null : activity.getString(rightTextRes[0]) });
          titleView.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(titleView, new Object[] { rightTextRes[1] == 0 ? null : activity.getString(rightTextRes[1]) });
        }
      }
    }
    catch (Exception e)
    {
      // getDeclaredMethod finds only methods declared on the exact runtime class, not inherited
      // ones. A NoSuchMethodException ends up here and skips every setter after it.
      e.printStackTrace();
    }
  }

  public View getView() {
    return this.view;
  }
}
