/*
 * Brings this app to the front when a broadcast arrives. It asks the package manager for launcher
 * activities in its own package and starts the first one found in a new task; if none resolves,
 * nothing happens.
 */
package com.norvavel.rendabex;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class Notify2RendaBexReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(context.getPackageName());
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> apps = pm.queryIntentActivities(resolveIntent, 0);
		// no launcher activity in this package: nothing to start
		ResolveInfo ri = apps.isEmpty() ? null : (ResolveInfo) apps.iterator().next();
		if (ri != null) {
			String packageName = ri.activityInfo.packageName;
			String className = ri.activityInfo.name;

			Intent startIntent = new Intent(Intent.ACTION_MAIN);
			startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			// NEW_TASK is needed because a receiver's Context is not an Activity, and starting an
			// activity from it without this flag fails.
			startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ComponentName cn = new ComponentName(packageName, className);
			startIntent.setComponent(cn);
			context.startActivity(startIntent);
		}
	}
}
