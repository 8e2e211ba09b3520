/*
 * View holder for the dialog_reward layout. It exposes two ImageViews (cancel button and header)
 * and four TextViews (confirm, countdown, des and title). Callers obtain it through the static
 * inflate and bind methods. The overloads without a component pass DataBindingUtil's default
 * component on to the deprecated overloads. Those hand R.layout.dialog_reward to ViewDataBinding's
 * helpers and cast the result.
 */
package com.gartevia.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gartevia.game.R;

public abstract class DialogRewardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView countdown;

  @NonNull
  public final TextView des;

  @NonNull
  public final ImageView header;

  @NonNull
  public final TextView title;

  /**
   * A subclass must pass the six views in exactly this order. Two of them share a type, and two
   * are TextViews next to each other, so a swapped order would still compile but wire the wrong
   * views.
   */
  protected DialogRewardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnCancel, TextView btnConfirm, TextView countdown, TextView des, ImageView header,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.countdown = countdown;
    this.des = des;
    this.header = header;
    this.title = title;
  }

  @NonNull
  public static DialogRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root's layout params are only applied once the caller
    // attaches the view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view joins root. With false, root serves only for layout params.
    return ViewDataBinding.<DialogRewardBinding>inflateInternal(inflater, R.layout.dialog_reward, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with root null and attachToRoot false.
    return ViewDataBinding.<DialogRewardBinding>inflateInternal(inflater, R.layout.dialog_reward, null, false, component);
  }

  public static DialogRewardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRewardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from dialog_reward.
    return (DialogRewardBinding)bind(component, view, R.layout.dialog_reward);
  }
}
