/*
 * Binds views from an inflated layout into a MineFragment_3_3_0, routes their clicks to the
 * fragment's onClick, and undoes all of this on unbind. The constructor looks up each id in
 * source: required views go through ButterKnife's Utils helpers, which throw when the view is
 * missing or has the wrong type, while optional ones use findViewById and stay null on layouts
 * that lack them. Each view that gets a listener is also kept in a field of this object, so that
 * unbind can detach the listener and drop the reference; unbind may run only once per binding.
 */
package com.pribevan.xsb_mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.widget.CardDragView;
import com.pribevan.xsb_mine.widget.NoTouchEventScrollView;

public class MineFragment_3_3_0_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, and that null is what marks the binding as
     * cleared so that a second unbind fails.
     */
    private MineFragment_3_3_0 target;

    /**
     * Each of these keeps a view that received a click listener so unbind can remove it; the ones
     * looked up with findViewById stay null when the layout has no such id.
     */
    private View avatarContainerView;
    private View avatarView;
    private View nicknameView;
    private View stateView;
    private View invitationView;
    private View feedbackView;
    private View askView;
    private View settingsView;
    private View commentView;
    private View favouriteView;
    private View messageView;
    private View memberView;
    private View mallView;
    private View activityView;
    private View reportView;

    /**
     * Must run on the UI thread after source has been inflated; a missing required view throws at
     * the point it is looked up, so the views after it are not bound.
     */
    @UiThread
    public MineFragment_3_3_0_ViewBinding(final MineFragment_3_3_0 target, View source) {
        this.target = target;

        View view;
        // Optional lookup with no null check: mHeaderBg becomes null if the layout has no
        // iv_header_bg, and it never gets a listener.
        target.mHeaderBg = source.findViewById(R.id.iv_header_bg);
        view = source.findViewById(R.id.fl_avatar);
        // mAvatarView is assigned even when the lookup returned null, while the listener and
        // avatarContainerView are set only when the view exists.
        target.mAvatarView = view;
        if (view != null) {
            avatarContainerView = view;
            // Every listener forwards the clicked view to target.onClick, so the fragment tells
            // the entries apart by the view it receives; the debouncing base class drops a rapid
            // repeat click before doClick is reached.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        // The description string names the fragment field and is used in the exception thrown when
        // the id is not found; castView then throws if the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
        target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname'");
        target.mTvNickname = Utils.castView(view, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        nicknameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // mStateView is kept as a plain View, so any view type under ll_state is accepted here.
        view = Utils.findRequiredView(source, R.id.ll_state, "field 'mStateView'");
        target.mStateView = view;
        stateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The grade and integral text views are required but get no click listener.
        target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
        target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'mTvIntegral'", TextView.class);
        // The card scroll container and card view are optional: with no such id these fields are
        // null, so fragment code has to check them before use.
        target.mCardParent = Utils.findOptionalViewAsType(source, R.id.sv_card, "field 'mCardParent'", NoTouchEventScrollView.class);
        target.mCardView = Utils.findOptionalViewAsType(source, R.id.ll_card, "field 'mCardView'", CardDragView.class);
        // Required view that receives no click listener.
        target.mMessageRedDot = Utils.findRequiredView(source, R.id.v_message_unread, "field 'mMessageRedDot'");
        view = Utils.findRequiredView(source, R.id.item_invitation, "field 'mItemInvitation'");
        target.mItemInvitation = view;
        invitationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_feedback, "field 'mItemFeedback'");
        target.mItemFeedback = view;
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_ask, "field 'mItemAsk'");
        target.mItemAsk = view;
        askView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // mLine2 is required and bound without a listener.
        target.mLine2 = Utils.findRequiredView(source, R.id.item_line2, "field 'mLine2'");
        // From here on every entry is optional: when the view exists it gets the shared click
        // forwarding and is remembered for unbind, otherwise its field stays null.
        view = source.findViewById(R.id.iv_settings);
        if (view != null) {
            settingsView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(R.id.tv_comment);
        if (view != null) {
            commentView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(R.id.tv_favourite);
        if (view != null) {
            favouriteView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(R.id.rl_message);
        if (view != null) {
            messageView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(R.id.rl_member);
        if (view != null) {
            memberView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(R.id.rl_mall);
        if (view != null) {
            mallView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(R.id.item_activity);
        if (view != null) {
            activityView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(R.id.item_report);
        if (view != null) {
            reportView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment_3_3_0 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the fragment no longer references any view from the bound
        // layout.
        target.mHeaderBg = null;
        target.mAvatarView = null;
        target.mIvAvatar = null;
        target.mTvNickname = null;
        target.mStateView = null;
        target.mTvGrade = null;
        target.mTvIntegral = null;
        target.mCardParent = null;
        target.mCardView = null;
        target.mMessageRedDot = null;
        target.mItemInvitation = null;
        target.mItemFeedback = null;
        target.mItemAsk = null;
        target.mLine2 = null;

        if (avatarContainerView != null) {
            avatarContainerView.setOnClickListener(null);
            avatarContainerView = null;
        }
        // Required views are known to be non-null from the constructor, so their listeners are
        // removed without checks; the optional ones below are guarded because they may never have
        // been found.
        avatarView.setOnClickListener(null);
        avatarView = null;
        nicknameView.setOnClickListener(null);
        nicknameView = null;
        stateView.setOnClickListener(null);
        stateView = null;
        invitationView.setOnClickListener(null);
        invitationView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        askView.setOnClickListener(null);
        askView = null;
        if (settingsView != null) {
            settingsView.setOnClickListener(null);
            settingsView = null;
        }
        if (commentView != null) {
            commentView.setOnClickListener(null);
            commentView = null;
        }
        if (favouriteView != null) {
            favouriteView.setOnClickListener(null);
            favouriteView = null;
        }
        if (messageView != null) {
            messageView.setOnClickListener(null);
            messageView = null;
        }
        if (memberView != null) {
            memberView.setOnClickListener(null);
            memberView = null;
        }
        if (mallView != null) {
            mallView.setOnClickListener(null);
            mallView = null;
        }
        if (activityView != null) {
            activityView.setOnClickListener(null);
            activityView = null;
        }
        if (reportView != null) {
            reportView.setOnClickListener(null);
            reportView = null;
        }
    }
}
