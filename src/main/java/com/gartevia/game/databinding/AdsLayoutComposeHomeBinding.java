/*
 * Abstract data-binding class for the ads_layout_compose_home layout, exposing its single
 * HomeAdsView. Every inflate and bind overload ends in ViewDataBinding's inflateInternal or bind
 * for this one layout id. The overloads without a component argument fill in DataBindingUtil's
 * default component. A subclass passes the inflated HomeAdsView to the protected constructor,
 * which stores it in a public final field.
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
import com.gartevia.game.widget.ads.HomeAdsView;

/**
 * 用于广告布局的主页面的抽象绑定类（使用Data Binding库）。
 * 该类主要用于广告布局的初始化和绑定。
 */
public abstract class AdsLayoutComposeHomeBinding extends ViewDataBinding {
  @NonNull
  public final HomeAdsView homeAdsView;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields this binding tracks.
   */
  protected AdsLayoutComposeHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HomeAdsView homeAdsView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeAdsView = homeAdsView;
  }

  @NonNull
  public static AdsLayoutComposeHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The component-less overload forwards to the deprecated one so that both share a single
    // inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdsLayoutComposeHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdsLayoutComposeHomeBinding>inflateInternal(inflater, R.layout.ads_layout_compose_home, root, attachToRoot, component);
  }

  @NonNull
  public static AdsLayoutComposeHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdsLayoutComposeHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false leaves the root detached, and no parent-generated layout
    // params are applied to it.
    return ViewDataBinding.<AdsLayoutComposeHomeBinding>inflateInternal(inflater, R.layout.ads_layout_compose_home, null, false, component);
  }

  public static AdsLayoutComposeHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdsLayoutComposeHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding returning the binding type registered for
    // ads_layout_compose_home.
    return (AdsLayoutComposeHomeBinding)bind(component, view, R.layout.ads_layout_compose_home);
  }
}
