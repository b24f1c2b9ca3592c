/*
 * View binding for res/layout/activity_main.xml, whose root is a ConstraintLayout: typed
 * references to the views that have ids (drawer_layout, img_background, img_user, list_point,
 * img_vip, img_customer, point, layout_vip, expired_info, btn_renew, img_country, layout_speed,
 * tv_ip, tv_up, tv_down, user_fragment). inflate builds the layout and hands its root to bind,
 * which looks each view up by id in layout order and throws when one is missing, so the binding
 * either has every field set or is never created.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.td.hyperlink.R;

/**
 * The private constructor leaves bind as the only source of instances, directly or through either
 * inflate overload, so all sixteen view fields are non-null. Each binding points into the single
 * tree it was built from.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns this exact object and never a copy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The DrawerLayout is found as a descendant of the ConstraintLayout root, not as the root, so
   * getRoot and drawerLayout are different objects.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final TextView imgUser;

  /**
   * listPoint and point are typed as plain View, so only View methods apply to them without a
   * cast.
   */
  @NonNull
  public final View listPoint;

  @NonNull
  public final ImageView imgVip;

  @NonNull
  public final TextView imgCustomer;

  @NonNull
  public final View point;

  @NonNull
  public final LinearLayout layoutVip;

  @NonNull
  public final TextView expiredInfo;

  @NonNull
  public final TextView btnRenew;

  @NonNull
  public final ImageView imgCountry;

  @NonNull
  public final LinearLayout layoutSpeed;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvUp;

  @NonNull
  public final TextView tvDown;

  /**
   * Typed as FragmentContainerView; the binding holds only the container view itself.
   */
  @NonNull
  public final FragmentContainerView userFragment;

  /**
   * Called only by bind, after all sixteen lookups have succeeded. Each argument goes into its
   * final field in the same order the lookups run.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull ImageView imgBackground,
      @NonNull TextView imgUser, @NonNull View listPoint, @NonNull ImageView imgVip,
      @NonNull TextView imgCustomer, @NonNull View point, @NonNull LinearLayout layoutVip,
      @NonNull TextView expiredInfo, @NonNull TextView btnRenew, @NonNull ImageView imgCountry,
      @NonNull LinearLayout layoutSpeed, @NonNull TextView tvIp, @NonNull TextView tvUp,
      @NonNull TextView tvDown, @NonNull FragmentContainerView userFragment) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.imgBackground = imgBackground;
    this.imgUser = imgUser;
    this.listPoint = listPoint;
    this.imgVip = imgVip;
    this.imgCustomer = imgCustomer;
    this.point = point;
    this.layoutVip = layoutVip;
    this.expiredInfo = expiredInfo;
    this.btnRenew = btnRenew;
    this.imgCountry = imgCountry;
    this.layoutSpeed = layoutSpeed;
    this.tvIp = tvIp;
    this.tvUp = tvUp;
    this.tvDown = tvDown;
    this.userFragment = userFragment;
  }

  /**
   * Returns the ConstraintLayout passed to bind, typed narrowly so callers can use it without
   * casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root gets no layout params built from its XML and
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root, which bind must receive; a non-null parent only
    // supplies layout params at this point.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Attaching happens here instead of inside inflate, so that the value returned above is always
    // the layout root; parent must be non-null when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, not only one made by inflate, as long as the
   * root is a ConstraintLayout with every listed id beneath it.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup, so after a break it names the view that was absent.
    int id;
    missingId: {
      // Every lookup follows the same pattern, and a null result breaks out at once. If tv_up were
      // missing, the thirteen earlier views would be found, tv_down and user_fragment would never
      // be looked up, and the error would name id/tv_up.
      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.img_background;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.img_user;
      TextView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.list_point;
      View listPoint = ViewBindings.findChildViewById(rootView, id);
      if (listPoint == null) {
        break missingId;
      }

      id = R.id.img_vip;
      ImageView imgVip = ViewBindings.findChildViewById(rootView, id);
      if (imgVip == null) {
        break missingId;
      }

      id = R.id.img_customer;
      TextView imgCustomer = ViewBindings.findChildViewById(rootView, id);
      if (imgCustomer == null) {
        break missingId;
      }

      id = R.id.point;
      View point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      id = R.id.layout_vip;
      LinearLayout layoutVip = ViewBindings.findChildViewById(rootView, id);
      if (layoutVip == null) {
        break missingId;
      }

      id = R.id.expired_info;
      TextView expiredInfo = ViewBindings.findChildViewById(rootView, id);
      if (expiredInfo == null) {
        break missingId;
      }

      id = R.id.btn_renew;
      TextView btnRenew = ViewBindings.findChildViewById(rootView, id);
      if (btnRenew == null) {
        break missingId;
      }

      id = R.id.img_country;
      ImageView imgCountry = ViewBindings.findChildViewById(rootView, id);
      if (imgCountry == null) {
        break missingId;
      }

      id = R.id.layout_speed;
      LinearLayout layoutSpeed = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeed == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_up;
      TextView tvUp = ViewBindings.findChildViewById(rootView, id);
      if (tvUp == null) {
        break missingId;
      }

      id = R.id.tv_down;
      TextView tvDown = ViewBindings.findChildViewById(rootView, id);
      if (tvDown == null) {
        break missingId;
      }

      // This is the sixteenth and last required lookup; the constructor is reached only if it is
      // non-null too.
      id = R.id.user_fragment;
      FragmentContainerView userFragment = ViewBindings.findChildViewById(rootView, id);
      if (userFragment == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after every lookup, so a root of the wrong type with
      // all ids present throws ClassCastException, not the missing-view exception.
      return new ActivityMainBinding((ConstraintLayout) rootView, drawerLayout, imgBackground, imgUser, listPoint, imgVip, imgCustomer, point, layoutVip, expiredInfo, btnRenew, imgCountry, layoutSpeed, tvIp, tvUp, tvDown, userFragment);
    }
    // Reached only by a break. The recorded id becomes a name in package:type/entry form, so the
    // message shows something like id/user_fragment and not a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here ensures no binding with a null field is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
