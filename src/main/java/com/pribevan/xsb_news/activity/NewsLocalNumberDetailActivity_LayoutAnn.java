/*
 * Installs the local-number detail screen's layout into its activity, wrapped in the swipe-back
 * view when the activity returns one, then optionally sets up a title bar found inside it through
 * reflection. The one- and two-argument constructors set the activity's content view. The
 * three-argument constructor only builds the view and keeps it for getView. Every path gives the
 * title bar the share string as its first right-hand text.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

public class NewsLocalNumberDetailActivity_LayoutAnn {
  /**
   * Filled only by the three-argument constructor; stays null after the other two.
   */
  public View view;

  public NewsLocalNumberDetailActivity_LayoutAnn( NewsLocalNumberDetailActivity activity) {
    this(activity, 0);
  }

  public NewsLocalNumberDetailActivity_LayoutAnn( NewsLocalNumberDetailActivity activity, int viewRootId) {
    int layoutId = R.layout.news_activity_newslocalnumber_detail;
    // Falls back to the activity's own layoutId() when the resource constant is 0.
    if (layoutId == 0) {
      layoutId = activity.layoutId();
    }
    View view = activity.createSwipeBackView(layoutId);
    if (view != null) {
      activity.setContentView(view);
    } else {
      activity.setContentView(layoutId);
    }
    // A viewRootId of 0 passes a null root, so no title bar is registered or configured.
    initTitleView(activity,viewRootId == 0 ? null : activity.findViewById(viewRootId),null,0,0,null,new int[]{R.string.news_title_share});
  }
  public NewsLocalNumberDetailActivity_LayoutAnn( NewsLocalNumberDetailActivity activity,int viewRootId,ViewGroup parent) {
    view = activity.createSwipeBackView(R.layout.news_activity_newslocalnumber_detail);
    initTitleView(activity,viewRootId == 0 ? null : view.findViewById(viewRootId),null,0,0,null,new int[]{R.string.news_title_share});
  }
  private void initTitleView(  NewsLocalNumberDetailActivity activity,  View rootView,  String titleText,  int titleTextId,  int leftOneRes,  int[] rightRes,  int[] rightResText){
    // Acts only when the found view's class name ends in TitleView; any other view is neither
    // registered with the activity nor touched.
    if(rootView != null && rootView.getClass().getName().endsWith("TitleView")){
      activity.setTitleView(rootView);
      // getDeclaredMethod sees only methods declared on the view's own class, so a setter missing
      // there throws, is printed, and skips every later step in this block.
      try {
        if (titleTextId != 0){
          rootView.getClass().getDeclaredMethod("setTitle",new Class[]{int.class}).invoke(rootView,titleTextId);
        }else{
          rootView.getClass().getDeclaredMethod("setTitle",new Class[]{String.class}).invoke(rootView,titleText);
        }

        if (leftOneRes != 0){
          if (leftOneRes > 0){
            rootView.getClass().getDeclaredMethod("setLeftOneImge",new Class[]{int.class}).invoke(rootView,leftOneRes);
          }else if (leftOneRes < 0){
            // A negative leftOneRes clears the left image by passing 0; zero leaves it as it is.
            rootView.getClass().getDeclaredMethod("setLeftOneImge",new Class[]{int.class}).invoke(rootView,0);
          }
        }

        if (rightRes != null){
          if (rightRes.length == 1){
            rootView.getClass().getDeclaredMethod("setRightOneImge",new Class[]{int.class}).invoke(rootView,rightRes[0]);
          }else if (rightRes.length == 2){
            rootView.getClass().getDeclaredMethod("setRightOneImge",new Class[]{int.class}).invoke(rootView,rightRes[0]);
            rootView.getClass().getDeclaredMethod("setRightTwoImge",new Class[]{int.class}).invoke(rootView,rightRes[1]);
          }
        }

        if (rightResText != null){
          if (rightResText.length == 1){
            rootView.getClass().getDeclaredMethod("setRightOneText",new Class[]{String.class}).invoke(rootView,rightResText[0] == 0? null:activity.getString(rightResText[0]));
          }else if (rightResText.length == 2){
            rootView.getClass().getDeclaredMethod("setRightOneText",new Class[]{String.class}).invoke(rootView,rightResText[0] == 0? null:activity.getString(rightResText[0]));
            rootView.getClass().getDeclaredMethod("setRightTwoText",new Class[]{String.class}).invoke(rootView,rightResText[1] == 0? null:activity.getString(rightResText[1]));
          }
        }
      }catch (Exception e){
        e.printStackTrace();
      }
    }
  }

  public View getView(){
    return  view;
  }
}
