/*
 * View binding for the float_auto_ball layout. Its root FrameLayout also serves as the btnAuto
 * field and contains the ivAuto image. inflate builds the tree without attaching it, adds the root
 * to the parent if asked, and then calls bind. bind needs only the image lookup to succeed.
 */
package com.gartevia.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartevia.game.R;

public final class FloatAutoBallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout btnAuto;

  @NonNull
  public final ImageView ivAuto;

  private FloatAutoBallBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout btnAuto,
      @NonNull ImageView ivAuto) {
    this.rootView = rootView;
    this.btnAuto = btnAuto;
    this.ivAuto = ivAuto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatAutoBallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatAutoBallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.float_auto_ball, parent, false);
    // A true attachToParent requires a non-null parent; with null, this throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatAutoBallBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a failed lookup can name the missing view.
    int id;
    missingId: {
      // btnAuto is the root itself, so rootView and btnAuto are the same object. A root that is
      // not a FrameLayout makes this cast throw.
      FrameLayout btnAuto = (FrameLayout) rootView;

      // This is the only child looked up, so its absence is the only case that reaches the error
      // path.
      id = R.id.iv_auto;
      ImageView ivAuto = ViewBindings.findChildViewById(rootView, id);
      if (ivAuto == null) {
        break missingId;
      }

      return new FloatAutoBallBinding((FrameLayout) rootView, btnAuto, ivAuto);
    }
    // The thrown message names the missing id, for example com.gartevia.game:id/iv_auto.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
