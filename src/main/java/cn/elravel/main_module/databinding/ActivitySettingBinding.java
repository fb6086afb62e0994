/*
 * Binds the activity_setting layout: a LinearLayout root with a nested LinearLayout, a
 * ShapeTextView, an RImageView, a title bar and five text views. Callers obtain an instance
 * through inflate, which builds the view tree and forwards it, or through bind with an existing
 * root. bind resolves the nine IDs one after another and throws on the first that is absent.
 * Otherwise it passes them to the private constructor, whose final fields then stay fixed.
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
import cn.elravel.base_module.widget.RImageView;
import cn.elravel.main_module.R;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/** Binding class for layout <code>activity_setting.xml</code>. */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final LinearLayout llNav;

  @NonNull public final ShapeTextView logout;

  @NonNull public final RImageView sivProfile;

  @NonNull public final CommonTitleBar titleBar;

  @NonNull public final TextView tvKe;

  @NonNull public final TextView tvName;

  @NonNull public final TextView tvType;

  @NonNull public final TextView tvYhxy;

  @NonNull public final TextView tvYszc;

  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llNav,
      @NonNull ShapeTextView logout, @NonNull RImageView sivProfile,
      @NonNull CommonTitleBar titleBar, @NonNull TextView tvKe, @NonNull TextView tvName,
      @NonNull TextView tvType, @NonNull TextView tvYhxy, @NonNull TextView tvYszc) {
    this.rootView = rootView;
    this.llNav = llNav;
    this.logout = logout;
    this.sivProfile = sivProfile;
    this.titleBar = titleBar;
    this.tvKe = tvKe;
    this.tvName = tvName;
    this.tvType = tvType;
    this.tvYhxy = tvYhxy;
    this.tvYszc = tvYszc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params at this step; attaching happens after
    // inflation so root stays the returned view.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // Every required ID is checked before any object is created, so a layout missing even one of
    // these views never yields a partly filled binding.
    missingId: {
      id = R.id.ll_nav;
      LinearLayout llNav = rootView.findViewById(id);
      if (llNav == null) {
        break missingId;
      }

      id = R.id.logout;
      ShapeTextView logout = rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.siv_profile;
      // RImageView comes from the base module's widget package; the view under siv_profile must be
      // that type or a subclass, because the assignment from findViewById's generic return is
      // checked at runtime.
      RImageView sivProfile = rootView.findViewById(id);
      if (sivProfile == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_ke;
      TextView tvKe = rootView.findViewById(id);
      if (tvKe == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_yhxy;
      TextView tvYhxy = rootView.findViewById(id);
      if (tvYhxy == null) {
        break missingId;
      }

      id = R.id.tv_yszc;
      TextView tvYszc = rootView.findViewById(id);
      if (tvYszc == null) {
        break missingId;
      }

      // The ten arguments must follow the constructor's parameter order; the five TextView
      // parameters share one type, so a mix-up among tvKe, tvName, tvType, tvYhxy and tvYszc would
      // still compile.
      return new ActivitySettingBinding((LinearLayout) rootView, llNav, logout, sivProfile,
          titleBar, tvKe, tvName, tvType, tvYhxy, tvYszc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
