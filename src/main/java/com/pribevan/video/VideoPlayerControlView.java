/*
 * Extends PlayerControlView so that hiding takes the view out of layout with GONE, and each show
 * or hide is reported to visibility listeners kept in this class's own list, which the superclass
 * never receives. show() clears isHide, makes the view visible, runs super.show() and then
 * notifies. hide() sets the flag, goes GONE, notifies, and then invokes the superclass's private
 * updateProgress by reflection.
 */
package com.pribevan.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class VideoPlayerControlView extends PlayerControlView  {

    public List<VisibilityListener> visibilityListeners;
    boolean isHide=false;
    public VideoPlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void addVisibilityListener(VisibilityListener listener) {
        if (listener == null) {
            return;
        }
        // The list is created on the first non-null listener, so show() and hide() check it for
        // null before notifying.
        if(visibilityListeners==null){
            visibilityListeners=new ArrayList();
        }
        visibilityListeners.add(listener);
    }
    @Override
    public void show() {
        isHide=false;
        setVisibility(VISIBLE);
        super.show();
        if(visibilityListeners!=null&&visibilityListeners.size()>0){
            for(VisibilityListener listener:visibilityListeners){
                if(listener!=null){
                    listener.onVisibilityChange(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void hide() {
        // Set with the view going GONE, so isVisible reports false while hidden through this method.
        isHide=true;
        setVisibility(GONE);
        if(visibilityListeners!=null&&visibilityListeners.size()>0){
            for(VisibilityListener listener:visibilityListeners){
                if(listener!=null){

                        listener.onVisibilityChange(GONE);

                }
            }
        }
        // getDeclaredMethod searches only the direct superclass of the runtime class. Any lookup
        // or call failure is caught and printed, so hide() never throws from this step.
        try {
            Method m = getClass().getSuperclass().getDeclaredMethod("updateProgress");
            m.setAccessible(true);    //参数为true，可访问private成员
            m.invoke(this);           //参数为实例对象
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean isVisible() {
        // False after hide() until show() clears isHide.
        return getVisibility() == View.VISIBLE&&!isHide;
    }
}
