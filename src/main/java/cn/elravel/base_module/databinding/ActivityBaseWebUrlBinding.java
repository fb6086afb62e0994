/*
 * Binds the base web page layout, a LinearLayout root holding a title bar and a web container, to
 * typed fields. Both inflate overloads end in bind, which looks up each required child by id and
 * builds the holder only when every lookup succeeds.
 */
package cn.elravel.base_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.elravel.base_module.R;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public final class ActivityBaseWebUrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final LinearLayout webRoot;

  private ActivityBaseWebUrlBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleBar titleBar, @NonNull LinearLayout webRoot) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.webRoot = webRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseWebUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseWebUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout params for the root's XML
    // attributes, while attaching is done just below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_base_web_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseWebUrlBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its id for the error message.
    int id;
    // Each failed lookup breaks out of this block, skips the constructor and falls through to the
    // throw. For example, with title_bar found but web_root absent, id is still R.id.web_root and
    // the message ends in its resource name.
    missingId: {
      id = R.id.title_bar;
      CommonTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.web_root;
      LinearLayout webRoot = rootView.findViewById(id);
      if (webRoot == null) {
        break missingId;
      }

      return new ActivityBaseWebUrlBinding((LinearLayout) rootView, titleBar, webRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
