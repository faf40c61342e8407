/*
 * Reads what the stub UnityPlayer logged under the tag "Unity" and checks it against the expected
 * messages. The tests cover keyboard heights and the rule that nothing is sent until both Utils
 * names are set. They also cover a full install round trip, including refusal of paths that escape
 * the registered folder.
 */
package com.utility.nativetools;

import static com.utility.nativetools.UnityHostExample.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnityJobsTest {

	private static String unityReceived() {
		return ShadowLog.getLogsForTag("Unity").stream().map(item -> item.msg).collect(Collectors.joining(" "));
	}

	@Test
	public void keyboardHeightReachesUnity() {
		Activity game = startGame();
		setVisibleHeight(game, 235);
		setVisibleHeight(game, 376);
		// There are three messages: one from startGame and one for each height change.
		assertEquals("Keyboard.OnHeight(470) Keyboard.OnHeight(235) Keyboard.OnHeight(470)", unityReceived());
	}

	@Test
	public void messageWaitsForBothNames() {
		Utils.UnityGameObject = "Installer";
		Utils.UnityMethod = null;
		// Only the object name is set here, and only the method name for "b", so neither is logged
		// and only "c" appears.
		Utils.UnitySendMessage("a");
		Utils.UnityGameObject = null;
		Utils.UnityMethod = "OnInstall";
		Utils.UnitySendMessage("b");
		Utils.UnityGameObject = "Installer";
		Utils.UnitySendMessage("c");
		assertEquals("Installer.OnInstall(c)", unityReceived());
	}

	@Test
	public void apkInstallReportsResult() throws Exception {
		byte[] bytes = {'P', 'K'};
		InstallerActivity installer = install(bytes);
		Intent started = shadowOf(installer).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("application/vnd.android.package-archive", started.getType());
		assertEquals("content", started.getData().getScheme());
		// The test requires that only the read grant is set and no other flag.
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, started.getFlags());
		// Reading through the resolver goes through FileProvider.openFile, which shows that the
		// URI maps back to the same file and bytes.
		assertArrayEquals(bytes, installer.getContentResolver().openInputStream(started.getData()).readAllBytes());
		shadowOf(installer).receiveResult(started, Activity.RESULT_CANCELED, null);
		// RESULT_CANCELED is 0, so the cancellation reaches Unity as InstallRet:0.
		assertEquals("Installer.OnInstall(InstallRet:0)", unityReceived());
		assertTrue(installer.isFinishing());

		// The file is created so that the refusals below come from the root check and not from a
		// missing file.
		File outside = new File(installer.getFilesDir(), "../game.apk");
		outside.createNewFile();
		assertThrows(IllegalArgumentException.class, () -> FileProvider.getUriForFile(installer, started.getData().getAuthority(), outside));
		// The raw path still holds "..", and openFile rejects it after normalizing it.
		assertThrows(FileNotFoundException.class, () -> installer.getContentResolver().openInputStream(started.getData().buildUpon().path(outside.getPath()).build()));
	}

}
