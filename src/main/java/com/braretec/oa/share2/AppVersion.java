/*
 * Reads the installed package's version name through a Context that the constructor stores in a
 * static field, so getVersion needs one instance to be created first.
 */
package com.braretec.oa.share2;

import android.content.Context;
import android.content.pm.PackageInfo;

public class AppVersion {
    private static Context appContext;

    public AppVersion(Context context) {
        appContext = context;
    }
    
    public static String getVersion() {
    	String version = "";
        try {
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
        	
        }
		// Stays empty if the package lookup throws, including when no instance has set the
		// context.
		return version;
    }
}
