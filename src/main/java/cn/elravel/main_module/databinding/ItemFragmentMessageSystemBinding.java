/*
 * Wraps the item_fragment_message_system layout. inflate builds the views, and bind finds stv_btn,
 * tv_message, tv_time and tv_type under a CardView root, storing each in a public final field. The
 * checks run in that fixed order, so when several views are absent only the first is named in the
 * thrown NullPointerException.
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

public final class ItemFragmentMessageSystemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ShapeTextView stvBtn;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  private ItemFragmentMessageSystemBinding(@NonNull CardView rootView,
      @NonNull ShapeTextView stvBtn, @NonNull TextView tvMessage, @NonNull TextView tvTime,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.stvBtn = stvBtn;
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
  public static ItemFragmentMessageSystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFragmentMessageSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot false gives the root the parent's layout params without
    // attaching it. The inflater then returns the item root rather than the parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.item_fragment_message_system, parent, false);
    // Attachment is manual. A null parent combined with true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFragmentMessageSystemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.stv_btn;
      ShapeTextView stvBtn = rootView.findViewById(id);
      if (stvBtn == null) {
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

      // Reached only when all four lookups returned non-null. The cast still requires the root to
      // be a CardView.
      return new ItemFragmentMessageSystemBinding((CardView) rootView, stvBtn, tvMessage, tvTime,
          tvType);
    }
    // The id of the first failed lookup. For example, if stv_btn is missing, nothing after it is
    // searched and the message names stv_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
