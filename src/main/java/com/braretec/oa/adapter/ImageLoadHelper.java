/*
 * Runs the adapter's loadInfo for one row and logs any exception it throws, so the exception does
 * not reach the caller.
 */
package com.braretec.oa.adapter;

import android.util.Log;

import java.util.LinkedList;

public class ImageLoadHelper 
{
	final DynamicAdapter2 adapter;
	public ImageLoadHelper(DynamicAdapter2 dynamicAdapter2) 
	{
		
		adapter = dynamicAdapter2;
	}
	
	public void moreThreadImageLoad(final LinkedList items, final DynamicItemHolder dynamicItemHolder, final int postion)
	{
		try
		{
			adapter.loadInfo(items, dynamicItemHolder, postion);
		}
		catch (Exception e)
		{
			Log.e("error", "there is an error at userTrendsOnUserAdapter.loadImageCover  .");
		}
	}
}
