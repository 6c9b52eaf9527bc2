/*
 * Carries one category and its web_link_list. compareTo ranks by category_sort_number through
 * Integer.compare, which sorts ascending and cannot overflow the way subtraction can.
 */
package com.pribevan.xsb_service.bean;

import java.util.List;

/**
 * A category of service links, ordered by category_sort_number.
 */
public class ServiceCategoryBean implements Comparable<ServiceCategoryBean> {
    public String category_id;
    public String category_name;
    public int category_sort_number;
    public List<ServiceBean> web_link_list;

    @Override
    public int compareTo(ServiceCategoryBean o) {
        return Integer.compare(category_sort_number, o.category_sort_number);
    }
}
