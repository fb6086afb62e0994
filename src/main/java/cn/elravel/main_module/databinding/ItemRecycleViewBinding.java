/*
 * Binds the item_recycle_view layout, whose root is itself a RecyclerView, to a typed holder. The
 * inflate overloads build the view tree and pass its root to bind, which casts it once and stores
 * the same object as both the root and rvItem.
 */
package cn.elravel.main_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.elravel.main_module.R;

public final class ItemRecycleViewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvItem;

  private ItemRecycleViewBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvItem) {
    this.rootView = rootView;
    this.rvItem = rvItem;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecycleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater builds no layout params from a container for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecycleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. When attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_recycle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecycleViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This throws ClassCastException if the root is not a RecyclerView.
    RecyclerView rvItem = (RecyclerView) rootView;

    return new ItemRecycleViewBinding((RecyclerView) rootView, rvItem);
  }
}
