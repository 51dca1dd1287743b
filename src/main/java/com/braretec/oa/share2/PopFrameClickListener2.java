/*
 * Click listener that calls popEdtMessageFrame on its MessageEditFrame owner whenever the view is
 * clicked.
 */
package com.braretec.oa.share2;

import android.view.View;

class PopFrameClickListener2
  implements View.OnClickListener
{
  final MessageEditFrame owner;

  PopFrameClickListener2(MessageEditFrame paramMessageEditFrame)
  {
    this.owner = paramMessageEditFrame;
  }

  public void onClick(View paramView)
  {
    this.owner.popEdtMessageFrame();
  }
}
