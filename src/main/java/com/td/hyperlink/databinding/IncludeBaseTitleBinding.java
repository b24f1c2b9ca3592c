/*
 * Binds the include_base_title layout, whose root is a ConstraintLayout, to three typed fields:
 * back and clear ImageViews and a title TextView. inflate builds the tree and passes its root to
 * bind. bind either returns a binding holding all three children or throws, naming the first one
 * it could not find.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.td.hyperlink.R;

public final class IncludeBaseTitleBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView back;
    @NonNull
    public final ImageView clear;
    @NonNull
    public final TextView title;

    private IncludeBaseTitleBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull ImageView back, @NonNull ImageView clear,
                                    @NonNull TextView title) {
        this.rootView = rootView;
        this.back = back;
        this.clear = clear;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeBaseTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeBaseTitleBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that bind receives the inflated root, not the parent. The
        // root is added to the parent by hand only when attachToParent is true, and parent must
        // then be non-null.
        View root = inflater.inflate(R.layout.include_base_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeBaseTitleBinding bind(@NonNull View rootView) {
        // On the first missing child view, the block is left and the failing id is reported.
        int id;
        missingId:
        {
            // Views are checked in the order back, clear, title. If back and title were both
            // absent, id would still be R.id.back at the break, so only back is reported.
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.clear;
            ImageView clear = ViewBindings.findChildViewById(rootView, id);
            if (clear == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException after
            // all three lookups have succeeded.
            return new IncludeBaseTitleBinding((ConstraintLayout) rootView, back, clear, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
