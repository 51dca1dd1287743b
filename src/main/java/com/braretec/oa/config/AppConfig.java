/*
 * Process-wide static state for private-message unread marks, plus the sale filter options.
 * checkedIds and fromIds name one list object, so a change made through either name shows through
 * both.
 */
package com.braretec.oa.config;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 应用的全局设置和状态
 */
public class AppConfig {

	/** 发来新私信的用户id：推送收到私信时加入（TalkReceiver） */
	public static List<Integer> fromIds = new ArrayList<Integer>();
	/** 私信列表中标为未读的用户id，即fromIds：点开后移除，全部移除后去掉菜单上的未读标记 */
	public static List<Integer> checkedIds = fromIds;
	/** 私信界面是否在前台：在前台时收到私信不显示未读标记 */
	public static boolean isTalkActive = false;
	/** 用户列表是否是关注列表：关注列表不显示未读标记 */
	public static boolean isFollowList = false;

	/** 剧本筛选中按出售状态筛选的选项，序号即请求参数sale的值 */
	public static LinkedList getListFieldsAll() {
		// A new list is built on each call, so a caller may change it without affecting others.
		LinkedList fields = new LinkedList();
		fields.add("全部");
		fields.add("出售中");
		fields.add("已售出");
		return fields;
	}
}
