/*
 * Binds the item_visitor layout, a ShapeRelativeLayout holding one ImageView, four ShapeTextViews
 * and five TextViews, into a holder with one public field per child. inflate builds the tree and
 * passes it to bind. bind looks up every child by ID in a fixed order and either returns the
 * complete holder or throws on the first ID it cannot find. No field is ever null once an instance
 * exists.
 */
package cn.elravel.main_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.mtjsoft.www.shapeview.ShapeRelativeLayout;
import cn.mtjsoft.www.shapeview.ShapeTextView;
import cn.elravel.main_module.R;

public final class ItemVisitorBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot. Its ShapeRelativeLayout type is checked
   * only after all ten children are found.
   */
  @NonNull
  private final ShapeRelativeLayout rootView;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ShapeTextView stvBh;

  @NonNull
  public final ShapeTextView stvPz;

  @NonNull
  public final ShapeTextView stvSpz;

  @NonNull
  public final ShapeTextView stvYfw;

  @NonNull
  public final TextView tvCardNum;

  @NonNull
  public final TextView tvCause;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvTime;

  /**
   * The constructor is private, so instances come only from bind, after every child has been
   * found.
   */
  private ItemVisitorBinding(@NonNull ShapeRelativeLayout rootView, @NonNull ImageView ivPic,
      @NonNull ShapeTextView stvBh, @NonNull ShapeTextView stvPz, @NonNull ShapeTextView stvSpz,
      @NonNull ShapeTextView stvYfw, @NonNull TextView tvCardNum, @NonNull TextView tvCause,
      @NonNull TextView tvName, @NonNull TextView tvPhone, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.stvBh = stvBh;
    this.stvPz = stvPz;
    this.stvSpz = stvSpz;
    this.stvYfw = stvYfw;
    this.tvCardNum = tvCardNum;
    this.tvCause = tvCause;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVisitorBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a standalone item with no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVisitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.item_visitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVisitorBinding bind(@NonNull View rootView) {
    // id always holds the last ID tried, so after a break it names the first child that was
    // absent.
    int id;
    // Any break skips the return and falls through to the exception below. For example, if iv_pic
    // and stv_bh resolve but stv_pz does not, the block exits with id equal to R.id.stv_pz, and
    // the later seven lookups never run.
    missingId: {
      id = R.id.iv_pic;
      // findViewById checks the root and all its descendants, so a child may sit at any depth.
      // With no null check before it, a null rootView fails here with a NullPointerException.
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.stv_bh;
      ShapeTextView stvBh = rootView.findViewById(id);
      if (stvBh == null) {
        break missingId;
      }

      id = R.id.stv_pz;
      ShapeTextView stvPz = rootView.findViewById(id);
      if (stvPz == null) {
        break missingId;
      }

      id = R.id.stv_spz;
      ShapeTextView stvSpz = rootView.findViewById(id);
      if (stvSpz == null) {
        break missingId;
      }

      id = R.id.stv_yfw;
      ShapeTextView stvYfw = rootView.findViewById(id);
      if (stvYfw == null) {
        break missingId;
      }

      id = R.id.tv_card_num;
      TextView tvCardNum = rootView.findViewById(id);
      if (tvCardNum == null) {
        break missingId;
      }

      id = R.id.tv_cause;
      TextView tvCause = rootView.findViewById(id);
      if (tvCause == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The root cast comes after all lookups. A root of another type throws ClassCastException
      // even when every child is present.
      return new ItemVisitorBinding((ShapeRelativeLayout) rootView, ivPic, stvBh, stvPz, stvSpz,
          stvYfw, tvCardNum, tvCause, tvName, tvPhone, tvTime);
    }
    // getResourceName turns the integer ID into its package:id/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
