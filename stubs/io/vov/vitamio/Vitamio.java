// Stands in for Vitamio's library entry (io.vov.vitamio.Vitamio), a native video player that
// cannot load here. Plain: there is nothing to set up.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

	public static boolean isInitialized(Context context) {
		return true;
	}
}
