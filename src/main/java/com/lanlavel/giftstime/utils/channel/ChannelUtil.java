/*
 * Finds the distribution channel name for this build, falling back to "master". getChannel scans
 * the installed APK for an entry named with the META-INF/channel_ prefix and caches the result in
 * a static field. getChannelNew reads the UMENG_CHANNEL manifest meta-data on every call instead.
 */
package com.lanlavel.giftstime.utils.channel;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lanlavel.giftstime.global.AppFrameApplication;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {

	/**
	 * A non-null value means a later call skips the APK scan.
	 */
	private static String channel = null;

	public static String getChannel() {
		if(channel!=null) return channel;
		ApplicationInfo appinfo = AppFrameApplication.getInstance().getApplicationInfo();
		String sourceDir = appinfo.sourceDir;
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry=((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				// The first matching entry wins, e.g. "META-INF/channel_abc" yields "abc".
				if (entryName.contains("META-INF/channel_")) {
					channel = entryName.replace("META-INF/channel_", "");
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(zipfile!=null){
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// A missing or empty suffix is cached as "master" too, so the scan never repeats.
		if(channel == null || channel.length() <= 0) {
			channel = "master";
		}
		return channel;
	}
public static  String getChannelNew(){
	PackageManager pm=AppFrameApplication.getInstance().getPackageManager();
	ApplicationInfo info=null;// 获取应用信息
	if(pm!=null){
		try {
			info=pm.getApplicationInfo(AppFrameApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
			// Nothing is cached here, and a missing key returns whatever Bundle.getString gives
			// for an absent key.
			return info.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	return "master";
}
}
