package com.braretec.oa;

import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.braretec.oa.activity.MainActivity;
import com.braretec.oa.dramabook.DramaBookHomeFragment;
import com.braretec.oa.dramabook.MainTabFragment;
import com.braretec.oa.dramabook.ShortDramaHomeFragment;
import com.braretec.oa.dramabook.ShortMovieHomeFragment;
import com.braretec.oa.dramabook.TrendsFragment;

/** 用户在应用里走的几步：进首页、开侧边菜单的分类、跟到下一个界面、读出屏幕上的文字。 */
public class Screens {

	/** 启动应用，翻到引导页最后一页，点“随便看看”进入首页。 */
	public static Activity openHome() throws Exception {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewPager) main.findViewById(R.id.viewpagers)).setCurrentItem(4, false);
		// The button is on guide page 4, which is shown without animation just before this click.
		main.findViewById(R.id.img_visit_byself).performClick();
		return next(main);
	}

	/** 打开左侧分类菜单中的第 index 项（0 微电影、1 网络剧、2 剧本、3 教学、4 动态），返回该页的视图。 */
	public static View openSection(Activity home, final int index) throws Exception {
		// The order must match the menu items, because index picks both the item that is clicked
		// and the fragment that is waited for.
		final Fragment[] sections = new Fragment[] {
				ShortMovieHomeFragment.getInstance(),
				ShortDramaHomeFragment.getInstance(),
				DramaBookHomeFragment.getInstance(),
				MainTabFragment.getInstance(),
				TrendsFragment.getInstance() };
		ListView menu = (ListView) home.findViewById(R.id.sliding_menu_item_layout);
		menu.performItemClick(menu.getAdapter().getView(index, null, menu), index, index);
		// The click alone does not show the fragment. The wait runs the main looper until it is
		// added, has a view and is not hidden.
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return sections[index].isAdded() && sections[index].getView() != null && !sections[index].isHidden();
			}
		});
		return sections[index].getView();
	}

	/** 视图下所有文字（未排布的列表按适配器逐项取），用来看屏幕上显示了什么。 */
	public static String text(View view) {
		StringBuilder all = new StringBuilder();
		if (view instanceof TextView) {
			all.append(((TextView) view).getText()).append('\n');
		}
		// A list with no laid-out children is read through its adapter. Each call builds a fresh
		// row view.
		if (view instanceof AdapterView && ((AdapterView) view).getChildCount() == 0) {
			AdapterView list = (AdapterView) view;
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				all.append(text(list.getAdapter().getView(i, null, list)));
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all.append(text(((ViewGroup) view).getChildAt(i)));
			}
		}
		return all.toString();
	}

	/** 等 from 启动下一个界面，按它的 Intent 建起这个界面。 */
	public static Activity next(final Activity from) throws Exception {
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// peek leaves the intent queued, so the get below can still take it.
				return shadowOf(from).peekNextStartedActivity() != null;
			}
		});
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The started class is loaded by name and must be an Activity, or asSubclass throws.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
