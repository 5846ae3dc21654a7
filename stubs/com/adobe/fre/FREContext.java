// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre), which is not to be had here.
// Only the members that speechutil and its host call; the host plays the runtime.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;
import java.util.function.BiConsumer;

public abstract class FREContext {

	private Activity activity;
	private BiConsumer<String, String> statusListener;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	/** The app's activity, as the host hands it in. */
	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/** The host's receiver of status events, as ActionScript receives StatusEvents. */
	public void setStatusListener(BiConsumer<String, String> statusListener) {
		this.statusListener = statusListener;
	}

	/** Hands the event (code, level) to the host's listener, in the order of the calls. */
	public synchronized void dispatchStatusEventAsync(String code, String level) {
		if (statusListener != null) {
			statusListener.accept(code, level);
		}
	}
}
