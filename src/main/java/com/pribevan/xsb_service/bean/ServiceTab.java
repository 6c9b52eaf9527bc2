/*
 * Holds a category's id, name and sort number for one tab. ServiceTabLayout shows only
 * category_name as the tab text.
 */
package com.pribevan.xsb_service.bean;

/**
 * A category tab.
 */
public class ServiceTab {
    public String category_id;
    public String category_name;
    public int category_sort_number;

    public ServiceTab(String category_id, String category_name, int category_sort_number) {
        this.category_id = category_id;
        this.category_name = category_name;
        this.category_sort_number = category_sort_number;
    }
}
