/*
 * Activity that opens the system package installer for the APK path given in the "apkPath" extra.
 * On Android N and above the file is exposed through FileProvider under the "authority" extra.
 * Older versions use a plain file URI instead. The installer's result code is sent to Unity, and
 * then the activity closes.
 */
package com.utility.nativetools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.File;

/**
 * 用于安装apk
 */
public class InstallerActivity extends Activity {

	private static final int REQUEST_CODE = 101;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();

		String apkPath = intent.getStringExtra("apkPath");
		String authority = intent.getStringExtra("authority");

		InstallApk(apkPath, authority);
	}

	void InstallApk(String Path, String authority) {
		Log.i(Utils.TAG, "安装APK，路径：" + Path);
		File apkFile = new File(Path);

		Intent start = new Intent(Intent.ACTION_VIEW);
		Uri apkUri;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// The APK's parent directory is added for this authority before the URI is built from
			// it.
			FileProvider.AddRootPath(authority, apkFile.getParentFile());
			apkUri = FileProvider.getUriForFile(this, authority, apkFile);
			// Lets the installer read the content URI.
			start.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			apkUri = Uri.fromFile(apkFile);
		}

		start.setDataAndType(apkUri, "application/vnd.android.package-archive");

		startActivityForResult(start, REQUEST_CODE);
		Log.i(Utils.TAG, "调起安装Activity结束");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Sends the result code behind a prefix, e.g. "InstallRet:-1", then finishes.
		if (requestCode == REQUEST_CODE) {
			Utils.UnitySendMessage("InstallRet:" + resultCode);
			this.finish();
		}

	}
}
