/*
 * Gives typed, non-null access to the root and four child views of the activity_fence_list layout,
 * so callers need not look each one up by ID. Both inflate overloads end in bind, and callers
 * holding an already inflated root can call bind directly. bind looks up each required ID in a
 * fixed order and either builds the instance or throws, naming the first ID it could not find. The
 * fields are final and are set only in the private constructor, which only bind calls.
 */
package cn.elravel.main_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.elravel.main_module.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/** Binding class for layout <code>activity_fence_list.xml</code>. */
public final class ActivityFenceListBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final RecyclerView recycler;

  @NonNull public final SmartRefreshLayout refreshLayout;

  @NonNull public final CommonTitleBar titleBar;

  @NonNull public final TextView tvFenceNum;

  private ActivityFenceListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycler, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull CommonTitleBar titleBar, @NonNull TextView tvFenceNum) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.tvFenceNum = tvFenceNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFenceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFenceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching so the inflater returns the new root rather than the
    // parent, which bind needs; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_fence_list, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so parent must be non-null then or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFenceListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_fence_num;
      TextView tvFenceNum = rootView.findViewById(id);
      if (tvFenceNum == null) {
        break missingId;
      }

      return new ActivityFenceListBinding((LinearLayout) rootView, recycler, refreshLayout,
          titleBar, tvFenceNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
