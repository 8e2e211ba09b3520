/*
 * Wraps the inflated popup layout in a holder with direct references to its ConstraintLayout root
 * and the two TextViews content and origin. inflate always inflates detached, adds the root to the
 * parent itself when asked, and then hands the view to bind. bind looks up both children once and
 * builds the holder.
 */
package com.gartevia.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartevia.game.R;

public final class PopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView origin;

  private PopupBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull TextView origin) {
    this.rootView = rootView;
    this.content = content;
    this.origin = origin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, then adds the view afterwards.
    // In that case addView needs a non-null parent.
    View root = inflater.inflate(R.layout.popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.origin;
      TextView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast needs the inflated root to be a
      // ConstraintLayout.
      return new PopupBinding((ConstraintLayout) rootView, content, origin);
    }
    // id still holds the lookup that failed: for example, content found but origin absent leaves
    // id at R.id.origin, so the message names origin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
