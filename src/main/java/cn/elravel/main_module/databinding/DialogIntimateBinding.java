/*
 * Binds the dialog_intimate layout, whose root is a ShapeRelativeLayout holding a RelativeLayout,
 * four text views and two plain views. Either inflate overload produces the root and hands it to
 * bind, or a caller passes an existing root to bind directly. bind requires all seven child IDs,
 * checked in a fixed order, before it calls the private constructor. If any is missing, it throws
 * with that ID's resource name.
 */
package cn.elravel.main_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.mtjsoft.www.shapeview.ShapeRelativeLayout;
import cn.elravel.main_module.R;

/** Binding class for layout <code>dialog_intimate.xml</code>. */
public final class DialogIntimateBinding implements ViewBinding {
  @NonNull private final ShapeRelativeLayout rootView;

  @NonNull public final RelativeLayout rlOpe;

  @NonNull public final TextView tv1;

  @NonNull public final TextView tvAgree;

  @NonNull public final TextView tvCancel;

  @NonNull public final TextView tvTitle;

  @NonNull public final View view1;

  @NonNull public final View view2;

  private DialogIntimateBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull RelativeLayout rlOpe, @NonNull TextView tv1, @NonNull TextView tvAgree,
      @NonNull TextView tvCancel, @NonNull TextView tvTitle, @NonNull View view1,
      @NonNull View view2) {
    this.rootView = rootView;
    this.rlOpe = rlOpe;
    this.tv1 = tv1;
    this.tvAgree = tvAgree;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIntimateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIntimateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the inflated root rather than the parent is what lets bind cast it to
    // ShapeRelativeLayout below.
    View root = inflater.inflate(R.layout.dialog_intimate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIntimateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rl_ope;
      RelativeLayout rlOpe = rootView.findViewById(id);
      if (rlOpe == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = rootView.findViewById(id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_1;
      // view_1 and view_2 are typed as plain View, so any widget with these IDs is accepted; only
      // their presence is checked.
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      // getRoot returns ShapeRelativeLayout, so the root must be that type; any other root class
      // throws ClassCastException here.
      return new DialogIntimateBinding((ShapeRelativeLayout) rootView, rlOpe, tv1, tvAgree,
          tvCancel, tvTitle, view1, view2);
    }
    // If the lookup of view_2 fails, id still equals R.id.view_2 at this point, and the message
    // ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
