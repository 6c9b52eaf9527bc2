/*
 * Loads the fragment's community video layout and sets up its title bar through reflection. The
 * two-argument constructor sets the layout as the fragment's content. The three-argument one
 * inflates it without attaching and keeps it for getView. Both pass fixed icon resources to
 * initTitleView, which acts only when a container id is given and the view found has a class name
 * ending in "TitleView".
 */
package com.pribevan.community;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

public class CommunityVideoViewPagerFragment_LayoutAnn {
    public View view;
    /** 设置布局并初始化标题栏 */
    public CommunityVideoViewPagerFragment_LayoutAnn(CommunityVideoViewPagerFragment fragment) {
        // A container id of 0 means no title view is looked up, so only the layout is set.
        this(fragment, 0);
    }
    /** 注入资源 */
    public CommunityVideoViewPagerFragment_LayoutAnn(CommunityVideoViewPagerFragment fragment, int containerRId) {
        int layoutId = R.layout.news_fragment_community_viewpager;
        // fragment.layoutId() is used only if the resource id is 0.
        fragment.setContentView(layoutId == 0 ? fragment.layoutId() : layoutId);
        //titleView
        View titleView = containerRId==0?null:fragment.findViewById(containerRId);
        int titleResId = 0,leftImgRes = R.mipmap.newsdetailspage_navigation_video;
        int rightImgRes[] = {R.mipmap.app_navigation_icon_close_white};
        int rights[] = null;
        initTitleView(fragment, titleView, null, titleResId, leftImgRes, rightImgRes, rights);
    }
    /** 从布局加载view，不添加到container中 */
    public CommunityVideoViewPagerFragment_LayoutAnn(CommunityVideoViewPagerFragment fragment, int containerRId, ViewGroup container) {
        // Passing false uses the container only for layout parameters; the caller must add the
        // returned view itself.
        view = fragment.getLayoutInflater().inflate(R.layout.news_fragment_community_viewpager, container, false);
        //titleView
        View titleView = containerRId==0?null:view.findViewById(containerRId);
        int titleResId = 0,leftImgRes = R.mipmap.newsdetailspage_navigation_video;
        int rightImgRes[] = {R.mipmap.app_navigation_icon_close_white};
        int rights[] = null;
        initTitleView(fragment, titleView, null, titleResId, leftImgRes, rightImgRes, rights);
    }

    /**
     * Setters are found with getDeclaredMethod, so they must be declared on the title view's own
     * class, not inherited; any failed lookup or call is printed and the remaining setters are
     * skipped.
     */
    private void initTitleView(CommunityVideoViewPagerFragment fragment,View titleView,String title,int titleResId,int leftImgRes,int[] rightImgRes,int rights[]){
        if(titleView==null) return;
        if(!titleView.getClass().getName().endsWith("TitleView"))return;
        fragment.setTitleView(titleView);
        try {
            boolean hasResetTitle = false;
            if(titleResId!=0){
                titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, titleResId);
                hasResetTitle = true;
            }
            // With titleResId 0, as both constructors pass, setTitle(String) receives null.
            if(!hasResetTitle)titleView.getClass().getDeclaredMethod("setTitle", String.class).invoke(titleView, title);
            if(leftImgRes!=0){//如果值为0不执行
                // Positive values are image resources; negative values call the setter with 0 to
                // hide the left layout.
                if(leftImgRes>0){//大于0即为设置的图片资源
                    titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, leftImgRes);
                }else if(leftImgRes<0)//小于0即为隐藏布局
                    titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, 0);
            }
            if(rightImgRes!=null){//空验证
                // Arrays of any other length are ignored.
                if(rightImgRes.length==1){//如果只需要设置一个图片
                    titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImgRes[0]);
                }else if(rightImgRes.length==2){//如果设置两个图片
                    titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImgRes[0]);
                    titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(titleView, rightImgRes[1]);
                }
            }
            // Both constructors pass null, so the text setters below never run from them.
            if(rights==null)return;//rights为null 则直接跳出
            if(rights.length==1){//如果设置一个字符串
                titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rights[0]==0?null:fragment.getString(rights[0]));//如果为0就设null
            }else if(rights.length==2){
                titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rights[0]==0?null:fragment.getString(rights[0]));
                titleView.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(titleView, rights[1]==0?null:fragment.getString(rights[1]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View getView(){
        return view;
    }

}
