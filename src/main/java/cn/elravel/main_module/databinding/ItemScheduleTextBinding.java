/*
 * Wraps the item_schedule_text layout, whose only view is a ShapeTextView root, in a binding
 * object. Both inflate overloads inflate the layout and hand the root to bind, which casts it and
 * exposes that single view under two names, getRoot and stvSchedule.
 */
package cn.elravel.main_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.mtjsoft.www.shapeview.ShapeTextView;
import cn.elravel.main_module.R;

public final class ItemScheduleTextBinding implements ViewBinding {
  @NonNull
  private final ShapeTextView rootView;

  @NonNull
  public final ShapeTextView stvSchedule;

  private ItemScheduleTextBinding(@NonNull ShapeTextView rootView,
      @NonNull ShapeTextView stvSchedule) {
    this.rootView = rootView;
    this.stvSchedule = stvSchedule;
  }

  @Override
  @NonNull
  public ShapeTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleTextBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so no parent-specific layout params are applied, and it
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached. The manual addView runs only on request and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_schedule_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // stvSchedule and rootView end up as the same object. A root of any other class fails here
    // with ClassCastException.
    ShapeTextView stvSchedule = (ShapeTextView) rootView;

    return new ItemScheduleTextBinding((ShapeTextView) rootView, stvSchedule);
  }
}
