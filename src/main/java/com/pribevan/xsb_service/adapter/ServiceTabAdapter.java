/*
 * Holds the tab list for one ServiceTabLayout. attach links the layout, and each later setTabs
 * asks it to rebuild its tabs.
 */
package com.pribevan.xsb_service.adapter;

import com.pribevan.xsb_service.bean.ServiceTab;
import com.pribevan.xsb_service.widget.ServiceTabLayout;

import java.util.List;

/**
 * The category tabs of a ServiceTabLayout.
 */
public class ServiceTabAdapter {

    private List<ServiceTab> tabs;
    private ServiceTabLayout layout;

    public void attach(ServiceTabLayout layout) {
        this.layout = layout;
    }

    public List<ServiceTab> getTabs() {
        return tabs;
    }

    public void setTabs(List<ServiceTab> tabs) {
        this.tabs = tabs;
        // Before attach the tabs are only stored; setTabAdapter populates them after attaching.
        if (layout != null) layout.populateTabs();
    }
}
