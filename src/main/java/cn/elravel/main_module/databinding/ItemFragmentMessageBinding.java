/*
 * Wraps the item_fragment_message layout. inflate builds the view tree and hands its root to bind,
 * which resolves six children into public final fields: siv_ic_notice, stv_btn, stv_point,
 * tv_message, tv_time and tv_type, in that order. The root must be a CardView. Lookups stop at the
 * first id that findViewById cannot find in the tree, and that id is reported by resource name in
 * a NullPointerException.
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

import cn.mtjsoft.www.shapeview.ShapeImageView;
import cn.mtjsoft.www.shapeview.ShapeTextView;
import cn.elravel.main_module.R;

public final class ItemFragmentMessageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ShapeImageView sivIcNotice;

  @NonNull
  public final ShapeTextView stvBtn;

  @NonNull
  public final ShapeTextView stvPoint;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  private ItemFragmentMessageBinding(@NonNull CardView rootView,
      @NonNull ShapeImageView sivIcNotice, @NonNull ShapeTextView stvBtn,
      @NonNull ShapeTextView stvPoint, @NonNull TextView tvMessage, @NonNull TextView tvTime,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.sivIcNotice = sivIcNotice;
    this.stvBtn = stvBtn;
    this.stvPoint = stvPoint;
    this.tvMessage = tvMessage;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate layout params, because attachToRoot is false here.
    // Attaching happens on the next line, so the returned root is always the item itself, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFragmentMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.siv_ic_notice;
      // findViewById searches the root and its descendants. The assignment casts the result, so a
      // view with this id but of another class throws ClassCastException rather than breaking out.
      ShapeImageView sivIcNotice = rootView.findViewById(id);
      if (sivIcNotice == null) {
        break missingId;
      }

      id = R.id.stv_btn;
      ShapeTextView stvBtn = rootView.findViewById(id);
      if (stvBtn == null) {
        break missingId;
      }

      id = R.id.stv_point;
      ShapeTextView stvPoint = rootView.findViewById(id);
      if (stvPoint == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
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

      // The CardView cast runs only after every child is found, so a wrong root type surfaces as
      // ClassCastException, not as a missing-view error.
      return new ItemFragmentMessageBinding((CardView) rootView, sivIcNotice, stvBtn, stvPoint,
          tvMessage, tvTime, tvType);
    }
    // id still holds the lookup that failed. For example, if tv_time is absent, the block exits
    // with id equal to R.id.tv_time, the tv_type lookup never runs, and the message carries the
    // qualified name of tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
