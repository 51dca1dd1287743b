/*
 * Shows the private-message conversation with one user in a pull-to-refresh list, lets the user
 * send a new message, and can delete the whole conversation. Each request goes through the
 * inherited get method with a request code, and its reply comes back to onHandleMessage via
 * mHandler, which switches on that code to parse the JSON and rebuild the adapter. Handlers
 * reverse the parsed list for display so the list ends with the last parsed entry, while infoBeans
 * keeps the unreversed copy used for comparison and the delete check. onStart issues the first
 * ten-message load, resets the paging counters and starts a PersonalLetterInfoRefreshThread for
 * this activity; onStop clears flag so late delete replies are ignored.
 */
package com.braretec.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.adapter.MessageAdapter;
import com.braretec.oa.bean.DialogInfoBean;
import com.braretec.oa.common.AppStatus;
import com.braretec.oa.custom.pullrefresh.PullRefreshListener;
import com.braretec.oa.custom.pullrefresh.PullRefreshView;
import com.braretec.oa.custom.pullrefresh.PullToRefreshListView;
import com.braretec.oa.httpres.HttpRequstBaseActivity;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.ConfirmDialogBuilder;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.LoadingStateHelper;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.RefreshHelper;
import com.braretec.oa.share2.UiHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私信对话界面
 */
public class PersionalLetterInfoMessageAty extends HttpRequstBaseActivity
		implements View.OnClickListener, PullRefreshListener {
	/**
	 * Id of the other party, read from the "userid" extra and sent as id in the dialog and send
	 * requests.
	 */
	private int userId;
	/**
	 * Face image URLs of the other user and of the current user, from the "face" and "myface"
	 * extras, handed to each MessageAdapter.
	 */
	private String username,imgUrl,myfaceimg;
	private Intent intent;
	private ListView listView;
	private MessageAdapter adapter;
	private DialogInfoBean bean;
	/**
	 * Last parsed conversation in server order, not reversed; its size gates the delete button and
	 * is the offset for pull-up loading.
	 */
	private List infoBeans;
	/**
	 * Page size: the first load asks for 10 messages and each pull-down asks for a multiple of it.
	 */
	int count=10;
	private EditText msgEt;
	private View loading;
	/**
	 * Request codes passed to get and matched in onHandleMessage; the initial load, delete and
	 * send replies use the literals 0x00c9, 0x00ca and 0x00cb instead.
	 */
	private static final int REFRESH_UP = 0x01;
	private static final int REFRESH_DOWN = 0x02;
	private static final int REFRESH_GET_INFO=0x03;
	private static final int REFRESH=0x04;
	private static final int ALL=0x05;
	private static final int  GET_LIST=0x06;
	private TextView tvloading;
	private ProgressBar progressBar;
	private String token;//token 
	private PullToRefreshListView pullinfo;
	/**
	 * Pull-down counter: setI stores its argument plus one, so onStart leaves it at 1 and each
	 * pull-down raises it by one.
	 */
	private int i=1; // 刷新下一页所需要参数
	/**
	 * Total number of messages last asked for by a pull-down; onStart sets it to 10.
	 */
	private int j=1; // 请求多少条数据
	/**
	 * Cleared in onStop, after which delete replies do nothing.
	 */
	private boolean flag=true;
	/**
	 * Filled only by the ALL reply; the REFRESH and REFRESH_DOWN cases use a local list of the
	 * same name.
	 */
	private List debean;
	private boolean RED = true;
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title must be requested before setContentView, or the window rejects it; the
		// title layout is applied after the content view.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_persional_info_message);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.tittle_bar);
		intent=getIntent();
		// The caller must supply extras with userid, username, face and myface.
		userId = intent.getExtras().getInt("userid");
		username = intent.getExtras().getString("username");
		imgUrl = intent.getExtras().getString("face");
		myfaceimg = intent.getExtras().getString("myface");
		initViews();
		
	}
	/**
	 * Asks for up to 1000 messages of the conversation under GET_LIST; that reply handler sends
	 * one delete request per returned id and leaves this screen. Nothing happens when offline.
	 */
	final void removePersionalLetter(){
		if (CommonUtils.isNetWorkConnected(PersionalLetterInfoMessageAty.this)) {
			String url = "https://api.app.example/message_dialog" + "?direction="+1+"&token="+token+"&count="+1000+"&id="+userId;
			
			get(mHandler, url, GET_LIST);
		}
	}
	/**
	 * 刷新数据
	 */
	final void reGetData(int count_j) {
		// Reloads count times count_j messages under REFRESH, e.g. count_j 3 asks for 30; the
		// REFRESH handler redraws only if the reply differs from infoBeans.
		if (CommonUtils.isNetWorkConnected(PersionalLetterInfoMessageAty.this)) {
			// Drops any REFRESH reply still queued on the handler, so an older result is not
			// handled after this newer request.
			mHandler.removeMessages(REFRESH);
			RefreshHelper.getInstance().resetShortVariable(1);
			int viewcount=count*count_j;
			String url = "https://api.app.example/message_dialog" + "?direction="+1+"&token="+token+"&count="+viewcount+"&id="+userId;;
				get(mHandler, url, REFRESH);
			
			
		}
	}
	/**
	 * 下拉
	 */
	private void refreshGetData(int count_j) {
		
		// Pull-down load: asks for count_j times 10 messages, records that total in j, and handles
		// the reply under REFRESH_DOWN.
		if (CommonUtils.isNetWorkConnected(PersionalLetterInfoMessageAty.this)) {
			mHandler.removeMessages(REFRESH_DOWN);
			RefreshHelper.getInstance().resetShortVariable(1);
             setJ(count_j*count);
		int data_count=count_j*count;
			String url = "https://api.app.example/message_dialog" + "?direction="+1+"&token="+token+"&count="+data_count+"&id="+userId;;
				get(mHandler, url, REFRESH_DOWN);
		 
			
			
		}
	}
	/**
	 * 上拉
	 */
	private void uprefreshGetData() {
		// Pull-up load asks from offset infoBeans.size(), so infoBeans must be non-null when it
		// runs.
		if (CommonUtils.isNetWorkConnected(PersionalLetterInfoMessageAty.this)) {
			mHandler.removeMessages(REFRESH_UP);
			RefreshHelper.getInstance().resetShortVariable(1);
			String url = "https://api.app.example/message_dialog" + "?direction="+1+"&token="+token+"&offset="+infoBeans.size();
				get(mHandler, url, REFRESH_UP);
			}		
			}
	private void requestData() {
		// Initial load of the newest count (10) messages under 0x00c9; the REFRESH_GET_INFO
		// message also starts it.
		if (CommonUtils.isNetWorkConnected(PersionalLetterInfoMessageAty.this)) {
		String url = "https://api.app.example/message_dialog" + "?direction="+1+"&token="+token+"&count="+count+"&id="+userId;
			get(mHandler, url, 0X00c9);}
		
			
		
	}
	private void sendMessage() {
		if (CommonUtils.isNetWorkConnected(PersionalLetterInfoMessageAty.this)) {
			// A blank field only shows a toast; nothing is sent.
			if (msgEt.getText() == null || msgEt.getText().toString().equals("")) {
				UiHelper.toast("私信内容不能为空");
			} else {
			
				try {
					// URL-encoding as UTF-8 keeps spaces, ampersands and Chinese characters intact
					// in the query string; the catch covers the encoding exception.
					String con=URLEncoder.encode(msgEt.getText().toString(), "UTF-8");
				String url = "https://api.app.example/message_send"+"?token="+token+"&id="+userId+"&content="+con;
				// Prints each character of the encoded text to standard output; the request is
				// unaffected.
				for (int i = 0; i < con.toCharArray().length; i++) {
					System.out.println(con.toCharArray()[i]);
				}
				get(mHandler, url, 0X00cb);
				} catch (Exception e) {
					e.printStackTrace();}
			}
		}
	}
	private void initViews() {
		// Lists and the bean exist before any request, so infoBeans.size() in onClick works before
		// the first reply.
		debean = new ArrayList();
		infoBeans=new ArrayList();
		bean = new DialogInfoBean();
		loading=findViewById(R.id.loading);
		progressBar = (ProgressBar) findViewById(R.id.pb_loading);
		tvloading = (TextView) findViewById(R.id.tv_loading);
		msgEt=(EditText)findViewById(R.id.edit_info_message);
		msgEt.clearFocus();
		// The token is read once here and reused in every request URL built later.
		token = PreferenceHelper.getToken();
		pullinfo = (PullToRefreshListView) findViewById(R.id.message);
		((TextView)findViewById(R.id.name)).setText(username);
		((Button)findViewById(R.id.Btn_titlebar_add)).setText("删除");
		listView = pullinfo.getRefreshableView();
		// With pull-up and scroll loading off, only pull-down reaches the refresh listener.
		pullinfo.setPullLoadEnabled(false);
		pullinfo.setScrollLoadEnabled(false);
		listView.setOnItemClickListener(this);
		findViewById(R.id.btn_persional_letter_sendMessage).setOnClickListener(
				this);
		findViewById(R.id.Btn_titlebar_add).setOnClickListener(this);
		findViewById(R.id.btn_titlebar_leftBtn).setOnClickListener(this);

		pullinfo.setOnRefreshListener(this);
	}
	
	/*
	 * 物理返回键操作
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back calls returnBack and still passes the event on to the default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UiHelper.returnBack(PersionalLetterInfoMessageAty.this);
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_persional_letter_sendMessage:
			sendMessage();
			;
			break;
		case R.id.btn_titlebar_leftBtn:
			// Hides the keyboard, then leaves the same way as the back key.
			CommonUtils.setSoftWareHide(PersionalLetterInfoMessageAty.this);
			UiHelper.returnBack(PersionalLetterInfoMessageAty.this);
			break;
		case R.id.Btn_titlebar_add:
			
			// Confirmation appears only when the last load returned at least one message.
			if (infoBeans.size()>0) {
				showDialog().show();
			} else {
				UiHelper.toast("没有私信内容");
			}
			
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

	}
	/**
	 * 删除私信内容--确认Dialog
	 * @return
	 */
	private Dialog showDialog() {
		// Builds the dialog without showing it; onClick calls show. Both buttons get listeners
		// that hold this activity.
		ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
		builder.setTitle("温馨提示");
		builder.setMessage("   确定删除所有私信内容？");
		
		builder.setPositiveButton("确定", new PersonalLetterInfoRemoveListener(this));
		builder.setNegativeButton("取消", new PersonalLetterInfoDismissListener(this));
		return builder.create();
	}
	@Override
	public void onHandleMessage(Message msg) {
		String json;
		// Each reply body is read from the "json" key of the message data.
		switch (msg.what) {
		case 0X00c9: // 获取私信状态
			json = msg.getData().getString("json"); // 回复返回状态
			// Called before the body is checked, so it also runs for empty replies.
			LoadingStateHelper.getInstance().CheckInLoading(loading, true);
			if (!CommonUtils.isStringDataEmpety(json)) {
				infoBeans = JsonParser
						.jsonParseDialogInfolist(json);
				setInfoBeans(infoBeans);
				List infoBeen1 = new ArrayList();
				if (infoBeans != null && infoBeans.size() > 0) {
					// Copies in reverse order: server order A, B, C becomes C, B, A in the
					// adapter, and setSelection then scrolls to the last row.
					for (int i = infoBeans.size()-1; i >= 0; i--) {
						infoBeen1.add(((DialogInfoBean) infoBeans.get(i)));
					}
					adapter = new MessageAdapter(
							PersionalLetterInfoMessageAty.this, infoBeen1,imgUrl,myfaceimg);
					listView.setAdapter(adapter);
					listView.setSelection(listView.getAdapter().getCount() - 1);
					
				}
			}
			break;
		case GET_LIST: // 获取私信列表并逐条删除
			json = msg.getData().getString("json"); // 回复返回状态
			try {
				// The reply must be a JSON array of objects with an integer id; each id gets its
				// own delete request under 0x00ca, all sent before any reply arrives.
				JSONArray jsonArray=new JSONArray(json);
				for (int i = 0; i <jsonArray.length(); i++) {
					
					JSONObject jsonobject=(JSONObject)jsonArray.get(i);
					String url = "https://api.app.example/message_delete" + "?token="+token+"&id="+jsonobject.getInt("id");
					get(mHandler, url, 0X00ca);
					}
			} catch (JSONException e) {
				e.printStackTrace();
			}
				
			// Returns to the letter list right after sending the deletes, without waiting for
			// their replies.
			UiHelper.returnToActivity(PersionalLetterInfoMessageAty.this, MyElephantPersonalLetterkAty.class);
			break;
		
		case 0X00cb: // 发送私信状态
			json = msg.getData().getString("json"); // 回复返回状态
			// Any reply other than error is read as an integer; a value above 0 means the message
			// was sent.
			if (!json.equals("error")) {
				int i = Integer.parseInt(json);
				if (i > 0) {
					// Reloads the conversation under 0x00c9 without a count; meanwhile the adapter
					// is rebuilt from the current infoBeans and the input is cleared at once.
					String url = "https://api.app.example/message_dialog" + "?direction="+1+"&token="+token+"&id="+userId;
						get(mHandler, url, 0X00c9);
					
					adapter = new MessageAdapter(
							PersionalLetterInfoMessageAty.this, infoBeans,imgUrl,myfaceimg);
					listView.setAdapter(adapter);
					listView.setSelection(listView.getAdapter().getCount() - 1);
					msgEt.setText("");
					hideSoftInput();
				} else {
					UiHelper.toast("发送失败");
				}
			} else {
				UiHelper.toast("发送失败");
			}
			break;
		case 0X00ca:; //删除私信
			json = msg.getData().getString("json"); // 回复返回状态
			json = json + "";
		
			// Delete replies count only while flag is true: 0 refreshes the adapter and closes the
			// screen, -5, -4 and -3 show a toast, other codes are ignored.
			if (isFlag()) {
				if (json.equals("0")) {
					adapter.notifyRefresh(infoBeans);
					finish();
			}else	if (json.equals("-5")) {
				UiHelper.toast("私信删除失败");
			}else if (json.equals("-4")) {
				UiHelper.toast("私信ID不合法");
			}else if (json.equals("-3")) {
				UiHelper.toast("私信ID存在");
			} 
			}
			
			break;
		case REFRESH_DOWN:
				json = msg.getData().getString("json"); // 回复返回状态
				LoadingStateHelper.getInstance()
						.CheckInLoading(loading, true);
				if (!CommonUtils.isStringDataEmpety(json)) {
					// Local list shadows the debean field; it replaces infoBeans whatever it
					// contains.
					List debean = JsonParser.jsonParseDialogInfolist(json);
						setInfoBeans(debean);
						List beans = new ArrayList();
						if (debean != null && debean.size() > 0) {
							for (int i = debean.size()-1; i >= 0; i--) {
								beans.add((DialogInfoBean)debean.get(i));
							}
							
							adapter = new MessageAdapter(
									PersionalLetterInfoMessageAty.this, beans,imgUrl,myfaceimg);
							listView.setAdapter(adapter);
						}
											
					// Runs only for a non-empty body, whereas CheckRefreshInLoading below runs for
					// every reply.
					pullinfo.onPullDownRefreshComplete();
				}
				RefreshHelper.getInstance().CheckRefreshInLoading(pullinfo, true);
				
			
			break;
		case REFRESH:
			json = msg.getData().getString("json"); // 回复返回状态
			LoadingStateHelper.getInstance()
					.CheckInLoading(loading, true);
			if (!CommonUtils.isStringDataEmpety(json)) {
				List debean = JsonParser.jsonParseDialogInfolist(json);
				List beans = new ArrayList();
				if (debean != null && debean.size() > 0) {
					for (int i = debean.size()-1; i >= 0; i--) {
						beans.add((DialogInfoBean)debean.get(i));
					}
					// The adapter is rebuilt only when the new list differs from infoBeans, so
					// reloads with unchanged data leave the list and its scroll position alone.
					if (!comp(debean, getInfoBeans())) {						
						setInfoBeans(debean);						
						adapter = new MessageAdapter(
								PersionalLetterInfoMessageAty.this, beans,imgUrl,myfaceimg);
						listView.setAdapter(adapter);
						listView.setSelection(listView.getAdapter().getCount() - 1);
					}
					
				}
				

			}
			break;
		// Carries no reply; it only starts requestData.
		case REFRESH_GET_INFO:
			requestData();	
			break;
		case ALL:
			json = msg.getData().getString("json"); // 回复返回状态
			LoadingStateHelper.getInstance()
					.CheckInLoading(loading, true);
			System.out.println(json);
			if (!CommonUtils.isStringDataEmpety(json)) {
				// ALL replies only fill the debean field and print it.
				debean = JsonParser.jsonParseDialogInfolist(json);
				System.out.println(debean);
			}
			
			
			break;
		default:
			break;
		}
	}
	/**
	 * True only when both lists have the same size and every pair at the same index has equal
	 * toString; two empty lists match, and the first mismatch returns false at once.
	 */
	@SuppressWarnings("rawtypes")
	public boolean comp(List  bean1,List bean2 ){
		boolean flag=false;
		if (bean1.size()==bean2.size()) {
			for(int i=0;i<bean1.size();i++){
				if (!((DialogInfoBean)bean1.get(i)).toString().equals(((DialogInfoBean)bean2.get(i)).toString())) {
					return false;
				}
			}
			flag=true;
		} 
		return flag;
		
	}

	/**
	 * 隐藏键盘
	 */
	private void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Hides the keyboard from the focused view's window only while an input method is active.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	/*
	 * 得到异步json解析下来的对象 
	 */

	@SuppressWarnings("rawtypes")
	public List getInfoBeans() {
		return infoBeans;
	}

	/*
	 * 设置从异步json解析下来的对象来显示到界面中去
	 */
	@SuppressWarnings("rawtypes")
	public void setInfoBeans(List infoBeans) {
		this.infoBeans = infoBeans;
	}
	
	/**
	 * Shows the current time, formatted by CommonUtils, as the pull header's last-updated label.
	 */
	private void setLastUpdateTime() {
		String text = CommonUtils.formatDateTime(System.currentTimeMillis());
		pullinfo.setLastUpdatedLabel(text);
	}
	@Override
	public void onPullDownToRefresh(PullRefreshView view) {
		// Each pull raises i by one and asks for i times 10 messages: after onStart i is 1, so the
		// first pull sets i to 2 and requests 20, the next 30.
		int i = getI();
		setI(i);
		refreshGetData(getI());
		setLastUpdateTime();
	}
	@Override
	public void onPullUpToRefresh(PullRefreshView view) {
		
		
		
	}
	
	/*
	 * 请求私信数据并启动刷新线程
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Loads on every start, not just on creation; setI(0) leaves i at 1 and j at 10 so
		// pull-down paging starts over.
		requestData();
		setI(0);
		setJ(10);
		new PersonalLetterInfoRefreshThread(PersionalLetterInfoMessageAty.this).start();
		
	}


	/**
	 * Stores one more than given, so setI(0) gives 1.
	 */
	public void setI(int i) {
		this.i = i + 1;
	}

	public int getI() {
		return i;
	}
	public void setJ(int j) {
		this.j = j;
	}

	public int getJ() {
		return j;
	}
	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Clearing flag turns later delete replies into no-ops; isInMessageDialog stays false
		// until onResume sets it again.
		setFlag(false);
		AppStatus.isInMessageDialog = false;
	}
	// 当从后台来到前台
		@Override
		protected void onResume() {
			super.onResume();
			AppStatus.isInMessageDialog = true; // 标志状态变为显示
		}
}
