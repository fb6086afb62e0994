/*
 * Wraps the item_integration_view layout. inflate builds the tree and passes its root to bind,
 * which requires a LinearLayout root and resolves four TextViews: integration_num, order_num,
 * tv_month and tv_year. They are found in that order and kept in public final fields. The first id
 * missing is reported by name in a NullPointerException, and later ids are not checked.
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

public final class ItemIntegrationViewBinding implements ViewBinding {
  /**
   * The LinearLayout returned by getRoot, set once at construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView integrationNum;

  @NonNull
  public final TextView orderNum;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvYear;

  private ItemIntegrationViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView integrationNum, @NonNull TextView orderNum, @NonNull TextView tvMonth,
      @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.integrationNum = integrationNum;
    this.orderNum = orderNum;
    this.tvMonth = tvMonth;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntegrationViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root carries no parent-derived layout params and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntegrationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives layout params matched to parent while
    // the call still returns the item's own root. addView then attaches it, and needs parent to be
    // non-null when the flag is true.
    View root = inflater.inflate(R.layout.item_integration_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntegrationViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.integration_num;
      // Searches the root and its descendants. A non-TextView with this id throws
      // ClassCastException at the assignment instead of breaking out.
      TextView integrationNum = rootView.findViewById(id);
      if (integrationNum == null) {
        break missingId;
      }

      id = R.id.order_num;
      TextView orderNum = rootView.findViewById(id);
      if (orderNum == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = rootView.findViewById(id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = rootView.findViewById(id);
      if (tvYear == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, so a wrong root type surfaces only after all four
      // children are found.
      return new ItemIntegrationViewBinding((LinearLayout) rootView, integrationNum, orderNum,
          tvMonth, tvYear);
    }
    // Named from the failed id. For example, if order_num is missing, id is R.id.order_num, and
    // tv_month and tv_year are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
