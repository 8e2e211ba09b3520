/*
 * View holder for the dialog_loading_video layout, whose single exposed view is a SpinKitView. The
 * static inflate and bind overloads without a component supply DataBindingUtil's default component
 * and delegate to the deprecated overloads. Those pass R.layout.dialog_loading_video to
 * ViewDataBinding's inflate or bind helpers.
 */
package com.gartevia.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.gartevia.game.R;

public abstract class DialogLoadingVideoBinding extends ViewDataBinding {
  @NonNull
  public final SpinKitView spinKit;

  /**
   * _localFieldCount sizes ViewDataBinding's table of observed fields. spinKit is the view
   * resolved from the inflated layout.
   */
  protected DialogLoadingVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SpinKitView spinKit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.spinKit = spinKit;
  }

  @NonNull
  public static DialogLoadingVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must attach the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLoadingVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLoadingVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root. False uses root, which may be null, only for layout
    // params.
    return ViewDataBinding.<DialogLoadingVideoBinding>inflateInternal(inflater, R.layout.dialog_loading_video, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogLoadingVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Matches the four-argument form with root null and attachToRoot false.
    return ViewDataBinding.<DialogLoadingVideoBinding>inflateInternal(inflater, R.layout.dialog_loading_video, null, false, component);
  }

  public static DialogLoadingVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLoadingVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from dialog_loading_video.
    return (DialogLoadingVideoBinding)bind(component, view, R.layout.dialog_loading_video);
  }
}
