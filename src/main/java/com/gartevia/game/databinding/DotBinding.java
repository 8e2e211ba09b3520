/*
 * Holder for the dot layout, which exposes no child views, only the root that ViewDataBinding
 * keeps. The static inflate and bind methods are its entry points. The overloads without a
 * component fill in DataBindingUtil's default component before delegating to the deprecated
 * overloads, which pass R.layout.dot to ViewDataBinding's helpers.
 */
package com.gartevia.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gartevia.game.R;

public abstract class DotBinding extends ViewDataBinding {
  /**
   * Only the component, root and observed-field count are passed up; the layout gives no views to
   * store here.
   */
  protected DotBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root. False uses root only for layout params.
    return ViewDataBinding.<DotBinding>inflateInternal(inflater, R.layout.dot, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DotBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DotBinding>inflateInternal(inflater, R.layout.dot, null, false, component);
  }

  public static DotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DotBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from dot.
    return (DotBinding)bind(component, view, R.layout.dot);
  }
}
