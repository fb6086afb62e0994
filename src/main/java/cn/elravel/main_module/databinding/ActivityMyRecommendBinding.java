/*
 * Binds the activity_my_recommend layout, which has a LinearLayout root holding an image view and
 * a title bar. The inflate overloads create the root and pass it to bind. bind requires both child
 * IDs to resolve before it calls the private constructor, and throws otherwise.
 */
package cn.elravel.main_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.elravel.main_module.R;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/** Binding class for layout <code>activity_my_recommend.xml</code>. */
public final class ActivityMyRecommendBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView ivCode;

  @NonNull public final CommonTitleBar titleBar;

  private ActivityMyRecommendBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCode,
      @NonNull CommonTitleBar titleBar) {
    this.rootView = rootView;
    this.ivCode = ivCode;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument overload with a null parent and no attaching, so no
    // layout params come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyRecommendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_code;
      ImageView ivCode = rootView.findViewById(id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // This line is reached only after both lookups returned non-null, which is what lets the
      // fields carry @NonNull.
      return new ActivityMyRecommendBinding((LinearLayout) rootView, ivCode, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
