/*
 * Holds the Unity object and method names used across this package. Messages are dropped while
 * either name is null.
 */
package com.utility.nativetools;

import com.unity3d.player.UnityPlayer;

public class Utils {

	static String UnityGameObject;
	static String UnityMethod;
	static final String TAG = "AndroidNativeTools";

	public static void UnitySendMessage(String value) {
		if (UnityGameObject != null && UnityMethod != null) {
			UnityPlayer.UnitySendMessage(UnityGameObject, UnityMethod, value);
		}
	}

}
