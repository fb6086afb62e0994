/*
 * Binds the view_fragment_main_head layout, a LinearLayout root with a Banner child. inflate
 * builds the tree and calls bind, which finds the banner by ID and either returns the holder or
 * throws naming the missing ID.
 */
package cn.elravel.main_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.elravel.main_module.R;

import com.youth.banner.Banner;

public final class ViewFragmentMainHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner banner;

  /**
   * This constructor is private and used only by bind after the banner is found.
   */
  private ViewFragmentMainHeadBinding(@NonNull LinearLayout rootView, @NonNull Banner banner) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFragmentMainHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent inflates the header detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFragmentMainHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.view_fragment_main_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFragmentMainHeadBinding bind(@NonNull View rootView) {
    // id holds the ID of the one lookup, so a failure reports banner's resource name.
    int id;
    missingId: {
      id = R.id.banner;
      // findViewById searches the root and its descendants. A null rootView fails here with a
      // NullPointerException.
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException even when the
      // banner exists.
      return new ViewFragmentMainHeadBinding((LinearLayout) rootView, banner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
