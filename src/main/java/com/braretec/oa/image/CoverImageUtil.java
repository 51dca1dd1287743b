/*
 * Static helpers for cover images through the shared Universal Image Loader: one returns a Bitmap,
 * and the others display into an ImageView using video or book cover options from ImageOptions.
 */
package com.braretec.oa.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class CoverImageUtil {
	public static Bitmap getBitmapCover(String url){
		// loadImageSync blocks until the image is ready.
		return ImageLoader.getInstance().loadImageSync(url);
	}
	
	public static void setMovieDramaCoversMethod(Context context,final ImageView imageView,String imageUrl){
		
		ImageLoader.getInstance().displayImage(imageUrl, imageView,
				  ImageOptions.getInstance().getVideoCover() );
	
	}
	
	public static void setDramaBookCoversMethos(Context context,final ImageView imageView,String imageUrl){
		ImageLoader.getInstance().displayImage(imageUrl, imageView,ImageOptions.getInstance().getBookCover());
	}
}
