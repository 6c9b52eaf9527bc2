/*
 * Installs the local-number list screen's layout into its activity, wrapped in the swipe-back view
 * when one is returned, and optionally registers a title bar found inside it. The first two
 * constructors set the content view. The three-argument form only builds the view and stores it
 * for getView. No right-hand image or text is passed here, so title setup comes down to calling
 * setTitle with a null string.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

public class NewsLocalNumberListActivity_LayoutAnn {
  /**
   * Null unless the three-argument constructor was used.
   */
  public View view;

  public NewsLocalNumberListActivity_LayoutAnn( NewsLocalNumberListActivity activity) {
    this(activity, 0);
  }

  public NewsLocalNumberListActivity_LayoutAnn( NewsLocalNumberListActivity activity, int viewRootId) {
    int layoutId = R.layout.news_activity_localnumber_list;
    // A 0 resource constant defers to the activity's layoutId().
    if (layoutId == 0) {
      layoutId = activity.layoutId();
    }
    View view = activity.createSwipeBackView(layoutId);
    if (view != null) {
      activity.setContentView(view);
    } else {
      activity.setContentView(layoutId);
    }
    // With viewRootId 0 the root is null and no title bar is registered.
    initTitleView(activity,viewRootId == 0 ? null : activity.findViewById(viewRootId),null,0,0,null,null);
  }
  public NewsLocalNumberListActivity_LayoutAnn( NewsLocalNumberListActivity activity,int viewRootId,ViewGroup parent) {
    view = activity.createSwipeBackView(R.layout.news_activity_localnumber_list);
    initTitleView(activity,viewRootId == 0 ? null : view.findViewById(viewRootId),null,0,0,null,null);
  }
  private void initTitleView(  NewsLocalNumberListActivity activity,  View rootView,  String titleText,  int titleTextId,  int leftOneRes,  int[] rightRes,  int[] rightResText){
    // Views whose class name does not end in TitleView are skipped entirely.
    if(rootView != null && rootView.getClass().getName().endsWith("TitleView")){
      activity.setTitleView(rootView);
      try {
        // titleTextId is 0 from both callers, so the String overload of setTitle is the one looked
        // up.
        if (titleTextId != 0){
          rootView.getClass().getDeclaredMethod("setTitle",new Class[]{int.class}).invoke(rootView,titleTextId);
        }else{
          rootView.getClass().getDeclaredMethod("setTitle",new Class[]{String.class}).invoke(rootView,titleText);
        }

        // Zero leaves the left image as it is, a positive value sets it, and a negative value
        // clears it by passing 0.
        if (leftOneRes != 0){
          if (leftOneRes > 0){
            rootView.getClass().getDeclaredMethod("setLeftOneImge",new Class[]{int.class}).invoke(rootView,leftOneRes);
          }else if (leftOneRes < 0){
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
        // Any reflection failure, such as a setter not declared on the view's own class, is
        // printed and ends the remaining setup.
        e.printStackTrace();
      }
    }
  }

  public View getView(){
    return  view;
  }
}
