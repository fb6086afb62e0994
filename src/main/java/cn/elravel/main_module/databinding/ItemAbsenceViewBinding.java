/*
 * Holds typed references to the views of the item_absence_view layout, whose root is a CardView,
 * so callers read fields instead of repeating lookups. Either inflate overload builds the layout
 * and hands its root to bind. bind finds eight child views by id and passes them to the private
 * constructor, which stores them in final fields that are set once. A caller that already has the
 * inflated view can call bind directly, and getRoot returns the CardView that was bound.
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

public final class ItemAbsenceViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ShapeTextView stvBh;

  @NonNull
  public final ShapeTextView stvPz;

  @NonNull
  public final ShapeTextView stvSpz;

  @NonNull
  public final TextView tvAbsenceEndTime;

  @NonNull
  public final TextView tvAbsenceStTime;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvNameClass;

  @NonNull
  public final TextView tvType;

  private ItemAbsenceViewBinding(@NonNull CardView rootView, @NonNull ShapeTextView stvBh,
      @NonNull ShapeTextView stvPz, @NonNull ShapeTextView stvSpz,
      @NonNull TextView tvAbsenceEndTime, @NonNull TextView tvAbsenceStTime,
      @NonNull TextView tvCreateTime, @NonNull TextView tvNameClass, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.stvBh = stvBh;
    this.stvPz = stvPz;
    this.stvSpz = stvSpz;
    this.tvAbsenceEndTime = tvAbsenceEndTime;
    this.tvAbsenceStTime = tvAbsenceStTime;
    this.tvCreateTime = tvCreateTime;
    this.tvNameClass = tvNameClass;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAbsenceViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, so the returned
    // root is detached and carries none until some caller adds it to a view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAbsenceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can make layout params for the root, and the
    // inflater itself never attaches it; adding happens in the next step. When attachToParent is
    // true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.item_absence_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAbsenceViewBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the exception.
    int id;
    // Lookups run in this fixed order, so when several ids are absent the first one checked is
    // reported; with both stv_pz and tv_type missing, the message names stv_pz. findViewById
    // searches the whole tree under rootView, so a match may sit at any depth.
    missingId: {
      id = R.id.stv_bh;
      // The result is cast to ShapeTextView on assignment, so a view with this id but of another
      // class throws ClassCastException instead of taking the missing-id path.
      ShapeTextView stvBh = rootView.findViewById(id);
      if (stvBh == null) {
        break missingId;
      }

      id = R.id.stv_pz;
      ShapeTextView stvPz = rootView.findViewById(id);
      if (stvPz == null) {
        break missingId;
      }

      id = R.id.stv_spz;
      ShapeTextView stvSpz = rootView.findViewById(id);
      if (stvSpz == null) {
        break missingId;
      }

      id = R.id.tv_absence_end_time;
      TextView tvAbsenceEndTime = rootView.findViewById(id);
      if (tvAbsenceEndTime == null) {
        break missingId;
      }

      id = R.id.tv_absence_st_time;
      TextView tvAbsenceStTime = rootView.findViewById(id);
      if (tvAbsenceStTime == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = rootView.findViewById(id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_name_class;
      TextView tvNameClass = rootView.findViewById(id);
      if (tvNameClass == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // The root must itself be a CardView; any other class fails here with ClassCastException,
      // and only after every child lookup has already succeeded.
      return new ItemAbsenceViewBinding((CardView) rootView, stvBh, stvPz, stvSpz,
          tvAbsenceEndTime, tvAbsenceStTime, tvCreateTime, tvNameClass, tvType);
    }
    // getResourceName returns the package:type/entry form, such as one ending in id/stv_bh, so the
    // message shows which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
