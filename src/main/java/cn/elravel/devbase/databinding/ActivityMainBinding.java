/*
 * Binds the main layout. inflate builds it from activity_main and hands it to bind, which finds
 * the view pager, the bottom navigation and the title bar by ID and keeps them with the root. The
 * first missing view stops the lookup with a NullPointerException naming its resource.
 */
package cn.elravel.devbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import cn.elravel.devbase.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/** Binding class for layout <code>activity_main.xml</code>. */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ViewPager2 mainViewpager;

  @NonNull public final BottomNavigationView navView;

  @NonNull public final CommonTitleBar titleBar;

  /**
   * Called only from bind, once all three views have been found.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 mainViewpager,
      @NonNull BottomNavigationView navView, @NonNull CommonTitleBar titleBar) {
    this.rootView = rootView;
    this.mainViewpager = mainViewpager;
    this.navView = navView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand below means the inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Tracks the ID under lookup; the exception message is built from its last value.
    int id;
    missingId: {
      id = R.id.main_viewpager;
      ViewPager2 mainViewpager = rootView.findViewById(id);
      if (mainViewpager == null) {
        break missingId;
      }

      id = R.id.nav_view;
      BottomNavigationView navView = rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails with ClassCastException.
      return new ActivityMainBinding((LinearLayout) rootView, mainViewpager, navView, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
