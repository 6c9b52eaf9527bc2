/*
 * Looks up the message screen's reply and notice tabs, their panels, lists, radio group and
 * loading views, and stores them in MineMessageActivity's fields. Both tab buttons also get a
 * checked-change listener that forwards to the activity. The lookups happen in the constructor and
 * throw at once if a view is missing or has the wrong type. unbind nulls every field it set and
 * removes both listeners; it may run only once, and a second call throws IllegalStateException.
 */
package com.pribevan.xsb_mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_mine.R;

public class MineMessageActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private MineMessageActivity target;

    /**
     * The tab buttons are also held here as plain Views, so unbind can remove their listeners
     * after the target's own fields have been cleared.
     */
    private View replyView;
    private View noticeView;

    @UiThread
    public MineMessageActivity_ViewBinding(MineMessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineMessageActivity_ViewBinding(final MineMessageActivity target, View source) {
        this.target = target;

        View view;
        // Both tabs report their checked changes to the same method.
        view = Utils.findRequiredView(source, R.id.rb_reply, "field 'mRbReply' and method 'onCheckedChanged'");
        // castView throws if the view found under rb_reply is not a RadioButton, so the layout
        // must keep that type.
        target.mRbReply = Utils.castView(view, R.id.rb_reply, "field 'mRbReply'", RadioButton.class);
        replyView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // p0 is cast back to RadioButton so the activity can tell which tab changed. p1 is
                // true for the tab being checked and false for the tab being unchecked, so one
                // switch can call the handler twice.
                target.onCheckedChanged(Utils.castParam(p0, "onCheckedChanged", 0, "onCheckedChanged", 0, RadioButton.class), p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_notice, "field 'mRbNotice' and method 'onCheckedChanged'");
        target.mRbNotice = Utils.castView(view, R.id.rb_notice, "field 'mRbNotice'", RadioButton.class);
        noticeView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(Utils.castParam(p0, "onCheckedChanged", 0, "onCheckedChanged", 0, RadioButton.class), p1);
            }
        });
        // These two fields are plain Views, so only their presence is checked, not their type.
        target.mReplyView = Utils.findRequiredView(source, R.id.ll_reply, "field 'mReplyView'");
        target.mNoticeView = Utils.findRequiredView(source, R.id.ll_notice, "field 'mNoticeView'");
        // findRequiredViewAsType finds the view and casts it in one step. It throws if the view is
        // missing or of another type.
        target.mRvReply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'mRvReply'", XRecyclerView.class);
        target.mRvNotice = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'mRvNotice'", XRecyclerView.class);
        target.mRgBtn = Utils.findRequiredViewAsType(source, R.id.rg_btn, "field 'mRgBtn'", RadioGroup.class);
        target.mReplyLoading = Utils.findRequiredViewAsType(source, R.id.load_view_reply, "field 'mReplyLoading'", LoadingView.class);
        target.mNoticeLoading = Utils.findRequiredViewAsType(source, R.id.load_view_notice, "field 'mNoticeLoading'", LoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the target's fields be cleared after the shared reference has already
        // been set to null.
        MineMessageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled first and the listeners removed after; the order is safe because
        // the listener removal goes through replyView and noticeView, not through the target.
        target.mRbReply = null;
        target.mRbNotice = null;
        target.mReplyView = null;
        target.mNoticeView = null;
        target.mRvReply = null;
        target.mRvNotice = null;
        target.mRgBtn = null;
        target.mReplyLoading = null;
        target.mNoticeLoading = null;

        ((CompoundButton) replyView).setOnCheckedChangeListener(null);
        replyView = null;
        ((CompoundButton) noticeView).setOnCheckedChangeListener(null);
        noticeView = null;
    }
}
