/*
 * Binds the loading_textview layout to a typed object exposing its single TextView, through the
 * data binding library. Every inflate overload ends in ViewDataBinding.inflateInternal with that
 * layout id, and both bind overloads end in ViewDataBinding.bind. Overloads without a component
 * argument fill in DataBindingUtil.getDefaultComponent().
 */
package com.gartevia.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gartevia.game.R;

@SuppressWarnings("unchecked")
public abstract class LoadingTextviewBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and never reassigned, so callers can read it directly after
   * inflate or bind returns.
   */
  @NonNull
  public final TextView text;

  protected LoadingTextviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }

  @NonNull
  public static LoadingTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, which passes no parent and false for attach, so the
    // returned root view is not attached to any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoadingTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoadingTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoadingTextviewBinding>inflateInternal(inflater, R.layout.loading_textview, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LoadingTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoadingTextviewBinding>inflateInternal(inflater, R.layout.loading_textview, null, false, component);
  }

  public static LoadingTextviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoadingTextviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind having produced a binding for loading_textview, the
    // layout id passed here.
    return (LoadingTextviewBinding)bind(component, view, R.layout.loading_textview);
  }
}
