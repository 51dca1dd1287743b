/*
 * Manages a comment input frame on the movie playback screen. preInitViews must run first: it
 * finds the views, wires the send and cancel buttons and the character counter, and builds the
 * InputFrameController that shows and hides the frame. A click on the anchor pops the frame open.
 * Send passes the EditText to the caller's Handler and closes the frame, and cancel only closes
 * it.
 */
package com.braretec.oa.share2;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.menu.InputFrameController;
import com.braretec.oa.movie.MovieOnPlayActivity;

public class CommentInputController2 implements TextWatcher,View.OnClickListener{


	// 相关Activity和界面引用
	private MovieOnPlayActivity activity;
	public View inputFrame;
	public InputFrameController inputFrameController;
	
	private Handler handler;
	public View parentView;

	// 输入框左上的文字
	private TextView titleView;
	// 中央的编辑框
	private EditText editText;
	// 输入框右上的字符数文字
	private TextView  charCountView;
	// 输入框尾部的按钮
	private Button sendButton; // 发送按钮
	private Button cancelButton; // 取消发送按钮
	
	private View rootView;
	
	public CommentInputController2(){
	}
	
	
	// afterTextChanged
	@Override
	public void afterTextChanged(Editable arg0) {
		int len = arg0.length();
		// Shows how many of 140 characters remain: 25 typed gives 115 and 150 typed gives -10,
		// since nothing here caps the length.
		this.charCountView.setText(String.valueOf(140 - len));
	}
	

	// beforeTextChanged
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	
	
	// onTextChanged
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	// 对外暴露输入框
	public EditText getEdiTextEdtMessage() {
		return this.editText;
	}

	// 按钮点击
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//发送按钮
		case R.id.comment2_send_button:
			// The message carries the EditText itself, not its text, so the receiver reads
			// whatever the box holds when it handles the message.
			Message message = handler.obtainMessage();
			message.obj = editText;
			message.what = 128;
			handler.sendMessage(message);
			CommonUtils.setSoftWareHide(activity, editText);
			hideEdtMessageFrame();
			break;
			
		case R.id.comment2_cancel_button:
			hideEdtMessageFrame();
			break;
		}
		
		
	}
	
	// 隐藏评论输入界面
	public void hideEdtMessageFrame() {
		if (null != this.inputFrame) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.inputFrame.getWindowToken(), 0);
		}
		// 0 is View.VISIBLE, so only a shown frame is hidden, while the keyboard is hidden
		// whenever the frame exists.
		if (null != this.inputFrame && 0 ==this.inputFrame.getVisibility()) {
			inputFrameController.hideInputframeMethod();
		}
	}
	
	// 弹出评论输入框
	public void popEdtMessageFrame() {
		// Only a GONE frame is shown, so clicks while it is open, or while it is INVISIBLE, do
		// nothing.
		if (null != this.inputFrame && View.GONE == this.inputFrame.getVisibility()) {
			inputFrameController.showInputframeMethod();
		}
	}
	
	
	// 设置title和hint文本
	public void setEdtMessageHint(String inputHintText, String topHintText) {
		if (null != this.editText && null != this.titleView) {
			this.editText.setHint(inputHintText);
			this.titleView.setText(topHintText);
		}
	}
	

	/**
	 * 设置输入框中的文字 <br>
	 * Function:设置回复xx：<br>
	 * 
	 * @param name
	 *            被回复者名称
	 * @param topHintText
	 *            title文本
	 */
	public void setEdtMessageText(String name, String topHintText) {
		if (null != this.editText && null != this.titleView) {
			// For name A the text 回复A： has length 4, so the cursor goes to 4, the end. An empty or
			// null name clears the box instead.
			if (!TextUtils.isEmpty(name)) {
				this.editText.setText("回复" + name + "：");
				editText.setSelection(editText.getText().toString().length());
			} else {
				this.editText.setText("");
			}
			this.titleView.setText(topHintText);
		}
	}
	
	
	
	// 初始化控件
	public void preInitViews(MovieOnPlayActivity activity, Handler handler, View parentView) {
		this.activity = activity;
		this.handler = handler;
		this.parentView = parentView;
		// These ids must exist in the activity's layout, or the listener calls below throw on a
		// missing button or edit box.
		this.inputFrame = activity.findViewById(R.id.comment2_container_ll);
		this.titleView=(TextView) activity.findViewById(R.id.comment2_tile_tv);
		this.editText = (EditText) activity.findViewById(R.id.comment2_message_edit);
		this.charCountView = (TextView) activity.findViewById(R.id.comment2_count_tv);
		this.sendButton = (Button) activity.findViewById(R.id.comment2_send_button);
		this.cancelButton = (Button) activity.findViewById(R.id.comment2_cancel_button);
		this.sendButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);

		this.editText.addTextChangedListener(this);
		
		// 相关视图
		this.rootView = activity.findViewById(R.id.animation_play_root);
		
		// inputFrame is cast to RelativeLayout here, so the container view must be one.
		this.inputFrameController = new InputFrameController(activity,this.rootView, (RelativeLayout) this.inputFrame,this.parentView);
	}
	

	/**
	 * 
	 * setInitViewsToInteractive :给界面加点击事件
	 */
	public void setInitViewsToInteractive(View anchorView) {
		// Replaces any click listener already on anchorView.
		anchorView.setOnClickListener(new CommentPopClickListener(this));
	}
}
