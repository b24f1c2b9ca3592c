/*
 * Binds the item_area_header layout, which holds three parallel groups named custom, intel and
 * video. Each group has a RelativeLayout container, a plain image, a second image suffixed Sel and
 * a title TextView. inflate creates the tree and calls bind, which resolves all twelve views by id
 * in a fixed order and passes them to the private constructor in that same order. A caller gets
 * either a fully populated binding or a NullPointerException naming the first id that could not be
 * found, so every field may be used without null checks.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.td.hyperlink.R;

public final class ItemAreaHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCustom;

  @NonNull
  public final ImageView imgCustomSel;

  @NonNull
  public final ImageView imgIntel;

  @NonNull
  public final ImageView imgIntelSel;

  @NonNull
  public final ImageView imgVideo;

  @NonNull
  public final ImageView imgVideoSel;

  @NonNull
  public final RelativeLayout layoutCustom;

  @NonNull
  public final RelativeLayout layoutIntel;

  @NonNull
  public final RelativeLayout layoutVideo;

  @NonNull
  public final TextView tvCustomTitle;

  @NonNull
  public final TextView tvIntelTitle;

  @NonNull
  public final TextView tvVideoTitle;

  /**
   * Parameter order matches the order of the finds in bind. Swapping two arguments of the same
   * type, such as two ImageViews, would still compile and would assign the wrong views to the
   * fields.
   */
  private ItemAreaHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgCustom,
      @NonNull ImageView imgCustomSel, @NonNull ImageView imgIntel, @NonNull ImageView imgIntelSel,
      @NonNull ImageView imgVideo, @NonNull ImageView imgVideoSel,
      @NonNull RelativeLayout layoutCustom, @NonNull RelativeLayout layoutIntel,
      @NonNull RelativeLayout layoutVideo, @NonNull TextView tvCustomTitle,
      @NonNull TextView tvIntelTitle, @NonNull TextView tvVideoTitle) {
    this.rootView = rootView;
    this.imgCustom = imgCustom;
    this.imgCustomSel = imgCustomSel;
    this.imgIntel = imgIntel;
    this.imgIntelSel = imgIntelSel;
    this.imgVideo = imgVideo;
    this.imgVideoSel = imgVideoSel;
    this.layoutCustom = layoutCustom;
    this.layoutIntel = layoutIntel;
    this.layoutVideo = layoutVideo;
    this.tvCustomTitle = tvCustomTitle;
    this.tvIntelTitle = tvIntelTitle;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAreaHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate with no parent and no attachment; the caller adds getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAreaHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attachment happens just below so that the
    // inflated root, not the parent, is handed to bind.
    View root = inflater.inflate(R.layout.item_area_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAreaHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each break leaves this labeled block with id set to the view just looked up, skipping the
    // constructor call and falling through to the error path. Only a pass that completes all
    // twelve finds returns.
    missingId: {
      id = R.id.img_custom;
      ImageView imgCustom = ViewBindings.findChildViewById(rootView, R.id.img_custom);
      if (imgCustom == null) {
        break missingId;
      }

      id = R.id.img_custom_sel;
      ImageView imgCustomSel = ViewBindings.findChildViewById(rootView, R.id.img_custom_sel);
      if (imgCustomSel == null) {
        break missingId;
      }

      id = R.id.img_intel;
      ImageView imgIntel = ViewBindings.findChildViewById(rootView, R.id.img_intel);
      if (imgIntel == null) {
        break missingId;
      }

      id = R.id.img_intel_sel;
      ImageView imgIntelSel = ViewBindings.findChildViewById(rootView, R.id.img_intel_sel);
      if (imgIntelSel == null) {
        break missingId;
      }

      id = R.id.img_video;
      ImageView imgVideo = ViewBindings.findChildViewById(rootView, R.id.img_video);
      if (imgVideo == null) {
        break missingId;
      }

      id = R.id.img_video_sel;
      ImageView imgVideoSel = ViewBindings.findChildViewById(rootView, R.id.img_video_sel);
      if (imgVideoSel == null) {
        break missingId;
      }

      id = R.id.layout_custom;
      // Containers are fetched after all the images, so a layout missing both an image and a
      // container reports the image id.
      RelativeLayout layoutCustom = ViewBindings.findChildViewById(rootView, R.id.layout_custom);
      if (layoutCustom == null) {
        break missingId;
      }

      id = R.id.layout_intel;
      RelativeLayout layoutIntel = ViewBindings.findChildViewById(rootView, R.id.layout_intel);
      if (layoutIntel == null) {
        break missingId;
      }

      id = R.id.layout_video;
      RelativeLayout layoutVideo = ViewBindings.findChildViewById(rootView, R.id.layout_video);
      if (layoutVideo == null) {
        break missingId;
      }

      id = R.id.tv_custom_title;
      TextView tvCustomTitle = ViewBindings.findChildViewById(rootView, R.id.tv_custom_title);
      if (tvCustomTitle == null) {
        break missingId;
      }

      id = R.id.tv_intel_title;
      TextView tvIntelTitle = ViewBindings.findChildViewById(rootView, R.id.tv_intel_title);
      if (tvIntelTitle == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, R.id.tv_video_title);
      if (tvVideoTitle == null) {
        break missingId;
      }

      return new ItemAreaHeaderBinding((ConstraintLayout) rootView, imgCustom, imgCustomSel,
          imgIntel, imgIntelSel, imgVideo, imgVideoSel, layoutCustom, layoutIntel, layoutVideo,
          tvCustomTitle, tvIntelTitle, tvVideoTitle);
    }
    // getResourceName turns the numeric id into its package-qualified name, so the message shows
    // the id as written in the layout rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
