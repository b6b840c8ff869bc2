/*
 * Drives LiveRoomActivity under Robolectric for article 105: the live tab, the chat tab, and the
 * room's video. The first test refreshes the live list and expects the one host message. It then
 * switches to the chat tab and checks that it holds audience messages only. Next it posts a new
 * message over HTTP as another user and fires the chat polling service by hand through poll().
 * Finally it waits for that message at the top of the chat. The second test follows the
 * full-screen button to LiveMediaFullScreenActivity and back, checking the URL and title passed
 * along.
 */
package com.brirozo.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.brirozo.activity.OldAppTestSupport;
import com.brirozo.news.R;
import com.brirozo.pulltorefresh.library_no_automatic_loading.PullToRefreshListView;
import com.brirozo.service.ChatPollingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.OutputStream;
import java.time.Duration;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomActivityTest {

	@Before
	public void setUp() throws Exception {
		// Runs before each test, so every test starts from the shared support's setup rather than
		// from state left by the other test.
		OldAppTestSupport.setUp();
	}

	@Test
	public void theLiveTabShowsTheHostTheChatTabTheAudienceWithANewMessageAtTheTopAfterTheNextPoll() throws Exception {
		// The same three extras that open a live room from a list; the title and messages asserted
		// below are the ones answered for article 105.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class)
				.putExtra("categoryid", "2").putExtra("articleid", "105").putExtra("articletype", "live");
		// setup() takes the activity through create, start and resume, so its views exist and its
		// loading has begun when get() returns.
		LiveRoomActivity activity = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().get();
		// The detail arrives asynchronously; reading the title before it is set would see the
		// layout's default text.
		HomeTestSupport.waitFor(() -> !activity.isDetailNull());
		assertEquals("Live: the marathon", ((TextView) activity.findViewById(R.id.live_room_titleTv)).getText().toString());
		HomeTestSupport.waitFor(() -> activity.findViewById(R.id.live_room_listView) != null);
		PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.live_room_listView);
		ListView list = pull.getRefreshableView();
		// Starts a refresh the way a pull would, so the list asks for its rows instead of the test
		// waiting on an empty adapter.
		pull.setRefreshing();
		HomeTestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("Runner 42 leads at 10 km.", text(list, 0));

		activity.findViewById(R.id.live_room_hot_sort).performClick();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.live_room_pager);
		// Both tabs use the id live_room_listView, so activity.findViewById would return the live
		// tab's list; the chat list is looked up inside the view of the fragment the pager holds
		// at page 1.
		PullToRefreshListView chatPull = (PullToRefreshListView) ((Fragment) pager.getAdapter().instantiateItem(pager, 1))
				.getView().findViewById(R.id.live_room_listView);
		ListView chat = chatPull.getRefreshableView();
		chatPull.setRefreshing();
		HomeTestSupport.waitFor(() -> chat.getAdapter().getCount() > 0);
		List<String> said = new ArrayList<>();
		// Collects every chat row so the assertion below can print them all when it fails.
		for (int i = 0; i < chat.getAdapter().getCount(); i++) {
			said.add(text(chat, i));
		}
		// The chat must hold the audience line and must not hold the host line, so the two tabs do
		// not share one list.
		assertTrue(said.toString(), said.contains("Go, runner 42!") && !said.contains("Runner 42 leads at 10 km."));
		// someone writes in the room: the chat shows it at its top after its next poll
		post("105", "Runner 7 takes the lead at 20 km.");
		// Advances the main looper clock by 20 seconds so delayed work due by then runs before the
		// poll is triggered.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		poll();
		// New messages go to row 0: the posted line must become the first row, not just appear
		// somewhere in the list.
		HomeTestSupport.waitFor(() -> "Runner 7 takes the lead at 20 km.".equals(text(chat, 0)));
	}

	@Test
	public void theRoomsVideoOpensFullScreenAndBack() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class)
				.putExtra("categoryid", "2").putExtra("articleid", "105").putExtra("articletype", "live")
				.putExtra(DetailActivity.LOGOURL_TITLE, "Marathon live");
		LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().get();
		HomeTestSupport.waitFor(() -> !room.isDetailNull());
		// Searches the video layout for the view that reads "全屏" (full screen) and clicks it.
		MyPageTestSupport.clickText(room.findViewById(R.id.live_room_video_layout), "全屏");
		// getNextStartedActivity returns the intent the click started, which is then checked and
		// used to build the full-screen screen.
		Intent full = shadowOf(room).getNextStartedActivity();
		assertEquals(LiveMediaFullScreenActivity.class.getName(), full.getComponent().getClassName());
		assertEquals("http://www.media.example/video/105.mp4", full.getStringExtra("video_url"));
		// Built from the captured intent, so the title extra set at the room's launch must have
		// been forwarded to show "Marathon live" here.
		LiveMediaFullScreenActivity screen = Robolectric.buildActivity(LiveMediaFullScreenActivity.class, full).setup().get();
		assertEquals("Marathon live", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
		screen.findViewById(R.id.back).performClick();
		assertTrue(screen.isFinishing());
	}

	private static String text(ListView list, int row) {
		// Builds a fresh row view with no recycled view and reads its expandable_text, so no
		// layout pass of the list is needed.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.expandable_text)).getText().toString();
	}

	/** The system's start of the chat polling service that the room's fragment scheduled. */
	private static void poll() {
		// Finds, among the alarms the shadow AlarmManager holds, the one whose PendingIntent
		// targets ChatPollingService. It then runs that service once with the saved intent. If no
		// such alarm exists, the room never scheduled polling and the test fails.
		AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
			Intent service = shadowOf(alarm.operation).getSavedIntent();
			if (ChatPollingService.class.getName().equals(service.getComponent().getClassName())) {
				// Cancelling first removes this alarm from the scheduled list, so a later poll()
				// does not start the service from the same alarm again.
				am.cancel(alarm.operation);
				// startCommand(0, 1) delivers the saved intent with no flags and start id 1, as a
				// single start by the system would.
				Robolectric.buildService(ChatPollingService.class, service).create().startCommand(0, 1);
				return;
			}
		}
		throw new AssertionError("no chat polling scheduled");
	}

	/** Someone else writes in the room: the server's room grows by one message. */
	private static void post(String articleId, String text) throws Exception {
		// Writes to the room directly over HTTP, outside the app, so the chat can only learn of
		// the message through its own polling.
		HttpURLConnection c = (HttpURLConnection) new URL("http://comment.news-app.example/api/v2/async?a=hqtime&m=addnew").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			// Only the text is URL-encoded, so "Runner 7 takes the lead at 20 km." is sent as
			// Runner+7+takes+the+lead+at+20+km. while articleid goes in unchanged.
			out.write(("articleid=" + articleId + "&content=" + java.net.URLEncoder.encode(text, "UTF-8")).getBytes(StandardCharsets.UTF_8));
		}
		// getResponseCode sends the request and reads the status; anything but 200 stops the test
		// before it waits for a message that never came.
		assertEquals(200, c.getResponseCode());
		c.disconnect();
	}
}
