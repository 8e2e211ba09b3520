/*
 * Binds the reward dialog layout to typed view references. inflate builds the view tree from
 * R.layout.float_dialog_reward and hands its root to bind. bind looks up five required children by
 * id and keeps them in final fields. bind can also wrap a tree inflated elsewhere, and it either
 * returns a complete binding or throws, so every public field is non-null once an instance exists.
 */
package com.gartevia.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartevia.game.R;

public final class FloatDialogRewardBinding implements ViewBinding {
  /**
   * The view passed to bind, returned unchanged by getRoot; the other fields are views found under
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox autoPlayAds;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final TextView btnUpgrade;

  @NonNull
  public final TextView btnWatch;

  @NonNull
  public final TextView content;

  private FloatDialogRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox autoPlayAds, @NonNull AppCompatImageView btnClose,
      @NonNull TextView btnUpgrade, @NonNull TextView btnWatch, @NonNull TextView content) {
    this.rootView = rootView;
    this.autoPlayAds = autoPlayAds;
    this.btnClose = btnClose;
    this.btnUpgrade = btnUpgrade;
    this.btnWatch = btnWatch;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatDialogRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatDialogRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater take layout params from parent
    // without adding the view. A true flag then adds it on the next line, so parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.float_dialog_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatDialogRewardBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the first missing view
    // in this order. If btn_close and content were both absent, the message would name btn_close.
    missingId: {
      id = R.id.auto_play_ads;
      CheckBox autoPlayAds = ViewBindings.findChildViewById(rootView, id);
      if (autoPlayAds == null) {
        break missingId;
      }

      id = R.id.btn_close;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_upgrade;
      TextView btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.btn_watch;
      TextView btnWatch = ViewBindings.findChildViewById(rootView, id);
      if (btnWatch == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FloatDialogRewardBinding((ConstraintLayout) rootView, autoPlayAds, btnClose,
          btnUpgrade, btnWatch, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
