/*
 * Holds the logo size dialog's views in final fields that the constructor sets once and never
 * reassigns, with the outer layout serving as the root.
 */
package com.syderia.ui.logo;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The logo size dialog's views (dialog_logo_size_change); LogoSizeChangeDialog binds it. */
public final class LogoSizeChangeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout clRoot;
    @NonNull
    public final AppCompatImageView ivClose;
    @NonNull
    public final AppCompatSeekBar seekbar;

    /**
     * Stores each view as given; rootView becomes the root field, which getRoot returns to the
     * ViewBinding caller.
     */
    public LogoSizeChangeBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRoot, @NonNull AppCompatImageView ivClose, @NonNull AppCompatSeekBar seekbar) {
        this.root = rootView;
        this.clRoot = clRoot;
        this.ivClose = ivClose;
        this.seekbar = seekbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
