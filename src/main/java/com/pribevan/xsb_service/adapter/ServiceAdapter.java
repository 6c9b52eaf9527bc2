/*
 * Shows one flat list of ServiceBean rows with two layouts. Rows flagged isHeader inflate the
 * title layout and show the category name. All other rows use the base adapter's item_service
 * layout with a name and an icon. Each bound row stores its bean on its item view under the
 * item_data tag.
 */
package com.pribevan.xsb_service.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.bean.ServiceBean;
import com.pribevan.xsb_service.utils.ImageUtils;

/**
 * The service grid: a title row for each category, then its services.
 */
public class ServiceAdapter extends BaseRecyclerAdapter<ServiceBean, BaseRecycleViewHolder> {

    public static final int TYPE_TITLE = 1;
    public static final int TYPE_SERVICE = 2;

    public ServiceAdapter() {
        super(R.layout.item_service);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type follows the row's isHeader flag, so a header view is never recycled as a
        // service row or the other way round.
        return data.get(position).isHeader ? TYPE_TITLE : TYPE_SERVICE;
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            return new BaseRecycleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_title, parent, false));
        }
        // Service rows fall through to the base adapter, which was given item_service in the
        // constructor.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, ServiceBean bean, int position) {
        // This is set on every bind, so a recycled view carries the bean it shows now rather than
        // an old one.
        holder.itemView.setTag(R.id.item_data, bean);
        if (bean.isHeader) {
            ((TextView) holder.getView(R.id.tv_service_title)).setText(bean.name);
        } else {
            ((TextView) holder.getView(R.id.tv_service_name)).setText(bean.name);
            ImageUtils.loadImage(holder.itemView.getContext(), bean.pic_url, (ImageView) holder.getView(R.id.iv_service_icon));
        }
    }
}
