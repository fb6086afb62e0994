/*
 * Wraps the item_nav_common layout. inflate builds it and bind resolves two TextViews, tv_right
 * then tv_version, under a LinearLayout root into public final fields. If either is absent, the
 * first one not found is named in a NullPointerException.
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

public final class ItemNavCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvVersion;

  private ItemNavCommonBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRight,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.tvRight = tvRight;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNavCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNavCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only shapes layout params. attachToRoot is false, so inflate returns the
    // item root, and addView attaches it afterwards only when asked.
    View root = inflater.inflate(R.layout.item_nav_common, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNavCommonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tv_right;
      // findViewById returns null when no descendant has the id, and the assignment casts to
      // TextView, throwing ClassCastException for a view of another class.
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // The LinearLayout cast means a root of any other class throws ClassCastException even after
      // both children are found.
      return new ItemNavCommonBinding((LinearLayout) rootView, tvRight, tvVersion);
    }
    // If tv_right is missing, id equals R.id.tv_right here, tv_version is never searched, and the
    // message names tv_right.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
