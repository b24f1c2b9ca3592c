/*
 * Binds the item_country layout: a ConstraintLayout root containing two ImageViews, a nested
 * ConstraintLayout, a plain View, two TextViews and a ViewPager, all looked up by id. inflate
 * creates the tree and passes its root to bind, which stores each child in a final field through
 * the private constructor. The binding holds references only and sets no text, images or adapters
 * on any of them.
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
import androidx.viewpager.widget.ViewPager;

import com.td.hyperlink.R;

public final class ItemCountryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView imgType;

  @NonNull
  public final ConstraintLayout layoutCountry;

  /**
   * Typed as a plain View, so any view class declared with this id satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView name;

  /**
   * A ViewPager nested inside the item. findChildViewById returns it without a type check, so a
   * different view type with this id would fail with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final ViewPager top;

  @NonNull
  public final TextView type;

  private ItemCountryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView imgType, @NonNull ConstraintLayout layoutCountry, @NonNull View line,
      @NonNull TextView name, @NonNull ViewPager top, @NonNull TextView type) {
    this.rootView = rootView;
    this.icon = icon;
    this.imgType = imgType;
    this.layoutCountry = layoutCountry;
    this.line = line;
    this.name = name;
    this.top = top;
    this.type = type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in field order from icon to type and stop at the first missing id. With
    // layout_country absent, id holds layout_country, and line, name, top and type are never
    // searched.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.img_type;
      ImageView imgType = ViewBindings.findChildViewById(rootView, R.id.img_type);
      if (imgType == null) {
        break missingId;
      }

      id = R.id.layout_country;
      ConstraintLayout layoutCountry = ViewBindings.findChildViewById(rootView, R.id.layout_country);
      if (layoutCountry == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, R.id.line);
      if (line == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
      if (name == null) {
        break missingId;
      }

      id = R.id.top;
      ViewPager top = ViewBindings.findChildViewById(rootView, R.id.top);
      if (top == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, R.id.type);
      if (type == null) {
        break missingId;
      }

      return new ItemCountryBinding((ConstraintLayout) rootView, icon, imgType, layoutCountry, line,
          name, top, type);
    }
    // Reached only through a break, so id always names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
