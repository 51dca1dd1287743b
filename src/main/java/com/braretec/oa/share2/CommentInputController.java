/*
 * Drives the comment entry box of the play screen. preInitViews looks up the box's views in the
 * activity, wires the cancel and send buttons and the text watcher to this object, and builds an
 * InputFrameController that shows and hides the frame. Sending posts the EditText to the caller's
 * handler as message 128, then hides the keyboard and the frame. preInitViews must run before the
 * other methods, since they rely on the fields it sets.
 */
package com.braretec.oa.share2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.menu.InputFrameController;
import com.braretec.oa.movie.DramaOnPlayActivity;

public class CommentInputController implements
		android.text.TextWatcher, View.OnClickListener {
	

	private DramaOnPlayActivity activity;
	private Handler handler;

	private TextView hintView, charCountView;
	private EditText editText;
	private Button cancelButton, sendButton;
	private View bottomFrame;
	
	public View inputFrame;
	public View parentView;
	public InputFrameController inputController;
	
	public CommentInputController() {

	}

	@Override
	public void afterTextChanged(Editable s) {

		// Shows the characters left out of 140: 25 typed characters display 115. Past 140 the
		// displayed number goes negative.
		int len = s.length();

		charCountView.setText(140 - len + "");

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public EditText getEdiTextEdtMessage() {

		return this.editText;

	}

	/**
	 * Hides the soft keyboard for the frame's window first, then hides the frame only if it is
	 * visible. A null frame makes the whole call a no-op.
	 */
	public void hideEdtMessageFrame() {

		if (inputFrame != null)

			((InputMethodManager) this.activity
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(inputFrame.getWindowToken(), 0);

		if (inputFrame != null && inputFrame.getVisibility() == View.VISIBLE)

			inputController.hideInputframeMethod();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.inputfram_cancel_but:

			hideEdtMessageFrame();

			break;

		case R.id.inputfram_send_but:

			// 发送评论消息

			Message msg = handler.obtainMessage();
			// The EditText itself is the payload, so the message carries the view rather than a
			// copy of its text.
			msg.obj = editText;
			msg.what = 128;
			handler.sendMessage(msg);

			CommonUtils.setSoftWareHide(activity, editText);

			hideEdtMessageFrame();
			// 隐藏键盘

			break;
		}

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	public void popEdtMessageFrame() {

		// Shows the frame only when it is GONE; an INVISIBLE or already visible frame is left as
		// is.
		if (inputFrame != null && View.GONE == inputFrame.getVisibility())

			inputController.showInputframeMethod();

	}

	public void preInitViews(DramaOnPlayActivity dramaOnPlayActivity,
			Handler handler, View parentview) {
		
		this.activity = dramaOnPlayActivity;
		this.handler = handler;
		this.parentView=parentview;

		// All views are looked up in the activity, not in parentview, which is only handed on to
		// InputFrameController.
		inputFrame = activity.findViewById(R.id.inputfram_relativelayout);
		hintView = (TextView) activity.findViewById(R.id.inputframe_tip_txt);
		editText = (EditText) activity.findViewById(R.id.inputfram_edit_txt);
		charCountView = (TextView) activity
				.findViewById(R.id.inputframe_maxchars_txt);
		cancelButton = (Button) activity
				.findViewById(R.id.inputfram_cancel_but);
		sendButton = (Button) activity.findViewById(R.id.inputfram_send_but);

		cancelButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);

		editText.addTextChangedListener(this);
		
		bottomFrame=activity.findViewById(R.id.bottom_btn_frame);
		
		
		inputController=new InputFrameController(this.activity,bottomFrame, (RelativeLayout) inputFrame,parentView);

	}

	public void setEdtMessageHint(String Hint, String tip) {

		if (editText != null && hintView != null) {

			editText.setHint(Hint);
			hintView.setText(tip);

		}
	}

	public void setEdtMessageText(String edtstring, String tip) {

		if (editText != null && hintView != null) {

			// A null or empty name clears the box. Otherwise the box is pre-filled with a reply
			// prefix around the name, e.g. "abc" gives 回复abc：, and the cursor moves to the end so
			// typing continues after it.
			if (TextUtils.isEmpty(edtstring))

				editText.setText("");
			else {
				editText.setText("回复" + edtstring + "：");
				editText.setSelection(editText.getText().toString().length());
			}
			hintView.setText(tip);

		}
	}

	/**
	 * Clicking the given view opens the input frame through a PopFrameClickListener bound to this
	 * controller.
	 */
	public void setInitViewsToInteractive(View view) {

		view.setOnClickListener(new PopFrameClickListener(this));

	}
}
