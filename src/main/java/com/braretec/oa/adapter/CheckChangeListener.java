/*
 * Stores a row's checkbox state in the DownloadAdapter2 check map under the position fixed at
 * construction, writing true when checked and false when unchecked.
 */
package com.braretec.oa.adapter;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener{

    final DownloadAdapter2 adapter;

    private final int position;    //获取当前点击的位置

    CheckChangeListener(DownloadAdapter2 adapter, int position){

        this.adapter=adapter;

        this.position=position;

    }

    @Override

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if(isChecked){

            adapter.getIsCheckMap().put(position, true);

        }else{

            adapter.getIsCheckMap().put(position, false);

        }

    }

}
