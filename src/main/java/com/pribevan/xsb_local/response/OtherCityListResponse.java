package com.pribevan.xsb_local.response;

import com.pribevan.xsb_news.bean.NewsTab;

import java.util.List;

/**
 * Areas with the chosen one: all areas to choose from, or the chosen area's channels; own_area is
 * null while none is chosen.
 */
public class OtherCityListResponse {
    /**
     * fastjson fills these by name, so the names must match the JSON keys.
     */
    public List<NewsTab> areas;
    public NewsTab own_area;
}
