/*
 * View binding for the float_auto_area_select layout. It inflates the layout, then looks up an
 * AutoCropView, four TextView buttons and two LinearLayout option bars by id and keeps them in
 * public final fields. inflate always finishes in bind. bind checks the children in a fixed order
 * and stops at the first missing one, throwing with that view's resource name. The root must be a
 * ConstraintLayout, because bind casts it for getRoot.
 */
package com.gartevia.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartevia.game.R;
import com.gartevia.game.widget.AutoCropView;

public final class FloatAutoAreaSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoCropView autoCropView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final TextView btnVerticalClose;

  @NonNull
  public final TextView btnVerticalDone;

  @NonNull
  public final LinearLayout horizontalOptionBarView;

  @NonNull
  public final LinearLayout verticalOptionBarView;

  private FloatAutoAreaSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCropView autoCropView, @NonNull TextView btnClose, @NonNull TextView btnDone,
      @NonNull TextView btnVerticalClose, @NonNull TextView btnVerticalDone,
      @NonNull LinearLayout horizontalOptionBarView, @NonNull LinearLayout verticalOptionBarView) {
    this.rootView = rootView;
    this.autoCropView = autoCropView;
    this.btnClose = btnClose;
    this.btnDone = btnDone;
    this.btnVerticalClose = btnVerticalClose;
    this.btnVerticalDone = btnVerticalDone;
    this.horizontalOptionBarView = horizontalOptionBarView;
    this.verticalOptionBarView = verticalOptionBarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the layout's own root even when inflate attached it to a parent.
    return rootView;
  }

  @NonNull
  public static FloatAutoAreaSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-generated layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatAutoAreaSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent supply layout params without adding the root.
    // The add happens separately below, so bind always receives the layout root rather than the
    // parent, which inflate would return if attach were true.
    View root = inflater.inflate(R.layout.float_auto_area_select, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatAutoAreaSelectBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a failed lookup can name the missing view.
    int id;
    // Any failed lookup breaks out to the error path after this block and skips the constructor.
    // Reaching the return means all seven children were found.
    missingId: {
      // The order of the lookups decides which id the error names. If several views are missing,
      // only the first one in this sequence is reported.
      id = R.id.auto_crop_view;
      AutoCropView autoCropView = ViewBindings.findChildViewById(rootView, id);
      if (autoCropView == null) {
        break missingId;
      }

      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_done;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_vertical_close;
      TextView btnVerticalClose = ViewBindings.findChildViewById(rootView, id);
      if (btnVerticalClose == null) {
        break missingId;
      }

      id = R.id.btn_vertical_done;
      TextView btnVerticalDone = ViewBindings.findChildViewById(rootView, id);
      if (btnVerticalDone == null) {
        break missingId;
      }

      id = R.id.horizontal_option_bar_view;
      LinearLayout horizontalOptionBarView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalOptionBarView == null) {
        break missingId;
      }

      id = R.id.vertical_option_bar_view;
      LinearLayout verticalOptionBarView = ViewBindings.findChildViewById(rootView, id);
      if (verticalOptionBarView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if a view whose root is not a ConstraintLayout is
      // passed to bind.
      return new FloatAutoAreaSelectBinding((ConstraintLayout) rootView, autoCropView, btnClose,
          btnDone, btnVerticalClose, btnVerticalDone, horizontalOptionBarView,
          verticalOptionBarView);
    }
    // id still holds the failed lookup's value, and getResourceName turns it into a full name such
    // as com.gartevia.game:id/btn_close for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
