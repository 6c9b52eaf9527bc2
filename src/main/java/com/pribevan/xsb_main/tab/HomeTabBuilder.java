/*
 * Builds the main screen's bottom navigation bar from a JSON object whose keys describe each tab
 * and whose values name its content. Entries are read in JSON order. For each one, a RadioButton
 * is inflated and the key is split into label, title text, status-bar flag and icon type. The
 * prefix of the value then chooses the fragment, click event and icon. The fragment, event and
 * flag are stored as tags on the button, and the activity becomes its click listener and records
 * the child indexes of the news, service and activity tabs. The first button is then checked and
 * clicked.
 */
package com.pribevan.xsb_main.tab;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.pribevan.community.CommunityVideoViewPagerFragment;
import com.pribevan.utils.NewsFragmentFactory;
import com.pribevan.utils.ViewStyleHelper;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.subordinate.fragment.SubordinateFragment;
import com.pribevan.xsb_local.fragment.LocalFragment;
import com.pribevan.xsb_main.MainActivity;
import com.pribevan.xsb_main.R;
import com.pribevan.xsb_mine.fragment.MineFragment_3_3_0;
import com.pribevan.xsb_mine.fragment.MineFragment_3_4_0;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.HomeNewsWebTabFragment;
import com.pribevan.xsb_news.fragment.NewsFragment;
import com.pribevan.xsb_news.fragment.NewsFragment_LogoTitle;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_service.fragment.ServiceFragment;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * 用于构建主页底部导航栏
 */
public class HomeTabBuilder {

    public static void populateTabs(MainActivity activity, RadioGroup rgMain_navigation, String jsonFromXSB) {
        // Feature.OrderedField with a LinkedHashMap keeps the keys in JSON order, so tab order and
        // the childCount indexes follow the configuration. If parsing yields null, no tab is
        // added.
        LinkedHashMap<String, String> tabConfig = JSON.parseObject(jsonFromXSB, new TypeReference<LinkedHashMap<String, String>>() {
        }, Feature.OrderedField);
        if (tabConfig != null) {
            int childCount = 0;
            TabClickEvent event = null;
            int img_res = 0;
            Set<String> keySet = tabConfig.keySet();
            Iterator<String> iterator = keySet.iterator();
            // Carried across iterations: it starts dark, and a tab whose key gives no color keeps
            // the latest value set before it. For example, colors "1", none, "0" give dark, dark,
            // light.
            boolean isStatusBarTextColorDark = true;
            while (iterator.hasNext()) {
                // A tab type without a click event of its own records none.
                event = null;
                // Inflated with attachToRoot false so it gets the group's layout params without
                // being added yet. It is added at the end of the loop, once text, tags and icon
                // are set.
                RadioButton rb = (RadioButton) LayoutInflater.from(activity)
                        .inflate(R.layout.main_home_tab, rgMain_navigation, false);
                ViewStyleHelper.getInstance(activity.getApplicationContext()).apply(rb);
                String key = iterator.next();
                String label, color = null, tabText = null, iconType = null;
                // Comma keys have the form label,tabText[,color[,iconType]]: label is the button
                // text and tabText titles the content. For example, "本地,,1" gives label and
                // tabText 本地 with color 1. A key without commas serves as both label and tabText.
                if (key.contains(",")) {
                    String[] arr = key.split(",");
                    label = arr[0];
                    tabText = arr[1];
                    if (TextUtils.isEmpty(tabText)) {
                        tabText = label;
                    }

                    //设置透明状态栏文本颜色，1表示深色，其余透明状态栏文本颜色为白色
                    if (arr.length > 2) {
                        color = arr[2];
                    }

                    //设置链接页签的图标，0代表问政,1:表示社群,2表示本地
                    if (arr.length > 3) {
                        iconType = arr[3];
                    }
                } else {
                    label = tabText = key;
                }
                String url = tabConfig.get(key).trim();

                if (!TextUtils.isEmpty(color)) {
                    isStatusBarTextColorDark = "1".equals(color);
                }
                BaseFragment fragment = null;
                // The branches are prefix tests tried in order, and the first match wins, so https
                // links also take this branch and "newsXYZ" still counts as news. Any value that
                // matches nothing falls to the final else, which builds a content tab from it.
                if (url.startsWith("http")) {
                    NewsTab tab = activity.getTab(url, tabText, 2);
                    tab.nav_type = "link";
                    fragment = NewsFragmentFactory.create(tab);
                    if (TextUtils.isEmpty(iconType)||iconType.equals("0")){
                        img_res = R.drawable.main_home_wenzheng_tab_drawable;
                    }else if (iconType.equals("1")){
                        img_res = R.drawable.main_home_shequn_tab_drawable;
                    }else if (iconType.equals("2")){
                        img_res = R.drawable.main_home_local_tab_drawable;
                    }
                } else if (url.startsWith("news")) {
                    // childCount is only incremented after addView, so it equals this button's
                    // index in the RadioGroup. The same holds for serviceIndex and activityIndex
                    // below.
                    activity.newsIndex = childCount;
                    fragment = new NewsFragment_LogoTitle();
                    event = new TabClickEvent("点击新闻", "100018", "新闻");
                    img_res = R.drawable.main_home_news_tab_drawable;
                } else if (url.startsWith("local")) {
                    fragment = new LocalFragment();
                    event = new TabClickEvent("点击本地", "100019", "本地");
                    img_res = R.drawable.main_home_local_tab_drawable;
                } else if (url.startsWith("subordinate")) {
                    fragment = new SubordinateFragment();
                    event = new TabClickEvent("点击本地", "100019", "本地");
                    img_res = R.drawable.main_home_local_tab_drawable;
                } else if (url.startsWith("service")) {
                    activity.serviceIndex = childCount;
                    fragment = new ServiceFragment();
                    event = new TabClickEvent("点击服务", "100021", "服务");
                    img_res = R.drawable.main_home_service_tab_drawable;
                } else if (url.startsWith("huodong")) {
                    activity.activityIndex = childCount;
                    fragment = NewsFragmentFactory.create(activity.getTab(url, tabText, 2));
                    event = new TabClickEvent("点击" + tabText, "100022", tabText);
                    img_res = R.drawable.main_home_activity_tab_drawable;

                } else if (url.startsWith("zhibo")) {
                    fragment = NewsFragmentFactory.create(activity.getTab(url, tabText, 2));
                    event = new TabClickEvent("点击" + tabText, "100020", tabText);
                    img_res = R.drawable.main_home_live_tab_drawable;

                } else if (url.startsWith("shequ")) {
                    fragment = NewsFragmentFactory.create(activity.getTab(url, tabText, 2));
                    event = new TabClickEvent("点击直播", "100020", "直播");
                    img_res = R.drawable.main_home_local_tab_drawable;

                }
                else if (url.startsWith("mine")) {
                    if ("3u4u0".equals("3u0u0")){
                        fragment = new MineFragment_3_4_0();
                    }else{
                        fragment = new MineFragment_3_3_0();
                    }
                    event = new TabClickEvent("点击我的", "100024", "我的");
                    img_res = R.drawable.main_home_mine_tab_drawable;

                } else if (url.startsWith("shipin")) {
                    fragment = new CommunityVideoViewPagerFragment();
                    img_res = R.drawable.main_home_shipin_tab_drawable;
                } else {//其它
                    fragment = NewsFragmentFactory.create(activity.getTab(url, tabText, 2));
                    img_res = R.drawable.main_home_local_tab_drawable;
                }

                if (fragment instanceof NewsFragment) {
                    ((NewsFragment) fragment).setCanChangeTitle(canChangeTitle());
                    ((NewsFragment) fragment).setMainTabText(rb);
                }
                // Because canChangeTitle() returns true, this allows title changes for every
                // NewsTabFragment except HomeNewsWebTabFragment.
                if (fragment instanceof NewsTabFragment) {
					((NewsTabFragment) fragment).setCanChangeTitle(canChangeTitle() && !(fragment instanceof HomeNewsWebTabFragment));
				}
                if (!(fragment instanceof CommunityVideoViewPagerFragment)&&fragment!=null){
                //如果不是视频页面就根据配置来看到fragment底部是否需要留出空隙
                    int paddingBottom = (int) activity.getResources().getDimension(R.dimen.main_content_paddingBottom);
                    fragment.setPaddingBottom(paddingBottom);
                }
                rb.setText(label);
                // The button carries its click event (null for link, video and fallback tabs), the
                // status-bar flag under its own key id, and the fragment as the default tag.
                rb.setTag(R.id.homeTabSW, event);
                rb.setTag(R.id.isStatusBarTextColorDark, isStatusBarTextColorDark);
                rb.setTag(fragment);
                // When this resource is false, the icon chosen above is not drawn and the button
                // shows text only.
                boolean isMainTabHasDrawable = activity.getResources().getBoolean(R.bool.isMainTabHasDrawable);
                if (0 != img_res) {
                    Drawable drawable = null;
                    if (isMainTabHasDrawable) {
                        drawable = activity.getResources().getDrawable(img_res);
                        // setCompoundDrawables draws with the drawable's current bounds, so they
                        // are set to its minimum size first. Left at zero bounds, the icon would
                        // not show.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        rb.setCompoundDrawables(null, drawable, null, null);
                    }
                }
                rb.setOnClickListener(activity);
                rgMain_navigation.addView(rb);
                childCount++;
            }
            ((RadioButton)rgMain_navigation.getChildAt(0)).setChecked(true);
            // performClick runs the activity's click listener, so the first tab goes through the
            // same path as a user tap, not just the checked state.
            rgMain_navigation.getChildAt(0).performClick();//模拟首次点击，默认选中第一个
        }
    }

    /**
     * Analytics data for a tab tap: text describes the click, eventId is the event code and label
     * is the tab name. The huodong and zhibo tabs build text and label from their own title, e.g.
     * tab text 活动 gives text 点击活动.
     */
    public static class TabClickEvent {
        public String text = null, eventId = null, label = null;

        public TabClickEvent(String text, String eventId, String label) {
            this.text = text;
            this.eventId = eventId;
            this.label = label;
        }
    }

    /**
     * Always returns true, and it feeds both title-change flags set on news fragments above.
     */
    public static boolean canChangeTitle() {
        return true;
    }
}
