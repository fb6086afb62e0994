/*
 * Wraps the item_nav_fragment layout. bind finds tv_status as a ShapeTextView and tv_version as a
 * TextView under a LinearLayout root, storing both in public final fields. inflate builds the
 * views and calls bind. Lookup order is tv_status then tv_version, and the first one missing is
 * named in a NullPointerException.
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

import cn.mtjsoft.www.shapeview.ShapeTextView;
import cn.elravel.main_module.R;

public final class ItemNavFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ShapeTextView, so a plain TextView under tv_status fails the cast in bind.
   */
  @NonNull
  public final ShapeTextView tvStatus;

  @NonNull
  public final TextView tvVersion;

  private ItemNavFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeTextView tvStatus, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.tvStatus = tvStatus;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNavFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNavFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields layout params for parent while returning the
    // inflated root itself. Attaching is left to addView, which needs a non-null parent when the
    // flag is true.
    View root = inflater.inflate(R.layout.item_nav_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNavFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tv_status;
      // The generic findViewById result is cast to ShapeTextView on assignment. A view of another
      // class with this id throws ClassCastException rather than a missing-view error.
      ShapeTextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // Both children were found. The root must still be a LinearLayout for this cast to succeed.
      return new ItemNavFragmentBinding((LinearLayout) rootView, tvStatus, tvVersion);
    }
    // If tv_status is absent, the message names tv_status and tv_version is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
