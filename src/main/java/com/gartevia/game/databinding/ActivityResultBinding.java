/*
 * View holder for the activity_result layout, exposing its close card and root FrameLayout as
 * fields. Its static inflate and bind methods are the entry points. The overloads without a
 * component fill in DataBindingUtil's default component and delegate to the deprecated ones. Those
 * pass R.layout.activity_result to ViewDataBinding's helpers, which return the binding object for
 * that layout.
 */
package com.gartevia.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gartevia.game.R;

public abstract class ActivityResultBinding extends ViewDataBinding {
  @NonNull
  public final CardView btnClose;

  @NonNull
  public final FrameLayout rootLayout;

  /**
   * _localFieldCount is passed on to ViewDataBinding, which sizes its table of observed fields
   * from it. The two views are the ones resolved from the inflated layout, in this parameter
   * order.
   */
  protected ActivityResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView btnClose, FrameLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent, so layout params declared on the layout's root are
    // not applied until the caller attaches the view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout params and may be null.
    return ViewDataBinding.<ActivityResultBinding>inflateInternal(inflater, R.layout.activity_result, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<ActivityResultBinding>inflateInternal(inflater, R.layout.activity_result, null, false, component);
  }

  public static ActivityResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from activity_result. ViewDataBinding's static bind
    // produces the binding object for that layout id.
    return (ActivityResultBinding)bind(component, view, R.layout.activity_result);
  }
}
