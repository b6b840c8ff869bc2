package com.brirozo.news.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlphabetListViewTest {

	private void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	@Test
	public void touchingALetterOnTheBarMovesTheListToItsFirstRow() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AlphabetListView list = new AlphabetListView(activity);
		activity.setContentView(list);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 120; i++) rows.add(i < 20 ? "Anqing " + i : i < 30 ? "Beijing " + i : "Chengdu " + i);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		HashMap<String, Integer> index = new HashMap<String, Integer>();
		index.put("C", 30);
		index.put("A", 0);
		index.put("B", 20);
		list.setAlphabetIndex(index);
		shadowOf(Looper.getMainLooper()).idle();
		float x = list.getWidth() - 5;
		float h = list.getHeight();
		assertEquals(Arrays.asList("A", "B", "C"), list.getLetters());

		touch(list, MotionEvent.ACTION_DOWN, x, h * 0.9f);
		touch(list, MotionEvent.ACTION_UP, x, h * 0.9f);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(30, list.getFirstVisiblePosition());

		touch(list, MotionEvent.ACTION_DOWN, x, h * 0.1f);
		touch(list, MotionEvent.ACTION_MOVE, x, h * 0.5f);
		touch(list, MotionEvent.ACTION_UP, x, h * 0.5f);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(20, list.getFirstVisiblePosition());
	}
}
