/*
 * View holder for the bubble layout. It exposes two ImageViews, two CardViews and the
 * ConstraintLayout root. The inflate and bind overloads without a component pass DataBindingUtil's
 * default component to the deprecated overloads. Those give R.layout.bubble to ViewDataBinding's
 * helpers and cast the result to this type.
 */
package com.gartevia.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gartevia.game.R;

public abstract class BubbleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnStop;

  @NonNull
  public final ImageView btnTranslate;

  @NonNull
  public final CardView cardBubble;

  @NonNull
  public final CardView cardStop;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The views must arrive in this parameter order. BubbleBindingImpl supplies them from its
   * bindings array slots 4, 2, 1, 3 and 0, which feed btnStop, btnTranslate, cardBubble, cardStop
   * and rootLayout in turn.
   */
  protected BubbleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnStop, ImageView btnTranslate, CardView cardBubble, CardView cardStop,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStop = btnStop;
    this.btnTranslate = btnTranslate;
    this.cardBubble = cardBubble;
    this.cardStop = cardStop;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static BubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout params wait until the caller
    // adds the view somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the view is added to root. When it is false, root only provides
    // layout params.
    return ViewDataBinding.<BubbleBinding>inflateInternal(inflater, R.layout.bubble, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the four-argument form with root null and attachToRoot false.
    return ViewDataBinding.<BubbleBinding>inflateInternal(inflater, R.layout.bubble, null, false, component);
  }

  public static BubbleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BubbleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only fits a view whose layout is bubble.
    return (BubbleBinding)bind(component, view, R.layout.bubble);
  }
}
