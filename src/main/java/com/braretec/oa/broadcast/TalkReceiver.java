package com.braretec.oa.broadcast;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.braretec.oa.R;
import com.braretec.oa.activity.SlideMenuContentAty;
import com.braretec.oa.config.AppConfig;
import com.braretec.oa.share2.PreferenceHelper;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class TalkReceiver extends BroadcastReceiver {
	private static final String TAG = "TalkReceiver";

	private NotificationManager nm;   

	@Override
	public void onReceive(Context context, Intent intent) {
		if (null == nm) {
			nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Log.d(TAG, "JPush用户注册成功");

		} else if(JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "接受到推送下来的自定义消息");
			String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			//自定义消息解析
			try {
				JSONObject jsonObject = new JSONObject(message);
				jsonObject = jsonObject.getJSONObject("froms");
				Iterator<String> it = jsonObject.keys();
				int froms = Integer.parseInt(it.next().toString());
				AppConfig.fromIds.add(froms);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			showUnreadBadge(context, bundle);

		} else if (!TextUtils.isEmpty(PreferenceHelper.getToken())
				&& JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "接受到推送下来的通知");

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "点击 打开通知");
			openTalkActivity(context, bundle);

		} else {
			Log.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}

	//打开对应的聊天Activity
	private void openTalkActivity(Context context, Bundle bundle) {

		Intent i = new Intent(context, SlideMenuContentAty.class);
		i.putExtras(bundle);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(i);
	}

	private void showUnreadBadge(Context context, Bundle bundle) {
		System.out.println(AppConfig.isTalkActive);
		if (!AppConfig.isTalkActive) {
			for(int i = 0; i < SlideMenuContentAty.getSlidingMenuMethod().getChildCount(); i ++) {
				View childAt = SlideMenuContentAty.getSlidingMenuMethod().getChildAt(i);
				if (childAt != null) {
					childAt.findViewById(R.id.bottom_user_image_badgeview).setVisibility(View.VISIBLE);
				}

			}	
		}
	}
}
