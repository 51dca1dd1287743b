/*
 * Click listener that asks its CommentInputController to show the comment input frame, which
 * happens only while that frame is GONE.
 */
package com.braretec.oa.share2;

import android.view.View;

class PopFrameClickListener implements android.view.View.OnClickListener
{

    final CommentInputController controller;

    PopFrameClickListener(CommentInputController commentinputcontroller)
    {
        controller = commentinputcontroller;
    }

    public void onClick(View view)
    {
        controller.popEdtMessageFrame();
    }
}
