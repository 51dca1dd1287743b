/*
 * Chooses between refreshing and extending downloads: if the shared video list and pending tasks
 * have equal sizes, message 501 goes to messageHandler; otherwise the owner's addNewTasks runs.
 */
package com.braretec.oa.teaching;

import com.braretec.oa.down.util.Constant;
import com.braretec.oa.share2.StorageUtils;

/**
 * 检查是否有新增任务，有则添加，没有则刷新下载列表
 * 
 */
class TaskCheckRunnable implements Runnable{
final OffCacheingFragment owner;
    
    TaskCheckRunnable(final OffCacheingFragment f) {
        owner = f;
    }
	
	@Override
	public void run() {
		
		if(Constant.videoList.size()==Constant.pendingTasks.size()){
			System.out.println("没有新增任务");
			// Logs each selected entry's formatted size, looking up its key in a key array rebuilt
			// on every pass.
			for(int i=0;i<Constant.selectedMap.keySet().toArray().length;i++){
				System.out.println(i+" ------- "+StorageUtils.getFormSize(Constant.selectedMap.get(Constant.selectedMap.keySet().toArray()[i])));
				System.out.println("每增加："+Constant.selectedMap.keySet());
			}
		owner.messageHandler.sendEmptyMessage(501);
		}else{
			owner.addNewTasks();
		} 
	}
}
