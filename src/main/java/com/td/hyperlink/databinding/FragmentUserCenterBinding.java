/*
 * Wraps the fragment_user_center layout so callers get typed, non-null references to its forty
 * named child views without calling findViewById themselves. Both inflate overloads build the view
 * tree from the layout resource and hand its root to bind. bind is the only place instances come
 * from. It looks up every child by id in a fixed order, then either passes all of them to the
 * private constructor or throws, naming the first id it could not find. The resulting object only
 * holds references, keeps no other state, and can be used as soon as bind returns.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.td.hyperlink.R;

/**
 * Instances are immutable: every field is final and set once by the constructor. Since only bind
 * calls the constructor, each field refers to a view that was actually present under the root.
 */
public final class FragmentUserCenterBinding implements ViewBinding {

    /**
     * Kept private and exposed through getRoot. It is the same view bind received, cast to
     * NestedScrollView, so the layout's root element must be that type.
     */
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final ImageView accountNext;
    /**
     * Typed as plain View, so bind accepts any view class for this id; only View methods are
     * available on it without a cast.
     */
    @NonNull
    public final View accountRedPoint;
    @NonNull
    public final TextView btnCheckVersion;
    @NonNull
    public final TextView btnSafe;
    @NonNull
    public final TextView btnSubscribe;
    @NonNull
    public final ImageView imgAppNf;
    @NonNull
    public final ImageView imgCard;
    @NonNull
    public final ImageView imgHead;
    @NonNull
    public final ImageView imgLevel;
    @NonNull
    public final ImageView imgNf;
    @NonNull
    public final ImageView imgTip;
    /**
     * Despite the img prefix this is a TextView, and bind assigns it as one; if the element with
     * this id were not a TextView, that assignment in bind would throw ClassCastException.
     */
    @NonNull
    public final TextView imgVip;
    @NonNull
    public final ImageView imgYoutube;
    @NonNull
    public final LinearLayout layoutAccount;
    @NonNull
    public final RelativeLayout layoutAccountSetting;
    @NonNull
    public final RelativeLayout layoutCard;
    @NonNull
    public final RelativeLayout layoutCoupon;
    @NonNull
    public final RelativeLayout layoutInvitation;
    @NonNull
    public final RelativeLayout layoutJoin;
    @NonNull
    public final LinearLayout layoutMenu;
    @NonNull
    public final RelativeLayout layoutNetflix;
    @NonNull
    public final RelativeLayout layoutShare;
    @NonNull
    public final ConstraintLayout layoutVip;
    @NonNull
    public final View line;
    @NonNull
    public final TextView name;
    @NonNull
    public final ImageView next;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final View redPoint;
    @NonNull
    public final TextView shareTip;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView tvCoupon;
    @NonNull
    public final TextView tvDiscount;
    @NonNull
    public final TextView tvInvitationCode;
    @NonNull
    public final TextView tvJoin;
    @NonNull
    public final TextView tvLevelInfo;
    @NonNull
    public final TextView tvNum;
    @NonNull
    public final TextView tvReward;
    @NonNull
    public final TextView tvShare;
    @NonNull
    public final TextView tvStrategy;

    /**
     * Private so that bind is the only way to build a binding. It stores the arguments without
     * checking them, relying on bind to pass only non-null views in this exact parameter order.
     */
    private FragmentUserCenterBinding(@NonNull NestedScrollView rootView,
                                      @NonNull ImageView accountNext, @NonNull View accountRedPoint,
                                      @NonNull TextView btnCheckVersion, @NonNull TextView btnSafe,
                                      @NonNull TextView btnSubscribe, @NonNull ImageView imgAppNf,
                                      @NonNull ImageView imgCard, @NonNull ImageView imgHead,
                                      @NonNull ImageView imgLevel, @NonNull ImageView imgNf,
                                      @NonNull ImageView imgTip, @NonNull TextView imgVip,
                                      @NonNull ImageView imgYoutube, @NonNull LinearLayout layoutAccount,
                                      @NonNull RelativeLayout layoutAccountSetting,
                                      @NonNull RelativeLayout layoutCard, @NonNull RelativeLayout layoutCoupon,
                                      @NonNull RelativeLayout layoutInvitation,
                                      @NonNull RelativeLayout layoutJoin, @NonNull LinearLayout layoutMenu,
                                      @NonNull RelativeLayout layoutNetflix,
                                      @NonNull RelativeLayout layoutShare, @NonNull ConstraintLayout layoutVip,
                                      @NonNull View line, @NonNull TextView name, @NonNull ImageView next,
                                      @NonNull ProgressBar progress, @NonNull View redPoint,
                                      @NonNull TextView shareTip, @NonNull TextView time,
                                      @NonNull TextView tvCoupon, @NonNull TextView tvDiscount,
                                      @NonNull TextView tvInvitationCode, @NonNull TextView tvJoin,
                                      @NonNull TextView tvLevelInfo, @NonNull TextView tvNum,
                                      @NonNull TextView tvReward, @NonNull TextView tvShare,
                                      @NonNull TextView tvStrategy) {
        this.rootView = rootView;
        this.accountNext = accountNext;
        this.accountRedPoint = accountRedPoint;
        this.btnCheckVersion = btnCheckVersion;
        this.btnSafe = btnSafe;
        this.btnSubscribe = btnSubscribe;
        this.imgAppNf = imgAppNf;
        this.imgCard = imgCard;
        this.imgHead = imgHead;
        this.imgLevel = imgLevel;
        this.imgNf = imgNf;
        this.imgTip = imgTip;
        this.imgVip = imgVip;
        this.imgYoutube = imgYoutube;
        this.layoutAccount = layoutAccount;
        this.layoutAccountSetting = layoutAccountSetting;
        this.layoutCard = layoutCard;
        this.layoutCoupon = layoutCoupon;
        this.layoutInvitation = layoutInvitation;
        this.layoutJoin = layoutJoin;
        this.layoutMenu = layoutMenu;
        this.layoutNetflix = layoutNetflix;
        this.layoutShare = layoutShare;
        this.layoutVip = layoutVip;
        this.line = line;
        this.name = name;
        this.next = next;
        this.progress = progress;
        this.redPoint = redPoint;
        this.shareTip = shareTip;
        this.time = time;
        this.tvCoupon = tvCoupon;
        this.tvDiscount = tvDiscount;
        this.tvInvitationCode = tvInvitationCode;
        this.tvJoin = tvJoin;
        this.tvLevelInfo = tvLevelInfo;
        this.tvNum = tvNum;
        this.tvReward = tvReward;
        this.tvShare = tvShare;
        this.tvStrategy = tvStrategy;
    }

    /**
     * Returns the view that bind received, so it is the top of the tree that every public field
     * lives under.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Shorthand for the three-argument form with no parent and no attaching; with a null parent
     * the inflater creates no LayoutParams for the root, so layout attributes on the root element
     * are ignored until the view gets params from somewhere.
     */
    @NonNull
    public static FragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it; when attachToParent is true, parent must be non-null
     * because it is dereferenced to add the root.
     */
    @NonNull
    public static FragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when attaching, because LayoutInflater would
        // otherwise return the parent rather than the inflated root, and bind needs the root
        // itself. Passing parent still lets the inflater build LayoutParams suited to that parent.
        View root = inflater.inflate(R.layout.fragment_user_center, parent, false);
        // Attaching by hand after inflation has the same effect as letting the inflater attach,
        // but keeps root pointing at the layout's own top view.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Walks the tree under rootView and collects each required child. It also works on a view
     * inflated elsewhere, as long as that tree has the same ids and view types. Either all forty
     * lookups succeed and a binding is returned, or nothing is returned and an exception is
     * thrown.
     */
    @NonNull
    public static FragmentUserCenterBinding bind(@NonNull View rootView) {
        // On the first missing child view, the loop breaks out and the failing id is reported.
        int id;
        // The label marks a plain block; break missingId jumps to just past it, skipping the
        // return. Labels have their own namespace, so the String of the same name declared after
        // the block does not clash with it.
        missingId:
        {
            // id is reassigned before every lookup so that, whenever a break happens, it still
            // holds the id that failed. For example, a missing img_head leaves id equal to
            // R.id.img_head, and only that id is reported.
            id = R.id.account_next;
            // findChildViewById searches the children under rootView and returns null if no view
            // has this id. The result is cast to the declared type on assignment, so a view of the
            // wrong class throws ClassCastException instead of leaving the block.
            ImageView accountNext = ViewBindings.findChildViewById(rootView, id);
            // Lookups run in a fixed order and stop at the first null, so if several views are
            // missing only the earliest in this order is named.
            if (accountNext == null) {
                break missingId;
            }

            id = R.id.account_red_point;
            View accountRedPoint = ViewBindings.findChildViewById(rootView, id);
            if (accountRedPoint == null) {
                break missingId;
            }

            id = R.id.btn_check_version;
            TextView btnCheckVersion = ViewBindings.findChildViewById(rootView, id);
            if (btnCheckVersion == null) {
                break missingId;
            }

            id = R.id.btn_safe;
            TextView btnSafe = ViewBindings.findChildViewById(rootView, id);
            if (btnSafe == null) {
                break missingId;
            }

            id = R.id.btn_subscribe;
            TextView btnSubscribe = ViewBindings.findChildViewById(rootView, id);
            if (btnSubscribe == null) {
                break missingId;
            }

            id = R.id.img_app_nf;
            ImageView imgAppNf = ViewBindings.findChildViewById(rootView, id);
            if (imgAppNf == null) {
                break missingId;
            }

            id = R.id.img_card;
            ImageView imgCard = ViewBindings.findChildViewById(rootView, id);
            if (imgCard == null) {
                break missingId;
            }

            id = R.id.img_head;
            ImageView imgHead = ViewBindings.findChildViewById(rootView, id);
            if (imgHead == null) {
                break missingId;
            }

            id = R.id.img_level;
            ImageView imgLevel = ViewBindings.findChildViewById(rootView, id);
            if (imgLevel == null) {
                break missingId;
            }

            id = R.id.img_nf;
            ImageView imgNf = ViewBindings.findChildViewById(rootView, id);
            if (imgNf == null) {
                break missingId;
            }

            id = R.id.img_tip;
            ImageView imgTip = ViewBindings.findChildViewById(rootView, id);
            if (imgTip == null) {
                break missingId;
            }

            id = R.id.img_vip;
            TextView imgVip = ViewBindings.findChildViewById(rootView, id);
            if (imgVip == null) {
                break missingId;
            }

            id = R.id.img_youtube;
            ImageView imgYoutube = ViewBindings.findChildViewById(rootView, id);
            if (imgYoutube == null) {
                break missingId;
            }

            id = R.id.layout_account;
            LinearLayout layoutAccount = ViewBindings.findChildViewById(rootView, id);
            if (layoutAccount == null) {
                break missingId;
            }

            id = R.id.layout_account_setting;
            RelativeLayout layoutAccountSetting = ViewBindings.findChildViewById(rootView, id);
            if (layoutAccountSetting == null) {
                break missingId;
            }

            id = R.id.layout_card;
            RelativeLayout layoutCard = ViewBindings.findChildViewById(rootView, id);
            if (layoutCard == null) {
                break missingId;
            }

            id = R.id.layout_coupon;
            RelativeLayout layoutCoupon = ViewBindings.findChildViewById(rootView, id);
            if (layoutCoupon == null) {
                break missingId;
            }

            id = R.id.layout_invitation;
            RelativeLayout layoutInvitation = ViewBindings.findChildViewById(rootView, id);
            if (layoutInvitation == null) {
                break missingId;
            }

            id = R.id.layout_join;
            RelativeLayout layoutJoin = ViewBindings.findChildViewById(rootView, id);
            if (layoutJoin == null) {
                break missingId;
            }

            id = R.id.layout_menu;
            LinearLayout layoutMenu = ViewBindings.findChildViewById(rootView, id);
            if (layoutMenu == null) {
                break missingId;
            }

            id = R.id.layout_netflix;
            RelativeLayout layoutNetflix = ViewBindings.findChildViewById(rootView, id);
            if (layoutNetflix == null) {
                break missingId;
            }

            id = R.id.layout_share;
            RelativeLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
            if (layoutShare == null) {
                break missingId;
            }

            id = R.id.layout_vip;
            ConstraintLayout layoutVip = ViewBindings.findChildViewById(rootView, id);
            if (layoutVip == null) {
                break missingId;
            }

            // line, like accountRedPoint and redPoint, is taken as a plain View, so any view class
            // with this id is accepted.
            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.next;
            ImageView next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.red_point;
            View redPoint = ViewBindings.findChildViewById(rootView, id);
            if (redPoint == null) {
                break missingId;
            }

            id = R.id.share_tip;
            TextView shareTip = ViewBindings.findChildViewById(rootView, id);
            if (shareTip == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            id = R.id.tv_coupon;
            TextView tvCoupon = ViewBindings.findChildViewById(rootView, id);
            if (tvCoupon == null) {
                break missingId;
            }

            id = R.id.tv_discount;
            TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscount == null) {
                break missingId;
            }

            id = R.id.tv_invitation_code;
            TextView tvInvitationCode = ViewBindings.findChildViewById(rootView, id);
            if (tvInvitationCode == null) {
                break missingId;
            }

            id = R.id.tv_join;
            TextView tvJoin = ViewBindings.findChildViewById(rootView, id);
            if (tvJoin == null) {
                break missingId;
            }

            id = R.id.tv_level_info;
            TextView tvLevelInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvLevelInfo == null) {
                break missingId;
            }

            id = R.id.tv_num;
            TextView tvNum = ViewBindings.findChildViewById(rootView, id);
            if (tvNum == null) {
                break missingId;
            }

            id = R.id.tv_reward;
            TextView tvReward = ViewBindings.findChildViewById(rootView, id);
            if (tvReward == null) {
                break missingId;
            }

            id = R.id.tv_share;
            TextView tvShare = ViewBindings.findChildViewById(rootView, id);
            if (tvShare == null) {
                break missingId;
            }

            // Getting past this check means all forty children were found, which is what lets
            // every field be declared @NonNull.
            id = R.id.tv_strategy;
            TextView tvStrategy = ViewBindings.findChildViewById(rootView, id);
            if (tvStrategy == null) {
                break missingId;
            }

            // The root is cast without a check: bind must be given a NestedScrollView root, or
            // this throws ClassCastException even though every child was found. Arguments follow
            // the constructor's parameter order exactly.
            return new FragmentUserCenterBinding((NestedScrollView) rootView, accountNext,
                    accountRedPoint, btnCheckVersion, btnSafe, btnSubscribe, imgAppNf, imgCard,
                    imgHead, imgLevel, imgNf, imgTip, imgVip, imgYoutube, layoutAccount,
                    layoutAccountSetting, layoutCard, layoutCoupon, layoutInvitation, layoutJoin,
                    layoutMenu, layoutNetflix, layoutShare, layoutVip, line, name, next, progress,
                    redPoint, shareTip, time, tvCoupon, tvDiscount, tvInvitationCode, tvJoin,
                    tvLevelInfo, tvNum, tvReward, tvShare, tvStrategy);
        }
        // Only reached through a break. getResourceName turns the numeric id into its full
        // resource name in package:type/entry form, so the message names the view; it throws
        // Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown rather than returning null, so callers never receive a
        // partly filled binding; its message is the fixed prefix followed by that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
