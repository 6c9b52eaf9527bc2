package com.pribevan.xsb_service.bean;

/**
 * A banner of the service page, ordered by sort_order.
 */
public class BannerBean implements Comparable<BannerBean> {
    public String id;
    public String title;
    public String pic_url;
    public String url;
    public int sort_order;

    @Override
    public int compareTo(BannerBean o) {
        // Ascending: a lower sort_order comes first.
        return Integer.compare(sort_order, o.sort_order);
    }
}
