/*
 * Backs a list of download rows, each a DownloadFile, whose progress is rebuilt from the
 * per-thread records ThreadDao stores for the file's URL. getView binds a row, loads its thread
 * records, sums their lengths and lets updateState pick a status. A finished row goes through
 * finishDownload, which moves the file into place, records the video as completed and removes its
 * pending and thread records. The holder, thread list, downloading flag and check state are all
 * keyed by row position, and updateView maps a URL back to that position through urlList.
 */
package com.braretec.oa.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.down.bean.DownloadFile;
import com.braretec.oa.down.bean.DownloadThread;
import com.braretec.oa.down.bean.VideoBean;
import com.braretec.oa.down.database.DaramIndexDao;
import com.braretec.oa.down.database.DownUrlDao;
import com.braretec.oa.down.database.FileDao;
import com.braretec.oa.down.database.ThreadDao;
import com.braretec.oa.down.database.VideoDao;
import com.braretec.oa.down.util.Constant;
import com.braretec.oa.down.util.DialogUtil;
import com.braretec.oa.image.CoverImageUtil;
import com.braretec.oa.share2.StorageUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadAdapter2 extends BaseAdapter {
    Context context;
    private List dataList;
    /**
     * Distinct URLs in first-seen order. updateView treats a URL's index here as its row position,
     * which matches only while dataList has no repeated URLs.
     */
    private List urlList;
    private SparseArray threadsMap;
    /**
     * Row position to the ViewHolder last bound by getView. The status and progress setters look
     * the holder up here, so the row must already have been bound.
     */
    private SparseArray holderMap;
    /**
     * Row position to whether a download is running; a missing key reads as false.
     */
    public SparseBooleanArray downloadingFlags;

    private boolean isPaused = false;

    /**
     * Row position to a Boolean check state. getView unboxes the entry, so every row position
     * needs one.
     */
    private Map isCheckMap;

    public DownloadAdapter2(Context context,List dataList){
        this.context =context;
        this.dataList=dataList;
        urlList=new ArrayList();
        threadsMap=new SparseArray();
        holderMap=new SparseArray();
        downloadingFlags=new SparseBooleanArray();

        isCheckMap = new HashMap();

        initUrls(this.dataList);
        for(int index=0;index<dataList.size();index++){
            getIsCheckMap().put(index, false);
        }
    }

    /**
     * Adds up how much each stored thread record for this URL has fetched. With no records the
     * result is 0, which updateState treats as not started, or as complete if the final file
     * exists.
     */
    private int getDownloadedSize(DownloadFile downloadFile){
        String itemUrl= downloadFile.getUrl();
        Handler itemHandler = downloadFile.getHandler();
        List itemThreads= ThreadDao.getThreads(context, itemUrl, itemHandler);
        int currDownSize=0;
        //累加各下载线程已下载的长度
        for(Object obj : itemThreads) {
            DownloadThread dt = (DownloadThread) obj;
            currDownSize = currDownSize+dt.getDownloadLength();
        }
        return currDownSize;
    }

    private void loadHolder(final int position){
        ViewHolder holder=(ViewHolder)holderMap.get(position);
    }

    private void updateState(final int position, int curr, int length){
        String prefix="开始";

        // Cases in order: an unknown length is an error; nothing fetched is complete only if the
        // final file exists; a partial count shows paused or running per the flag; an exact count
        // completes; more than the length is an error. For length 1000 and curr 400 with the flag
        // false, the row shows paused at 400 of 1000.
        if(length<=0){
            prefix="错误";
            setStatusText(position,"没找到文件");
        }else if(curr==0){
            File targetFile =new File(Constant.getFilePath(getItem(position).getFilename()));
            if(targetFile.exists()){
                prefix="完成";
                setStatusText(position,"下载完成");
                downloadingFlags.put(position,false);
                finishDownload(position);
                curr=length;
            }else{
                setStatusText(position,"下载中");
            }
        }else if(curr<length){
            prefix="继续";
            if(downloadingFlags.get(position)){
                setStatusText(position,"下载中");
            }else{
                setStatusText(position,"暂停");
            }
        }else if(curr==length){
            prefix="完成";
            setStatusText(position,"下载完成");
            downloadingFlags.put(position,false);
            finishDownload(position);
            Constant.selectedMap.put(getItem(position).getUrl(),length);

        }else{
            prefix="错误";
            setStatusText(position,"出错了");
        }
        updateProgress(position,curr,length,prefix);
    }

    /**
     * The raw byte count is kept as the size view's tag. The maximum is set before the progress so
     * the new progress is not clamped to an older, smaller maximum.
     */
    private void updateProgress(final int position,final int curr,final int length,String prefix){

        ViewHolder holder=(ViewHolder)holderMap.get(position);
        holder.sizeView.setTag(curr);
        holder.sizeView.setText(formatSize(curr));
        holder.progressBar.setMax(length);
        holder.progressBar.setProgress(curr);
    }

    private void setStatusText(int position,String txt){
        ViewHolder holder=(ViewHolder)holderMap.get(position);
        TextView statusView = holder.statusView;
        statusView.setText(txt);
    }

    private void initUrls(List list){
        for(int index=0;index<dataList.size();index++){
            downloadingFlags.put(index, false);
            String itemKey = ((DownloadFile)dataList.get(index)).getUrl();
            if(!urlList.contains(itemKey)){
                urlList.add(itemKey);
            }
        }
    }

    private void loadThreads(final int position){
        DownloadFile downloadFile = getItem(position);
        String itemUrl = downloadFile.getUrl();
        Handler itemHandler = downloadFile.getHandler();
        List threads= ThreadDao.getThreads(context, itemUrl, itemHandler);
        threadsMap.put(position,threads);
    }

    /**
     * Moves the temporary file to its final path if present and drops the thread records read for
     * this row. It then adds the video to the completed list and removes the pending URL and file
     * records by name.
     */
    private void finishDownload(final int position){
        DownloadFile downloadFile = getItem(position);
        String fileName = downloadFile.getFilename();
        File tmpFile =new File(Constant.getTempPath(fileName));
        File targetFile =new File(Constant.getFilePath(fileName));

        if(tmpFile.exists()){
            tmpFile.renameTo(targetFile);
        }
        String fileSize = StorageUtils.getFormSize(downloadFile.getFileLength());
        VideoBean newVideo = new VideoBean(downloadFile.getFilename(),downloadFile.getImg(),
                fileSize,downloadFile.getPath(),downloadFile.getId());

        deleteThreads(position);

        VideoDao.insert(context, newVideo);// 放入已完成列表
        DownUrlDao.delete(context, fileName);
        FileDao.delete(context, downloadFile);

        // 修改电视剧集数为已下载状态
        if (fileName.contains("_\u7B2C")) {
            String dramaName = fileName.substring(0, fileName.lastIndexOf("_"));
            String order = fileName.substring(fileName.indexOf("_")+2, fileName.length()-1);
            DaramIndexDao.update(context, dramaName, order, "downloaded");
        }
    }

    private void deleteThreads(final int position){
        List threads=(List)threadsMap.get(position);
        if(threads!=null){
            for(Object obj : threads) {
                DownloadThread d=(DownloadThread) obj;
                ThreadDao.delete(context,d);
            }
        }
    }

    /**
     * curr/1024 is integer division, so the size is first taken in whole kilobytes. For 1572864
     * bytes, sizeKO is 1536, 512/1024 gives 0.5 and 1536/1024 gives 1, so the text is 1.5MB. Above
     * 1024 MB the same split is applied to megabytes with GB.
     */
    private String formatSize(int curr){
        DecimalFormat df=new DecimalFormat("#.##");
        double sizeKO=curr/1024;
        double sizeMO=sizeKO/(double)1024;
        double sizeGO=sizeMO/(double)1024;
        if(sizeMO>1024){
            return df.format(sizeMO%1024/1024+(int)sizeMO/1024)+"GB";
        }
        return df.format(sizeKO%1024/1024+(int)sizeKO/1024)+"MB";
    }

    /**
     * 停止该位置从数据库读出的线程副本并写回其进度（不影响正在下载的线程）
     *
     * @param position
     */
    final void pauseDownload(final int position){
        List threads=(List)threadsMap.get(position);
        if(threads!=null){
            for(Object obj : threads) {
                DownloadThread d=(DownloadThread)obj;
                //终止线程
                d.stopDownload();
                //将本地DB记录的当前下载进度更新
                ThreadDao.update(context, d);
            }
        }
    }

    /**
     * Stops at the first running position. If any row is downloading, the user is asked to confirm
     * leaving, and the return value tells the caller a dialog was shown.
     */
    public boolean checkDownloadState(){
        boolean isDownloading=false;
        for(int i=0;i<downloadingFlags.size();i++){
            isDownloading=downloadingFlags.get(i);
            if(isDownloading){
                break;
            }
        }
        if(isDownloading){
            DialogUtil.customPositive(context,
                    "正在下载中，确定退出？", new DownloadExitListener(this));
        }
        return isDownloading;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    public Map getIsCheckMap() {
        return isCheckMap;
    }

    @Override
    public DownloadFile getItem(int position) {
        return (DownloadFile) dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_download_state, null);
            holder=new ViewHolder(this, convertView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        holderMap.put(position, holder);
        loadHolder(position);
        DownloadFile downloadFile = getItem(position);
        loadThreads(position);
        String fileName = downloadFile.getFilename();
        String imgUrl = downloadFile.getImg();

        holder.coverImage.setTag(imgUrl);
        holder.titleView.setTag(fileName);
        if(holder.coverImage.getTag().equals(imgUrl)) {
            // 封面图片
            CoverImageUtil.setMovieDramaCoversMethod(context, holder.coverImage,imgUrl);
        }
        if(holder.titleView.getTag().equals(fileName)) {
            holder.titleView.setText(fileName);
        }

        updateState(position, getDownloadedSize(downloadFile),
                downloadFile.getFileLength());
        // A row that is not flagged as running and has no saved file is shown paused. Its stored
        // threads are stopped and their progress is written back.
        if(!downloadingFlags.get(position) && !new File(Constant.getFilePath(fileName)).exists()){
            downloadingFlags.put(position, false);
            setStatusText(position, "暂停");
            pauseDownload(position);
        }

        // Attaching the listener before setChecked means restoring the stored state is reported to
        // this position's listener, not to one left over from a recycled row.
        holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, position));

        holder.checkBox.setChecked((Boolean) getIsCheckMap().get(position));

        return convertView;
    }

    /**
     * Replaces the rows and resets the URL list, running flags and check states, all as not
     * downloading and unchecked.
     */
    public void setData(List dataList){
        this.dataList=dataList;
        urlList.clear();
        initUrls(this.dataList);
        isCheckMap.clear();
        for(int index=0;index<dataList.size();index++){
            getIsCheckMap().put(index, false);
        }
    }

    public void setIsCheckMap(Map isCheckMap) {
        this.isCheckMap = isCheckMap;
    }

    /**
     * Updates the views with a URL's latest byte count. notifyDataSetChanged then rebinds the
     * visible rows, which recomputes each state from the stored thread records.
     */
    public void updateView(int currProgress, String itemUrl){
        final int position=urlList.indexOf(itemUrl);
        ViewHolder holder=(ViewHolder)holderMap.get(position);
        holder.sizeView.setText(formatSize(currProgress));
        holder.progressBar.setProgress(currProgress);
        notifyDataSetChanged();
    }

}
