/*
 * Holds typed references to the views of the fragment_classify layout: a LinearLayout root with a
 * ViewPager2 and a VerticalTabLayout inside it. Either inflate overload builds the view tree and
 * hands its root to bind. bind looks up each child by id and fails fast with that id's resource
 * name if one is absent. Instances are created only through bind, so every field is set once and
 * is non-null.
 */
package cn.elravel.main_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import cn.elravel.base_module.widget.VerticalTabLayout;
import cn.elravel.main_module.R;

public final class FragmentClassifyBinding implements ViewBinding {
  /**
   * Root view passed into bind; it must be a LinearLayout because bind casts it to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 viewpagerClassify;

  @NonNull
  public final VerticalTabLayout vtabClassify;

  private FragmentClassifyBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 viewpagerClassify, @NonNull VerticalTabLayout vtabClassify) {
    this.rootView = rootView;
    this.viewpagerClassify = viewpagerClassify;
    this.vtabClassify = vtabClassify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the returned view is the layout's own
    // root rather than parent. parent still supplies layout params, and attachment is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_classify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewpager_classify;
      ViewPager2 viewpagerClassify = rootView.findViewById(id);
      if (viewpagerClassify == null) {
        break missingId;
      }

      id = R.id.vtab_classify;
      VerticalTabLayout vtabClassify = rootView.findViewById(id);
      if (vtabClassify == null) {
        break missingId;
      }

      return new FragmentClassifyBinding((LinearLayout) rootView, viewpagerClassify, vtabClassify);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
