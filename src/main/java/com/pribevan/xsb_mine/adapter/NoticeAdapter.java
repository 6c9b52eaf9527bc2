/*
 * Binds message-centre notices into rows, unwrapping each MessageWrapper to its account_notice_dto
 * to show the title, the content and push_time as "yyyy-MM-dd HH:mm". A long press uses up the
 * touch and asks DeleteListener to delete that wrapper, passing the position from the bind.
 */
package com.pribevan.xsb_mine.adapter;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.Message;
import com.pribevan.xsb_mine.bean.MessageWrapper;

/**
 * Rows of the notice tab: title, text and time; a long press asks to delete the notice.
 */
public class NoticeAdapter extends BaseRecyclerAdapter<MessageWrapper, BaseRecycleViewHolder> {

    public interface DeleteListener {
        void onDelete(MessageWrapper data, int position);
    }

    /**
     * Called on every long press without a null check, so it must be set.
     */
    private final DeleteListener listener;

    public NoticeAdapter(int layoutRes, DeleteListener listener) {
        super(layoutRes);
        this.listener = listener;
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, final MessageWrapper data, final int position) {
        // Every wrapper must carry a non-null account_notice_dto, because the fields are read
        // without a check.
        Message message = data.account_notice_dto;
        ((TextView) holder.getView(R.id.tv_title)).setText(message.title);
        ((TextView) holder.getView(R.id.tv_content)).setText(message.content);
        ((TextView) holder.getView(R.id.tv_time)).setText(DateFormat.format("yyyy-MM-dd HH:mm", message.push_time));
        // Set again on each bind, replacing the recycled row's previous listener together with the
        // data and position it captured.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onDelete(data, position);
                return true;
            }
        });
    }
}
