/*
 * An AlertDialog.Builder that adds nothing beyond the platform builder's own behaviour.
 */
package com.braretec.oa.share2;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 确认对话框：标题、提示文字、确定和取消按钮
 */
public class ConfirmDialogBuilder extends AlertDialog.Builder {

	public ConfirmDialogBuilder(Context context) {
		super(context);
	}
}
