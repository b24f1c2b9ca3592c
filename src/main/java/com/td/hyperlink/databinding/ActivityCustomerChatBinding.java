/*
 * View binding for res/layout/activity_customer_chat.xml, whose root is a ConstraintLayout: typed
 * references to the views that have ids (refresh, chat_list, edit, btn_send, img_more,
 * layout_file, send_img, send_video). inflate builds the layout and hands its root to bind, which
 * looks each view up by id in layout order and throws when one is missing, so the binding either
 * has every field set or is never created.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.td.hyperlink.R;

/**
 * Built only by bind, through the private constructor; its nine fields, the root and eight views,
 * are final and non-null.
 */
public final class ActivityCustomerChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * refresh is typed as the library's SmartRefreshLayout, so the view with id refresh must be that
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView chatList;

  @NonNull
  public final EditText edit;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final TextView imgMore;

  @NonNull
  public final LinearLayout layoutFile;

  @NonNull
  public final TextView sendImg;

  @NonNull
  public final TextView sendVideo;

  /**
   * bind passes the views in lookup order; edit is the only EditText and four parameters are
   * TextViews, so the order must be kept when a view is added or removed.
   */
  private ActivityCustomerChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartRefreshLayout refresh, @NonNull RecyclerView chatList, @NonNull EditText edit,
      @NonNull TextView btnSend, @NonNull TextView imgMore, @NonNull LinearLayout layoutFile,
      @NonNull TextView sendImg, @NonNull TextView sendVideo) {
    this.rootView = rootView;
    this.refresh = refresh;
    this.chatList = chatList;
    this.edit = edit;
    this.btnSend = btnSend;
    this.imgMore = imgMore;
    this.layoutFile = layoutFile;
    this.sendImg = sendImg;
    this.sendVideo = sendVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with no parent and not attaching, leaving placement to the caller.
   */
  @NonNull
  public static ActivityCustomerChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root itself; bind would fail if
    // it got the parent instead.
    View root = inflater.inflate(R.layout.activity_customer_chat, parent, false);
    // Passing true with a null parent makes addView throw a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerChatBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so it identifies the first view that was not found.
    int id;
    // A break jumps past the constructor call to the exception code; the return is reached only
    // when all eight lookups succeed.
    missingId: {
      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.chat_list;
      RecyclerView chatList = ViewBindings.findChildViewById(rootView, id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.edit;
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.btn_send;
      TextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.img_more;
      TextView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.layout_file;
      LinearLayout layoutFile = ViewBindings.findChildViewById(rootView, id);
      if (layoutFile == null) {
        break missingId;
      }

      id = R.id.send_img;
      TextView sendImg = ViewBindings.findChildViewById(rootView, id);
      if (sendImg == null) {
        break missingId;
      }

      id = R.id.send_video;
      TextView sendVideo = ViewBindings.findChildViewById(rootView, id);
      if (sendVideo == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ActivityCustomerChatBinding((ConstraintLayout) rootView, refresh, chatList, edit, btnSend, imgMore, layoutFile, sendImg, sendVideo);
    }
    // Example: if only send_video is absent, the first seven lookups succeed, the last breaks with
    // id = R.id.send_video, the seven views found are dropped, and the message names send_video.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
