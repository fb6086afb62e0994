/*
 * Binds the right icon layout to typed fields: a LinearLayout root with an ImageView and a
 * TextView under the ids iv_back and tv_back, the same ids the left icon layout uses. Both inflate
 * overloads end in bind, which constructs the holder only after both lookups succeed.
 */
package cn.elravel.base_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.elravel.base_module.R;

public final class RightIconLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final TextView tvBack;

  private RightIconLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout llBack, @NonNull TextView tvBack) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llBack = llBack;
    this.tvBack = tvBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RightIconLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RightIconLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate receives the parent for layout params but does not attach; the explicit addView
    // below does that, and needs a non-null parent.
    View root = inflater.inflate(R.layout.right_icon_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RightIconLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      // llBack aliases the root, so changes to it affect the whole layout; the cast fails with
      // ClassCastException for a root that is not a LinearLayout.
      LinearLayout llBack = (LinearLayout) rootView;

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      return new RightIconLayoutBinding((LinearLayout) rootView, ivBack, llBack, tvBack);
    }
    // This is reached only after a break. For example, with iv_back found and tv_back absent, the
    // message ends in the tv_back resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
