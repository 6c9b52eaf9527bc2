/*
 * Requests the web link data and turns the returned categories into two parallel lists: tabs for
 * non-empty categories, and a flat list in which each category header is followed by its links.
 * Both methods sort the caller's list in place and skip the same categories, so the n-th tab
 * matches the header whose tabPos is n.
 */
package com.pribevan.xsb_service.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_service.application.ServiceApplication;
import com.pribevan.xsb_service.bean.ServiceBean;
import com.pribevan.xsb_service.bean.ServiceCategoryBean;
import com.pribevan.xsb_service.bean.ServiceTab;
import com.pribevan.xsb_service.fragment.ServiceFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ServicePresenter extends IBasePresenter<ServiceFragment> {

    public void getService(){
        getHttpData(ServiceApplication.getServiceApi().getWebLinkInfo(),1);
    }

    public List<ServiceTab> handleServiceCategoryList(List<ServiceCategoryBean> list) {
        List<ServiceTab> result = new ArrayList<>();
        Collections.sort(list);
        for (ServiceCategoryBean bean : list) {
            // Null categories and categories without links produce no tab.
            if (null == bean || null == bean.web_link_list || bean.web_link_list.isEmpty()) {
                continue;
            }
            ServiceTab category = new ServiceTab(bean.category_id, bean.category_name, bean.category_sort_number);
            result.add(category);
        }
        return result;
    }

    /**
     * spanCount must be positive, since it is the divisor in i % spanCount.
     */
    public List<ServiceBean> handleServiceList(List<ServiceCategoryBean> list, int spanCount) {
        List<ServiceBean> result = new ArrayList<>();
        Collections.sort(list);
        int categoryPos = 0;
        int servicePos = 0;
        for (ServiceCategoryBean bean : list) {
            if (null == bean || null == bean.web_link_list || bean.web_link_list.isEmpty()) {
                continue;
            }
            // Example with spanCount 3, category A with 4 links and B with 2. A's header gets
            // tabPos 0, servicePos 0 and itemPosition -1, and its links get servicePos 1 to 4 with
            // itemPosition 0, 1, 2, 0. B's header gets tabPos 1 and servicePos 5, and its links
            // get 6 and 7 with itemPosition 0 and 1.
            ServiceBean header = new ServiceBean();
            header.id = bean.category_id;
            header.name = bean.category_name;
            header.isHeader = true;
            header.tabPos = categoryPos++;
            header.servicePos = servicePos++;
            header.itemPosition = -1;
            result.add(header);
            Collections.sort(bean.web_link_list);
            int total = bean.web_link_list.size();
            for (int i = 0; i < total; i++) {
                int mod = i % spanCount;
                // Link beans are updated in place, so the objects inside the input lists carry the
                // new positions.
                ServiceBean service = bean.web_link_list.get(i);
                service.isHeader = false;
                service.servicePos = servicePos++;
                service.itemPosition = mod;
                result.add(service);
            }
        }
        return result;
    }
}
