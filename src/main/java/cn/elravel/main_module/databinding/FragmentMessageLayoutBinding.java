/*
 * Gives typed access to the fragment_message_layout views: a SmartRefreshLayout, two
 * RecyclerViews, a CommonTabLayout and a title TextView under a LinearLayout root. inflate creates
 * the tree, and bind either fills all five fields or throws. Code holding an instance can
 * therefore use both lists and the tab without null checks.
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

import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMessageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Two distinct lists with separate ids. bind requires both, so a layout variant that has only
   * one of them fails at construction.
   */
  @NonNull
  public final RecyclerView rvFragmentMessage;

  @NonNull
  public final RecyclerView rvFragmentMessageSystem;

  @NonNull
  public final CommonTabLayout tab;

  @NonNull
  public final TextView tvTitle;

  private FragmentMessageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvFragmentMessage,
      @NonNull RecyclerView rvFragmentMessageSystem, @NonNull CommonTabLayout tab,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvFragmentMessage = rvFragmentMessage;
    this.rvFragmentMessageSystem = rvFragmentMessageSystem;
    this.tab = tab;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the result is the layout root itself. With true, the
    // inflater would return parent, and bind would then search and cast parent instead.
    View root = inflater.inflate(R.layout.fragment_message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_fragment_message;
      RecyclerView rvFragmentMessage = rootView.findViewById(id);
      if (rvFragmentMessage == null) {
        break missingId;
      }

      id = R.id.rv_fragment_message_system;
      RecyclerView rvFragmentMessageSystem = rootView.findViewById(id);
      if (rvFragmentMessageSystem == null) {
        break missingId;
      }

      id = R.id.tab;
      CommonTabLayout tab = rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Construction happens only after all five lookups succeed, so no partial binding leaves
      // this method.
      return new FragmentMessageLayoutBinding((LinearLayout) rootView, refreshLayout,
          rvFragmentMessage, rvFragmentMessageSystem, tab, tvTitle);
    }
    // Only reached through a break, with id naming the first absent view in the order
    // refreshLayout, rv_fragment_message, rv_fragment_message_system, tab, tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
