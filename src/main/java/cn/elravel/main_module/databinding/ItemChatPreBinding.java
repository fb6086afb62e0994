/*
 * Binds the item_chat_pre layout, whose RelativeLayout root holds an avatar, an image with a play
 * icon inside an image-video container, a message box with its text, and a time label. inflate
 * builds the layout and passes the root to bind. bind finds seven child views by id, in a fixed
 * order, and passes them to the private constructor, which stores them in final public fields. A
 * missing id ends in a NullPointerException naming it.
 */
package cn.elravel.main_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.mtjsoft.www.shapeview.ShapeRelativeLayout;
import cn.elravel.main_module.R;

import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemChatPreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final RoundedImageView ivPic;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final RelativeLayout rlImageVideo;

  @NonNull
  public final ShapeRelativeLayout rlMsg;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTime;

  private ItemChatPreBinding(@NonNull RelativeLayout rootView, @NonNull RoundedImageView ivAvatar,
      @NonNull RoundedImageView ivPic, @NonNull ImageView ivPlay,
      @NonNull RelativeLayout rlImageVideo, @NonNull ShapeRelativeLayout rlMsg,
      @NonNull TextView tvMsg, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivPic = ivPic;
    this.ivPlay = ivPlay;
    this.rlImageVideo = rlImageVideo;
    this.rlMsg = rlMsg;
    this.tvMsg = tvMsg;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatPreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but never attaches; the addView below does
    // that, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_pre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatPreBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the exception.
    int id;
    // The first absent id in this order is the one reported; if iv_play and tv_time are both gone,
    // the message names iv_play.
    missingId: {
      id = R.id.iv_avatar;
      // Both iv_avatar and iv_pic must be RoundedImageView instances; a plain ImageView under
      // either id throws ClassCastException on assignment.
      RoundedImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      RoundedImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.rl_image_video;
      // rl_image_video must be a RelativeLayout here and rl_msg a ShapeRelativeLayout; a view of
      // another class under either id fails with ClassCastException, not with the missing-id
      // message.
      RelativeLayout rlImageVideo = rootView.findViewById(id);
      if (rlImageVideo == null) {
        break missingId;
      }

      id = R.id.rl_msg;
      ShapeRelativeLayout rlMsg = rootView.findViewById(id);
      if (rlMsg == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; this cast runs only after all seven children
      // were found.
      return new ItemChatPreBinding((RelativeLayout) rootView, ivAvatar, ivPic, ivPlay,
          rlImageVideo, rlMsg, tvMsg, tvTime);
    }
    // Only the break paths reach this point, and id then holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
