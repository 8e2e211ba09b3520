/*
 * View binding for the float_auto_result layout: a FrameLayout root that holds an AutoBorderView
 * and a separate content FrameLayout. inflate builds the view tree detached, adds it to the parent
 * on request, and passes it to bind. bind resolves both children by id and throws, naming the
 * first one it cannot find.
 */
package com.gartevia.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartevia.game.R;
import com.gartevia.game.widget.AutoBorderView;

public final class FloatAutoResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AutoBorderView background;

  @NonNull
  public final FrameLayout contentLayout;

  private FloatAutoResultBinding(@NonNull FrameLayout rootView, @NonNull AutoBorderView background,
      @NonNull FrameLayout contentLayout) {
    this.rootView = rootView;
    this.background = background;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatAutoResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatAutoResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.float_auto_result, parent, false);
    // attachToParent with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout root, not the parent, because the inflate above did not attach it.
    return bind(root);
  }

  @NonNull
  public static FloatAutoResultBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a failed lookup can name the missing view.
    int id;
    missingId: {
      // background is checked before content_layout, so if both are missing, the error names
      // background.
      id = R.id.background;
      AutoBorderView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout. contentLayout is a different child with its own id, not
      // the root.
      return new FloatAutoResultBinding((FrameLayout) rootView, background, contentLayout);
    }
    // Reached only by a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
