/*
 * Binds the item_attendance_record layout, whose LinearLayout root holds four text views for date,
 * week and start and end time. inflate builds the layout and passes the root to bind. bind reuses
 * the root as llRoot, finds each text view by id, and builds the holder through the private
 * constructor. getRoot and llRoot expose the same LinearLayout.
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

import cn.elravel.main_module.R;

public final class ItemAttendanceRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvWeek;

  private ItemAttendanceRecordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRoot, @NonNull TextView tvDate, @NonNull TextView tvEndTime,
      @NonNull TextView tvStartTime, @NonNull TextView tvWeek) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.tvDate = tvDate;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttendanceRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttendanceRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so a true attachToParent needs a non-null parent,
    // or addView throws.
    View root = inflater.inflate(R.layout.item_attendance_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttendanceRecordBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the exception.
    int id;
    missingId: {
      // The root doubles as llRoot, and this cast runs before any id is assigned, so a root of the
      // wrong class throws ClassCastException at once rather than reaching the missing-id path.
      LinearLayout llRoot = (LinearLayout) rootView;

      // Checks run date, end time, start time, week; with tv_end_time and tv_week both absent the
      // message names tv_end_time.
      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = rootView.findViewById(id);
      if (tvWeek == null) {
        break missingId;
      }

      return new ItemAttendanceRecordBinding((LinearLayout) rootView, llRoot, tvDate, tvEndTime,
          tvStartTime, tvWeek);
    }
    // The resource name is of the form package:id/entry, so the error names the layout id that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
