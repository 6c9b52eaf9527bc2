/*
 * Sets up the service_activity_main layout for ServiceActivity, either as the activity's content
 * view or as a detached inflated view, and then may configure a title view found in it.
 * initTitleView accepts the view only if its class name ends with TitleView. It registers that
 * view on the activity and then calls its setters by name through reflection. Every constructor
 * passes a null title and zero or null ids, so of the title steps only the String setTitle call
 * runs, and it runs with null. Any reflection failure is printed and stops the remaining title
 * steps.
 */
package com.pribevan.xsb_service.activities;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_service.R;

import java.lang.reflect.Method;

public class ServiceActivity_LayoutAnn {
    public View view;

 
    public ServiceActivity_LayoutAnn(ServiceActivity act) {
        // Delegates with titleViewId 0, so no title view is looked up.
        this(act,0);
    }

      /**
         * 主要是解决即有TitleView，又有布局文件里，需要占位的问题
         * 如果布局里还需要占位，那么 titleViewId 就是布局里占位控件的id
         */
   
      
    public ServiceActivity_LayoutAnn(ServiceActivity act, int titleViewId) {
            // If the resource id were 0, the activity's own layoutId() would be used; otherwise
            // the generated id is set directly.
            act.setContentView(
                            R.layout.service_activity_main
                                    ==0?
                            act.layoutId():
                            R.layout.service_activity_main
            );
            // The placeholder is looked up only after setContentView, which is why the layout must
            // be set first; 0 skips the lookup.
            initTitleView(act,(titleViewId==0)?null:act.findViewById(titleViewId),
                        null
                        ,0
                        ,0
                        ,null
                        ,null);
    }
    

    /**
     * Inflates without attaching to parent, and keeps the result for getView(). Here titleViewId is
     * looked up as a view id inside the inflated layout, and 0 means none.
     */
    public ServiceActivity_LayoutAnn(ServiceActivity ctx,int titleViewId, ViewGroup parent) {
        view = ctx.getLayoutInflater().inflate(R.layout.service_activity_main, parent, false);
        initTitleView(ctx,(titleViewId==0)?null:view.findViewById(titleViewId),
                    null
                    ,0
                    ,0
                    ,null
                    ,null);
    }


    /**
     * Returns at once when titleView is null or its class name does not end in TitleView, so a
     * placeholder of any other class gets no setup.
     */
    private void initTitleView(ServiceActivity act,View titleView,String title,int titleId,int leftImageId,int[]rightImageIds,int[] rightTextIds){
        if(titleView==null){
            return;
        }
        String name=titleView.getClass().getName();
        if(!name.endsWith("TitleView")){
            return;
        }
        // The view is registered with the activity before any reflective call, so it stays
        // registered even if a later setter is missing.
        act.setTitleView(titleView);
        //这里用反射能避免依赖关系
        try {
            //title
            if(titleId !=0){
                // getDeclaredMethod finds only methods declared on the view's own class, not
                // inherited ones; a missing one throws and ends the whole setup.
                Method method=titleView.getClass().getDeclaredMethod("setTitle",int.class);
                method.invoke(titleView,titleId);
            }else{
                Method method=titleView.getClass().getDeclaredMethod("setTitle",String.class);
                method.invoke(titleView,title);
            }
            //leftImageId
            if(leftImageId!=0){
                // A positive id sets that image, a negative value passes 0 instead, and 0 skips
                // the call entirely.
                if(leftImageId>0){
                    Method method=titleView.getClass().getDeclaredMethod("setLeftOneImge",int.class);
                    method.invoke(titleView,leftImageId);
                }else
                 if(leftImageId<0){
                    Method method=titleView.getClass().getDeclaredMethod("setLeftOneImge",int.class);
                    method.invoke(titleView,0);
                }
            }
            //rightImageId
            if(rightImageIds !=null){
                // Arrays of length 1 or 2 fill the first and then the second right image; any
                // other length is ignored.
                if(rightImageIds.length==1){
                    Method method=titleView.getClass().getDeclaredMethod("setRightOneImge",int.class);
                    method.invoke(titleView,rightImageIds[0]);
                }else if(rightImageIds.length==2){
                        Method method=titleView.getClass().getDeclaredMethod("setRightOneImge",int.class);
                        method.invoke(titleView,rightImageIds[0]);
                        method=titleView.getClass().getDeclaredMethod("setRightTwoImge",int.class);
                        method.invoke(titleView,rightImageIds[1]);
                }
            }
            //rightTextId
            if(rightTextIds==null){
                // Returning here skips nothing else, since the text setup is the last step.
                return;
            }
            if(rightTextIds.length==1){
                        Method method=titleView.getClass().getDeclaredMethod("setRightOneText",String.class);
                        // A 0 entry passes null text instead of resolving a string; for example,
                        // {0, id} gives the first text null and sets the second from id.
                        String s= (rightTextIds[0]==0)?null:act.getString(rightTextIds[0]) ;
                        method.invoke(titleView,s);
            }else if(rightTextIds.length==2){
                        Method method=titleView.getClass().getDeclaredMethod("setRightOneText",String.class);
                        int stringId=rightTextIds[0];
                        String s= (stringId==0)?null:act.getString(stringId) ;
                        method.invoke(titleView,s);
                        method=titleView.getClass().getDeclaredMethod("setRightTwoText",String.class);
                        stringId=rightTextIds[1];
                        s= (stringId==0)?null:act.getString(stringId) ;
                        method.invoke(titleView,s);
            }
        }catch (Exception e){
            // Exceptions, including those thrown by the invoked setters, are printed and
            // swallowed, so the caller is never told that setup failed.
            e.printStackTrace();
        }

    }



 
    /**
     * Returns null unless the ViewGroup constructor was used.
     */
    public View getView() {
        return view;
    }
    
}
