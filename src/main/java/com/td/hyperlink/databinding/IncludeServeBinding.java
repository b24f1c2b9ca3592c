/*
 * Binds the include_serve layout to fifteen typed child views. These are two RecyclerViews for a
 * help list and help videos, a refresh button and message text, an empty-state container and a
 * content container, tool, list and video rows with their labels, a line view, a more icon and the
 * tvYoutube text. inflate produces the view tree from the resource and forwards its root to bind.
 * bind resolves every id in a fixed order and stops at the first one that is absent. Only when all
 * fifteen are present does the private constructor store them in final fields, and getRoot hands
 * back the bound ConstraintLayout root.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.td.hyperlink.R;

public final class IncludeServeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnRefresh;

  @NonNull
  public final RecyclerView helpList;

  @NonNull
  public final RecyclerView helpVideo;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final RelativeLayout layoutList;

  @NonNull
  public final RelativeLayout layoutTool;

  @NonNull
  public final RelativeLayout layoutVideo;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvList;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTool;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final TextView tvYoutube;

  /**
   * Receives views that bind has already checked and does no checks of its own, so the non-null
   * guarantee rests on bind being the only caller.
   */
  private IncludeServeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnRefresh,
      @NonNull RecyclerView helpList, @NonNull RecyclerView helpVideo, @NonNull ImageView imgMore,
      @NonNull LinearLayout layoutContent, @NonNull LinearLayout layoutEmpty,
      @NonNull RelativeLayout layoutList, @NonNull RelativeLayout layoutTool,
      @NonNull RelativeLayout layoutVideo, @NonNull View line, @NonNull TextView tvList,
      @NonNull TextView tvMsg, @NonNull TextView tvTool, @NonNull TextView tvVideo,
      @NonNull TextView tvYoutube) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.helpList = helpList;
    this.helpVideo = helpVideo;
    this.imgMore = imgMore;
    this.layoutContent = layoutContent;
    this.layoutEmpty = layoutEmpty;
    this.layoutList = layoutList;
    this.layoutTool = layoutTool;
    this.layoutVideo = layoutVideo;
    this.line = line;
    this.tvList = tvList;
    this.tvMsg = tvMsg;
    this.tvTool = tvTool;
    this.tvVideo = tvVideo;
    this.tvYoutube = tvYoutube;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeServeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root starts detached and has no layout params derived from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeServeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false. Passing true would make inflate return the parent, and bind
    // would then search from the wrong root.
    View root = inflater.inflate(R.layout.include_serve, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation and before bind. It requires parent to be non-null when
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeServeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      // Fifteen lookups follow in this order, and the first null one ends the block. For example,
      // a layout lacking both help_video and tv_youtube reports help_video, the third lookup, and
      // tv_youtube is never searched.
      id = R.id.btn_refresh;
      TextView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.help_list;
      // The local's declared type decides the cast of the found view. A help_list view that is not
      // a RecyclerView therefore fails with ClassCastException rather than the missing-view error.
      RecyclerView helpList = ViewBindings.findChildViewById(rootView, id);
      if (helpList == null) {
        break missingId;
      }

      id = R.id.help_video;
      RecyclerView helpVideo = ViewBindings.findChildViewById(rootView, id);
      if (helpVideo == null) {
        break missingId;
      }

      id = R.id.img_more;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layout_list;
      RelativeLayout layoutList = ViewBindings.findChildViewById(rootView, id);
      if (layoutList == null) {
        break missingId;
      }

      id = R.id.layout_tool;
      RelativeLayout layoutTool = ViewBindings.findChildViewById(rootView, id);
      if (layoutTool == null) {
        break missingId;
      }

      id = R.id.layout_video;
      RelativeLayout layoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideo == null) {
        break missingId;
      }

      id = R.id.line;
      // line is typed as plain View, so any widget under that id is accepted.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_list;
      TextView tvList = ViewBindings.findChildViewById(rootView, id);
      if (tvList == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_tool;
      TextView tvTool = ViewBindings.findChildViewById(rootView, id);
      if (tvTool == null) {
        break missingId;
      }

      id = R.id.tv_video;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.tv_youtube;
      TextView tvYoutube = ViewBindings.findChildViewById(rootView, id);
      if (tvYoutube == null) {
        break missingId;
      }

      // Every field is set from a non-null local here. The only remaining failure is the cast of a
      // root that is not a ConstraintLayout.
      return new IncludeServeBinding((ConstraintLayout) rootView, btnRefresh, helpList, helpVideo,
          imgMore, layoutContent, layoutEmpty, layoutList, layoutTool, layoutVideo, line, tvList,
          tvMsg, tvTool, tvVideo, tvYoutube);
    }
    // id is the last value assigned before the break, which is the missing view's id;
    // getResourceName makes it readable in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
