package com.pribevan.xsb_news_common.bean;

import java.util.List;

/**
 * 新闻首页model
 */
public class NewsBean {
    public String list_title;//文章标题
    public int list_type;//文章的类型，与原文章的doctype对应
    public String share_url;
    public String web_link;//微信公众号跳转网页链接
    public String id;//本文章的Id
    public String channel_id;//当前操作的频道id
    public String src_metadata_id;//文章的原始id，与以前的数据服务上的原始id对应
    public String original_id;//文章的原始id，与以前的数据服务上的原始id对应
    public String mlf_id;//上级文章id
    public List<String> list_pics;//多张图片的图片地址
    public String list_tag;//文章标注：最热：视频等
    public List<NewsLocalNumberBean> channel_children;//分类子类列表
    public int comment_level;//原始文章的评论级别
    public String category_code;//上级id
    public String tenant_id;//地方号id
    public String remark;//跟帖时的默认文案
    /**
     * Count fields default to -1, meaning not set, so 0 can be told apart from missing.
     */
    public long read_count = -1;
    public long comment_count = -1;//数字类型评论数 -1说明未设置
    public long like_count = -1;//数字类型点赞数 -1说明未设置

    public String read_count_general;//通用阅读数
    public String comment_count_general;//通用评论数
    public String like_count_general;//通用点赞数

    public String channel_name;//频道分类标题

    public int fixed_number;//固定性质 0：普通 1：固定
    public String place_number_name;//地方号名称
    public long video_size;//视频大小,单位是byte
    public long video_duration;
    public String video_url;//视频url

    /**
     * -1 means no activity status was given; valid values are 0 to 4.
     */
    public int activity_status = -1;//活动的类型：0，报名预告；1，开始报名；2，报名结束；3，活动开始；4，活动结束

    public long activity_start;//活动开始时间
    public long activity_end;//活动结束时间
    public String activity_register_count;//活动已经报名数量

    public long published_at;//发布的时间

    public List<RelationTopic> column_news_list; //相关专题专栏

    public int doc_type;//文稿类型

    public String subtitle;//副标题

    public String doc_title;//文稿名称

    /**
     * Read by the list view holders; values outside 0 to 3 produce no live tag text or icon.
     */
    public int live_status;//0 = 直播回顾 1 = 正在直播 2 = 直播预告 3 = 直播结束

    public String source_channel_id;//界面分类id

    public String summary;//简要

    public String sort_number;

    public boolean like_enabled;//是否可以点赞

    public String url;//外部跳转的url

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        NewsBean that = (NewsBean) obj;
        // Two beans with null ids are equal to each other.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public NewsBean() {

    }

    /**
     * Builds a placeholder row where list_type holds a view type and list_title a day heading.
     */
    public NewsBean(int viewType, String dayTitle) {
        this.list_type = viewType;
        this.list_title = dayTitle;
    }
}
