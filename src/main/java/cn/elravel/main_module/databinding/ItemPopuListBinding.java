/*
 * Wraps the item_popu_list layout. inflate builds the views and bind finds iv_image as an
 * RImageView and tv_content as a TextView under a LinearLayout root, storing each in a public
 * final field. Lookups run in that order, and the first id missing is named in a
 * NullPointerException.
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

import cn.elravel.base_module.widget.RImageView;
import cn.elravel.main_module.R;

public final class ItemPopuListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RImageView, so bind requires the iv_image view to be of that class.
   */
  @NonNull
  public final RImageView ivImage;

  @NonNull
  public final TextView tvContent;

  private ItemPopuListBinding(@NonNull LinearLayout rootView, @NonNull RImageView ivImage,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopuListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies parent-appropriate layout params and
    // returns the item root itself. attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_popu_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopuListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_image;
      // Assigning the generic result casts it to RImageView. A plain ImageView under this id
      // throws ClassCastException.
      RImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both children are found.
      return new ItemPopuListBinding((LinearLayout) rootView, ivImage, tvContent);
    }
    // If iv_image is missing, id is R.id.iv_image, tv_content is never searched, and the message
    // names iv_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
