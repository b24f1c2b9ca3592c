/*
 * Ties the video screen's layout to its single MyVideoView child. inflate builds the tree and
 * passes its root to bind. bind finds the player by ID and wraps the root and player, throwing if
 * the player is absent.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.td.hyperlink.R;
import com.td.hyperlink.view.MyVideoView;

public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by R.id.player; a view of another class under that ID fails the assignment with
   * ClassCastException.
   */
  @NonNull
  public final MyVideoView player;

  private ActivityVideoBinding(@NonNull ConstraintLayout rootView, @NonNull MyVideoView player) {
    this.rootView = rootView;
    this.player = player;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater itself; with attachToParent true, addView needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.player;
      MyVideoView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      return new ActivityVideoBinding((ConstraintLayout) rootView, player);
    }
    // Reached only when the player lookup returned null; id still holds R.id.player, so the
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
