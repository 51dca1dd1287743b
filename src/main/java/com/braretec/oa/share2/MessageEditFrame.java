/*
 * Drives a comment editor panel made of views already in the layout: a label, a message field, a
 * remaining-character counter, and cancel and send buttons. One preInitViews overload must run
 * first; it finds the views, registers this object as their click and text listener, and wraps the
 * panel in an InputFrameController that shows and hides it. Send does not post the message itself:
 * it passes the EditText to the caller's Handler as message 128, then hides the keyboard and the
 * panel. popEdtMessageFrame and hideEdtMessageFrame toggle the panel, and
 * setInitViewsToInteractive lets another view open it through a PopFrameClickListener2.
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
import com.braretec.oa.activity.CheckCommentsAty;
import com.braretec.oa.activity.CheckCommentsOnTeachingAty;
import com.braretec.oa.adapter.CommentAdapter;
import com.braretec.oa.menu.InputFrameController;

import java.util.LinkedList;

/**
 * MessageEditFrame
 * 编辑信息的输入框
 */
public class MessageEditFrame implements TextWatcher,
                                         View.OnClickListener
{
  private Activity activity;
  private Button cancelButton;
  /**
   * Null until a preInitViews call; every show and hide of the panel goes through it.
   */
  public InputFrameController inputFrame;
  private View inputContainer;
  private TextView labelView;
  /**
   * Set only by the overloads that take an anchor; the others leave any earlier value in place.
   */
  public View anchorView;
  /**
   * Root of the panel; preInitViews casts it to RelativeLayout, so the layout must declare it as
   * one.
   */
  public View frameView;
  private TextView countView;
  /**
   * Receives the send message; supplied by the caller in preInitViews.
   */
  private Handler handler;
  private Button sendButton;
  private EditText messageEdit;
  private LinkedList history;
  private CommentAdapter commentAdapter;

  public void afterTextChanged(Editable paramEditable) {
    // The counter shows 140 minus the current length, e.g. 25 chars show "115"; it is not clamped,
    // so 150 chars show "-10".
    int i = paramEditable.length();
    int j = 140;
    TextView localTextView1 = this.countView;
    // 显示剩余可输入字数
    StringBuilder localStringBuilder = new StringBuilder(String.valueOf(j - i));
    String str = localStringBuilder.toString();
    localTextView1.setText(str);
  }

  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public EditText getEdiTextEdtMessage()
  {
    return this.messageEdit;
  }

  /**
   * Does nothing before preInitViews because frameView is still null.
   */
  public void hideEdtMessageFrame() {
    if (this.frameView != null) {
      InputMethodManager localInputMethodManager = (InputMethodManager)this.activity.getSystemService("input_method");
    
      localInputMethodManager.hideSoftInputFromWindow(this.frameView.getWindowToken(), 0);
    }
    // Only a visible panel is handed to the controller, so repeated calls do not hide it twice.
    if ((this.frameView != null) && (this.frameView.getVisibility() == View.VISIBLE))
      this.inputFrame.hideInputframeMethod();
  }

  public void onClick(View paramView) {
    switch (paramView.getId()) {
    default:
      break;
    case R.id.btn_cancel:
      hideEdtMessageFrame();
      break;
    case R.id.btn_send:
      Message localMessage = this.handler.obtainMessage();
      // The EditText itself is sent rather than its text; sendMessage only queues the message, so
      // the receiver reads the field when the message is handled, after this click handler has
      // returned.
      localMessage.obj = this.messageEdit;
      localMessage.what = 128;
      this.handler.sendMessage(localMessage);
      // Hides the keyboard using the message field's token first, then hides the panel.
      CommonUtils.setSoftWareHide(this.activity, this.messageEdit);
      hideEdtMessageFrame();
    }
  }

  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public void popEdtMessageFrame() {
    // 8 is View.GONE; a panel that is INVISIBLE rather than GONE is not reopened.
    if (((this.frameView != null) && (8 == this.frameView.getVisibility())))
      this.inputFrame.showInputframeMethod();
  }

  /**
   * Finds every view in the activity and passes no anchor to the controller.
   */
  public void preInitViews(Activity paramActivity, Handler paramHandler)
  {
    this.activity = paramActivity;
    this.handler = paramHandler;
    this.frameView = paramActivity.findViewById(R.id.vew_comment_editor);
    this.labelView = ((TextView)paramActivity.findViewById(R.id.txt_label2));
    this.messageEdit = ((EditText)paramActivity.findViewById(R.id.edt_msg));
    this.countView = ((TextView)paramActivity.findViewById(R.id.txt_count));
    this.cancelButton = ((Button)paramActivity.findViewById(R.id.btn_cancel));
    this.sendButton = ((Button)paramActivity.findViewById(R.id.btn_send));
    this.cancelButton.setOnClickListener(this);
    this.sendButton.setOnClickListener(this);
    this.messageEdit.addTextChangedListener(this);
    this.inputContainer = paramActivity.findViewById(R.id.main);
    RelativeLayout localRelativeLayout = (RelativeLayout)this.frameView;
    InputFrameController localInputFrameController = new InputFrameController(paramActivity, this.inputContainer, localRelativeLayout, null);
    this.inputFrame = localInputFrameController;
  }

  /**
   * Same as the first overload, but keeps the anchor and passes it to the controller.
   */
  public void preInitViews(Activity paramActivity, Handler paramHandler, View paramView)
  {
    this.activity = paramActivity;
    this.handler = paramHandler;
    this.anchorView = paramView;
    this.frameView = paramActivity.findViewById(R.id.vew_comment_editor);
    this.labelView = ((TextView)paramActivity.findViewById(R.id.txt_label2));
    this.messageEdit = ((EditText)paramActivity.findViewById(R.id.edt_msg));
    this.countView = ((TextView)paramActivity.findViewById(R.id.txt_count));
    this.cancelButton = ((Button)paramActivity.findViewById(R.id.btn_cancel));
    this.sendButton = ((Button)paramActivity.findViewById(R.id.btn_send));
    this.cancelButton.setOnClickListener(this);
    this.sendButton.setOnClickListener(this);
    this.messageEdit.addTextChangedListener(this);
    this.inputContainer = paramActivity.findViewById(R.id.main);
    RelativeLayout localRelativeLayout = (RelativeLayout)this.frameView;
    InputFrameController localInputFrameController = new InputFrameController(paramActivity, this.inputContainer, localRelativeLayout, paramView);
    this.inputFrame = localInputFrameController;
  }

  /**
   * The editor views are found inside paramView, but the label and the main container still come
   * from the activity; no anchor is passed.
   */
  public void preInitViews(Activity paramActivity, View paramView, Handler paramHandler)
  {
    this.activity = paramActivity;
    this.handler = paramHandler;
    this.frameView = paramView.findViewById(R.id.vew_comment_editor);
    this.labelView = ((TextView)paramActivity.findViewById(R.id.txt_label2));
    this.messageEdit = ((EditText)paramView.findViewById(R.id.edt_msg));
    this.countView = ((TextView)paramView.findViewById(R.id.txt_count));
    this.cancelButton = ((Button)paramView.findViewById(R.id.btn_cancel));
    this.sendButton = ((Button)paramView.findViewById(R.id.btn_send));
    this.cancelButton.setOnClickListener(this);
    this.sendButton.setOnClickListener(this);
    this.messageEdit.addTextChangedListener(this);
    this.inputContainer = paramActivity.findViewById(R.id.main);
    RelativeLayout localRelativeLayout = (RelativeLayout)this.frameView;
    InputFrameController localInputFrameController = new InputFrameController(paramActivity, this.inputContainer, localRelativeLayout, null);
    this.inputFrame = localInputFrameController;
  }

  /**
   * For a CheckCommentsAty argument Java picks this overload over the generic Activity one, as it
   * is more specific; it wires the views the same way as the anchored overload.
   */
  public void preInitViews(CheckCommentsAty activity, Handler handler,
	        View anchorView) {
	    this.activity = activity;
	    this.handler = handler;
	    this.anchorView = anchorView;
	    this.frameView = activity.findViewById(R.id.vew_comment_editor);
	    this.messageEdit = (EditText) activity.findViewById(R.id.edt_msg);
	    this.labelView = (TextView) activity.findViewById(R.id.txt_label2);
	    this.countView = (TextView) activity.findViewById(R.id.txt_count);
	    this.cancelButton = (Button) activity.findViewById(R.id.btn_cancel);
	    this.sendButton = (Button) activity.findViewById(R.id.btn_send);
	    this.cancelButton.setOnClickListener(this);
	    this.sendButton.setOnClickListener(this);
	    this.messageEdit.addTextChangedListener(this);
	    this. inputContainer = activity.findViewById(R.id.main);
	    this. inputFrame = new InputFrameController(activity,inputContainer,
	        (RelativeLayout) this.frameView, anchorView);
	  }

  /**
   * Same wiring as the anchored overload, chosen at compile time for a CheckCommentsOnTeachingAty
   * argument.
   */
  public void preInitViews(CheckCommentsOnTeachingAty activity, Handler handler,
	        View anchorView) {
	    this.activity = activity;
	    this.handler = handler;
	    this.anchorView = anchorView;
	    this.frameView = activity.findViewById(R.id.vew_comment_editor);
	    this.labelView = ((TextView) activity.findViewById(R.id.txt_label2));
	    this.messageEdit = ((EditText) activity.findViewById(R.id.edt_msg));
	    this.countView = ((TextView) activity.findViewById(R.id.txt_count));
	    this.cancelButton = ((Button) activity.findViewById(R.id.btn_cancel));
	    this.sendButton = (Button) activity.findViewById(R.id.btn_send);
	    this.cancelButton.setOnClickListener(this);
	    this.sendButton.setOnClickListener(this);
	    this.messageEdit.addTextChangedListener(this);
	    this.inputContainer = activity.findViewById(R.id.main);
	    this.inputFrame = new InputFrameController(activity,
	    		inputContainer,
	        (RelativeLayout) this.frameView, anchorView);
	  }

  public void setEdtMessageHint(String paramString1, String paramString2)
  {
    // Does nothing before preInitViews, while the views are still null.
    if ((this.messageEdit == null) || (this.labelView == null))
      return;
    this.messageEdit.setHint(paramString1);
    this.labelView.setText(paramString2);
  }

  public void setEdtMessageText(String paramString1, String paramString2)
  {
    if ((this.messageEdit == null) || (this.labelView == null))
      return;
    // A null or empty name clears the field; otherwise the text becomes the reply prefix, e.g.
    // "ab" gives "回复ab：", which has 5 chars. The cursor moves to the end and the counter updates
    // to 135 through afterTextChanged.
    if (TextUtils.isEmpty(paramString1)) {
      this.messageEdit.setText("");
    } else {
      this.messageEdit.setText("回复" + paramString1 + "：");
      EditText localEditText = this.messageEdit;
      int i = this.messageEdit.getText().toString().length();
      localEditText.setSelection(i);
    }
    this.labelView.setText(paramString2);
  }

  /**
   * Stores the adapter and list, and replaces any click listener that was already set on
   * paramView.
   */
  public void setInitViewsToInteractive(CommentAdapter paramCommentAdapter, LinkedList paramLinkedList, View paramView)
  {
    this.commentAdapter = paramCommentAdapter;
    this.history = paramLinkedList;
    
    PopFrameClickListener2 localPopFrameClickListener = new PopFrameClickListener2(this);
    paramView.setOnClickListener(localPopFrameClickListener);
  }
}
