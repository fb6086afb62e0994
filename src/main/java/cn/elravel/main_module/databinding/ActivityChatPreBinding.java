/*
 * Binds the activity_chat_pre layout: inflate loads it, bind resolves seven children by ID under
 * the LinearLayout root, and the private constructor stores them in final fields. Every instance
 * therefore holds a complete, non-null set of views, and the first absent ID stops construction
 * with an exception naming it.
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

import cn.mtjsoft.www.shapeview.ShapeTextView;
import cn.elravel.main_module.R;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public final class ActivityChatPreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llChat;

  @NonNull
  public final LinearLayout llChatStatus;

  /**
   * Declared as plain View, so whatever widget class the layout uses for ll_status_point satisfies
   * the lookup; the other fields require their declared types.
   */
  @NonNull
  public final View llStatusPoint;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final ShapeTextView tvTochat;

  /**
   * Called only from bind; the argument order must track the parameter list, and tvFinish and
   * tvStatus share a type, so swapping those two would compile silently.
   */
  private ActivityChatPreBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llChat,
      @NonNull LinearLayout llChatStatus, @NonNull View llStatusPoint,
      @NonNull CommonTitleBar titleBar, @NonNull TextView tvFinish, @NonNull TextView tvStatus,
      @NonNull ShapeTextView tvTochat) {
    this.rootView = rootView;
    this.llChat = llChat;
    this.llChatStatus = llChatStatus;
    this.llStatusPoint = llStatusPoint;
    this.titleBar = titleBar;
    this.tvFinish = tvFinish;
    this.tvStatus = tvStatus;
    this.tvTochat = tvTochat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatPreBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is detached and its root gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here so that it returns the layout root; attachToParent true is
    // honoured by addView instead and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_chat_pre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatPreBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      id = R.id.ll_chat;
      LinearLayout llChat = rootView.findViewById(id);
      if (llChat == null) {
        break missingId;
      }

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

      id = R.id.title_bar;
      CommonTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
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

      id = R.id.tv_tochat;
      ShapeTextView tvTochat = rootView.findViewById(id);
      if (tvTochat == null) {
        break missingId;
      }

      return new ActivityChatPreBinding((LinearLayout) rootView, llChat, llChatStatus, llStatusPoint,
          titleBar, tvFinish, tvStatus, tvTochat);
    }
    // getResourceName turns the failing int back into package:id/entry form; for example, a
    // missing tv_finish after the first four lookups pass yields a message ending in id/tv_finish.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
