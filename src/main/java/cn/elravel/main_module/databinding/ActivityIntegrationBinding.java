/*
 * Gives typed access to the root and eight required child views of the activity_integration
 * layout. Data flows one way: an inflate overload produces a root view, bind resolves every ID
 * against it, and the private constructor stores the results in final fields. If any lookup comes
 * back null, bind turns the last ID it tried into a resource name and throws. No instance can
 * exist with a missing view.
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
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/** Binding class for layout <code>activity_integration.xml</code>. */
public final class ActivityIntegrationBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView integrationNum;

  @NonNull public final TextView orderNum;

  @NonNull public final SmartRefreshLayout refreshLayout;

  @NonNull public final RecyclerView rvFragmentMessage;

  @NonNull public final CommonTabLayout tab;

  @NonNull public final CommonTitleBar titleBar;

  @NonNull public final TextView tvIntegral;

  @NonNull public final TextView tvMonth;

  private ActivityIntegrationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView integrationNum, @NonNull TextView orderNum,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvFragmentMessage,
      @NonNull CommonTabLayout tab, @NonNull CommonTitleBar titleBar, @NonNull TextView tvIntegral,
      @NonNull TextView tvMonth) {
    this.rootView = rootView;
    this.integrationNum = integrationNum;
    this.orderNum = orderNum;
    this.refreshLayout = refreshLayout;
    this.rvFragmentMessage = rvFragmentMessage;
    this.tab = tab;
    this.titleBar = titleBar;
    this.tvIntegral = tvIntegral;
    this.tvMonth = tvMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntegrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntegrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only a source of layout params here; attaching is done separately below so
    // that root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.activity_integration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntegrationBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the ID that failed; for
    // example, if the tab view is absent, id equals R.id.tab and the message names it.
    missingId: {
      id = R.id.integration_num;
      TextView integrationNum = rootView.findViewById(id);
      if (integrationNum == null) {
        break missingId;
      }

      id = R.id.order_num;
      TextView orderNum = rootView.findViewById(id);
      if (orderNum == null) {
        break missingId;
      }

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

      id = R.id.tv_integral;
      TextView tvIntegral = rootView.findViewById(id);
      if (tvIntegral == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = rootView.findViewById(id);
      if (tvMonth == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, for example
      // when bind is handed a view from a different layout.
      return new ActivityIntegrationBinding((LinearLayout) rootView, integrationNum, orderNum,
          refreshLayout, rvFragmentMessage, tab, titleBar, tvIntegral, tvMonth);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name; it throws
    // Resources.NotFoundException if the ID is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
