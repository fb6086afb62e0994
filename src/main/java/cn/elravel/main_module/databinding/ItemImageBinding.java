/*
 * Wraps the item_image layout, whose root is itself an RImageView with no child fields. bind
 * therefore only checks for null and casts the root, and inflate builds the view and passes it to
 * bind.
 */
package cn.elravel.main_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.elravel.base_module.widget.RImageView;
import cn.elravel.main_module.R;

public final class ItemImageBinding implements ViewBinding {
  @NonNull
  private final RImageView rootView;

  private ItemImageBinding(@NonNull RImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. With attachToParent true, addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageBinding bind(@NonNull View rootView) {
    // Stands in for the id lookups the other bindings do, since there is no child to find. A null
    // root gets a NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an RImageView throws ClassCastException here.
    return new ItemImageBinding((RImageView) rootView);
  }
}
