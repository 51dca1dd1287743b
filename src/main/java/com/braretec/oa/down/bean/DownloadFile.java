/*
 * Mutable holder for one download: its source URL, target path, display name, temporary path,
 * length, icon address, numeric id and an Android Handler. The constructor fills every field, and
 * plain getters and setters expose them. Nothing is checked or copied, so nulls and any int values
 * are kept exactly as given, and any field can be replaced after construction.
 */
package com.braretec.oa.down.bean;

import android.os.Handler;

public class DownloadFile {

    private String url;
    private String path;
    private String filename;
    private String tempPath;
    private String img;
    private int id;
    /**
     * Held as an int, so it cannot represent values above Integer.MAX_VALUE.
     */
    private int fileLength;
    /**
     * Stored by reference, so every caller of getHandler gets this same Handler instance.
     */
    private Handler handler;

	/**
	 * @param img 图标地址
	 * @param url 下载地址
	 * @param path 存放文件地址
	 * @param filename 文件名（用于显示的文件名）
	 */
    public DownloadFile(String img,String url, String path, String filename, String tempPath, int fileLength,int id, Handler handler) {
        // Arguments arrive in the order img, url, path, filename, tempPath, fileLength, id,
        // handler, which differs from the field order above, so callers must follow the parameter
        // list.
        this.url = url;
        this.path = path;
        this.filename = filename;
        this.tempPath = tempPath;
        this.fileLength = fileLength;
        this.handler = handler;
        this.img = img;
        this.id = id;
    }

    public int getFileLength() {
        return fileLength;
    }


    public String getFilename() {
        return filename;
    }


    public Handler getHandler() {
        return handler;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getPath() {
        return path;
    }

    public String getTempPath() {
        return tempPath;
    }

    public String getUrl() {
        return url;
    }

    public void setFileLength(int fileLength) {
        this.fileLength = fileLength;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }


    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Builds a one-line dump of all fields for logging, with the Handler shown through its own
        // toString.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[Downloadfile:");
        buffer.append("[img="+img+",id="+id+",url="+url+",path="+path+",filename="+filename+",tempPath="+tempPath+",filePath="+fileLength+",index="+null+",handler="+handler+"]");
        return buffer.toString();
    }
}
