/*
 * Shows the details of one drama in a view that is inflated once and kept. The host activity hands
 * over a bean and position through the two listener methods. onActivityCreated draws the bean and,
 * 1.5 s later, requests related dramas; responses and retry timers both come back through the
 * inherited handler into onHandleMessage. While no bean is present, showDrama re-posts
 * msgRetryDetail every second until one arrives. getInstance shares one fragment until onDestroy
 * clears the static field.
 */
package com.braretec.oa.teaching;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.bean.DramaDetailsBean;
import com.braretec.oa.httpres.HttpRequstBaseFragment;
import com.braretec.oa.image.FaceImageUtil;
import com.braretec.oa.movie.DramaDetailListener;
import com.braretec.oa.movie.DramaOnPlayActivity;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.LoadingStateHelper;
import com.braretec.oa.share2.TimeUtils;
import com.braretec.oa.share2.UiHelper;

import java.util.ArrayList;

public class DramaDetailFragment extends HttpRequstBaseFragment implements
		View.OnClickListener, DramaDetailListener {
	/**
	 * Cast from the host in onAttach; used for the network check, avatar loading and navigation.
	 */
	private DramaOnPlayActivity activity;
	/**
	 * Kept across onCreateView calls so views are bound only once; detached in onDestroyView and
	 * cleared in onDetach.
	 */
	private View rootView;
	private View loadingView;
	private TextView directorView;
	private TextView writerView;
	private TextView actorView;
	private TextView typeView;
	private TextView zoneView;
	private TextView dateView;
	private TextView yearView;
	private TextView descriptionView;
	private TextView loadingText;
	private TextView introductionView;
	/**
	 * Filled only by a non-empty msgLoadRelated response; stays null until then.
	 */
	private ArrayList relatedDramas;
	private static DramaDetailFragment instance;
	private DramaDetailsBean dramaBean;
	private TextView scoreView;
	private TextView titleView;
	private TextView pubnickView;
	private ImageView avatarView;
	private TextView introductionLabel;
	private TextView statusView;
	/**
	 * Set together with dramaBean by both listener methods and sent as the id of the related
	 * request.
	 */
	int position;
	/**
	 * Handler message codes: one drives the retry loop for a missing bean, the other carries the
	 * related-request response.
	 */
	private final int msgRetryDetail = 1;
	private final int msgLoadRelated = 2;
	/**
	 * Puts the loading view into its loading state; only a successful showDrama ends it.
	 */
	private void initViews(View view) {
		loadingView = view.findViewById(R.id.loading_view);
		loadingText = (TextView) view.findViewById(R.id.loading_text);
		bindViews(view);
		loadingText.setText("努力加载中...");
		LoadingStateHelper.getInstance().resetShortVariable(loadingView, 1);

	}

	/**
	 * A null or empty value hides the view; otherwise the prefix is prepended, e.g. "年份：" and
	 * "2010" give "年份：2010".
	 */
	private void setTextOrHide(TextView textView, String string1, String string2) {
		if (!TextUtils.isEmpty(string1)) {
			textView.setVisibility(View.VISIBLE);
			textView.setText(string2 + string1);
		} else {
			textView.setVisibility(View.GONE);
		}
	}

	/**
	 * With a null bean, it schedules a retry one second later, and onHandleMessage keeps
	 * rescheduling until a bean is stored.
	 */
	private void showDrama(DramaDetailsBean bean) {
		if (bean == null) {
			handler.sendEmptyMessageDelayed(msgRetryDetail, 1000);
		} else {
			titleView.setText(bean.getTitle());
			scoreView.setText(bean.getScore() + "");
			setTextOrHide(directorView, bean.getDirectors(), "导演：");
			setTextOrHide(writerView, bean.getWriters(), "编剧：");
			String date = TimeUtils.getStringTimePublished(bean.getTime());
			setTextOrHide(dateView, date, "");
			setTextOrHide(yearView, bean.getYear(), "年份：");
			setTextOrHide(actorView, bean.getActors(), "主演：");
			setTextOrHide(descriptionView, bean.getDescription(), "");
			setTextOrHide(zoneView, bean.getZone(), "地区：");
			setTextOrHide(statusView, bean.getStatus(), "状态：");
			if (!TextUtils.isEmpty(bean.getIntroduction())) {
				introductionLabel.setVisibility(View.VISIBLE);
				introductionView.setVisibility(View.VISIBLE);
				introductionView.setText(bean.getIntroduction());
			} else {
				introductionLabel.setVisibility(View.GONE);
				introductionView.setVisibility(View.GONE);
			}
			setTextOrHide(pubnickView, bean.getPubnick(), "");
			// Types are joined with " / ", e.g. {"A","B","C"} gives "A / B / C"; an empty array
			// hides the view, and the array must be non-null.
			StringBuffer typeBuf = new StringBuffer();
			String[] types = bean.getType();
			if (types.length > 0) {
				typeView.setVisibility(View.VISIBLE);
				for (int i = 0; i < types.length; i++) {
					if (i == types.length - 1) {
						typeBuf.append(types[i]);
					} else {
						typeBuf.append(types[i] + " / ");
					}
				}
				typeView.setText("类型：" + typeBuf.toString());
			} else {
				typeView.setVisibility(View.GONE);
			}
			// Runs after all texts are set because it reads each view's current text and
			// visibility. Date, description and pubnick are left out since they carry no label
			// prefix.
			highlightLabels(directorView, writerView, actorView, yearView,
					zoneView, statusView, typeView);
			FaceImageUtil.setUserFaceMethod(activity, avatarView,
					bean.getPubface());
			// The loading state ends only on this non-null path, so it stays on while the retry
			// loop waits.
			LoadingStateHelper.getInstance().CheckInLoading(loadingView, true);
		}
	}

	// Colors the three-character label prefix of each visible, non-empty view
	private void highlightLabels(TextView... textViews) {
		// Every view passed gets a three-character prefix whenever it is visible, so the 0..3 span
		// range always fits.
		for (int i = 0; i < textViews.length; i++) {
			if (textViews[i].getVisibility() != View.GONE
					&& !TextUtils.isEmpty(textViews[i].getText().toString())) {
				SpannableStringBuilder builder = new SpannableStringBuilder(
						textViews[i].getText().toString());
				builder.setSpan(
						new ForegroundColorSpan(Color.parseColor("#6d6d72")),
						0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				textViews[i].setText(builder);
			}
		}
	}

	private void bindViews(View view) {
		titleView = (TextView) view.findViewById(R.id.drama_title);
		scoreView = (TextView) view.findViewById(R.id.drama_score);
		directorView = (TextView) view.findViewById(R.id.drama_directors);
		writerView = (TextView) view.findViewById(R.id.drama_writers);
		actorView = (TextView) view.findViewById(R.id.drama_actors);
		typeView = (TextView) view.findViewById(R.id.drama_type);
		zoneView = (TextView) view.findViewById(R.id.drama_zone);
		dateView = (TextView) view.findViewById(R.id.drama_time);
		yearView = (TextView) view.findViewById(R.id.drama_year);
		descriptionView = (TextView) view.findViewById(R.id.drama_description);
		introductionView = (TextView) view.findViewById(R.id.drama_introduction);
		avatarView = (ImageView) view.findViewById(R.id.home_userface);
		// Avatar taps go to onClick, which opens the publisher's page for the current bean.
		avatarView.setOnClickListener(this);
		introductionLabel = (TextView) view
				.findViewById(R.id.drama_introduction_label);
		pubnickView = (TextView) view.findViewById(R.id.drama_pubnick);
		statusView = (TextView) view.findViewById(R.id.drama_status);
	}

	/**
	 * Returns the same fragment until onDestroy resets the static field.
	 */
	public static DramaDetailFragment getInstance() {
		if (instance == null) {
			instance = new DramaDetailFragment();
		}
		return instance;
	}

	/**
	 * When offline, nothing is requested and relatedDramas keeps its previous value; the response
	 * arrives as msgLoadRelated.
	 */
	protected void loadRelated(int id) {
		if (CommonUtils.isNetWorkConnected(activity)) {
			get(handler, "https://api.dramaapp.example/drama_related?id=" + id
					+ "&count=6", msgLoadRelated);
		}
	}

	public ArrayList getRelatedDramas() {
		return relatedDramas;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showDrama(dramaBean);
		// Requests related dramas 1.5 s after the detail is drawn, using the stored position.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				loadRelated(position);
				handler.removeCallbacks(this);
			}
		}, 1500);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a DramaOnPlayActivity; any other activity makes this cast throw
		// ClassCastException.
		this.activity = (DramaOnPlayActivity) activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_userface:
			UiHelper.returnToPersonalHomeActivity(activity, dramaBean);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.short_drama_frag_detail, null);
			initViews(rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dramaBean = null;
		// Clears the static field only if it still points here, so a newer instance is not
		// dropped.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup) rootView.getParent()).removeView(rootView);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (rootView != null)
			rootView = null;
	}

	@Override
	public void onDramaDetailListener(DramaDetailsBean drama, int position) {
		// Only stores the values; drawing happens later in onActivityCreated or in the retry loop.
		this.dramaBean = null;
		this.dramaBean = drama;
		this.position = position;
	}

	@Override
	public void onDramaDetailNextListener(DramaDetailsBean drama, int position) {
		// Drops queued retries and queued related responses for the previous drama so they cannot
		// redraw or overwrite after the switch.
		handler.removeMessages(msgRetryDetail);
		handler.removeMessages(msgLoadRelated);
		this.dramaBean = drama;
		this.position = position;
		showDrama(dramaBean);
		loadRelated(position);
	}

	@Override
	public void onHandleMessage(Message msg) {
		String json = null;
		switch (msg.what) {
		// Retry loop: re-posts itself each second while dramaBean is null, then draws once.
		case msgRetryDetail:
			if (dramaBean == null) {
				handler.sendEmptyMessageDelayed(msgRetryDetail, 1000);
			} else {
				showDrama(dramaBean);
			}
			break;
		case msgLoadRelated:
			json = msg.getData().getString("json");
			// An empty response leaves the previous related list in place.
			if (!CommonUtils.isStringDataEmpety(json)) {
				relatedDramas = (ArrayList) JsonParser
						.jsonParseShortDrama(json);
			}
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the page view that onResume starts under the same page name.
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(
				"DramaTab-Detail.java");
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart(
				"DramaTab-Detail.java");
	}

}
