/*
 * Binds the floating option bar layout. inflate builds R.layout.float_option_bar and passes the
 * root to bind, which resolves twelve required views, including the custom LanguagePicker, and
 * stores them in final public fields. Lookups run one by one in a fixed order and stop at the
 * first id not found, which is reported by resource name in a NullPointerException. Otherwise the
 * constructor receives all views at once, so a binding never holds a partial set.
 */
package com.gartevia.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartevia.game.R;
import com.gartevia.game.widget.LanguagePicker;

public final class FloatOptionBarBinding implements ViewBinding {
  /**
   * The root handed to bind, cast to ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnAuto;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout btnLanguage;

  @NonNull
  public final LinearLayout btnTap;

  @NonNull
  public final ImageView ivAuto;

  @NonNull
  public final ImageView ivTap;

  /**
   * Custom widget type from the app's widget package; a view of another class under the
   * language_picker id fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final LanguagePicker languagePicker;

  /**
   * A FrameLayout child found by id, distinct from the ConstraintLayout root that getRoot returns.
   */
  @NonNull
  public final FrameLayout optionBar;

  @NonNull
  public final TextView tvAuto;

  @NonNull
  public final TextView tvLanguageFrom;

  @NonNull
  public final TextView tvLanguageTo;

  @NonNull
  public final TextView tvTap;

  private FloatOptionBarBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnAuto,
      @NonNull ImageView btnClose, @NonNull LinearLayout btnLanguage,
      @NonNull LinearLayout btnTap, @NonNull ImageView ivAuto, @NonNull ImageView ivTap,
      @NonNull LanguagePicker languagePicker, @NonNull FrameLayout optionBar,
      @NonNull TextView tvAuto, @NonNull TextView tvLanguageFrom, @NonNull TextView tvLanguageTo,
      @NonNull TextView tvTap) {
    this.rootView = rootView;
    this.btnAuto = btnAuto;
    this.btnClose = btnClose;
    this.btnLanguage = btnLanguage;
    this.btnTap = btnTap;
    this.ivAuto = ivAuto;
    this.ivTap = ivTap;
    this.languagePicker = languagePicker;
    this.optionBar = optionBar;
    this.tvAuto = tvAuto;
    this.tvLanguageFrom = tvLanguageFrom;
    this.tvLanguageTo = tvLanguageTo;
    this.tvTap = tvTap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatOptionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so no parent supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatOptionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only a layout-params source during inflation here. When attachToParent is true the
    // view is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.float_option_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatOptionBarBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // Every step sets id first and breaks on null. With iv_auto absent, say, the five earlier
    // lookups succeed, the exception names iv_auto, and the tv_ views are never checked.
    missingId: {
      id = R.id.btn_auto;
      LinearLayout btnAuto = ViewBindings.findChildViewById(rootView, id);
      if (btnAuto == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_language;
      LinearLayout btnLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguage == null) {
        break missingId;
      }

      id = R.id.btn_tap;
      LinearLayout btnTap = ViewBindings.findChildViewById(rootView, id);
      if (btnTap == null) {
        break missingId;
      }

      id = R.id.iv_auto;
      ImageView ivAuto = ViewBindings.findChildViewById(rootView, id);
      if (ivAuto == null) {
        break missingId;
      }

      id = R.id.iv_tap;
      ImageView ivTap = ViewBindings.findChildViewById(rootView, id);
      if (ivTap == null) {
        break missingId;
      }

      id = R.id.language_picker;
      LanguagePicker languagePicker = ViewBindings.findChildViewById(rootView, id);
      if (languagePicker == null) {
        break missingId;
      }

      id = R.id.option_bar;
      FrameLayout optionBar = ViewBindings.findChildViewById(rootView, id);
      if (optionBar == null) {
        break missingId;
      }

      id = R.id.tv_auto;
      TextView tvAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvAuto == null) {
        break missingId;
      }

      id = R.id.tv_language_from;
      TextView tvLanguageFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageFrom == null) {
        break missingId;
      }

      id = R.id.tv_language_to;
      TextView tvLanguageTo = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageTo == null) {
        break missingId;
      }

      id = R.id.tv_tap;
      TextView tvTap = ViewBindings.findChildViewById(rootView, id);
      if (tvTap == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout. Argument order must match
      // the constructor's parameter list, since several arguments share a type (four TextViews,
      // three LinearLayouts) and a swap would still compile.
      return new FloatOptionBarBinding((ConstraintLayout) rootView, btnAuto, btnClose, btnLanguage,
          btnTap, ivAuto, ivTap, languagePicker, optionBar, tvAuto, tvLanguageFrom, tvLanguageTo,
          tvTap);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
