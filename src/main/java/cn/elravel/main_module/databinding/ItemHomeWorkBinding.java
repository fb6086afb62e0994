/*
 * Wraps the item_home_work layout. Under a CardView root, bind resolves eight children: a
 * HorizontalScrollView, a LinearLayout, a ShapeTextView and five TextViews. Each is stored in a
 * public final field. inflate builds the tree and always hands the root to bind. Lookups run in
 * the fixed sequence h_scroll, ll_image, stv_btn, tv_class, tv_content, tv_name, tv_time,
 * tv_title, and the first one missing ends binding with a NullPointerException that names it.
 */
package cn.elravel.main_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cn.mtjsoft.www.shapeview.ShapeTextView;
import cn.elravel.main_module.R;

public final class ItemHomeWorkBinding implements ViewBinding {
  /**
   * The CardView returned by getRoot. It is final, so a binding always refers to the tree it was
   * bound from.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final HorizontalScrollView hScroll;

  @NonNull
  public final LinearLayout llImage;

  @NonNull
  public final ShapeTextView stvBtn;

  @NonNull
  public final TextView tvClass;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ItemHomeWorkBinding(@NonNull CardView rootView,
      @NonNull HorizontalScrollView hScroll, @NonNull LinearLayout llImage,
      @NonNull ShapeTextView stvBtn, @NonNull TextView tvClass, @NonNull TextView tvContent,
      @NonNull TextView tvName, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.hScroll = hScroll;
    this.llImage = llImage;
    this.stvBtn = stvBtn;
    this.tvClass = tvClass;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeWorkBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root's layout params are not derived
    // from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the item root, not the parent, while the
    // parent still supplies layout params. Attaching is done next, only on request.
    View root = inflater.inflate(R.layout.item_home_work, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeWorkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.h_scroll;
      // findViewById returns null when no view in the tree has the id. The generic assignment also
      // casts, so a non-HorizontalScrollView with this id throws ClassCastException.
      HorizontalScrollView hScroll = rootView.findViewById(id);
      if (hScroll == null) {
        break missingId;
      }

      id = R.id.ll_image;
      LinearLayout llImage = rootView.findViewById(id);
      if (llImage == null) {
        break missingId;
      }

      id = R.id.stv_btn;
      ShapeTextView stvBtn = rootView.findViewById(id);
      if (stvBtn == null) {
        break missingId;
      }

      id = R.id.tv_class;
      TextView tvClass = rootView.findViewById(id);
      if (tvClass == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Built only after all eight lookups succeed. The cast then requires a CardView root, or
      // ClassCastException is thrown.
      return new ItemHomeWorkBinding((CardView) rootView, hScroll, llImage, stvBtn, tvClass,
          tvContent, tvName, tvTime, tvTitle);
    }
    // id keeps the value set just before the failing lookup. For example, with h_scroll and
    // ll_image present but stv_btn absent, the message names stv_btn and the five TextView lookups
    // are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
