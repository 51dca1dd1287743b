/*
 * Lazy singleton that holds the Universal Image Loader setup and the app's image defaults.
 * preInitImageLoader must run once before any ImageLoader call, which the library requires. The
 * DisplayImageOptions getters build a new option set on each call from one placeholder drawable.
 * The Bitmap getters either decode a drawable or load a URL synchronously, and then round the
 * result through BitmapUtils or RoundBitmapFaceHelper.
 */
package com.braretec.oa.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.braretec.oa.R;
import com.braretec.oa.share2.BitmapUtils;
import com.braretec.oa.share2.RoundBitmapFaceHelper;
import com.braretec.oa.jxapp.JXApplication;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 图片加载选项初始化，使用单例模式，方便操作
 *
 */

public class ImageOptions {
	/**
	 * Each drawable doubles as the loading, empty-URI and failure image for its option set.
	 */
	private final int defaultHeadIconRes = R.drawable.icon_defaut_portrait;
	private final int headPortraitRes = R.drawable.icon_personal_head;
	private final int videoCoverRes = R.drawable.bg_loading_or_failture_vertical;
	private final int bookCoverRes = R.drawable.bg_loading_or_failture_landscape;
	
	/**
	 * Caches in memory and on disk and honors EXIF orientation; the displayer has radius 0, so
	 * corners stay square.
	 */
	private DisplayImageOptions buildOptions(final int resId) {
		return new DisplayImageOptions.Builder().showImageOnLoading(resId)//加载过程中显示的默认图片
				.showImageForEmptyUri(resId)//uri为空时显示的图片
				.showImageOnFail(resId)//加载失败时显示的图片
				.cacheInMemory(true)//是否在内存中做缓存
				.cacheOnDisk(true)//是否在磁盘中做缓存
				.considerExifParams(true)//考虑图片的EXIF参数
				.displayer(new RoundedBitmapDisplayer(0))//圆角半径为0
				.build();
	}
	
	/**
	 * Same settings as buildOptions, except that corners are rounded by radius pixels.
	 */
	private DisplayImageOptions buildRoundOptions(final int resId,final int radius) {
		return new DisplayImageOptions.Builder().showImageOnLoading(resId)
				.showImageForEmptyUri(resId)
				.showImageOnFail(resId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(radius))
				.build();
	}
	
	private static ImageOptions instance ;
	/**
	 * 构造方法
	 */
	private ImageOptions() {

	}
	/**
	 * 单例模式获取实例
	 */
	public static ImageOptions getInstance(){
		// The instance is created on the first call, and every later call returns that same
		// object.
		if(instance == null){
			instance = new ImageOptions();
		}
		return instance;
	}

	
	/**
	 * 获得bitmap对象
	 * @return 
	 * 返回一个Bitmap对象，内存不足时为null
	 */
	public Bitmap getDefaultBitmap(){
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeResource(JXApplication.appContext.getResources(), R.drawable.ic_launcher);
		} catch (OutOfMemoryError error) {
		}
		return bitmap;
	}
	/**
	 * 显示圆形的用户头像Bitmap点
	 * @return 
	 * 返回一个处理后的bitmap对象
	 */
	public Bitmap getHeadPorTraitsDefault(Context mcontext){
		Bitmap bitmap = BitmapUtils.getInstance().toRoundBitmap(BitmapFactory.decodeResource(mcontext.getResources(), headPortraitRes), headPortraitRes );
		
		return bitmap;
	}
	/**
	 * 显示圆形的默认头像Bitmap点
	 * @return 
	 * 返回一个处理后的bitmap对象
	 */
	public Bitmap getHeadPorTraitDefault(Context mcontext){
		Bitmap bitmap=BitmapUtils.getInstance().toRoundBitmap(BitmapFactory.decodeResource( mcontext.getResources(), 
				defaultHeadIconRes), defaultHeadIconRes);
		return bitmap;
	}
	/**
	 * 用ImageLoader加载带有圆形点的头像bitmap
	 * @return 
	 * 返回一个处理后的bitmap对象
	 */
	public Bitmap getHeadsBimapOnLoading(String url){
		
		Bitmap bitmap=RoundBitmapFaceHelper.getInstance().toRoundBitmap(ImageLoader.getInstance().loadImageSync(url),
				headPortraitRes
				);
		return bitmap;
	}
	

	//用ImageLoader加载圆形的默认样式头像bitmap
	public Bitmap getHeadBitmapOnLoading(String url){
		
		Bitmap bitmap=BitmapUtils.getInstance().toRoundBitmap 
				(ImageLoader.getInstance().loadImageSync(url),
				defaultHeadIconRes);
		return bitmap;
		
	}

	//头像默认的设置
	public DisplayImageOptions getHeadPortrait() {
		// With radius 150, corners are rounded by 150 pixels, which looks circular on avatars up
		// to about 300 pixels across.
		return buildRoundOptions(defaultHeadIconRes, 150);
	}
	
	public DisplayImageOptions getHeadPortraits() {
		return buildRoundOptions(headPortraitRes, 150);
	}
	//书剧封面默认设置
	public DisplayImageOptions getBookCover() {
		return buildOptions(bookCoverRes);
	}
	//视频封面默认设置
	public DisplayImageOptions getVideoCover() {
		return buildOptions(videoCoverRes);
	}
	//书剧默认封面Bitmap，内存不足时为null
	public Bitmap getBookBitmap(){
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeResource(JXApplication.appContext.getResources(), R.drawable.bg_loading_or_failture_landscape);
		} catch (OutOfMemoryError error) {
		}
		return bitmap;
	}
	
	public void preInitImageLoader(Context context) {
		// Load threads run at priority 5 - 2 = 3. Disk cache files are named by MD5 of the URI and
		// capped at 30 * 1024 * 1024 = 31,457,280 bytes. Only one decoded size per URI stays in
		// memory, and the newest request is served first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.denyCacheImageMultipleSizesInMemory()
		.diskCacheFileNameGenerator(new Md5FileNameGenerator())
		.diskCacheSize(30 * 1024 * 1024) // 30MB
		.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs() // Remove for release app
		.build();
		ImageLoader.getInstance().init(config);
	}
}
