package com.pribevan.xsb_service.bean;

/**
 * A service link, or (isHeader) the header row of its category in the grid.
 */
public class ServiceBean implements Comparable<ServiceBean> {
    public String id;
    public String name;
    public String pic_url;
    public String service_url;
    public int sort_number;

    public boolean isHeader;
    /** The header's category index in the tabs. */
    public int tabPos;
    /** The index in the grid's list. */
    public int servicePos;
    /** The column in its row; -1 for a header. */
    public int itemPosition;

    @Override
    public int compareTo(ServiceBean o) {
        // Orders by sort_number alone. The header fields take no part.
        return Integer.compare(sort_number, o.sort_number);
    }
}
