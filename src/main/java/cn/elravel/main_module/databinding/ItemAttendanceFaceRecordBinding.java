/*
 * Gives typed access to the views of the item_attendance_face_record layout, whose root is a
 * LinearLayout. inflate builds the layout and passes its root to bind. bind looks up the image and
 * three text views by id, reuses the root as llRoot, and hands all of them to the private
 * constructor. A missing child ends in a NullPointerException that names its id.
 */
package cn.elravel.main_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.elravel.main_module.R;

public final class ItemAttendanceFaceRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvType;

  private ItemAttendanceFaceRecordBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPic,
      @NonNull LinearLayout llRoot, @NonNull TextView tvDate, @NonNull TextView tvDeviceName,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.llRoot = llRoot;
    this.tvDate = tvDate;
    this.tvDeviceName = tvDeviceName;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttendanceFaceRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttendanceFaceRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the parent only supplies layout params, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_attendance_face_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttendanceFaceRecordBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the exception.
    int id;
    missingId: {
      // Ids are checked in this order, so if iv_pic and tv_type are both missing the exception
      // names iv_pic.
      id = R.id.iv_pic;
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      // llRoot is the root itself, so it needs no lookup or null check, and llRoot and getRoot()
      // return the same object. A root that is not a LinearLayout throws ClassCastException here,
      // before the text views are searched.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      return new ItemAttendanceFaceRecordBinding((LinearLayout) rootView, ivPic, llRoot, tvDate,
          tvDeviceName, tvType);
    }
    // Reached only by a break, so id still holds the lookup that failed when it is turned into a
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
