/*
 * Binds the language selection layout. inflate builds R.layout.language_picker, and bind resolves
 * nine required views: two NumberPickerView wheels for source and target, their LinearLayout
 * containers, a title, cancel and confirm TextViews, a content ConstraintLayout and a transfer
 * image button. All fields are set once through the private constructor after every lookup
 * succeeds, so a binding is either complete or never created.
 */
package com.gartevia.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.gartevia.game.R;

public final class LanguagePickerBinding implements ViewBinding {
  /**
   * The view handed to bind; getRoot returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final AppCompatImageView btnTransfer;

  /**
   * A ConstraintLayout child found by id, separate from the ConstraintLayout root.
   */
  @NonNull
  public final ConstraintLayout cardContent;

  @NonNull
  public final LinearLayout sourceLayout;

  @NonNull
  public final NumberPickerView sourcePicker;

  @NonNull
  public final LinearLayout targetLayout;

  @NonNull
  public final NumberPickerView targetPicker;

  @NonNull
  public final TextView title;

  private LanguagePickerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull AppCompatImageView btnTransfer,
      @NonNull ConstraintLayout cardContent, @NonNull LinearLayout sourceLayout,
      @NonNull NumberPickerView sourcePicker, @NonNull LinearLayout targetLayout,
      @NonNull NumberPickerView targetPicker, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnTransfer = btnTransfer;
    this.cardContent = cardContent;
    this.sourceLayout = sourceLayout;
    this.sourcePicker = sourcePicker;
    this.targetLayout = targetLayout;
    this.targetPicker = targetPicker;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so no parent supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params during inflation. A true attachToParent adds the view
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.language_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguagePickerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // Lookups run in field order. If only target_picker were missing, seven views would be found
    // first, the message would name target_picker, and title would be left unchecked.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_transfer;
      AppCompatImageView btnTransfer = ViewBindings.findChildViewById(rootView, id);
      if (btnTransfer == null) {
        break missingId;
      }

      id = R.id.card_content;
      ConstraintLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.source_layout;
      LinearLayout sourceLayout = ViewBindings.findChildViewById(rootView, id);
      if (sourceLayout == null) {
        break missingId;
      }

      // The view under source_picker must be a NumberPickerView; another class under that id fails
      // at this assignment with ClassCastException.
      id = R.id.source_picker;
      NumberPickerView sourcePicker = ViewBindings.findChildViewById(rootView, id);
      if (sourcePicker == null) {
        break missingId;
      }

      id = R.id.target_layout;
      LinearLayout targetLayout = ViewBindings.findChildViewById(rootView, id);
      if (targetLayout == null) {
        break missingId;
      }

      id = R.id.target_picker;
      NumberPickerView targetPicker = ViewBindings.findChildViewById(rootView, id);
      if (targetPicker == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The two pickers share a type, as do the two layouts and the three TextViews. Only the
      // argument order against the constructor keeps each field on its own view, and a swap would
      // still compile.
      return new LanguagePickerBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          btnTransfer, cardContent, sourceLayout, sourcePicker, targetLayout, targetPicker, title);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
