/*
 * Stands in for the Unity host in Robolectric. startGame attaches the keyboard-height helper to a
 * plain activity, and setVisibleHeight changes the display height to mimic a keyboard. install
 * writes an APK and launches InstallerActivity. UnityJobsTest reuses these static helpers. Each
 * helper idles the main looper so that posted layout callbacks and messages run before it returns.
 */
package com.utility.nativetools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lorsalin.bubble.match.AndroidBug5497Workaround;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;

import java.io.File;
import java.nio.file.Files;

// Plays Unity's part; stubs/ logs what Unity gets. A keyboard leaves the display's height visible.
// Run: mvn -q test -Dtest=UnityHostExample -Drobolectric.logging=stdout
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	static Activity startGame() {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		game.setContentView(new View(game));
		// "Keyboard" and "OnHeight" name the object and method that height messages go to.
		AndroidBug5497Workaround.assistActivity(game, "Keyboard", "OnHeight");
		// Idling here lets the first height report run, which is the first message the tests
		// expect.
		shadowOf(Looper.getMainLooper()).idle();
		return game;
	}

	static void setVisibleHeight(Activity game, int height) {
		shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(height);
		// Without a new layout the height change would not be seen until something else laid out
		// the view.
		game.findViewById(android.R.id.content).requestLayout();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static InstallerActivity install(byte[] bytes) throws Exception {
		// Names the target for the installer's result message, which reaches Unity as
		// Installer.OnInstall(...).
		Utils.UnityGameObject = "Installer";
		Utils.UnityMethod = "OnInstall";
		File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "game.apk");
		Files.write(apk.toPath(), bytes);
		// The authority has to match a FileProvider root that covers the files folder, or building
		// the URI throws.
		Intent intent = new Intent().putExtra("apkPath", apk.getPath()).putExtra("authority", "com.lorsalin.bubble.match.fileprovider");
		return Robolectric.buildActivity(InstallerActivity.class, intent).setup().get();
	}

	@Test
	public void run() throws Exception {
		Activity game = startGame();
		setVisibleHeight(game, 235);
		setVisibleHeight(game, 470);
		InstallerActivity installer = install(new byte[] {'P', 'K'});
		// Feeds a result back as if the system installer had returned.
		shadowOf(installer).receiveResult(shadowOf(installer).getNextStartedActivity(), Activity.RESULT_OK, null);
	}

}
