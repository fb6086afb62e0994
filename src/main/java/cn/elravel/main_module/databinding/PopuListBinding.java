/*
 * Binds the popu_list layout, a ShapeRelativeLayout containing a LinearLayout, a RecyclerView, a
 * ShapeTextView and a TextView. inflate creates the tree and defers to bind. bind resolves the
 * four children by ID in a fixed order and either builds the holder or throws on the first one it
 * cannot find.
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

import cn.mtjsoft.www.shapeview.ShapeRelativeLayout;
import cn.mtjsoft.www.shapeview.ShapeTextView;
import cn.elravel.main_module.R;

public final class PopuListBinding implements ViewBinding {
  /**
   * The root is private and reachable only through getRoot.
   */
  @NonNull
  private final ShapeRelativeLayout rootView;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RecyclerView popuRecycler;

  @NonNull
  public final ShapeTextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  private PopuListBinding(@NonNull ShapeRelativeLayout rootView, @NonNull LinearLayout llBottom,
      @NonNull RecyclerView popuRecycler, @NonNull ShapeTextView tvCancel,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llBottom = llBottom;
    this.popuRecycler = popuRecycler;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopuListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent inflates the list popup detached, with no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is a separate addView, so attachToParent true with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.popu_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopuListBinding bind(@NonNull View rootView) {
    // id records the ID being looked up, so after a break it identifies the missing child.
    int id;
    // Breaking out skips the constructor call. For example, if popu_recycler is absent, id is
    // R.id.popu_recycler, and tv_cancel and tv_title are not searched.
    missingId: {
      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.popu_recycler;
      RecyclerView popuRecycler = rootView.findViewById(id);
      if (popuRecycler == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      ShapeTextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The ShapeRelativeLayout cast comes last, so a root of another class throws
      // ClassCastException only after every lookup has passed.
      return new PopuListBinding((ShapeRelativeLayout) rootView, llBottom, popuRecycler, tvCancel,
          tvTitle);
    }
    // The message carries the ID's resource name rather than its raw integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
