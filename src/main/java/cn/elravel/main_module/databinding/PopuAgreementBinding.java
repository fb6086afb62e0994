/*
 * Binds the popu_agreement layout, a CardView containing a LinearLayout, a NestedScrollView, two
 * ShapeTextViews and two TextViews. inflate builds the tree and hands it to bind. bind looks up
 * children by ID in order, from ll_bottom to tv_title, and either returns a holder with every
 * field set or throws naming the first missing ID.
 */
package cn.elravel.main_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import cn.mtjsoft.www.shapeview.ShapeTextView;
import cn.elravel.main_module.R;

public final class PopuAgreementBinding implements ViewBinding {
  /**
   * The CardView root is private and exposed only via getRoot. Its type is checked after the
   * children are resolved.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final NestedScrollView nsc;

  @NonNull
  public final ShapeTextView tvCancel;

  @NonNull
  public final ShapeTextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * This constructor is reached only from bind, once every lookup has succeeded.
   */
  private PopuAgreementBinding(@NonNull CardView rootView, @NonNull LinearLayout llBottom,
      @NonNull NestedScrollView nsc, @NonNull ShapeTextView tvCancel,
      @NonNull ShapeTextView tvConfirm, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llBottom = llBottom;
    this.nsc = nsc;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopuAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the popup view is inflated standalone and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopuAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here. A requested attach uses addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.popu_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopuAgreementBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so the failure path can name the child that was not
    // found.
    int id;
    // A break jumps past the return to the throw. For example, a layout lacking tv_confirm exits
    // with id equal to R.id.tv_confirm, and tv_content and tv_title are never searched.
    missingId: {
      id = R.id.ll_bottom;
      // findViewById matches the root or any descendant. A null rootView has no explicit check and
      // fails on this call.
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.nsc;
      NestedScrollView nsc = rootView.findViewById(id);
      if (nsc == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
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

      // Casting the root to CardView comes last. A different root type throws ClassCastException
      // even if all six children exist.
      return new PopuAgreementBinding((CardView) rootView, llBottom, nsc, tvCancel, tvConfirm,
          tvContent, tvTitle);
    }
    // The numeric ID is converted to its package:id/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
