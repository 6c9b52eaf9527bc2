/*
 * Shows up to four local-channel entries and a "more" button, and opens the matching screen when
 * one of them is tapped. The constructor sets one shared click listener on the button and the four
 * item layouts. A button click reads the channel name and the full child list from the button's
 * tags and opens the list screen. An item click reads the NewsLocalNumberBean tagged on that item
 * and opens its detail page. Both paths send an analytics event. The three spacers between items
 * are sized once from the screen width. bindData hides every item, shows the first children
 * through disPlayItem and refreshes the button's tags.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.utils.ScreenUtils;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.xsb_statistics.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsLocalNumberMoreViewHolder extends NewsBeanViewHolder {
    private RoundTextView rtv_more;
    /**
     * Each item is a LinearLayout whose child 0 must be an ImageView and child 1 a TextView,
     * because disPlayItem casts them by index.
     */
    private LinearLayout item1, item2, item3, item4;

    NewsLocalNumberMoreViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        rtv_more = (RoundTextView) itemView.findViewById(R.id.rtv_more);
        // One listener serves all five views; the view id tells the "more" button apart from the
        // four items.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (v.getId() == R.id.rtv_more) {//查看更多
                    // Both tags are written in bindData. The list is cast to ArrayList so it can
                    // go into the Bundle with putParcelableArrayList.
                    String channel_name = (String) v.getTag(R.id.channel);
                    ArrayList<NewsLocalNumberBean> channel_children = (ArrayList<NewsLocalNumberBean>) v.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putString("NewsLocalNumberChannelActivityKey", channel_name);//标题
                    bundle.putParcelableArrayList("NewsLocalNumberDetailActivityKey", channel_children);//子栏目

                    JumpUtils.activityJump(v.getContext(), R.string.NewsLocalNumberListActivity, bundle);
                    //神策点击查看更多
                    StatisticsUtils.trackEvent(ViewUtils.createEvent("点击查看更多", "130003", null, "地方号首页")
                            .put("clickTabName", "查看更多")
                    );
                } else {//点击具体的地方号
                    // This tag is written by disPlayItem, and the bean's local_url decides the
                    // target screen in jumpLocalDetail.
                    NewsLocalNumberBean newsLocalNumberBean = (NewsLocalNumberBean) v.getTag(R.id.NewsLocalNumberDetailActivity_ID);
                    jumpLocalDetail(newsLocalNumberBean, v.getContext());
                    //神策点击具体地方号
                    StatisticsUtils.trackEvent(ViewUtils.createEvent("点击地方号名称", "130002", null, "地方号首页")
                            .addProperty(null, "se_objectID", newsLocalNumberBean.related_channel_id)
                            .addProperty(null, "se_objectShortName", newsLocalNumberBean.name)
                            .put("clickTabName", "点击地方号")
                    );
                }
            }
        };
        rtv_more.setOnClickListener(listener);

        item1 = (LinearLayout) itemView.findViewById(R.id.item1);
        item2 = (LinearLayout) itemView.findViewById(R.id.item2);
        item3 = (LinearLayout) itemView.findViewById(R.id.item3);
        item4 = (LinearLayout) itemView.findViewById(R.id.item4);
        item1.setOnClickListener(listener);
        item2.setOnClickListener(listener);
        item3.setOnClickListener(listener);
        item4.setOnClickListener(listener);

        // Three spacers sit between the four items.
        setSpaceWidth(itemView, R.id.view1);
        setSpaceWidth(itemView, R.id.view2);
        setSpaceWidth(itemView, R.id.view3);
    }
    /**
     * 跳转到地方号详情。
     */
    public static void jumpLocalDetail(NewsLocalNumberBean newsLocalNumberBean, Context context) {
        // The bean itself goes into the Bundle, and its local_url is the jump target.
        Bundle bundle = new Bundle();
        bundle.putParcelable("NewsLocalNumberDetailActivityKey", newsLocalNumberBean);//地方号bean
        JumpUtils.activityJump(context, newsLocalNumberBean.local_url, bundle);
    }

    /**
     * 设置间距宽度
    * @param spacerId 间距id
     */
    private void setSpaceWidth(View itemView, int spacerId) {
        View spacer = itemView.findViewById(spacerId);
        int screenWidth = ScreenUtils.getScreenWidth(spacer.getContext());
        int spaceWidth = (int) resources.getDimension(R.dimen.news_item_news_localnumber_moreSpace);
        int textNameWidth = (int) resources.getDimension(R.dimen.news_item_news_localnumber_more_textWidth);
        // Two outer margins and four text widths are taken from the screen width, and the rest is
        // split over three gaps. Example: 1080 - 2*30 - 4*180 = 300, so each spacer is 100 px.
        int finalWidth = (screenWidth - 2 * spaceWidth - 4 * textNameWidth) / 3;
        ViewGroup.LayoutParams lp = spacer.getLayoutParams();
        lp.width = finalWidth;
        spacer.setLayoutParams(lp);
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        // Every item is hidden first, so a reused holder does not keep entries from an earlier
        // bind that had more children.
        NewsCommonUtils.setVisibility(item1, View.GONE);
        NewsCommonUtils.setVisibility(item2, View.GONE);
        NewsCommonUtils.setVisibility(item3, View.GONE);
        NewsCommonUtils.setVisibility(item4, View.GONE);

        List<NewsLocalNumberBean> channel_children = bean.channel_children;


        //只展示前四个项目
        int channelSize = channel_children == null ? 0 : channel_children.size() > 4 ? 4 : channel_children.size();
        // The count is clamped: null gives 0 and more than 4 gives 4. The cases fall through on
        // purpose, so case 3 binds items 3, 2 and 1, and case 0 binds nothing.
        switch (channelSize) {
            case 4://第四个子栏目
                disPlayItem(channel_children.get(3), item4, 1);
            case 3://第三个子栏目
                disPlayItem(channel_children.get(2), item3, 1);
            case 2://第二个子栏目
                disPlayItem(channel_children.get(1), item2, 1);
            case 1://第一个子栏目
                disPlayItem(channel_children.get(0), item1, 1);
        }

        // The button keeps the whole child list, not just the first four, for the "more" screen.
        rtv_more.setTag(bean.channel_children);//bean列表
        rtv_more.setTag(R.id.channel, bean.channel_name);//栏目名称
    }

    /**
     * Static so other holders can reuse it. It loads the picture with a default image, sets the
     * name and minimum lines, shows the item and tags it with the bean for the click listener.
     */
    public static void disPlayItem(NewsLocalNumberBean child, ViewGroup item, int minLines) {
        ImageView img = (ImageView) item.getChildAt(0);
        TextView tv = (TextView) item.getChildAt(1);
        GlideAppUtils.disPlay(img.getContext(), child.url, img, R.mipmap.news_item_news_localnumber_img_default);
        tv.setText(child.name);
        tv.setMinLines(minLines);
        NewsCommonUtils.setVisibility(item, View.VISIBLE);
        item.setTag(R.id.NewsLocalNumberDetailActivity_ID, child);
    }
}
