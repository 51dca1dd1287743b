package com.braretec.oa.down.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * 
 * 封装对话框和toast的逻辑提示
 * 
 */
public class DialogUtil {
	/** 对话框的Builder **/
	private static AlertDialog.Builder builder;

	/***
	 * 初始化builder
	 * 
	 * @param context
	 */
	private static void initBuilder(Context context) {
		builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);
		builder.setTitle("提示");
	}

	/**
	 * 自定义对话框
	 * 
	 * @param context上下文环境
	 * @param msg对话框内容
	 * @param l1确定事件
	 * @param l2取消事件
	 */
	public static void custom(Context context, String msg,
			DialogInterface.OnClickListener l1,
			DialogInterface.OnClickListener l2) {
		initBuilder(context);
		builder.setMessage(msg).setPositiveButton("确定", l1)
				.setNegativeButton("取消", l2).show();

	}

	/**
	 * 自定义对话框
	 * 
	 * @param context上下文环境
	 * @param msg提示内容
	 * @param faction1 确定标题
	 * @param faction2 取消标题
	 * @param l1确定事件
	 * @param l2取消事件
	 */
	public static void custom(Context context, String msg, String faction1,
			String faction2, DialogInterface.OnClickListener l1,
			DialogInterface.OnClickListener l2) {
		initBuilder(context);
		builder.setMessage(msg).setPositiveButton(faction1, l1)
				.setNegativeButton(faction2, l2).show();

	}

	/**
	 * 自定义对话框，确定按钮带事件，取消按钮只关闭对话框
	 * 
	 * @param context上下文环境
	 * @param msg提示内容
	 * @param l确定事件监听
	 */
	public static void customPositive(Context context, String msg,
			DialogInterface.OnClickListener l) {
		initBuilder(context);
		builder.setMessage(msg).setPositiveButton("确定", l)
				.setNegativeButton("取消", null).show();

	}

	/**
	 * 自定义确定按钮标题的对话框，取消按钮只关闭对话框
	 * @param context上下文环境
	 * @param msg提示内容
	 */
	public static void customPositive(Context context, String msg,
			String faction1, DialogInterface.OnClickListener l) {
		initBuilder(context);
		builder.setMessage(msg).setPositiveButton(faction1, l)
				.setNegativeButton("取消", null).show();

	}

	/**
	 * 提示对话框，点确定finish当前Activity
	 * 
	 * @param context上下文环境
	 * @param msg提示内容
	 */
	public static void finishHint(Context context, String msg) {
		initBuilder(context);
		FinishActivityListener fl = new FinishActivityListener(context);
		builder.setMessage(msg).setPositiveButton("确定", fl).show();

	}

	/**
	 * 提示对话框，点确定finish当前Activity
	 * 
	 * @param context上下文环境
	 * @param msg提示内容
	 * @param faction1 确定标题
	 */
	public static void finishHint(Context context, String msg, String faction1) {
		initBuilder(context);
		FinishHintListener fl = new FinishHintListener(context);
		builder.setMessage(msg).setPositiveButton(faction1, fl).show();

	}

	/**
	 * 普通提示对话框，点确定关闭对话框
	 * 
	 * @param context上下文环境
	 * @param msg提示内容
	 */
	public static void justHint(Context context, String msg) {
		initBuilder(context);
		builder.setMessage(msg);
		builder.setPositiveButton("确定", new DismissListener());
		builder.show();

	}

	/**
	 * 长时间显示的toast提示
	 * 
	 * @param context上下文环境
	 * @param msg提示内容
	 */
	public static void makeLongToast(Context context, String msg) {

		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		toast.show();

	}

	/**
	 * 提示toast框
	 * 
	 * @param msg提示内容
	 */
	public static void makeShortToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

	}

}
