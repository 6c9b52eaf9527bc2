/*
 * Builds the layout of NewsChannelActivity in place of an annotation processor: it sets the
 * content view, or just creates the view for a container, and then configures the title bar. The
 * title bar is configured through reflection in initTitleView, which calls setter methods by name
 * on the view's own class. With a title view id of 0, no title view is looked up and no title
 * configuration happens. Both constructors that configure a title pass a single right-side text,
 * the share string, and leave the title text, title resource and images unset.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

import java.lang.reflect.Method;

/**
 * 标签页
 */
public class NewsChannelActivity_LayoutAnn {
    /**
     * Set only by the three-argument constructor; after the other constructors getView returns
     * null.
     */
    public View view;
    
    /**
     * Does nothing unless the view is non-null and its class name ends in "TitleView". The lookup
     * uses getDeclaredMethod, which finds only methods declared on the view's exact class, not
     * inherited ones. If one lookup or call throws, the setters after it are skipped.
     */
    private void initTitleView(NewsChannelActivity activity, View view, String title, int titleRes, int leftImageRes, int[] rightImageRes, int[] rightTextRes) {
        View titleView = view;
        if (titleView != null) {
            // A suffix match on the class name stands in for a type check, so any class named like
            // a title view qualifies.
            if (titleView.getClass().getName().endsWith("TitleView")) {
                activity.setTitleView(titleView);
                try {
                    Method method;
                    Object[] args;
                    // A nonzero title resource takes priority; otherwise setTitle(String) is still
                    // called, even when title is null.
                    if (titleRes != 0) {
                        method = view.getClass().getDeclaredMethod("setTitle", new Class[]{Integer.TYPE});
                        args = new Object[1];
                        args[0] = Integer.valueOf(titleRes);
                        method.invoke(view, args);
                    } else {
                        method = view.getClass().getDeclaredMethod("setTitle", new Class[]{String.class});
                        args = new Object[1];
                        args[0] = title;
                        method.invoke(titleView, args);
                    }
                    // The left image has three cases: 0 leaves it untouched, a positive id sets
                    // it, and a negative value passes 0. For example, -1 ends in
                    // setLeftOneImge(0).
                    if (leftImageRes != 0) {
                        if (leftImageRes > 0) {
                            method = view.getClass().getDeclaredMethod("setLeftOneImge", new Class[]{Integer.TYPE});
                            args = new Object[1];
                            args[0] = Integer.valueOf(leftImageRes);
                            method.invoke(titleView, args);
                        } else if (leftImageRes < 0) {
                            method = view.getClass().getDeclaredMethod("setLeftOneImge", new Class[]{Integer.TYPE});
                            args = new Object[1];
                            args[0] = Integer.valueOf(0);
                            method.invoke(titleView, args);
                        }
                    }
                    // Only arrays of length 1 or 2 are applied; for any other length the right
                    // images are left alone.
                    if (rightImageRes != null) {
                        if (rightImageRes.length == 1) {
                            method = view.getClass().getDeclaredMethod("setRightOneImge", new Class[]{Integer.TYPE});
                            args = new Object[1];
                            args[0] = Integer.valueOf(rightImageRes[0]);
                            method.invoke(titleView, args);
                        } else if (rightImageRes.length == 2) {
                            view.getClass().getDeclaredMethod("setRightOneImge", new Class[]{Integer.TYPE}).invoke(titleView, new Object[]{Integer.valueOf(rightImageRes[0])});
                            view.getClass().getDeclaredMethod("setRightTwoImge", new Class[]{Integer.TYPE}).invoke(titleView, new Object[]{Integer.valueOf(rightImageRes[1])});
                        }
                    }
                    if (rightTextRes != null) {
                        String text;
                        if (rightTextRes.length == 1) {
                            method = view.getClass().getDeclaredMethod("setRightOneText", new Class[]{String.class});
                            args = new Object[1];
                            // A zero resource id is turned into a null text, because getString(0)
                            // would throw.
                            if (rightTextRes[0] != 0) {
                                text = activity.getString(rightTextRes[0]);
                            } else {
                                text = null;
                            }
                            args[0] = text;
                            method.invoke(titleView, args);
                        } else if (rightTextRes.length == 2) {
                            Object[] textArgs;
                            method = view.getClass().getDeclaredMethod("setRightOneText", new Class[]{String.class});
                            textArgs = new Object[1];
                            if (rightTextRes[0] != 0) {
                                text = activity.getString(rightTextRes[0]);
                            } else {
                                text = null;
                            }
                            textArgs[0] = text;
                            method.invoke(titleView, textArgs);
                            // The second text needs its own Method object because method still
                            // refers to setRightOneText.
                            Method declaredMethod = view.getClass().getDeclaredMethod("setRightTwoText", new Class[]{String.class});
                            textArgs = new Object[1];
                            if (rightTextRes[1] != 0) {
                                text = activity.getString(rightTextRes[1]);
                            } else {
                                text = null;
                            }
                            textArgs[0] = text;
                            declaredMethod.invoke(titleView, textArgs);
                        }
                    }
                } catch (Exception e) {
                    // The exception is only printed, which can leave the title bar partly
                    // configured.
                    e.printStackTrace();
                }
                return;
            }
        }
    }
    
    public NewsChannelActivity_LayoutAnn(NewsChannelActivity context) {
        this(context, 0);
    }
    
    public View getView() {
        return this.view;
    }
    
    /**
     * The fallback to the activity's layoutId() is used only when the layout resource id is 0.
     */
    public NewsChannelActivity_LayoutAnn(NewsChannelActivity context, int saveTitleViewId) {
        int layoutId = R.layout.news_activity_newschannel;
        
        if (layoutId == 0) {
            layoutId = context.layoutId();
        }
        
        // If createSwipeBackView returns null, the plain layout id is set as the content view
        // instead.
        View swipeBackView = context.createSwipeBackView(layoutId);
        
        if (swipeBackView != null) {
            context.setContentView(swipeBackView);
        } else {
            context.setContentView(layoutId);
        }
        
        // The id is looked up after setContentView so that the title view exists in the window.
        View titleView = saveTitleViewId == 0 ? null : context.findViewById(saveTitleViewId);
        
        int[] rightTexts = {R.string.news_title_share};
        
        initTitleView(context, titleView, null, 0, 0, null, rightTexts);
    }
    
    public NewsChannelActivity_LayoutAnn(NewsChannelActivity context, int saveTitleViewId, ViewGroup container) {
        // This view is not set as the activity's content view; the caller reads it through getView
        // and attaches it to the container. The title view is searched within this view only.
        this.view = context.createSwipeBackView(R.layout.news_activity_newschannel);//创建滑动返回界面
        initTitleView(context, saveTitleViewId == 0 ? null : this.view.findViewById(saveTitleViewId), null, 0, 0, null, new int[]{R.string.news_title_share});
    }
}
