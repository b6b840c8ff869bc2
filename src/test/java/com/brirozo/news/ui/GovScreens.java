package com.brirozo.news.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brirozo.activity.OldAppTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** What the gov screens' tests share: the texts a screen or a list shows, and a tap on a list row. */
final class GovScreens {
	private GovScreens() {
	}

	/** The visible texts under the view, list rows included, one per line. */
	static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				collect(list.getAdapter().getView(i, null, new FrameLayout(view.getContext())), out);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** The first view of the type under the view. */
	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Waits until a row of the list shows the text, then taps that row. */
	static void tapRow(final AdapterView<?> list, final String text) throws InterruptedException {
		final int[] found = {-1};
		try {
			OldAppTestSupport.waitFor(() -> {
				for (int i = 0; i < list.getAdapter().getCount(); i++) {
					if (texts(list.getAdapter().getView(i, null, new FrameLayout(list.getContext()))).contains(text)) {
						found[0] = i;
						return true;
					}
				}
				return false;
			});
		} catch (AssertionError e) {
			throw new AssertionError("no row shows " + text + " in:\n" + texts(list) + "toast: " + ShadowToast.getTextOfLatestToast());
		}
		list.performItemClick(list.getAdapter().getView(found[0], null, list), found[0], found[0]);
	}

	/** Hands what the picker screen set as its result back to the screen that started it. */
	static void returnTo(Activity caller, Activity picker) {
		shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
	}

	/** Starts the screen that the activity started last, with the intent it passed. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("not started: " + type.getName() + ", but " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
