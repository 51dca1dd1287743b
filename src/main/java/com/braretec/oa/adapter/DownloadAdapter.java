/*
 * Runs a list of download tasks shown in a ListView. Building the adapter, or calling setData,
 * marks every task as running, reserves its temp file and starts or resumes its download threads,
 * which are kept per list position in Constant.threadsByIndex. getView links a recycled
 * DownloadViewHolder to its position in holders and draws status and progress from the byte count
 * that Constant.selectedMap holds for the task's URL. Once that count reaches the file length,
 * onDownloadComplete renames the file, records the video, clears the URL from the shared Constant
 * collections and the DAOs, and drops the task from the list.
 */
package com.braretec.oa.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.braretec.oa.R;
import com.braretec.oa.down.bean.DownloadFile;
import com.braretec.oa.down.bean.DownloadThread;
import com.braretec.oa.down.bean.VideoBean;
import com.braretec.oa.down.util.Constant;
import com.braretec.oa.down.util.DownloadThreadCreator;
import com.braretec.oa.down.database.DaramIndexDao;
import com.braretec.oa.down.database.DownUrlDao;
import com.braretec.oa.down.database.FileDao;
import com.braretec.oa.down.database.ThreadDao;
import com.braretec.oa.down.database.VideoDao;
import com.braretec.oa.image.CoverImageUtil;
import com.braretec.oa.share2.StorageUtils;
import com.braretec.oa.teaching.OfflineCacheFragment;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadAdapter extends BaseAdapter {
    private Context context;
    /**
     * DownloadFile items; a list position indexes this list, holders, urls and the Constant
     * per-index maps alike.
     */
    private List tasks;
    private List urls;// 与ListView 的position依次对应
    private SparseArray  holders;// 里面保存了ListView 的position与DownloadViewHolder的映射
    /**
     * Used only by startDownload, when a position has no threads yet.
     */
    private DownloadThreadCreator threadCreator;
    private boolean loaded = false;

    /**
     * startAll runs here, so downloads begin as soon as the adapter exists, before any row is
     * drawn.
     */
    public DownloadAdapter(Context context, List tasks) {
        this.context = context;
        this.tasks = tasks;
        this.urls = new ArrayList();
        this.threadCreator = new DownloadThreadCreator(context);
        this.holders = new SparseArray();
        startAll(tasks);
    }

    /**
     * Needs a holder already stored at this position; getView calls it right after holders.put.
     */
    private void bindToggleListener(int position) {
        DownloadViewHolder holder = (DownloadViewHolder) holders.get(position);
        holder.cover.setOnTouchListener(new DownloadToggleListener(this, position));
    }

    /**
     * Picks the branch from complete against length. With length 1000, complete 400 is a paused or
     * resumed state whose text depends on the running flag, and complete 1000 goes down the
     * completion path. Complete 0 with the final file already on disk also counts as finished, and
     * the bar is drawn full.
     */
    private void updateStatus(int position, int complete, int length) {
        String statusName = "开始";
        // A length of zero or less means the size is unknown, so the error text shows whatever
        // complete is.
        if (length <= 0) {
            statusName = "错误";
            setStatusText(position, "没找到文件");
        } else {
            if (complete == 0) {
                DownloadFile task = getItem(position);
                File file = new File(Constant.getFilePath(task.getFilename()));
                if (file.exists()) {
                    statusName = "完成";
                    setStatusText(position, "下载完成");
                    // The running flag is cleared before onDownloadComplete removes the task.
                    Constant.flagsByIndex.put(position, false);
                    onDownloadComplete(position);
                    complete = length;
                } else {
                    setStatusText(position, "下载中");
                }
            } else if (complete < length) {
                statusName = "继续";
                // Unboxes the flag, so an entry must exist for this position; startAll puts one
                // for every index.
                if (Constant.flagsByIndex.get(position))
                    setStatusText(position, "下载中");
                else
                    setStatusText(position, "暂停");
            } else if (complete == length) {
                statusName = "完成";
                setStatusText(position, "下载完成");
                Constant.flagsByIndex.put(position, false);
                onDownloadComplete(position);
            } else {
                // Reached only when complete exceeds length.
                statusName = "错误";
                setStatusText(position, "出错了");
            }
        }
        updateProgress(position, complete, length, statusName);
    }

    private void updateProgress(int position, int complete, int length,
                                String statusName) {
        DownloadViewHolder holder = (DownloadViewHolder) holders.get(position);
        // Keeps the raw byte count on the view alongside the formatted text.
        holder.sizeText.setTag(complete);
        holder.sizeText.setText(formatSize(complete));
        // Max is the full length, so the bar fills in proportion to complete/length.
        holder.progress.setMax(length);
        holder.progress.setProgress(complete);
    }

    void setStatusText(int position, String text) {
        DownloadViewHolder holder = (DownloadViewHolder) holders.get(position);
        holder.statusText.setText(text);
    }

    /**
     * Sets the temp file to its full size up front, so writes at any offset below length fall
     * inside the file; "rwd" writes content synchronously. A failure is only printed and the
     * download still goes ahead.
     */
    private void preallocateFile(String filename, long length) {
        try {
            RandomAccessFile raf = new RandomAccessFile(filename, "rwd");
            raf.setLength(length);
            raf.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void startAll(List tasks) {
        System.out.println("一共有" + this.tasks.size() + " 个任务");
        System.out.println(Constant.selectedMap);
        // This loop only logs the recorded byte counts.
        for (int b = 0; b < Constant.selectedMap.keySet().toArray().length; b++) {
            System.out.println("url ===>" + Constant.selectedMap.get(b));
            System.out.println(b + " 进入adapter " + StorageUtils.getFormSize((int) Constant.selectedMap.get(Constant.selectedMap.keySet().toArray()[b])));
        }
        for (int i = 0; i < this.tasks.size(); i++) {

            // The flag is set before startDownload, and updateStatus reads it to choose between
            // the running and paused text.
            Constant.flagsByIndex.put(i, true);
            System.out.println(i + " 线程true");
            startDownload(i);
            String url = ((DownloadFile) this.tasks.get(i)).getUrl();
            // Each URL is stored once, so updateView's indexOf maps a URL to its first position.
            if (urls.contains(url) == false)
                urls.add(url);
        }
    }

    private void loadThreads(int position) {
        DownloadFile item = getItem(position);
        String url = item.getUrl();
        // May be null when the URL has no registered threads, and that null replaces the
        // position's entry.
        List list = (List) Constant.mapDownThread.get(url);
        Constant.threadsByIndex.put(position, list);
    }

    /**
     * Finishes a download. The steps run in order: rename, record the video, remove the URL from
     * every shared map and list, then drop the task from the list and redraw.
     */
    private void onDownloadComplete(int position) {
        DownloadFile task = getItem(position);
        // 获取文件名称 下载地址 文件大小 存储路径
        String name = task.getFilename();          // 文件名
        String url = task.getUrl();                // 地址 key
        String image = task.getImg();             // 图片
        int size = task.getFileLength();           // 文件大小
        String store = StorageUtils.getFormSize(size);
        String path = task.getPath();                // 存储路径

        // 重命名
        File tepmFile = new File(Constant.getTempPath(name));
        File file = new File(Constant.getFilePath(name));
        // The completed data is in the temp file; renaming it makes it the final file that
        // updateStatus checks for.
        if (tepmFile.exists()) {
            tepmFile.renameTo(file);
        }

        VideoBean videoBean = new VideoBean(name, image, store, path, task.getId());
        // 移除指定url
        if (Constant.selectedMap.containsKey(url))
            Constant.selectedMap.remove(url);

        // 移除 线程
        for (int i = 0; i < Constant.currentThreads.size(); i++) {
            if (Constant.currentThreads.get(i).getUrl().equals(url)) {
                // Stepping i back after remove keeps the loop on the element that shifted into
                // slot i.
                Constant.currentThreads.remove(i--);
            }
        }

        System.out.println("移除前：" + Constant.mapDownThread);
        if (Constant.mapDownThread.containsKey(url))
            Constant.mapDownThread.remove(url);
        System.out.println("移除后 " + Constant.mapDownThread);

        // 添加 完成的任务
        VideoDao.insert(context, videoBean);
        System.out.println("---->>>" + OfflineCacheFragment.getInstance().getVideoList());
        // 移除 url
        System.out.println("删除之前 的url表：：：" + Constant.taskMap);
        DownUrlDao.delete(context, name);
        if (Constant.taskMap.containsKey(url)) {
            Constant.taskMap.remove(url);
            System.out.println("删除之后  的url  表：：：" + Constant.taskMap);
        }
        for (int i = 0; i < Constant.pendingTasks.size(); i++) {
            if (Constant.pendingTasks.get(i).equals(url))
                Constant.pendingTasks.remove(url);
        }
        // 移除队列中的 下载完成的下载对象
        FileDao.delete(context, task);
        if (Constant.taskMap.containsKey(url)) {
            Constant.videoMap.remove(url);
        }

        Constant.downloadMap.remove(name);
        // Names such as "A_第12集" update the episode index: title is the text before the last
        // underscore ("A"). num starts two characters after the first underscore and drops the
        // last character ("12").
        if (name.contains("_第")) {
            String title = name.substring(0, name.lastIndexOf("_"));
            String num = name.substring(name.indexOf("_") + 2, name.length() - 1);
            DaramIndexDao.update(context, title, num, "downloaded");
        }
        System.out.println(tasks);
        // Removing the task shifts every later position down by one; notifyDataSetChanged redraws
        // the rows against the new list.
        this.tasks.remove(task);
        this.setDataMethod(tasks);
        notifyDataSetChanged();
    }

    /**
     * Stops every thread of the position and empties its list, so a later startDownload creates
     * fresh threads.
     */
    private void cancelThreads(int position) {
        List filethreads = (List) Constant.threadsByIndex.get(Integer.valueOf(position));
        if (filethreads != null) {
            // iterate over a copy so threads can be removed from the original list
            for (Iterator iter = new ArrayList(filethreads).iterator(); iter.hasNext(); ) {
                DownloadThread thread = (DownloadThread) iter.next();
                thread.stopDownload();
                ((List) Constant.threadsByIndex.get(Integer.valueOf(position))).remove(thread);
            }
        }
    }

    /**
     * Integer division happens before any fraction is taken. 1,572,864 bytes gives d1 = 1536,
     * whole part 1 and (1536 % 1024) / 1024 = 0.5, so "1.5MB". Above 1024 MB the GB branch runs:
     * 1,610,612,736 bytes gives d2 = 1536, so "1.5GB".
     */
    private String formatSize(int bytes) {
        DecimalFormat df = new DecimalFormat("#.##");

        double d1 = bytes / 1024;
        double d2 = d1 / 1024;
        double d3 = d2 / 1024;

        if (d2 > 1024) {
            return df.format(d2 % 1024 / 1024 + (int) d2 / 1024) + "GB";
        }

        return df.format(bytes / (1024 * 1024) + ((d1 % 1024) / 1024)) + "MB";
    }

    /**
     * Deletes both files and stops the threads. Resetting the byte count to 0 makes updateStatus
     * fall into its zero branch, which shows the in-progress text because the final file is gone.
     * The task itself stays in the list.
     */
    public void delete(int position) {
        deleteTempAndFile(position);
        cancelThreads(position);
        Constant.selectedMap.put(getItem(position).getUrl(), 0);
        Constant.taskMap.remove(getItem(position).getUrl());
        notifyDataSetChanged();
    }

    public void deleteTempAndFile(int position) {
        DownloadFile task = getItem(position);
        String filename = task.getFilename();
        File tempFile = new File(Constant.getTempPath(filename));
        if (tempFile.exists())
            tempFile.delete();

        File file = new File(Constant.getFilePath(filename));
        if (file.exists())
            file.delete();
    }

    @Override
    public int getCount() {
        return this.tasks.size();
    }

    @Override
    public DownloadFile getItem(int position) {
        return (DownloadFile) this.tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when earlier tasks are removed.
        return position;
    }

    /**
     * For each file in Constant.videoList, adds up the downloaded length of every thread
     * registered for its URL and stores the sum in selectedMap, where getView reads it. URLs with
     * no thread list are skipped and keep their old value.
     */
    public void getThreadStorage() {
        List olds = Constant.videoList;
        System.out.println("已经添加的文件数：" + olds.size());
        for (Iterator iterator = olds.iterator(); iterator.hasNext(); ) {
            DownloadFile data = (DownloadFile) iterator.next();
            String url = data.getUrl();
            int sum = 0;

            List threads_new = (List) Constant.mapDownThread.get(url);
            if (threads_new == null)
                continue;
            for (Iterator iterator1 = threads_new.iterator(); iterator1
                    .hasNext(); ) {
                DownloadThread thread = (DownloadThread) iterator1.next();
                sum += thread.getDownloadLength();
            }
            System.out.println("每个任务下载的大小  ：" + StorageUtils.getFormSize(sum));
            Constant.selectedMap.put(url, sum);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DownloadViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.download_list_item, null);
            holder = new DownloadViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (DownloadViewHolder) convertView.getTag();
        }

        // A recycled holder may still be mapped to its old position. Removing every such mapping
        // stops progress for that old row from writing into a view that now shows another task.
        int stale = holders.indexOfValue(holder);
        while (stale >= 0) {
            holders.removeAt(stale);
            stale = holders.indexOfValue(holder);
        }
        holders.put(position, holder);
        bindToggleListener(position);

        DownloadFile task = this.getItem(position);
        loadThreads(position);

        String name = task.getFilename();
        String img = task.getImg();
            holder.cover.setTag(img);
            holder.title.setTag(name);
			if(holder.cover.getTag().equals(img))
            CoverImageUtil.setMovieDramaCoversMethod(context, holder.cover, img);
			if(holder.title.getTag().equals(name))
            holder.title.setText(name);

        // Status and progress are drawn only once a byte count is recorded for the URL.
        if (Constant.selectedMap.containsKey(task.getUrl())) {
            updateStatus(position, ((int) Constant.selectedMap.get(task.getUrl())), task.getFileLength());
        }

        return convertView;
    }

    /**
     * Replaces the list and restarts every task through startAll.
     */
    public void setData(List task) {
        this.tasks = task;
        startAll(tasks);
    }

    /**
     * Only swaps the list without starting anything; onDownloadComplete uses it after removing a
     * task.
     */
    public void setDataMethod(List task) {
        this.tasks = task;
    }

    /**
     * Registers an empty thread list if the position has none. An empty list means new threads are
     * created for size, URL, handler and position; otherwise the byte counts are refreshed and
     * each existing thread resumes.
     */
    public void startDownload(int position) {
        // 0.分配预存储空间
        DownloadFile task = getItem(position);
        String filename = Constant.getTempPath(task.getFilename());
        int size = task.getFileLength();
        preallocateFile(filename, size);
        List threads = (List) Constant.threadsByIndex.get(Integer.valueOf(position));
        if (threads == null) {
            System.out.println("download 空");
            threads = new ArrayList();
            Constant.threadsByIndex.put(Integer.valueOf(position), threads);
            System.out.println(Constant.threadsByIndex.get(Integer.valueOf(position)));
        }
        System.out.println(threads.size() +"->"+ threads);
        if (threads.size() == 0) {
            System.out.println("没有下载任务");
            // 1.创建线程
            threadCreator.createDownloadThread(size, task.getUrl(),
                    task.getHandler(), position);
            System.out.println("下载线程集合：" + Constant.threadsByIndex.get(Integer.valueOf(position)));
        } else {
            // 2.已有线程 继续下载
            getThreadStorage();
            for (Iterator iterator = threads.iterator(); iterator.hasNext(); ) {
                DownloadThread thread = (DownloadThread) iterator.next();

                System.out.println("=----==-=-");
                System.out.println(thread.isAlive());
                System.out.println(thread);
                thread.continueDownload();
            }
        }
    }

    /**
     * Stops each thread and writes it back through ThreadDao; with no list for the position,
     * nothing happens.
     */
    public void stopDownload(int position) {
        List threads = (List) Constant.threadsByIndex.get(Integer.valueOf(position));
        if (threads != null)
            for (Iterator iterator = threads.iterator(); iterator.hasNext(); ) {
                DownloadThread thread = (DownloadThread) iterator.next();
                System.out.println("stop..");
                thread.stopDownload();
                ThreadDao.update(context, thread);
                System.out.println("  向数据库更新线程大小" + StorageUtils.getFormSize(thread.getDownloadLength()));
            }
    }

    public void updateView(int progress, String url) {
        // An unknown URL gives -1, holders has no entry there, and the update is skipped.
        int index = urls.indexOf(url);
        if (holders.get(index) != null) {
            DownloadViewHolder holder = (DownloadViewHolder) holders.get(index);
            holder.sizeText.setText(formatSize(progress));
            // Only the progress changes here; the bar's max stays as getView last set it.
            holder.progress.setProgress(progress);
            this.notifyDataSetChanged();
        }

    }

}
