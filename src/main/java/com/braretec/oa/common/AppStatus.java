package com.braretec.oa.common;

/**
 * 应用的全局状态
 */
public class AppStatus {

	/** 私信对话界面是否正在显示（PersionalLetterInfoMessageAty显示时为true） */
	public static boolean isInMessageDialog = false;
}
