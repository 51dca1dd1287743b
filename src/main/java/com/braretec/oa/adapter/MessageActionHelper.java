/*
 * Builds and positions a small copy/delete popup for one chat message. The constructor sizes the
 * popup from the screen and wires its two buttons to listeners that call back into this helper;
 * showPopupWindow toggles it above the pressed message using the touch x recorded on the adapter;
 * createDeleteDialog supplies the confirmation step whose positive button performs the deletion
 * through the adapter.
 */
package com.braretec.oa.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.braretec.oa.R;
import com.braretec.oa.bean.DialogInfoBean;
import com.braretec.oa.share2.ConfirmDialogBuilder;

import java.util.List;

public class MessageActionHelper
{

    public MessageActionHelper(MessageAdapter messageadapter, Context context, DialogInfoBean dialogInfoBean, List list)
    {
        chat = messageadapter;
        windowManager = (WindowManager)context.getSystemService("window");
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        clipboard = (ClipboardManager)context.getSystemService("clipboard");
        // The popup is a third of the screen wide and a twentieth high, e.g. 360 by 96 pixels on a
        // 1080 by 1920 display.
        popupWindow = new PopupWindow(width / 3, height / 20);
        View view = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.item_chat_menu, null);
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // Fully transparent background, so only the inflated menu layout is visible.
        ColorDrawable colordrawable = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(colordrawable);
        Button button = (Button)view.findViewById(R.id.copy_btn);
        Button button1 = (Button)view.findViewById(R.id.del_btn);
        button.setOnClickListener(new CopyClickListener(this, dialogInfoBean));
        button1.setOnClickListener(new DeleteClickListener(this, dialogInfoBean, list));
    }

    ClipboardManager clipboard;
    final MessageAdapter chat;
    PopupWindow popupWindow;
    private WindowManager windowManager;

    final Dialog createDeleteDialog(int position,List list) {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(chat.context);
        builder.setTitle("温馨提示");
        builder.setMessage("   确定删除这一条私信吗？");
        builder.setNegativeButton("取消", new CancelClickListener(this));
        builder.setPositiveButton("确定", new ConfirmClickListener(this,position,list));
        return builder.create();
    }

    public void showPopupWindow(View view, DialogInfoBean dialogInfoBean,int position)
    {
        // Calling while the popup is showing just hides it, so a repeated press toggles it.
        if(!popupWindow.isShowing())
        {
            // Shows only for view types 2 and 1 and when the view's tag, which must be a String,
            // equals this message's content; otherwise nothing happens.
            if(chat.getItemViewType(position) == 2)
            {
                if(((String)view.getTag()).equals(dialogInfoBean.getContent()))
                {
                    int location[] = new int[2];
                    view.getLocationOnScreen(location);
                    // Centers the popup on the touch x and lifts it 1.1 popup heights above the
                    // view; e.g. view at (100, 500), touch x 200, popup 360 by 96 gives (120,
                    // 395).
                    popupWindow.showAtLocation(view, 0, (location[0] + chat.getPointx()) - popupWindow.getWidth() / 2, location[1] - (popupWindow.getHeight() * 11) / 10);
                }
            } else
            if(chat.getItemViewType(position) == 1 && ((String)view.getTag()).equals(dialogInfoBean.getContent()))
            {
                int location[] = new int[2];
                view.getLocationOnScreen(location);
                popupWindow.showAtLocation(view, 0, (location[0] + chat.getPointx()) - popupWindow.getWidth() / 2, location[1] - (popupWindow.getHeight() * 11) / 10);
            }
        } else
        {
            popupWindow.dismiss();
        }
    }
}
