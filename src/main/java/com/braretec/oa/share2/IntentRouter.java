/*
 * Opens the detail screen for a user activity feed item, chosen by a type name, using one shared
 * transition animation. Video and drama items are rebuilt as beans from the feed info; screenplay
 * and tutorial items pass their id and image URL as extras. exeIntent returns false only for an
 * invalid id, null info or a news item.
 */
package com.braretec.oa.share2;

import android.app.Activity;
import android.content.Intent;

import com.braretec.oa.R;
import com.braretec.oa.activity.DramaBookInsidePageAty;
import com.braretec.oa.activity.TeachingInsidePagerInfoAty;
import com.braretec.oa.bean.ShortDramaBean;
import com.braretec.oa.bean.ShortMoviesBean;
import com.braretec.oa.bean.UserDynamicInfoBean;
import com.braretec.oa.movie.DramaOnPlayActivity;
import com.braretec.oa.movie.MovieOnPlayActivity;

public class IntentRouter {
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static IntentRouter instance;
	
	private IntentRouter() {
	};
	
	/**
	 * The target screen receives the item as an "id" int and an "imgUrl" string extra.
	 */
	private void startContentActivity(Activity activity, int id,
			String imageUrl, Class<?> Aty) {
		Intent intent = new Intent();
		intent.setClass(activity, Aty);
		intent.putExtra("id", id);
		intent.putExtra("imgUrl", imageUrl);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.loadin_from_enter,
				R.anim.loadin_from_exit);

	}

	private void startDramaActivity(Activity activity, ShortDramaBean drama) {
		Intent intent = new Intent(activity, DramaOnPlayActivity.class);
		// The bean travels as a parcelable extra under the key "parcelable".
		intent.putExtra("parcelable", drama);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.loadin_from_enter,
				R.anim.loadin_from_exit);
	}

	private void startMovieActivity(Activity activity, ShortMoviesBean movie) {
		Intent intent = new Intent(activity, MovieOnPlayActivity.class);
		intent.putExtra("parcelable", movie);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.loadin_from_enter,
				R.anim.loadin_from_exit);
	}
	
	public static IntentRouter getInstance() {
		if (instance == null)
			instance = new IntentRouter();
		return instance;
	}
	
	public boolean exeIntent(Activity activity, UserDynamicInfoBean info,
			int id, String typeName) {
		// An id of zero or less, or null info, returns false. typeName must be non-null here, and
		// matching ignores case, so "VIDEO" opens the movie screen.
		if (id > 0 && info != null) {
			if (typeName.equalsIgnoreCase("video")) {
				ShortMoviesBean movie = new ShortMoviesBean(id,
						info.getTitle(), info.getImg(), info.getScore(),
						info.getInfo(), 0);
				startMovieActivity(activity, movie);
			} else if (typeName.equalsIgnoreCase("drama")) {
				ShortDramaBean drama = new ShortDramaBean(id, info.getTitle(),
						info.getImg(), info.getScore(), info.getInfo(), 0, 0, 0);
				startDramaActivity(activity, drama);
			}
			// 剧本
			else if (typeName.equalsIgnoreCase("screenplay")) {
				startContentActivity(activity, id, info.getImg(),
						DramaBookInsidePageAty.class);
			}
			// 教学

			else if (typeName.equalsIgnoreCase("tutorials")) {

				startContentActivity(activity, id, info.getImg(),
						TeachingInsidePagerInfoAty.class);
			}
			// 资讯

			else if (typeName.equalsIgnoreCase("news")) {
				// News items open nothing and return false. A type matching no branch also opens
				// nothing but still returns true.
				return false;
			}

		} else {
			return false;
		}

		return true;

	}
}
