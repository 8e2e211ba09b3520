/*
 * View binding for the float_auto_result_free layout: a ConstraintLayout root with close, reset
 * and start ImageViews, a FrameLayout container and a TextView. inflate builds the tree without
 * attaching it, optionally adds it to the parent, and hands the root to bind. bind resolves the
 * five children by id in a fixed order and builds the binding only when all of them are present.
 * Otherwise it throws with the resource name of the first missing id.
 */
package com.gartevia.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartevia.game.R;

public final class FloatAutoResultFreeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnReset;

  @NonNull
  public final ImageView btnStart;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView content;

  private FloatAutoResultFreeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull ImageView btnReset, @NonNull ImageView btnStart,
      @NonNull FrameLayout container, @NonNull TextView content) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnReset = btnReset;
    this.btnStart = btnStart;
    this.container = container;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatAutoResultFreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatAutoResultFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the parent only supplies layout params, and the returned view is
    // the layout root that bind expects.
    View root = inflater.inflate(R.layout.float_auto_result_free, parent, false);
    // A true flag with a null parent fails on the addView call with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatAutoResultFreeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a failed lookup can name the missing view.
    int id;
    // Each break leaves this block early and goes to the error path; only a full pass reaches the
    // constructor.
    missingId: {
      // The btn_close id is a TextView in float_auto_area_select but must be an ImageView here.
      // The lookup searches only the children of rootView, so it finds this layout's view.
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      ImageView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_start;
      ImageView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind is given a view whose root is not a
      // ConstraintLayout.
      return new FloatAutoResultFreeBinding((ConstraintLayout) rootView, btnClose, btnReset,
          btnStart, container, content);
    }
    // The resource name of the failed id, such as com.gartevia.game:id/content, is appended to the
    // message so that it names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
