/*
 * Binds the activity_doctor_certification layout to twenty-one typed view fields plus its
 * LinearLayout root. inflate loads the layout and hands the root to bind; bind resolves every ID
 * in a fixed order, stopping at the first absent one with a NullPointerException that names it,
 * and only when all are found calls the private constructor. Fields are final and set once, so a
 * built instance never changes which views it points at.
 */
package cn.elravel.main_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mtjsoft.www.shapeview.ShapeEditText;
import cn.mtjsoft.www.shapeview.ShapeTextView;
import cn.elravel.main_module.R;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public final class ActivityDoctorCertificationBinding implements ViewBinding {
  /**
   * Exposed through getRoot; the LinearLayout type comes from the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeEditText editCause;

  @NonNull
  public final ShapeEditText editContent;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCardF;

  @NonNull
  public final ImageView ivCardZ;

  @NonNull
  public final LinearLayout llOne;

  @NonNull
  public final LinearLayout llThree;

  @NonNull
  public final LinearLayout llTwo;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ShapeEditText sEditBithday;

  @NonNull
  public final ShapeEditText sEditCardId;

  @NonNull
  public final ShapeEditText sEditHospital;

  @NonNull
  public final ShapeEditText sEditName;

  /**
   * Field types follow the widget classes in the layout, not the name prefixes: sEditProfessional
   * is a ShapeTextView while the other sEdit fields are ShapeEditText, and stvAddress is a
   * ShapeEditText while stvBtn is a ShapeTextView.
   */
  @NonNull
  public final ShapeTextView sEditProfessional;

  @NonNull
  public final ShapeEditText sEditSex;

  @NonNull
  public final ShapeEditText sEditSubject;

  @NonNull
  public final ShapeEditText stvAddress;

  @NonNull
  public final ShapeTextView stvBtn;

  @NonNull
  public final CommonTitleBar titleBar;

  /**
   * tvCauseNum and tvContentNum are plain TextView fields bound alongside the two ShapeEditText
   * inputs; nothing in this class links them, so any pairing is up to the caller.
   */
  @NonNull
  public final TextView tvCauseNum;

  @NonNull
  public final TextView tvContentNum;

  /**
   * Private, reached only from bind. Many parameters share a type (nine ShapeEditText, three
   * ImageView, three LinearLayout children), so an argument out of position compiles and binds the
   * wrong widget; keep the call in bind aligned with this list.
   */
  private ActivityDoctorCertificationBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeEditText editCause, @NonNull ShapeEditText editContent,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivCardF, @NonNull ImageView ivCardZ,
      @NonNull LinearLayout llOne, @NonNull LinearLayout llThree, @NonNull LinearLayout llTwo,
      @NonNull RecyclerView recycler, @NonNull ShapeEditText sEditBithday,
      @NonNull ShapeEditText sEditCardId, @NonNull ShapeEditText sEditHospital,
      @NonNull ShapeEditText sEditName, @NonNull ShapeTextView sEditProfessional,
      @NonNull ShapeEditText sEditSex, @NonNull ShapeEditText sEditSubject,
      @NonNull ShapeEditText stvAddress, @NonNull ShapeTextView stvBtn,
      @NonNull CommonTitleBar titleBar, @NonNull TextView tvCauseNum, @NonNull TextView tvContentNum) {
    this.rootView = rootView;
    this.editCause = editCause;
    this.editContent = editContent;
    this.ivAvatar = ivAvatar;
    this.ivCardF = ivCardF;
    this.ivCardZ = ivCardZ;
    this.llOne = llOne;
    this.llThree = llThree;
    this.llTwo = llTwo;
    this.recycler = recycler;
    this.sEditBithday = sEditBithday;
    this.sEditCardId = sEditCardId;
    this.sEditHospital = sEditHospital;
    this.sEditName = sEditName;
    this.sEditProfessional = sEditProfessional;
    this.sEditSex = sEditSex;
    this.sEditSubject = sEditSubject;
    this.stvAddress = stvAddress;
    this.stvBtn = stvBtn;
    this.titleBar = titleBar;
    this.tvCauseNum = tvCauseNum;
    this.tvContentNum = tvContentNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoctorCertificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent; the root's layout_ attributes get no LayoutParams until it
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoctorCertificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so the inflater returns the layout's root for bind; the parent, when given,
    // still shapes the root's layout params, and attachToParent true requires it to be non-null.
    View root = inflater.inflate(R.layout.activity_doctor_certification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoctorCertificationBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      // With twenty-one lookups, a layout missing several IDs is reported one at a time: each run
      // names only the earliest in this order, e.g. edit_cause before tv_content_num.
      id = R.id.edit_cause;
      ShapeEditText editCause = rootView.findViewById(id);
      if (editCause == null) {
        break missingId;
      }

      id = R.id.edit_content;
      ShapeEditText editContent = rootView.findViewById(id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_card_f;
      ImageView ivCardF = rootView.findViewById(id);
      if (ivCardF == null) {
        break missingId;
      }

      id = R.id.iv_card_z;
      ImageView ivCardZ = rootView.findViewById(id);
      if (ivCardZ == null) {
        break missingId;
      }

      id = R.id.ll_one;
      LinearLayout llOne = rootView.findViewById(id);
      if (llOne == null) {
        break missingId;
      }

      id = R.id.ll_three;
      LinearLayout llThree = rootView.findViewById(id);
      if (llThree == null) {
        break missingId;
      }

      id = R.id.ll_two;
      LinearLayout llTwo = rootView.findViewById(id);
      if (llTwo == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.s_edit_bithday;
      ShapeEditText sEditBithday = rootView.findViewById(id);
      if (sEditBithday == null) {
        break missingId;
      }

      id = R.id.s_edit_card_id;
      ShapeEditText sEditCardId = rootView.findViewById(id);
      if (sEditCardId == null) {
        break missingId;
      }

      id = R.id.s_edit_hospital;
      ShapeEditText sEditHospital = rootView.findViewById(id);
      if (sEditHospital == null) {
        break missingId;
      }

      id = R.id.s_edit_name;
      ShapeEditText sEditName = rootView.findViewById(id);
      if (sEditName == null) {
        break missingId;
      }

      // Looked up as ShapeTextView despite the sEdit prefix; if the layout declares another class
      // under this ID, the implicit cast here throws ClassCastException rather than the
      // missing-view exception.
      id = R.id.s_edit_professional;
      ShapeTextView sEditProfessional = rootView.findViewById(id);
      if (sEditProfessional == null) {
        break missingId;
      }

      id = R.id.s_edit_sex;
      ShapeEditText sEditSex = rootView.findViewById(id);
      if (sEditSex == null) {
        break missingId;
      }

      id = R.id.s_edit_subject;
      ShapeEditText sEditSubject = rootView.findViewById(id);
      if (sEditSubject == null) {
        break missingId;
      }

      id = R.id.stv_address;
      ShapeEditText stvAddress = rootView.findViewById(id);
      if (stvAddress == null) {
        break missingId;
      }

      id = R.id.stv_btn;
      ShapeTextView stvBtn = rootView.findViewById(id);
      if (stvBtn == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_cause_num;
      TextView tvCauseNum = rootView.findViewById(id);
      if (tvCauseNum == null) {
        break missingId;
      }

      id = R.id.tv_content_num;
      TextView tvContentNum = rootView.findViewById(id);
      if (tvContentNum == null) {
        break missingId;
      }

      // Argument order mirrors the constructor parameters exactly; this is the only place an
      // instance is created.
      return new ActivityDoctorCertificationBinding((LinearLayout) rootView, editCause, editContent,
          ivAvatar, ivCardF, ivCardZ, llOne, llThree, llTwo, recycler, sEditBithday, sEditCardId,
          sEditHospital, sEditName, sEditProfessional, sEditSex, sEditSubject, stvAddress, stvBtn,
          titleBar, tvCauseNum, tvContentNum);
    }
    // Example: if only tv_content_num is absent, all twenty preceding lookups pass, id holds
    // R.id.tv_content_num, and the message ends in id/tv_content_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
