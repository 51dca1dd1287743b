/*
 * Wires the definition-choice popup. Tapping one of the three quality entries copies its label
 * onto the bottom bar's left button. Any tap, including the hide entry, then closes the popup
 * through a ShareMenu. initViews must run before taps arrive, because it creates that menu and
 * finds the button.
 */
package com.braretec.oa.share2;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.braretec.oa.R;
import com.braretec.oa.activity.DaramOffCacheAty;
import com.braretec.oa.menu.ShareMenu;

import java.util.Map;

/**
 * 网络剧缓存页的清晰度弹框：选流畅、标清或高清后写到“清晰度”按钮上，下载时按它取地址
 */
public class DramaDownUtil implements View.OnClickListener {

	public ShareMenu shareMenu;
	private Button definitionButton;

	/**
	 * @param popView
	 *            清晰度弹框
	 * @param maskView
	 *            弹框后面的蒙层，点击关闭弹框
	 * @param dramaUrls
	 *            各集下载地址（由页面自己按清晰度选取，这里不用）
	 * @param tabLayout
	 *            底部按钮栏，弹框显示时隐藏
	 */
	public void initViews(DaramOffCacheAty activity, View popView, View maskView, Map dramaUrls, View tabLayout) {
		shareMenu = new ShareMenu(activity, maskView, (RelativeLayout) popView, tabLayout);
		definitionButton = (Button) tabLayout.findViewById(R.id.share_tab_left_btn);
		popView.findViewById(R.id.normal_cache).setOnClickListener(this);
		popView.findViewById(R.id.high_cache).setOnClickListener(this);
		popView.findViewById(R.id.regular_cache).setOnClickListener(this);
		popView.findViewById(R.id.menu_hide).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The hide entry only closes the popup. The three quality entries are cast to Button, and
		// their text becomes the chosen definition.
		if (v.getId() != R.id.menu_hide) {
			definitionButton.setText(((Button) v).getText());
		}
		shareMenu.hideShareMenuMethod();
	}
}
