/*
 * Plain Switch subclass with the two standard constructors, so toggling and callbacks behave as in
 * Switch.
 */
package com.braretec.oa.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * 开关按钮：点击切换开关，状态变化回调OnCheckedChangeListener
 */
public class SwitchButton extends Switch {

	public SwitchButton(Context context) {
		super(context);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
