/*
 * Binds one preview page item, a RelativeLayout root holding a loading ImageView and a PhotoView
 * thumbnail, to typed fields. Both inflate overloads end in bind, which looks up loading and then
 * thumb and builds the holder only when both exist.
 */
package cn.elravel.base_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.elravel.base_module.R;
import cn.elravel.base_module.widget.preview.PhotoView;

public final class ItemCustomPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView loading;

  @NonNull
  public final PhotoView thumb;

  private ItemCustomPreviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView loading,
      @NonNull PhotoView thumb) {
    this.rootView = rootView;
    this.loading = loading;
    this.thumb = thumb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the parent for layout params only; with attachToParent true the view is
    // added explicitly, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_custom_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomPreviewBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its id for the error message.
    int id;
    // If loading is missing, the block exits before thumb is checked, so id names loading; if only
    // thumb is missing, id names thumb. The root is cast, not searched, so a root that is not a
    // RelativeLayout throws ClassCastException.
    missingId: {
      id = R.id.loading;
      ImageView loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.thumb;
      PhotoView thumb = rootView.findViewById(id);
      if (thumb == null) {
        break missingId;
      }

      return new ItemCustomPreviewBinding((RelativeLayout) rootView, loading, thumb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
