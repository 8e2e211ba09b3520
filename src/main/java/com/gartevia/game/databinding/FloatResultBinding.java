/*
 * Binds the floating result layout, whose root is a FrameLayout. inflate builds
 * R.layout.float_result, and bind resolves six required descendants: a CardView, a FrameLayout, a
 * ConstraintLayout, the custom SwipeBackLayout, and the two TextViews origin and translation. bind
 * returns a full binding or throws on the first id it cannot find, so callers can use each field
 * without null checks.
 */
package com.gartevia.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartevia.game.R;
import com.gartevia.game.widget.SwipeBackLayout;

public final class FloatResultBinding implements ViewBinding {
  /**
   * The root is a FrameLayout here, unlike the ConstraintLayout roots of the other dialog
   * bindings, and getRoot returns that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardPopup;

  /**
   * A separate FrameLayout found by id; it is not the root even though both have the same type.
   */
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView origin;

  @NonNull
  public final ConstraintLayout popupLayout;

  @NonNull
  public final SwipeBackLayout swipeBackLayout;

  @NonNull
  public final TextView translation;

  private FloatResultBinding(@NonNull FrameLayout rootView, @NonNull CardView cardPopup,
      @NonNull FrameLayout contentLayout, @NonNull TextView origin,
      @NonNull ConstraintLayout popupLayout, @NonNull SwipeBackLayout swipeBackLayout,
      @NonNull TextView translation) {
    this.rootView = rootView;
    this.cardPopup = cardPopup;
    this.contentLayout = contentLayout;
    this.origin = origin;
    this.popupLayout = popupLayout;
    this.swipeBackLayout = swipeBackLayout;
    this.translation = translation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. A true attachToParent adds the view
    // afterwards and so requires a non-null parent.
    View root = inflater.inflate(R.layout.float_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatResultBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // Lookups follow field order. If popup_layout is absent, the exception names it after
    // card_popup, content_layout and origin were found, and the last two ids are not checked.
    missingId: {
      id = R.id.card_popup;
      CardView cardPopup = ViewBindings.findChildViewById(rootView, id);
      if (cardPopup == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.origin;
      TextView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = R.id.popup_layout;
      ConstraintLayout popupLayout = ViewBindings.findChildViewById(rootView, id);
      if (popupLayout == null) {
        break missingId;
      }

      id = R.id.swipe_back_layout;
      SwipeBackLayout swipeBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeBackLayout == null) {
        break missingId;
      }

      id = R.id.translation;
      TextView translation = ViewBindings.findChildViewById(rootView, id);
      if (translation == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a FrameLayout.
      return new FloatResultBinding((FrameLayout) rootView, cardPopup, contentLayout, origin,
          popupLayout, swipeBackLayout, translation);
    }
    // Reached only through a break, with id naming the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
