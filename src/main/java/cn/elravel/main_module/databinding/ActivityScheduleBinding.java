/*
 * Binds the activity_schedule layout: a calendar view, two image views, a float layout, a title
 * bar and a text view under a LinearLayout root. Each inflate overload inflates the layout and
 * delegates to bind. bind looks up the six IDs in the order they appear, stopping at the first
 * missing one. It then either builds the binding through the private constructor or throws with
 * that ID's resource name. Every field is final and non-null once construction succeeds.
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

import com.haibin.calendarview.CalendarView;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/** Binding class for layout <code>activity_schedule.xml</code>. */
public final class ActivityScheduleBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final CalendarView calendarView;

  @NonNull public final ImageView ivLeft;

  @NonNull public final ImageView ivRight;

  @NonNull public final QMUIFloatLayout qmuidemoFloatlayout;

  @NonNull public final CommonTitleBar titleBar;

  @NonNull public final TextView tvYearMonth;

  private ActivityScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarView calendarView, @NonNull ImageView ivLeft, @NonNull ImageView ivRight,
      @NonNull QMUIFloatLayout qmuidemoFloatlayout, @NonNull CommonTitleBar titleBar,
      @NonNull TextView tvYearMonth) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.qmuidemoFloatlayout = qmuidemoFloatlayout;
    this.titleBar = titleBar;
    this.tvYearMonth = tvYearMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the inflater hands back the new root; when requested, it is
    // added to the parent on the next lines.
    View root = inflater.inflate(R.layout.activity_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScheduleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, so if several IDs are missing only the first in that order is
    // reported; for example, with iv_left and tv_year_month both absent, the message names
    // iv_left.
    missingId: {
      id = R.id.calendarView;
      CalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      // The field name follows the layout ID qmuidemo_floatlayout as written; renaming the ID in
      // the layout changes both this constant and the field.
      id = R.id.qmuidemo_floatlayout;
      QMUIFloatLayout qmuidemoFloatlayout = rootView.findViewById(id);
      if (qmuidemoFloatlayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_year_month;
      TextView tvYearMonth = rootView.findViewById(id);
      if (tvYearMonth == null) {
        break missingId;
      }

      // The constructor's argument order must match its parameter list; swapping ivLeft and
      // ivRight would compile, since both are ImageView, but would wire the wrong views.
      return new ActivityScheduleBinding((LinearLayout) rootView, calendarView, ivLeft, ivRight,
          qmuidemoFloatlayout, titleBar, tvYearMonth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
