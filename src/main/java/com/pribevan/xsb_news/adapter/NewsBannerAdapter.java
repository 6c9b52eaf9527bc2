package com.pribevan.xsb_news.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

import java.util.List;

/**
 * A channel's banner: its articles' first pictures and titles, round and round (the page count
 * is a multiple of the articles); a tap opens the article.
 */
public class NewsBannerAdapter extends BasePagerAdapter<NewsBean> {
    private static final int ROUNDS = 1000;

    public NewsBannerAdapter(List<NewsBean> data) {
        super(data, R.layout.news_item_banner);
    }

    @Override
    public int getCount() {
        int size = super.getCount();
        // For example, 5 articles give 5000 pages. A single article gets no copies, so it does not
        // turn.
        return size > 1 ? size * ROUNDS : size;
    }

    /** A page in the middle, so the banner turns either way. */
    public int getStartPosition() {
        int size = super.getCount();
        // For example, 5 articles start at 2500, and 2500 % 5 is 0, the first article.
        return size > 1 ? size * ROUNDS / 2 : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Every copy maps back onto one of the real articles.
        return super.instantiateItem(container, position % data.size());
    }

    @Override
    protected void initViewData(View view, final NewsBean bean, int position) {
        ImageView iv_banner = view.findViewById(R.id.iv_banner);
        // The first picture, or null when there is none, so the placeholder colour shows.
        GlideAppUtils.disPlay(view.getContext(), bean.list_pics == null || bean.list_pics.isEmpty() ? null : bean.list_pics.get(0), iv_banner, R.color.news_img_placeholder);
        ((TextView) view.findViewById(R.id.tv_bannerTitle)).setText(bean.list_title);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is final so the listener can open the article of this page.
                NewsJumpUtils.jumpToNewsDetail(bean, v.getContext());
            }
        });
    }
}
