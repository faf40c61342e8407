// Stand-in for Unity, the host: it logs what Unity would get.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	/**
	 * Real Unity calls the method on the scene object.
	 */
	public static void UnitySendMessage(String gameObject, String method, String value) {
		Log.i("Unity", gameObject + "." + method + "(" + value + ")");
	}

}
