/*
 * Backs a grid of two sections: position 0 is the my-channels header, then the subscribed tabs,
 * then the recommended header, then the unsubscribed tabs. setData copies both lists, and taps
 * move tabs between the copies: a recommended tab is appended to the subscribed ones, and in edit
 * mode a subscribed tab other than the first goes to the front of the recommended ones. Outside
 * edit mode a tap on a subscribed tab goes to the listener. setRecyclerView adds dragging, and
 * currentPos follows the current tab through swaps and removals.
 */
package com.pribevan.xsb_news.adapter.editnewstab;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The channel manager's grid: "my channels" (subscribed, in order) and the recommended ones,
 * each under its header. A tap on a recommended channel subscribes it. Out of edit mode a tap on
 * one of my channels picks it; in edit mode (the header's button) it goes back to the recommended
 * ones, and my channels can be dragged into another order. The first channel stays.
 */
public class EditNewsTabAdapter extends RecyclerView.Adapter<EditNewsTabAdapter.Holder> {

    public interface TabClickListener {
        void onClick(int pos, NewsTab tab);
    }

    /**
     * getItemViewType derives these types from the position alone.
     */
    public static final int TYPE_MY_CHANNEL_HEADER = 1, TYPE_MY_CHANNEL = 2, TYPE_REC_CHANNEL_HEADER = 3, TYPE_REC_CHANNEL = 4;

    private final TabClickListener listener;
    private List<NewsTab> subscribeTabs, noSubscribeTabs;
    /**
     * An index into subscribeTabs, not an adapter position, of the tab marked as selected.
     */
    private int currentPos;
    /**
     * The first header's button toggles editing; editCity only changes the first header's text.
     */
    private boolean editing, editCity;

    public EditNewsTabAdapter(TabClickListener listener) {
        this.listener = listener;
    }

    /** Lets my channels be dragged into another order in edit mode. */
    public EditNewsTabAdapter setRecyclerView(RecyclerView recyclerView) {
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder holder) {
                // Adapter position 1 is the first subscribed tab, so it is never draggable, and
                // neither are headers or recommended tabs.
                boolean movable = editing && holder.getItemViewType() == TYPE_MY_CHANNEL && holder.getAdapterPosition() > 1;
                return makeMovementFlags(movable ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0, 0);
            }

            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // A drop onto a header, a recommended tab or the first subscribed tab is refused,
                // which keeps the first tab in place.
                if (to.getItemViewType() != TYPE_MY_CHANNEL || to.getAdapterPosition() <= 1) return false;
                // Subtracting the header turns adapter positions into list indexes: a drag from
                // position 3 to 2 swaps subscribeTabs[2] and subscribeTabs[1].
                int fromIndex = from.getAdapterPosition() - 1, toIndex = to.getAdapterPosition() - 1;
                // The current tab is looked up before the swap so that currentPos can follow it to
                // its new index.
                NewsTab current = currentPos < subscribeTabs.size() ? subscribeTabs.get(currentPos) : null;
                Collections.swap(subscribeTabs, fromIndex, toIndex);
                if (current != null) currentPos = subscribeTabs.indexOf(current);
                // Adds the header back to turn list indexes into adapter positions again.
                notifyItemMoved(fromIndex + 1, toIndex + 1);
                return true;
            }

            // Swipe flags are 0 in getMovementFlags, so no swipe reaches this method.
            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            }
        }).attachToRecyclerView(recyclerView);
        return this;
    }

    /** The position of the channel shown now, marked in the grid. */
    public EditNewsTabAdapter setCurrentPos(int currentPos) {
        // Nothing is redrawn here, so set it before the rows are bound.
        this.currentPos = currentPos;
        return this;
    }

    /** The channels edited are an area's: the first header names them so. */
    public void setEditCity() {
        editCity = true;
        notifyDataSetChanged();
    }

    /** Copies of the lists are edited; the callers' lists stay as they are. */
    public void setData(List<NewsTab> subscribeTabs, List<NewsTab> noSubscribeTabs) {
        // A null list becomes an empty one; until setData runs, getItemCount stays 0.
        this.subscribeTabs = subscribeTabs == null ? new ArrayList<NewsTab>() : new ArrayList<>(subscribeTabs);
        this.noSubscribeTabs = noSubscribeTabs == null ? new ArrayList<NewsTab>() : new ArrayList<>(noSubscribeTabs);
    }

    /** Null until the channels came. */
    public List<NewsTab> getSubscribeTabs() {
        return subscribeTabs;
    }

    public List<NewsTab> getNoSubscribeTabs() {
        return noSubscribeTabs;
    }

    private int mySize() {
        return subscribeTabs == null ? 0 : subscribeTabs.size();
    }

    @Override
    public int getItemCount() {
        // Two headers plus both lists; setData sets noSubscribeTabs together with subscribeTabs,
        // so it is not null here.
        return subscribeTabs == null ? 0 : 2 + subscribeTabs.size() + noSubscribeTabs.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_MY_CHANNEL_HEADER;
        // Positions 1 to mySize() are subscribed tabs. With 3 of them, position 4 is the
        // recommended header and position 5 onward indexes noSubscribeTabs from 0.
        if (position <= mySize()) return TYPE_MY_CHANNEL;
        if (position == mySize() + 1) return TYPE_REC_CHANNEL_HEADER;
        return TYPE_REC_CHANNEL;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        boolean header = viewType == TYPE_MY_CHANNEL_HEADER || viewType == TYPE_REC_CHANNEL_HEADER;
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(header ? R.layout.news_item_edit_tab_header : R.layout.news_item_edit_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_MY_CHANNEL_HEADER || type == TYPE_REC_CHANNEL_HEADER) {
            boolean mine = type == TYPE_MY_CHANNEL_HEADER;
            // After setEditCity the first header reads as area channels, otherwise as my channels;
            // the second header reads as recommended.
            holder.text.setText(mine ? editCity ? R.string.news_edit_tab_area_channels : R.string.news_edit_tab_my_channels : R.string.news_edit_tab_rec_channels);
            holder.action.setVisibility(mine ? View.VISIBLE : View.GONE);
            // Both headers get the button text and the handler, but only the first one shows the
            // button.
            holder.action.setText(editing ? R.string.news_edit_tab_done : R.string.news_edit_tab_edit);
            holder.action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editing = !editing;
                    // A full refresh rebinds every row with the new editing flag: the button text,
                    // the remove marks and whether rows can be dragged.
                    notifyDataSetChanged();
                }
            });
            return;
        }
        boolean mine = type == TYPE_MY_CHANNEL;
        // Recommended rows are offset by mySize() + 2: the first header and the subscribed tabs,
        // plus the second header.
        final NewsTab tab = mine ? subscribeTabs.get(position - 1) : noSubscribeTabs.get(position - mySize() - 2);
        // Recommended tabs read "+ name"; a null name stays null rather than becoming "+ null".
        holder.text.setText(mine || tab.name == null ? tab.name : "+ " + tab.name);
        holder.text.setSelected(mine && position - 1 == currentPos);
        // The action view shows only on subscribed tabs after the first, and only while editing.
        holder.action.setVisibility(mine && editing && position > 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than bind time because tabs move;
                // NO_POSITION means the row has no current place in the adapter.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                // The type comes from the current position, since the row may have changed section
                // after it was bound.
                if (getItemViewType(pos) == TYPE_REC_CHANNEL) {
                    noSubscribeTabs.remove(tab);
                    subscribeTabs.add(tab);
                    // A recommended tab is subscribed whether or not editing is on; it goes to the
                    // end, so currentPos still points at the same tab.
                    notifyDataSetChanged();
                } else if (!editing) {
                    // pos - 1 is the tab's index in subscribeTabs.
                    listener.onClick(pos - 1, tab);
                } else if (pos > 1) {
                    // This branch runs only while editing and never for the first tab; the current
                    // tab is found before removal so that its mark can move with it.
                    NewsTab current = currentPos < subscribeTabs.size() ? subscribeTabs.get(currentPos) : null;
                    subscribeTabs.remove(tab);
                    noSubscribeTabs.add(0, tab);
                    // indexOf gives -1 when the removed tab was the current one, and max turns
                    // that into 0, the first tab.
                    currentPos = Math.max(0, subscribeTabs.indexOf(current));
                    notifyDataSetChanged();
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        /**
         * text holds the tab name or the header title; action is the header's edit/done button or
         * a tab's remove mark.
         */
        final TextView text, action;

        Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_tabName);
            action = itemView.findViewById(R.id.tv_tabAction);
        }
    }
}
