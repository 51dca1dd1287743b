/*
 * Builds a looping banner pager. setViewpagerUtil supplies the views and context, then
 * setImageOnPlayMethod adds the dots, sets the adapter and starts in the middle of a page range
 * much larger than the list. Page positions map to banners by modulo, in BannerAdapter for images
 * and in showSelected for the title and dots. Touches remove pending auto-turn messages from the
 * page's handler and post a new one 5 seconds after release; the page's handler does the turning.
 */
package com.braretec.oa.share2;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.bean.BannerFocusBean;
import com.braretec.oa.image.CoverImageUtil;

import java.util.List;

/**
 * 轮播图：每页一张图，下面是标题和圆点，点击回调BannerClickCallback。
 * 自动翻页由页面的handler（消息111）完成，按住轮播图时暂停。
 */
public class BannerViewPagerHelper {

	/** 页面自动翻页的消息 */
	private static final int MSG_AUTO_TURN = 111;

	private Handler handler;
	private ViewGroup dotContainer;
	private ViewPager viewPager;
	private Context context;
	private TextView titleView;
	private List banners;
	private BannerClickCallback clickCallback;

	/**
	 * The handler must not be null, because the touch listener posts to it.
	 */
	public BannerViewPagerHelper(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Must be called before setImageOnPlayMethod, which uses all four values.
	 */
	public void setViewpagerUtil(ViewGroup dotContainer, ViewPager viewPager, Context context, TextView titleView) {
		this.dotContainer = dotContainer;
		this.viewPager = viewPager;
		this.context = context;
		this.titleView = titleView;
	}

	public void setOnClickViewPagerListener(BannerClickCallback callback) {
		clickCallback = callback;
	}

	/** 显示轮播列表（BannerFocusBean） */
	public void setImageOnPlayMethod(List banners) {
		this.banners = banners;
		// Removing the old dots first lets this run again with a new list.
		dotContainer.removeAllViews();
		for (int i = 0; i < banners.size(); i++) {
			ImageView dot = new ImageView(context);
			dot.setPadding(4, 0, 4, 0);
			dotContainer.addView(dot, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		viewPager.setAdapter(new BannerAdapter());
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showSelected(position);
			}
		});
		viewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					handler.removeMessages(MSG_AUTO_TURN);
				} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					// Removing before sending keeps a single pending auto-turn message.
					handler.removeMessages(MSG_AUTO_TURN);
					handler.sendEmptyMessageDelayed(MSG_AUTO_TURN, 5000);
				}
				// false lets ViewPager still handle the swipe itself.
				return false;
			}
		});
		// Example: 3 banners give 3000 pages and a start of 1500, and 1500 % 3 = 0 shows the first
		// banner with room to swipe either way. One banner starts at 0.
		int start = banners.size() > 1 ? banners.size() * 500 : 0;
		viewPager.setCurrentItem(start);
		// Called directly so the title and dots are set even if no page-selected callback fires
		// for the first item.
		showSelected(start);
	}

	private void showSelected(int position) {
		if (banners.isEmpty()) {
			return;
		}
		// Example: with 3 banners, position 1504 gives index 1.
		int index = position % banners.size();
		titleView.setText(((BannerFocusBean) banners.get(index)).getTitle());
		for (int i = 0; i < dotContainer.getChildCount(); i++) {
			((ImageView) dotContainer.getChildAt(i)).setImageResource(i == index ? R.drawable.dot_current
					: R.drawable.dot_normal);
		}
	}

	/** 页数是轮播数的1000倍，可以一直向后翻 */
	private class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// A single banner gets one page, so it does not loop; an empty list gets 0 pages.
			return banners.size() > 1 ? banners.size() * 1000 : banners.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The index is captured, so the click reports the banner index rather than the page
			// position.
			final int index = position % banners.size();
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			CoverImageUtil.setMovieDramaCoversMethod(context, imageView, ((BannerFocusBean) banners.get(index)).getImg());
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (clickCallback != null) {
						clickCallback.onClickViewPagerListener(v, index);
					}
				}
			});
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The page object is the ImageView itself, so it can be removed directly.
			container.removeView((View) object);
		}
	}
}
