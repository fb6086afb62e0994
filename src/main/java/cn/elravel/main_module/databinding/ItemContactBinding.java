/*
 * Binds the item_contact layout, whose CardView root holds a profile image, a ShapeTextView flag,
 * and name and phone text views. inflate builds the layout and passes the root to bind. bind finds
 * the four children by id and passes them to the private constructor. If a child is absent, a
 * NullPointerException naming its id is thrown.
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
import cn.elravel.base_module.widget.RImageView;
import cn.elravel.main_module.R;

public final class ItemContactBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RImageView sivIcProfile;

  @NonNull
  public final ShapeTextView stvIsRoot;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  private ItemContactBinding(@NonNull CardView rootView, @NonNull RImageView sivIcProfile,
      @NonNull ShapeTextView stvIsRoot, @NonNull TextView tvName, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.sivIcProfile = sivIcProfile;
    this.stvIsRoot = stvIsRoot;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attaching happens inside the inflater; when attachToParent is true, addView below adds
    // the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the exception.
    int id;
    // Checked in order profile image, flag, name, phone; if stv_is_root and tv_phone are both
    // missing, stv_is_root is reported.
    missingId: {
      id = R.id.siv_ic_profile;
      // siv_ic_profile must be an RImageView; any other view class under this id throws
      // ClassCastException here.
      RImageView sivIcProfile = rootView.findViewById(id);
      if (sivIcProfile == null) {
        break missingId;
      }

      id = R.id.stv_is_root;
      ShapeTextView stvIsRoot = rootView.findViewById(id);
      if (stvIsRoot == null) {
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

      // The root must itself be a CardView, or this cast fails after all four lookups succeeded.
      return new ItemContactBinding((CardView) rootView, sivIcProfile, stvIsRoot, tvName, tvPhone);
    }
    // id still holds the lookup that returned null, which becomes its package:id/entry name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
