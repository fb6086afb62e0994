/*
 * Binds the popu_tips layout, a ShapeRelativeLayout holding two ShapeTextViews and two TextViews.
 * inflate builds the tree and hands it to bind. bind finds the children by ID in order, tv_cancel
 * to tv_title, and either returns a fully populated holder or throws naming the first absent ID.
 */
package cn.elravel.main_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.mtjsoft.www.shapeview.ShapeRelativeLayout;
import cn.mtjsoft.www.shapeview.ShapeTextView;
import cn.elravel.main_module.R;

public final class PopuTipsBinding implements ViewBinding {
  /**
   * This root is exposed only via getRoot, and its type is verified after the four lookups.
   */
  @NonNull
  private final ShapeRelativeLayout rootView;

  @NonNull
  public final ShapeTextView tvCancel;

  @NonNull
  public final ShapeTextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private PopuTipsBinding(@NonNull ShapeRelativeLayout rootView, @NonNull ShapeTextView tvCancel,
      @NonNull ShapeTextView tvConfirm, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopuTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the tips popup is inflated on its own and not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopuTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params. An attach happens through addView afterwards and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.popu_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopuTipsBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the failure path reports exactly the child that was not
    // found.
    int id;
    // Any break bypasses the return. For example, if tv_content is missing, id is R.id.tv_content
    // and tv_title is never looked up.
    missingId: {
      id = R.id.tv_cancel;
      // findViewById searches the root and its descendants. A null rootView fails here with a
      // NullPointerException.
      ShapeTextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      ShapeTextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast runs after all children are found, so a root that is not a
      // ShapeRelativeLayout throws ClassCastException.
      return new PopuTipsBinding((ShapeRelativeLayout) rootView, tvCancel, tvConfirm, tvContent,
          tvTitle);
    }
    // getResourceName renders the ID as package:id/name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
