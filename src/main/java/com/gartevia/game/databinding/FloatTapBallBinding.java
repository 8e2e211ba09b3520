/*
 * Binds a single-view layout whose root is itself the tap button. bind looks up no children and
 * exposes the same FrameLayout both through getRoot and as btnTap.
 */
package com.gartevia.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gartevia.game.R;

public final class FloatTapBallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout btnTap;

  private FloatTapBallBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout btnTap) {
    this.rootView = rootView;
    this.btnTap = btnTap;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatTapBallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatTapBallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. attachToParent true adds the view afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.float_tap_ball, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatTapBallBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only failure before the cast below, which
    // throws ClassCastException for a non-FrameLayout root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // btnTap and rootView are the same object, so anything set on btnTap applies to the whole
    // layout.
    FrameLayout btnTap = (FrameLayout) rootView;

    return new FloatTapBallBinding((FrameLayout) rootView, btnTap);
  }
}
