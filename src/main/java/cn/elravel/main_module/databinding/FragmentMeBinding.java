/*
 * Exposes the seventeen child views of the fragment_me layout as typed final fields. They include
 * plain and shape-styled LinearLayouts, a SmartRefreshLayout, an RImageView and a set of value and
 * label TextViews. Control flows from inflate to bind, and bind alone decides whether a binding
 * exists: it checks every id in sequence and throws on the first one absent. Several ids here,
 * such as sll_head, tv_hospital and tv_status, also appear in the home layout binding, but each
 * binding searches only its own root.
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

import cn.mtjsoft.www.shapeview.ShapeLinearLayout;
import cn.mtjsoft.www.shapeview.ShapeTextView;
import cn.elravel.base_module.widget.RImageView;
import cn.elravel.main_module.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLabel;

  /**
   * Declared as ShapeLinearLayout even though the id begins with ll. bind assigns the found view
   * to this type, so the layout must use that class for ll_nav.
   */
  @NonNull
  public final ShapeLinearLayout llNav;

  @NonNull
  public final LinearLayout llNumber;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RImageView sivProfile;

  @NonNull
  public final ShapeLinearLayout sllHead;

  @NonNull
  public final TextView tvFence;

  /**
   * tv_fence, tv_good_rate and tv_server_num each have a matching _label view. All six are
   * required, so removing any of them from the layout makes bind throw.
   */
  @NonNull
  public final TextView tvFenceLabel;

  @NonNull
  public final TextView tvGoodRate;

  @NonNull
  public final TextView tvGoodRateLabel;

  @NonNull
  public final ShapeTextView tvHospital;

  @NonNull
  public final TextView tvKe;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvServerNum;

  @NonNull
  public final TextView tvServerNumLabel;

  @NonNull
  public final ShapeTextView tvStatus;

  @NonNull
  public final TextView tvType;

  /**
   * Receives the views in bind's lookup order. Adding a view means extending the field list, this
   * signature, the lookup sequence and the constructor call together.
   */
  private FragmentMeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llLabel,
      @NonNull ShapeLinearLayout llNav, @NonNull LinearLayout llNumber,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RImageView sivProfile,
      @NonNull ShapeLinearLayout sllHead, @NonNull TextView tvFence, @NonNull TextView tvFenceLabel,
      @NonNull TextView tvGoodRate, @NonNull TextView tvGoodRateLabel,
      @NonNull ShapeTextView tvHospital, @NonNull TextView tvKe, @NonNull TextView tvName,
      @NonNull TextView tvServerNum, @NonNull TextView tvServerNumLabel,
      @NonNull ShapeTextView tvStatus, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.llLabel = llLabel;
    this.llNav = llNav;
    this.llNumber = llNumber;
    this.refreshLayout = refreshLayout;
    this.sivProfile = sivProfile;
    this.sllHead = sllHead;
    this.tvFence = tvFence;
    this.tvFenceLabel = tvFenceLabel;
    this.tvGoodRate = tvGoodRate;
    this.tvGoodRateLabel = tvGoodRateLabel;
    this.tvHospital = tvHospital;
    this.tvKe = tvKe;
    this.tvName = tvName;
    this.tvServerNum = tvServerNum;
    this.tvServerNumLabel = tvServerNumLabel;
    this.tvStatus = tvStatus;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At this point parent is used only for layout params; the view joins parent's children only
    // through the addView below.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ll_label is checked first, so if bind is given the wrong tree entirely, the error names
      // ll_label even though every other id is missing too.
      id = R.id.ll_label;
      LinearLayout llLabel = rootView.findViewById(id);
      if (llLabel == null) {
        break missingId;
      }

      id = R.id.ll_nav;
      ShapeLinearLayout llNav = rootView.findViewById(id);
      if (llNav == null) {
        break missingId;
      }

      id = R.id.ll_number;
      LinearLayout llNumber = rootView.findViewById(id);
      if (llNumber == null) {
        break missingId;
      }

      // refreshLayout has the same id name as views in other layouts of the module. The lookup is
      // scoped to rootView, so a same-named view outside this subtree is never picked up.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.siv_profile;
      RImageView sivProfile = rootView.findViewById(id);
      if (sivProfile == null) {
        break missingId;
      }

      id = R.id.sll_head;
      ShapeLinearLayout sllHead = rootView.findViewById(id);
      if (sllHead == null) {
        break missingId;
      }

      id = R.id.tv_fence;
      TextView tvFence = rootView.findViewById(id);
      if (tvFence == null) {
        break missingId;
      }

      id = R.id.tv_fence_label;
      TextView tvFenceLabel = rootView.findViewById(id);
      if (tvFenceLabel == null) {
        break missingId;
      }

      id = R.id.tv_good_rate;
      TextView tvGoodRate = rootView.findViewById(id);
      if (tvGoodRate == null) {
        break missingId;
      }

      id = R.id.tv_good_rate_label;
      TextView tvGoodRateLabel = rootView.findViewById(id);
      if (tvGoodRateLabel == null) {
        break missingId;
      }

      id = R.id.tv_hospital;
      ShapeTextView tvHospital = rootView.findViewById(id);
      if (tvHospital == null) {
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

      id = R.id.tv_server_num;
      TextView tvServerNum = rootView.findViewById(id);
      if (tvServerNum == null) {
        break missingId;
      }

      id = R.id.tv_server_num_label;
      TextView tvServerNumLabel = rootView.findViewById(id);
      if (tvServerNumLabel == null) {
        break missingId;
      }

      id = R.id.tv_status;
      ShapeTextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // The root cast is the last check. A root of another class gets here only after all
      // seventeen lookups pass, and it then fails with ClassCastException instead of the
      // missing-view message.
      return new FragmentMeBinding((LinearLayout) rootView, llLabel, llNav, llNumber, refreshLayout,
          sivProfile, sllHead, tvFence, tvFenceLabel, tvGoodRate, tvGoodRateLabel, tvHospital, tvKe,
          tvName, tvServerNum, tvServerNumLabel, tvStatus, tvType);
    }
    // Builds the message from the resource name rather than the raw integer, so a failure names
    // the id as it is written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
