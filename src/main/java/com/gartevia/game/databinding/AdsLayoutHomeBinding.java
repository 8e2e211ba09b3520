/*
 * Abstract data-binding class for the ads_layout_home native ad layout. It holds the NativeAdView
 * and the child views named for media, headline, action text and close. A subclass locates those
 * views in the inflated tree and hands them to the protected constructor, which stores them in
 * public final fields. The static inflate and bind overloads all end in ViewDataBinding's
 * inflateInternal or bind for this layout id. The variants without a component supply
 * DataBindingUtil's default component.
 */
package com.gartevia.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.gartevia.game.R;

/**
 * 广告布局主页的抽象类，继承自ViewDataBinding。
 * 该类持有广告布局主页中的UI组件和广告视图。
 */
public abstract class AdsLayoutHomeBinding extends ViewDataBinding {
  /**
   * In AdsLayoutHomeBindingImpl this is bindings[0], the layout root.
   */
  @NonNull
  public final NativeAdView adView;

  @NonNull
  public final TextView btnActionText;

  @NonNull
  public final CardView cardMediaView;

  @NonNull
  public final ImageView closeAds;

  @NonNull
  public final TextView headline;

  @NonNull
  public final MediaView mediaView;

  /**
   * This is an inner ConstraintLayout, distinct from adView; the Impl fills it from bindings[1].
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The argument order here must match the order of the casts in AdsLayoutHomeBindingImpl's
   * private constructor. Swapping two views of the same type, such as the TextViews btnActionText
   * and headline, would compile but bind the wrong views.
   */
  protected AdsLayoutHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NativeAdView adView, TextView btnActionText, CardView cardMediaView, ImageView closeAds,
      TextView headline, MediaView mediaView, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.btnActionText = btnActionText;
    this.cardMediaView = cardMediaView;
    this.closeAds = closeAds;
    this.headline = headline;
    this.mediaView = mediaView;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static AdsLayoutHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is resolved at call time, so each inflate uses whatever component
    // DataBindingUtil holds then.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdsLayoutHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdsLayoutHomeBinding>inflateInternal(inflater, R.layout.ads_layout_home, root, attachToRoot, component);
  }

  @NonNull
  public static AdsLayoutHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdsLayoutHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false inflates the layout detached, and no parent supplies layout params
    // for the root.
    return ViewDataBinding.<AdsLayoutHomeBinding>inflateInternal(inflater, R.layout.ads_layout_home, null, false, component);
  }

  public static AdsLayoutHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdsLayoutHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes ViewDataBinding maps ads_layout_home to an AdsLayoutHomeBinding subtype.
    return (AdsLayoutHomeBinding)bind(component, view, R.layout.ads_layout_home);
  }
}
