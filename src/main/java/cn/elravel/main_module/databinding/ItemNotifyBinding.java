/*
 * Wraps the item_notify layout. Under a CardView root, bind resolves five children into public
 * final fields: the ShapeTextView stv_btn and the TextViews tv_message, tv_name, tv_time and
 * tv_type. inflate builds the tree and passes its root to bind. Lookups run in that order and stop
 * at the first id not found, which is named in a NullPointerException.
 */
package cn.elravel.main_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cn.mtjsoft.www.shapeview.ShapeTextView;
import cn.elravel.main_module.R;

public final class ItemNotifyBinding implements ViewBinding {
  /**
   * The CardView root returned by getRoot, assigned once.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ShapeTextView stvBtn;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  private ItemNotifyBinding(@NonNull CardView rootView, @NonNull ShapeTextView stvBtn,
      @NonNull TextView tvMessage, @NonNull TextView tvName, @NonNull TextView tvTime,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.stvBtn = stvBtn;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the item root while the parent still determines
    // layout params. The explicit addView below attaches it, and a true flag requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotifyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.stv_btn;
      // The search covers the root and its descendants. The assignment casts to ShapeTextView,
      // throwing ClassCastException if the view has another class.
      ShapeTextView stvBtn = rootView.findViewById(id);
      if (stvBtn == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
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

      // A root that is not a CardView throws ClassCastException here, after all five lookups
      // succeed.
      return new ItemNotifyBinding((CardView) rootView, stvBtn, tvMessage, tvName, tvTime, tvType);
    }
    // For example, with stv_btn and tv_message found but tv_name absent, id is R.id.tv_name, so
    // the message names tv_name and tv_time and tv_type are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
