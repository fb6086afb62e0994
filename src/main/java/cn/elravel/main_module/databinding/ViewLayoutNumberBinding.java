/*
 * Binds the view_layout_number layout, a LinearLayout root holding two ImageViews named minus and
 * plus and a TextView for the number. inflate builds the tree and hands it to bind, which looks up
 * the three children by ID in order and either returns the holder or throws with the first missing
 * ID's name.
 */
package cn.elravel.main_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.elravel.main_module.R;

public final class ViewLayoutNumberBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot. Its type is checked only after the children
   * are found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView minus;

  @NonNull
  public final ImageView plus;

  @NonNull
  public final TextView tvSelectNum;

  private ViewLayoutNumberBinding(@NonNull LinearLayout rootView, @NonNull ImageView minus,
      @NonNull ImageView plus, @NonNull TextView tvSelectNum) {
    this.rootView = rootView;
    this.minus = minus;
    this.plus = plus;
    this.tvSelectNum = tvSelectNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayoutNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the number widget is inflated standalone and not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach step is manual, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_layout_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutNumberBinding bind(@NonNull View rootView) {
    // id is updated before every lookup so the error path knows which child was absent.
    int id;
    // A break skips the return. For example, when plus is missing, id is R.id.plus and
    // tv_select_num is never searched.
    missingId: {
      id = R.id.minus;
      ImageView minus = rootView.findViewById(id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.plus;
      ImageView plus = rootView.findViewById(id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.tv_select_num;
      TextView tvSelectNum = rootView.findViewById(id);
      if (tvSelectNum == null) {
        break missingId;
      }

      // The root cast runs last, so a root of another type throws ClassCastException after all
      // lookups succeed.
      return new ViewLayoutNumberBinding((LinearLayout) rootView, minus, plus, tvSelectNum);
    }
    // The integer ID is converted to its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
