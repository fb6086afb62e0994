/*
 * Binds the activity_chat_record layout to seven typed view fields plus its LinearLayout root.
 * Construction always goes through bind, either directly on an existing view tree or via inflate,
 * which first loads the layout; bind checks each ID in turn and calls the private constructor only
 * once every lookup is non-null.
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

import cn.elravel.main_module.R;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public final class ActivityChatRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llChatStatus;

  /**
   * Typed as View rather than a widget subclass, so any view class under that ID passes the
   * lookup.
   */
  @NonNull
  public final View llStatusPoint;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final CommonTitleBar titleBar;

  /**
   * tvButton, tvFinish and tvStatus all share TextView, so the constructor call in bind must keep
   * them in parameter order or the fields will point at the wrong views.
   */
  @NonNull
  public final TextView tvButton;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvStatus;

  private ActivityChatRecordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llChatStatus, @NonNull View llStatusPoint,
      @NonNull RecyclerView recycler, @NonNull CommonTitleBar titleBar, @NonNull TextView tvButton,
      @NonNull TextView tvFinish, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.llChatStatus = llChatStatus;
    this.llStatusPoint = llStatusPoint;
    this.recycler = recycler;
    this.titleBar = titleBar;
    this.tvButton = tvButton;
    this.tvFinish = tvFinish;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: with no parent the root's layout_ attributes yield no LayoutParams until
    // the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets it supply layout params while the returned view stays
    // the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_chat_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree contains these IDs, since findViewById searches descendants
   * too; the root itself must be a LinearLayout or the cast at the end throws.
   */
  @NonNull
  public static ActivityChatRecordBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      id = R.id.ll_chat_status;
      LinearLayout llChatStatus = rootView.findViewById(id);
      if (llChatStatus == null) {
        break missingId;
      }

      id = R.id.ll_status_point;
      View llStatusPoint = rootView.findViewById(id);
      if (llStatusPoint == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_button;
      TextView tvButton = rootView.findViewById(id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = rootView.findViewById(id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      return new ActivityChatRecordBinding((LinearLayout) rootView, llChatStatus, llStatusPoint,
          recycler, titleBar, tvButton, tvFinish, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
