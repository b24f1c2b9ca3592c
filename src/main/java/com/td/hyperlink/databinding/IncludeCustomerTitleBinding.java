/*
 * Binds the include_customer_title layout to typed fields for its ConstraintLayout root, its back
 * and clear ImageViews and its title TextView, using the same ids as include_base_title. inflate
 * creates the view tree and passes its root to bind. bind either returns a binding holding all
 * three children or throws, so no field of a returned binding is ever null.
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

public final class IncludeCustomerTitleBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView back;
    @NonNull
    public final ImageView clear;
    @NonNull
    public final TextView title;

    private IncludeCustomerTitleBinding(@NonNull ConstraintLayout rootView,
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
    public static IncludeCustomerTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeCustomerTitleBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false so the returned view is this layout's root. When
        // attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.include_customer_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeCustomerTitleBinding bind(@NonNull View rootView) {
        // On the first missing child view, the block is left and the failing id is reported.
        int id;
        missingId:
        {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            // id is updated before each lookup so that after a break it names the view that
            // failed; a missing clear leaves id equal to R.id.clear.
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

            // The root is cast unchecked, so bind must be given a ConstraintLayout root or this
            // throws ClassCastException.
            return new IncludeCustomerTitleBinding((ConstraintLayout) rootView, back, clear, title);
        }
        // Reached only through a break. The numeric id is turned into its full resource name so
        // the exception message shows which child is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
