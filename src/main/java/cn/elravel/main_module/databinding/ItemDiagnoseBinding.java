/*
 * Binds the item_diagnose layout, whose LinearLayout root holds two ShapeTextView actions and five
 * text views for content, member, status, time and type. inflate builds the layout and passes the
 * root to bind. bind finds each of the seven children by id in a fixed order and passes them to
 * the private constructor. The first child not found stops the binding with a NullPointerException
 * that names its id.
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

import cn.mtjsoft.www.shapeview.ShapeTextView;
import cn.elravel.main_module.R;

public final class ItemDiagnoseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeTextView stvAction;

  @NonNull
  public final ShapeTextView stvComment;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvMember;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  private ItemDiagnoseBinding(@NonNull LinearLayout rootView, @NonNull ShapeTextView stvAction,
      @NonNull ShapeTextView stvComment, @NonNull TextView tvContent, @NonNull TextView tvMember,
      @NonNull TextView tvStatus, @NonNull TextView tvTime, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.stvAction = stvAction;
    this.stvComment = stvComment;
    this.tvContent = tvContent;
    this.tvMember = tvMember;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiagnoseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiagnoseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows the parent for layout params; attaching is done by addView, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_diagnose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiagnoseBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the exception.
    int id;
    // The first id missing in this order is the one reported; with stv_comment and tv_status both
    // absent, the message names stv_comment.
    missingId: {
      id = R.id.stv_action;
      // stv_action and stv_comment must be ShapeTextView instances; a plain TextView under either
      // id throws ClassCastException rather than taking the missing-id path.
      ShapeTextView stvAction = rootView.findViewById(id);
      if (stvAction == null) {
        break missingId;
      }

      id = R.id.stv_comment;
      ShapeTextView stvComment = rootView.findViewById(id);
      if (stvComment == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_member;
      TextView tvMember = rootView.findViewById(id);
      if (tvMember == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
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

      // The root must be a LinearLayout; any other class fails at this cast, after all seven
      // children were found.
      return new ItemDiagnoseBinding((LinearLayout) rootView, stvAction, stvComment, tvContent,
          tvMember, tvStatus, tvTime, tvType);
    }
    // Reached only by a break, so id is the lookup that failed, shown as its package:id/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
