/*
 * Feeds a pager that seems endless. While there are banners it reports Integer.MAX_VALUE pages and
 * maps each page to a banner by modulo. It loads that banner's picture and opens its url on a tap.
 */
package com.pribevan.xsb_service.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.bean.BannerBean;
import com.pribevan.xsb_service.utils.ImageUtils;

import java.util.List;

/**
 * The looping banner: page n shows banner n modulo the number of banners; a tap opens its url.
 */
public class BannerAdapter extends BasePagerAdapter<BannerBean> {

    public BannerAdapter(List<BannerBean> data, int layoutRes) {
        super(data, layoutRes);
    }

    @Override
    public int getCount() {
        // No data gives zero pages, so the pager never asks instantiateItem for a page and the
        // modulo there never divides by zero.
        return data == null || data.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: with 3 banners, page 7 shows banner 7 % 3 = 1.
        return super.instantiateItem(container, position % data.size());
    }

    @Override
    protected void initViewData(View view, final BannerBean bean, int position) {
        ImageUtils.loadImage(view.getContext(), bean.pic_url, view.findViewById(R.id.iv_banner));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.activityJump(v.getContext(), bean.url);
            }
        });
    }
}
