/*
 * Binds the item_chat_record layout, whose RelativeLayout root holds left and right avatars, a
 * picture with a play icon, a message box with its text, and a time label. inflate builds the
 * layout and hands the root to bind. bind finds eight children by id, in a fixed order, and builds
 * the holder through the private constructor. If any child is absent, a NullPointerException
 * naming that id is thrown instead of returning a partial binding.
 */
package cn.elravel.main_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.mtjsoft.www.shapeview.ShapeRelativeLayout;
import cn.mtjsoft.www.shapeview.ShapeTextView;
import cn.elravel.main_module.R;

import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemChatRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final RoundedImageView ivAvatarRight;

  @NonNull
  public final RoundedImageView ivPic;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout rlImageVideo;

  @NonNull
  public final ShapeRelativeLayout rlMsg;

  @NonNull
  public final ShapeTextView tvMsg;

  @NonNull
  public final TextView tvTime;

  private ItemChatRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView ivAvatar, @NonNull RoundedImageView ivAvatarRight,
      @NonNull RoundedImageView ivPic, @NonNull ImageView ivPlay,
      @NonNull LinearLayout rlImageVideo, @NonNull ShapeRelativeLayout rlMsg,
      @NonNull ShapeTextView tvMsg, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivAvatarRight = ivAvatarRight;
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
  public static ItemChatRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params during inflation; attaching happens in the next
    // step, so attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_chat_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRecordBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the exception.
    int id;
    // Lookups go left avatar, right avatar, picture, play icon, container, message box, text,
    // time; with iv_avatar_right and tv_msg both missing, the message names iv_avatar_right.
    missingId: {
      id = R.id.iv_avatar;
      RoundedImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_right;
      RoundedImageView ivAvatarRight = rootView.findViewById(id);
      if (ivAvatarRight == null) {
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
      // Here rl_image_video must be a LinearLayout; a RelativeLayout under this id throws
      // ClassCastException on assignment.
      LinearLayout rlImageVideo = rootView.findViewById(id);
      if (rlImageVideo == null) {
        break missingId;
      }

      id = R.id.rl_msg;
      ShapeRelativeLayout rlMsg = rootView.findViewById(id);
      if (rlMsg == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      // tv_msg must be a ShapeTextView in this layout; a plain TextView under this id fails with
      // ClassCastException rather than the missing-id error.
      ShapeTextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, and this cast is checked only after every child lookup
      // has passed.
      return new ItemChatRecordBinding((RelativeLayout) rootView, ivAvatar, ivAvatarRight, ivPic,
          ivPlay, rlImageVideo, rlMsg, tvMsg, tvTime);
    }
    // getResourceName expands the numeric id to its package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
