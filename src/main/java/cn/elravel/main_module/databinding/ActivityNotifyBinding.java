/*
 * Binds the activity_notify layout, exposing its tab layout, title bar and view pager as typed
 * fields. Control goes from an inflate overload, or a direct call with an existing root, into
 * bind. bind checks the three IDs in declaration order and constructs the instance only if all are
 * found. Otherwise it throws, naming the first absent ID.
 */
package cn.elravel.main_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.elravel.main_module.R;

import com.flyco.tablayout.CommonTabLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/** Binding class for layout <code>activity_notify.xml</code>. */
public final class ActivityNotifyBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final CommonTabLayout tab;

  @NonNull public final CommonTitleBar titleBar;

  @NonNull public final ViewPager viewPager;

  private ActivityNotifyBinding(@NonNull LinearLayout rootView, @NonNull CommonTabLayout tab,
      @NonNull CommonTitleBar titleBar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tab = tab;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards keeps the returned view
    // equal to the layout root in both cases.
    View root = inflater.inflate(R.layout.activity_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotifyBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a shared failure exit: any null lookup breaks out to the single
    // throw below instead of repeating it three times.
    missingId: {
      id = R.id.tab;
      CommonTabLayout tab = rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must actually be a LinearLayout; a different root type fails here with
      // ClassCastException rather than with the missing-view message.
      return new ActivityNotifyBinding((LinearLayout) rootView, tab, titleBar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
