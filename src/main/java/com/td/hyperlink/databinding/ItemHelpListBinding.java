/*
 * Turns the item_help_list layout into a holder for two children, a TextView and a View, under a
 * ConstraintLayout root. inflate creates the tree, optionally attaches it, and defers to bind,
 * which looks up both ids and throws if either is absent.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.td.hyperlink.R;

public final class ItemHelpListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final View line;

  private ItemHelpListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull View line) {
    this.rootView = rootView;
    this.content = content;
    this.line = line;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelpListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater only uses parent for layout params;
    // attachToParent=true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_help_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpListBinding bind(@NonNull View rootView) {
    int id;
    // content is checked before line, so if both are missing the message names content.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; otherwise the cast throws.
      return new ItemHelpListBinding((ConstraintLayout) rootView, content, line);
    }
    // The resource name of the id that broke the block becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
