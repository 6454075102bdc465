/*
 * An EditText for phone input that limits the keyboard to digits and returns the trimmed number.
 * It can optionally show a centered toast when the field is blank, so callers can validate and
 * read the number in one call.
 */
package com.gallelia.ddy.ui.login.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.update.model.ToastUtil;

/**
 * 电话的输入、界面
 */
public class TelView extends EditText {

  /**
   * All three constructors set the numeric input type after super, so the digit-only keyboard
   * applies however the view is inflated or created.
   */
  public TelView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setInputType(InputType.TYPE_CLASS_NUMBER);
  }

  public TelView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setInputType(InputType.TYPE_CLASS_NUMBER);
  }

  public TelView(Context context) {
    super(context);
    setInputType(InputType.TYPE_CLASS_NUMBER);
  }

  /**
   * 判断输入的手机号码是否为空
   *
   * @param toast 手机号码为空时是否提示
   * @return 手机号码
   */
  public String getTel(boolean toast) {
    // Trimming first means an input of only spaces counts as empty and triggers the toast.
    String tel = getText().toString().trim();
    // With toast false, an empty field returns "" silently and the caller decides how to react.
    if (toast && tel.equals("")) {
      ToastUtil.showMidToast(getContext(),
          getResources().getString(R.string.login_phone_empty));
      tel = "";
    }
    return tel;
  }
}
