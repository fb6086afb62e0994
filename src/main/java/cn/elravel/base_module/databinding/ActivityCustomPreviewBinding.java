/*
 * Binds the custom preview layout to typed fields: a RelativeLayout root with a background view,
 * description text, a ViewPager2 and the pager's container. Both inflate overloads end in bind,
 * which checks each required id in turn. It constructs the holder only if all are found, and
 * otherwise throws with the name of the first missing id.
 */
package cn.elravel.base_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import cn.elravel.base_module.R;

public final class ActivityCustomPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View previewBg;

  @NonNull
  public final TextView previewDescription;

  @NonNull
  public final RelativeLayout previewLayout;

  @NonNull
  public final ViewPager2 previewViewPage;

  @NonNull
  public final RelativeLayout previewViewPageLayout;

  private ActivityCustomPreviewBinding(@NonNull RelativeLayout rootView, @NonNull View previewBg,
      @NonNull TextView previewDescription, @NonNull RelativeLayout previewLayout,
      @NonNull ViewPager2 previewViewPage, @NonNull RelativeLayout previewViewPageLayout) {
    this.rootView = rootView;
    this.previewBg = previewBg;
    this.previewDescription = previewDescription;
    this.previewLayout = previewLayout;
    this.previewViewPage = previewViewPage;
    this.previewViewPageLayout = previewViewPageLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens separately when requested,
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_custom_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomPreviewBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its id for the error message.
    int id;
    // Lookups run in field order, so when several views are missing the error names the earliest
    // one: preview_bg before preview_description, and so on.
    missingId: {
      id = R.id.preview_bg;
      View previewBg = rootView.findViewById(id);
      if (previewBg == null) {
        break missingId;
      }

      id = R.id.preview_description;
      TextView previewDescription = rootView.findViewById(id);
      if (previewDescription == null) {
        break missingId;
      }

      // previewLayout is not looked up by id; it is the root itself cast to RelativeLayout, so a
      // root of any other type fails with ClassCastException.
      RelativeLayout previewLayout = (RelativeLayout) rootView;

      id = R.id.preview_view_page;
      ViewPager2 previewViewPage = rootView.findViewById(id);
      if (previewViewPage == null) {
        break missingId;
      }

      id = R.id.preview_view_page_layout;
      RelativeLayout previewViewPageLayout = rootView.findViewById(id);
      if (previewViewPageLayout == null) {
        break missingId;
      }

      return new ActivityCustomPreviewBinding((RelativeLayout) rootView, previewBg,
          previewDescription, previewLayout, previewViewPage, previewViewPageLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message ends
    // in a readable name such as id/preview_view_page rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
