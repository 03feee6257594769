/*
 * Gives typed access to the views of the dialog_setting layout. inflate turns the layout into
 * views and passes the root to bind, which looks up each child by its id once and stores it in a
 * final field. Callers then read views from those fields instead of searching the view tree again.
 * getRoot returns the LinearLayout at the top of the layout, which holds every view kept in the
 * fields.
 */
package com.syderia.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syderia.setting.widget.SettingFuncItemView;
import com.xaydwl.timephoto.wmcam.R;

/**
 * Holds one final reference per view, set once in the constructor, so each field keeps pointing at
 * the view that bind found.
 */
public final class DialogSettingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView name;
    @NonNull
    public final ImageView vipBadge;
    @NonNull
    public final FrameLayout flBanner;
    @NonNull
    public final FrameLayout flBannerNoVip;
    @NonNull
    public final TextView tvOpenVip;
    @NonNull
    public final FrameLayout flBannerVip;
    @NonNull
    public final View space;
    /**
     * The five SettingFuncItemView fields from here down are text rows, since that class is an
     * AppCompatTextView whose text comes from the layout.
     */
    @NonNull
    public final SettingFuncItemView itemSetting;
    @NonNull
    public final SettingFuncItemView itemUserFeedback;
    @NonNull
    public final SettingFuncItemView itemContractService;
    @NonNull
    public final SettingFuncItemView itemAboutUs;
    @NonNull
    public final SettingFuncItemView itemLogoff;

    /**
     * Private, so instances come from bind, which inflate also calls; its arguments arrive in the
     * same order as the ids bind looks up, for example R.id.item_logoff becomes itemLogoff.
     */
    private DialogSettingBinding(@NonNull LinearLayout root, @NonNull ImageView ivClose, @NonNull ImageView avatar, @NonNull TextView name, @NonNull ImageView vipBadge, @NonNull FrameLayout flBanner, @NonNull FrameLayout flBannerNoVip, @NonNull TextView tvOpenVip, @NonNull FrameLayout flBannerVip, @NonNull View space, @NonNull SettingFuncItemView itemSetting, @NonNull SettingFuncItemView itemUserFeedback, @NonNull SettingFuncItemView itemContractService, @NonNull SettingFuncItemView itemAboutUs, @NonNull SettingFuncItemView itemLogoff) {
        this.root = root;
        this.ivClose = ivClose;
        this.avatar = avatar;
        this.name = name;
        this.vipBadge = vipBadge;
        this.flBanner = flBanner;
        this.flBannerNoVip = flBannerNoVip;
        this.tvOpenVip = tvOpenVip;
        this.flBannerVip = flBannerVip;
        this.space = space;
        this.itemSetting = itemSetting;
        this.itemUserFeedback = itemUserFeedback;
        this.itemContractService = itemContractService;
        this.itemAboutUs = itemAboutUs;
        this.itemLogoff = itemLogoff;
    }

    /**
     * Returns the view that bind was given, already cast to LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated with attachToParent false, so parent only supplies layout params
        // for the root; attaching is done by hand below, and bind receives the inflated root, not
        // parent.
        View root = inflater.inflate(R.layout.dialog_setting, parent, false);
        // attachToParent true needs a non-null parent, because the root is added to it as its last
        // child.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the LinearLayout at the top of dialog_setting, or the cast throws
     * ClassCastException; each child is found by searching rootView's subtree for its id.
     */
    @NonNull
    public static DialogSettingBinding bind(@NonNull View rootView) {
        return new DialogSettingBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.iv_close),
                ViewBindings.findChildViewById(rootView, R.id.avatar),
                ViewBindings.findChildViewById(rootView, R.id.name),
                ViewBindings.findChildViewById(rootView, R.id.vip_badge),
                ViewBindings.findChildViewById(rootView, R.id.fl_banner),
                ViewBindings.findChildViewById(rootView, R.id.fl_banner_no_vip),
                ViewBindings.findChildViewById(rootView, R.id.tv_open_vip),
                ViewBindings.findChildViewById(rootView, R.id.fl_banner_vip),
                ViewBindings.findChildViewById(rootView, R.id.space),
                ViewBindings.findChildViewById(rootView, R.id.item_setting),
                ViewBindings.findChildViewById(rootView, R.id.item_user_feedback),
                ViewBindings.findChildViewById(rootView, R.id.item_contract_service),
                ViewBindings.findChildViewById(rootView, R.id.item_about_us),
                ViewBindings.findChildViewById(rootView, R.id.item_logoff));
    }
}
