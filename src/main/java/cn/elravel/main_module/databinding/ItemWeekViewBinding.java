/*
 * Wraps the item_week_view layout, a single TextView root, as a binding. inflate inflates the
 * layout and hands the root to bind, which casts it and exposes the one view as both getRoot and
 * tvWeek.
 */
package cn.elravel.main_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.elravel.main_module.R;

public final class ItemWeekViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvWeek;

  private ItemWeekViewBinding(@NonNull TextView rootView, @NonNull TextView tvWeek) {
    this.rootView = rootView;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeekViewBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent, so the view is inflated without a container and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeekViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation. It needs a non-null parent or addView
    // throws.
    View root = inflater.inflate(R.layout.item_week_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeekViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This throws ClassCastException unless the root is a TextView. tvWeek is the root object
    // itself.
    TextView tvWeek = (TextView) rootView;

    return new ItemWeekViewBinding((TextView) rootView, tvWeek);
  }
}
