/*
 * Watches the layout of the activity's first content child and reports the visible window height
 * to a Unity object so the game can react to the soft keyboard. assistActivity creates an
 * instance, whose constructor registers a global layout listener. On each layout pass the listener
 * compares the visible frame height with the last one seen and, only on a change, sends either the
 * visible height or the full root height.
 */
package com.lorsalin.bubble.match;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

public class AndroidBug5497Workaround {
	/**
	 * The new instance is kept alive only through the listener its constructor registers.
	 */
	public static void assistActivity(Activity activity, String gameObject, String callBack) {
		new AndroidBug5497Workaround(activity, gameObject, callBack);
	}

	private View mChildOfContent;
	/**
	 * Starts at 0, so the first layout pass counts as a change and sends a message.
	 */
	private int usableHeightPrevious;
	private String unityObject;
	private String unityMethod;

	private AndroidBug5497Workaround(Activity activity, String gameObject, String callBack) {
		unityObject = gameObject;
		unityMethod = callBack;
		FrameLayout content = activity.findViewById(android.R.id.content);
		mChildOfContent = content.getChildAt(0);
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				possiblyResizeChildOfContent();
			}
		});
	}

	private void possiblyResizeChildOfContent() {
		int usableHeightNow = computeUsableHeight();
		if (usableHeightNow != usableHeightPrevious)
		{
			int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
			int heightDifference = usableHeightSansKeyboard - usableHeightNow;
			// The keyboard is taken as shown when more than a quarter of the root height is
			// covered; e.g. root 2000 and visible 1200 give a difference of 800, which is over
			// 500, so 1200 is sent.
			if (heightDifference > (usableHeightSansKeyboard / 4))
			{

				// keyboard probably just became visible
				UnityPlayer.UnitySendMessage(unityObject, unityMethod, "" + (usableHeightSansKeyboard - heightDifference));
			}
			else
			{

				// keyboard probably just became hidden
				UnityPlayer.UnitySendMessage(unityObject, unityMethod, "" + usableHeightSansKeyboard);
			}

			mChildOfContent.requestLayout();
			// Stored only on a change, so repeated layout passes at the same height send nothing.
			usableHeightPrevious = usableHeightNow;
		}
	}

	private int computeUsableHeight() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		// Height of the visible part of the window, which shrinks when the keyboard covers it.
		return (r.bottom - r.top);
	}

}
