/*
 * Binds the view_attendance_head layout, a LinearLayout root containing a LinearLayout, two
 * NiceSpinners and a TextView. inflate inflates and defers to bind, which looks up each child by
 * ID in order and either returns the holder or throws naming the first missing ID. The two
 * spinners share a type and differ only by their IDs, nice_spinner and nice_spinner_date_type.
 */
package cn.elravel.main_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.elravel.main_module.R;

import org.angmarch.views.NiceSpinner;

public final class ViewAttendanceHeadBinding implements ViewBinding {
  /**
   * The root is private and returned by getRoot. Its LinearLayout type is checked last in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final NiceSpinner niceSpinner;

  @NonNull
  public final NiceSpinner niceSpinnerDateType;

  @NonNull
  public final TextView tvName;

  private ViewAttendanceHeadBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llHead,
      @NonNull NiceSpinner niceSpinner, @NonNull NiceSpinner niceSpinnerDateType,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.llHead = llHead;
    this.niceSpinner = niceSpinner;
    this.niceSpinnerDateType = niceSpinnerDateType;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAttendanceHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and no attach, producing a free-standing header view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAttendanceHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is detached. A requested attach calls addView, which throws a NullPointerException
    // if parent is null.
    View root = inflater.inflate(R.layout.view_attendance_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAttendanceHeadBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so it names the first child not found when the block is
    // left.
    int id;
    // A break skips the return and reaches the throw. For example, if nice_spinner_date_type is
    // missing, id is R.id.nice_spinner_date_type and tv_name is never searched.
    missingId: {
      id = R.id.ll_head;
      // findViewById also matches the root itself, so ll_head may name the root or any descendant.
      // A null rootView fails here.
      LinearLayout llHead = rootView.findViewById(id);
      if (llHead == null) {
        break missingId;
      }

      id = R.id.nice_spinner;
      NiceSpinner niceSpinner = rootView.findViewById(id);
      if (niceSpinner == null) {
        break missingId;
      }

      id = R.id.nice_spinner_date_type;
      NiceSpinner niceSpinnerDateType = rootView.findViewById(id);
      if (niceSpinnerDateType == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all four children
      // resolve.
      return new ViewAttendanceHeadBinding((LinearLayout) rootView, llHead, niceSpinner,
          niceSpinnerDateType, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
