package com.gallelia.ddy.ui.login.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 密码的输入框
 */
public class PwdView extends EditText {

  /**
   * Every constructor makes the field a hidden-text password field, whatever the XML says.
   */
  public PwdView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
  }

  public PwdView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
  }

  public PwdView(Context context) {
    super(context);
    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
  }
}
