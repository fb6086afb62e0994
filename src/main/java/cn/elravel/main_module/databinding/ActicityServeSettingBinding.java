/*
 * Wraps the acticity_serve_setting layout. inflate loads it and hands the root to bind, which
 * looks up ten child views by ID and passes them with the root into the private constructor, so a
 * returned instance holds a non-null reference in every field. Callers reach the whole tree
 * through getRoot and single widgets through the public final fields, none of which change after
 * construction. A missing view makes bind throw instead of returning a partly filled object.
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

import cn.mtjsoft.www.shapeview.ShapeEditText;
import cn.mtjsoft.www.shapeview.ShapeTextView;
import cn.elravel.main_module.R;

import com.suke.widget.SwitchButton;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public final class ActicityServeSettingBinding implements ViewBinding {
  /**
   * The layout's root, kept private and exposed through getRoot; bind casts it to LinearLayout, so
   * the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeEditText editPriceImage;

  @NonNull
  public final ShapeEditText editPricePhone;

  @NonNull
  public final TextView orderNum;

  @NonNull
  public final TextView orderPrice;

  @NonNull
  public final TextView orderPricePhone;

  @NonNull
  public final ShapeTextView stvBtn;

  @NonNull
  public final SwitchButton switchButton1;

  @NonNull
  public final SwitchButton switchButton2;

  @NonNull
  public final SwitchButton switchButton3;

  @NonNull
  public final CommonTitleBar titleBar;

  /**
   * Private, so the only route in is bind; arguments are positional and several share a type, so
   * swapping two ShapeEditText or SwitchButton arguments would compile yet bind the wrong widgets.
   */
  private ActicityServeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeEditText editPriceImage, @NonNull ShapeEditText editPricePhone,
      @NonNull TextView orderNum, @NonNull TextView orderPrice, @NonNull TextView orderPricePhone,
      @NonNull ShapeTextView stvBtn, @NonNull SwitchButton switchButton1,
      @NonNull SwitchButton switchButton2, @NonNull SwitchButton switchButton3,
      @NonNull CommonTitleBar titleBar) {
    this.rootView = rootView;
    this.editPriceImage = editPriceImage;
    this.editPricePhone = editPricePhone;
    this.orderNum = orderNum;
    this.orderPrice = orderPrice;
    this.orderPricePhone = orderPricePhone;
    this.stvBtn = stvBtn;
    this.switchButton1 = switchButton1;
    this.switchButton2 = switchButton2;
    this.switchButton3 = switchButton3;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActicityServeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, so its layout_
    // attributes take effect only once the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActicityServeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than the parent, which is what bind needs, while the parent still supplies layout params;
    // attachToParent true requires a non-null parent since addView is then called on it.
    View root = inflater.inflate(R.layout.acticity_serve_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActicityServeSettingBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      id = R.id.edit_price_image;
      ShapeEditText editPriceImage = rootView.findViewById(id);
      if (editPriceImage == null) {
        break missingId;
      }

      id = R.id.edit_price_phone;
      ShapeEditText editPricePhone = rootView.findViewById(id);
      if (editPricePhone == null) {
        break missingId;
      }

      id = R.id.order_num;
      TextView orderNum = rootView.findViewById(id);
      if (orderNum == null) {
        break missingId;
      }

      id = R.id.order_price;
      TextView orderPrice = rootView.findViewById(id);
      if (orderPrice == null) {
        break missingId;
      }

      id = R.id.order_price_phone;
      TextView orderPricePhone = rootView.findViewById(id);
      if (orderPricePhone == null) {
        break missingId;
      }

      id = R.id.stv_btn;
      ShapeTextView stvBtn = rootView.findViewById(id);
      if (stvBtn == null) {
        break missingId;
      }

      id = R.id.switch_button1;
      SwitchButton switchButton1 = rootView.findViewById(id);
      if (switchButton1 == null) {
        break missingId;
      }

      id = R.id.switch_button2;
      SwitchButton switchButton2 = rootView.findViewById(id);
      if (switchButton2 == null) {
        break missingId;
      }

      id = R.id.switch_button3;
      SwitchButton switchButton3 = rootView.findViewById(id);
      if (switchButton3 == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActicityServeSettingBinding((LinearLayout) rootView, editPriceImage,
          editPricePhone, orderNum, orderPrice, orderPricePhone, stvBtn, switchButton1,
          switchButton2, switchButton3, titleBar);
    }
    // Example: if switch_button2 is absent but the seven lookups before it succeed, id still holds
    // R.id.switch_button2 here and the message ends with its resource name in package:id/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
