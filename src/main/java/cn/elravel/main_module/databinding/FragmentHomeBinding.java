/*
 * Gives typed access to the thirteen child views of the fragment_home layout, among them a
 * RecyclerView, a SmartRefreshLayout, a SwitchButtonTou and several text fields. inflate builds
 * the tree and delegates to bind. bind resolves every view by id in a fixed order and either
 * returns a fully populated binding or throws before any object exists.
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

import cn.mtjsoft.www.shapeview.ShapeLinearLayout;
import cn.mtjsoft.www.shapeview.ShapeTextView;
import cn.elravel.base_module.widget.RImageView;
import cn.elravel.main_module.R;
import cn.elravel.main_module.weight.SwitchButtonTou;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RImageView sivProfile;

  @NonNull
  public final ShapeLinearLayout sllHead;

  @NonNull
  public final SwitchButtonTou switchButton;

  @NonNull
  public final ShapeTextView tvHospital;

  @NonNull
  public final TextView tvKe;

  @NonNull
  public final TextView tvMyDiagnose;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ShapeTextView tvStatus;

  @NonNull
  public final TextView tvStatusWork;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  /**
   * Private, so a binding exists only after bind has found every view; the arguments follow the
   * same order as the lookups.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recycler,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RImageView sivProfile,
      @NonNull ShapeLinearLayout sllHead, @NonNull SwitchButtonTou switchButton,
      @NonNull ShapeTextView tvHospital, @NonNull TextView tvKe, @NonNull TextView tvMyDiagnose,
      @NonNull TextView tvName, @NonNull ShapeTextView tvStatus, @NonNull TextView tvStatusWork,
      @NonNull TextView tvTime, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.sivProfile = sivProfile;
    this.sllHead = sllHead;
    this.switchButton = switchButton;
    this.tvHospital = tvHospital;
    this.tvKe = tvKe;
    this.tvMyDiagnose = tvMyDiagnose;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.tvStatusWork = tvStatusWork;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container, so its root-level
    // layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so when the block is left early it names the view that was not
    // found.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss: if both tv_ke and tv_name were
      // absent, the break after tv_ke fires first and only tv_ke is reported.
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

      id = R.id.switch_button;
      // findViewById infers its return type from this declaration. A view with this id but an
      // incompatible class fails with ClassCastException rather than taking the null path.
      SwitchButtonTou switchButton = rootView.findViewById(id);
      if (switchButton == null) {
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

      id = R.id.tv_my_diagnose;
      TextView tvMyDiagnose = rootView.findViewById(id);
      if (tvMyDiagnose == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      ShapeTextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_status_work;
      TextView tvStatusWork = rootView.findViewById(id);
      if (tvStatusWork == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // The cast is unchecked: a layout whose root is not a LinearLayout throws ClassCastException
      // here, after all thirteen lookups have succeeded.
      return new FragmentHomeBinding((LinearLayout) rootView, recycler, refreshLayout, sivProfile,
          sllHead, switchButton, tvHospital, tvKe, tvMyDiagnose, tvName, tvStatus, tvStatusWork,
          tvTime, tvType);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry form, so the
    // message reads like "Missing required view with ID: <package>:id/tv_ke".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
