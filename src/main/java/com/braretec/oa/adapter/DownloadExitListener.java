/*
 * Exit confirmation handler. It walks downloadingFlags by index and pauses each download whose
 * flag is true. It then finishes the adapter's context, which must be an Activity for the cast to
 * work.
 */
package com.braretec.oa.adapter;

import android.app.Activity;
import android.content.DialogInterface;

class DownloadExitListener implements DialogInterface.OnClickListener{

    final DownloadAdapter2 adapter;

    DownloadExitListener(DownloadAdapter2 adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean isDownloading=false;
        for(int i=0;i<adapter.downloadingFlags.size();i++){
            isDownloading=adapter.downloadingFlags.get(i);
            if(isDownloading){
                adapter.pauseDownload(i);
            }
        }
        ((Activity)adapter.context).finish();
        dialog.dismiss();
    }

}
