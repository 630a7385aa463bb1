/*
 * The splash, vote and comment-history screens run here against a fresh stub server for each test,
 * with user "u1" logged in before each one. AsyncTask work goes to one counted background thread.
 * settle() idles the main looper until that count is zero and nothing is queued, so a test calls
 * it after any action that starts a load and then reads the views. The user's preference file
 * holds date_today, vote_date and if_vote, and these decide where the splash goes. Tests that stop
 * the server check the cached fallbacks.
 */
package com.sylarel.finance.m2002.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.finance.R;
import com.sylarel.finance.mxxxx.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

/** The USD vote screens against the stub server: splash routing, voting, totals and comments. */
@RunWith(RobolectricTestRunner.class)
public class M2002VoteTest {

	/**
	 * Today's date in the China time zone, in the same yyyy-MM-dd form the screens store under
	 * date_today and vote_date.
	 */
	private static final String TODAY = LocalDate.now(ZoneId.of("Asia/Shanghai")).toString();
	/**
	 * A single thread makes the tasks run strictly one after another.
	 */
	private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();
	/**
	 * Tasks handed to the executor and not yet finished; settle() waits for this to reach zero.
	 */
	private static final AtomicInteger RUNNING = new AtomicInteger();
	private StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start();
		// One task after another on a background thread, as AsyncTask.execute() runs them, counted for settle().
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			// The count goes up before the hand-off, so settle() can never see zero while a task
			// is queued but not started.
			RUNNING.incrementAndGet();
			BACKGROUND.execute(() -> {
				try {
					task.run();
				} finally {
					RUNNING.decrementAndGet();
				}
			});
		});
		// The saved user id "u1" is what makes userPrefs() read the file named prefs_usdx_u1.
		UserSession.saveLogin(RuntimeEnvironment.getApplication(), "u1", "token", "name");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until no AsyncTask is running and nothing is left to handle. */
	private static void settle() throws InterruptedException {
		// 3000 rounds with a 10 ms sleep give roughly 30 s before the test fails.
		for (int i = 0; i < 3000; i++) {
			shadowOf(getMainLooper()).idle();
			// Both checks are needed because a finished task posts its result to the main looper.
			// A zero count alone would leave that result unhandled, and the next round idles it.
			if (RUNNING.get() == 0 && shadowOf(getMainLooper()).isIdle()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("tasks still running");
	}

	private static SharedPreferences userPrefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("prefs_usdx_u1", Context.MODE_MULTI_PROCESS);
	}

	/** The screen a splash opens one second after it shows, or null. */
	private static String splashTarget() throws InterruptedException {
		// The splash starts its next step one second after it shows: 900 ms in, nothing has
		// started yet. The remaining 100 ms fires the timer, and settle() lets the date load it
		// starts finish.
		M2002LogoView splash = start(M2002LogoView.class);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		settle();
		Intent next = shadowOf(splash).getNextStartedActivity();
		// The splash finishes exactly when it opens a screen; on an error it opens none and stays
		// open.
		assertEquals(next != null, splash.isFinishing());
		// The short class name is relative to the app package, e.g. ".m2002.ui.M2002MainActivity".
		return next == null ? null : next.getComponent().getShortClassName();
	}

	private static <T extends Activity> T start(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static float weight(Activity activity, int id) {
		return ((LinearLayout.LayoutParams) activity.findViewById(id).getLayoutParams()).weight;
	}

	@Test
	public void splashOpensTheVoteScreenByTheServerDateAndStaysOnAnError() throws Exception {
		assertEquals(".m2002.ui.M2002MainActivity", splashTarget());
		// The date the splash stores equals TODAY, so the server's date is taken as today.
		assertEquals(TODAY, userPrefs().getString("date_today", ""));

		server.stop();
		// With no server and no cached time, the splash opens nothing.
		assertNull(splashTarget());
		M2002LogoView splash = start(M2002LogoView.class);
		// The load callback is called directly: a code-0 reply and an empty reply both leave the
		// splash open.
		splash.onTodayLoaded("{\"code\":0,\"msg\":\"busy\"}");
		splash.onTodayLoaded("");
		assertFalse(splash.isFinishing());
	}

	@Test
	public void splashOpensTheHistoryOnlyWhenThisUserVotedToday() throws Exception {
		userPrefs().edit().putString("vote_date", TODAY).putBoolean("if_vote", true).commit();
		// A vote stored for today, with if_vote set, sends the splash to the history instead of
		// the vote screen.
		assertEquals(".m2002.ui.M2002CommentHistory", splashTarget());

		// 1767225600 is 2026-01-01 08:00 in GMT+8.
		RuntimeEnvironment.getApplication().getSharedPreferences("htsetting", Context.MODE_MULTI_PROCESS)
				.edit().putString("unixtime", "1767225600").commit();
		server.stop();
		// With the server down, the splash takes today from the cached unixtime. vote_date still
		// holds TODAY, which is not that cached day, so the vote screen opens.
		assertEquals(".m2002.ui.M2002MainActivity", splashTarget());
		userPrefs().edit().putString("vote_date", "2026-01-01").commit();
		// Once vote_date matches the cached day the history opens, and the cached day is written
		// to date_today.
		assertEquals(".m2002.ui.M2002CommentHistory", splashTarget());
		assertEquals("2026-01-01", userPrefs().getString("date_today", ""));
		userPrefs().edit().putBoolean("if_vote", false).commit();
		// Turning if_vote off sends the splash to the vote screen even though the dates match, so
		// both conditions are needed for the history.
		assertEquals(".m2002.ui.M2002MainActivity", splashTarget());
	}

	@Test
	public void voteScreenSendsTheVoteWithItsCommentAndOpensTheHistory() throws Exception {
		// The vote screen is opened with today's date already stored, as the splash leaves it.
		userPrefs().edit().putString("date_today", TODAY).commit();
		M2002MainActivity main = start(M2002MainActivity.class);
		settle();
		assertEquals("0票", text(main, R.id.up_count_view));

		main.findViewById(R.id.usd_chart_button).performClick();
		// The chart button opens the USD chart screen.
		assertEquals(".m2002.ui.M2002PriceFA", shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());
		main.findViewById(R.id.usd_up_left).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.cancel_comment_button).performClick();
		// Cancel closes the comment dialog without sending anything.
		assertFalse(dialog.isShowing());
		main.findViewById(R.id.usd_down_left).performClick();
		dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.comment_edittext)).setText("dollar falls");
		// Submitting sends the down vote with the typed comment; settle() waits for the reply.
		dialog.findViewById(R.id.submit_comment_button).performClick();
		settle();
		// After a vote is accepted, the vote screen opens the history, finishes itself and records
		// today's vote in the user preferences.
		assertEquals(".m2002.ui.M2002CommentHistory", shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());
		assertTrue(main.isFinishing());
		assertEquals(TODAY, userPrefs().getString("vote_date", ""));
		assertTrue(userPrefs().getBoolean("if_vote", false));

		main = start(M2002MainActivity.class);
		M2002CommentHistory history = start(M2002CommentHistory.class);
		settle();
		// The stub server now counts the vote: no up votes and one down vote.
		assertEquals("0票 1票", text(main, R.id.up_count_view) + " " + text(main, R.id.down_count_view));
		// The bar weights are the raw vote counts: with 0 up and 1 down the up bar has weight 0
		// beside a spacer of 1, so it takes no width, and the right pair shows the same two
		// numbers.
		assertEquals("0.0 1.0 1.0 0.0", weight(main, R.id.usd_up_count) + " " + weight(main, R.id.usd_space_left) + " "
				+ weight(main, R.id.usd_space_right) + " " + weight(main, R.id.usd_down_count));
		// The newest comment comes first and carries the voter's id and text.
		assertEquals("u1 dollar falls", history.adapter.getItem(0).getUid() + " " + history.adapter.getItem(0).getContent());
		// Tapping refresh on the vote screen finishes it.
		main.findViewById(R.id.vote_refresh_image).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void historyPagesRefreshesSharesAndTakesComments() throws Exception {
		M2002CommentHistory history = start(M2002CommentHistory.class);
		settle();
		assertEquals("0票", text(history, R.id.up_count_view));
		// The first page holds 3 comments, newest id 5 on top.
		assertEquals("5 3", history.adapter.getItem(0).getId() + " " + history.adapter.getCount());
		// Position 3 is one past the last comment, which is the footer, and a tap there loads the
		// next page.
		history.commentList.performItemClick(null, 3, 0);
		settle();
		// The second page brings the list to 5, ending with id 1.
		assertEquals("1 5", history.adapter.getItem(4).getId() + " " + history.adapter.getCount());
		history.commentList.performItemClick(null, 5, 0);
		settle();
		// Another footer tap after the last page adds nothing.
		assertEquals(5, history.adapter.getCount());

		// A tap on a comment row opens the comment dialog.
		history.commentList.performItemClick(null, 0, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.comment_edittext)).setText("steady");
		dialog.findViewById(R.id.submit_comment_button).performClick();
		settle();
		// The new comment gets id 6 and the list is reloaded to a first page of 3 with it on top.
		assertEquals("6 steady 3", history.adapter.getItem(0).getId() + " " + history.adapter.getItem(0).getContent() + " "
				+ history.adapter.getCount());
		history.commentList.performItemClick(null, 3, 0);
		settle();
		// After paging further, a pull refresh goes back to the first page and stops the spinner.
		history.onRefresh();
		settle();
		assertEquals(3, history.adapter.getCount());
		assertFalse(history.refreshLayout.isRefreshing());

		history.findViewById(R.id.vote_share_image).performClick();
		Intent chooser = shadowOf(history).getNextStartedActivity();
		// The share button starts a chooser that wraps a text intent whose text ends with the
		// current totals.
		String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(shared, shared.endsWith("：看涨0票，看跌0票"));

		server.stop();
		history.findViewById(R.id.vote_refresh_image).performClick();
		settle();
		// With the server down, a refresh shows an alert with the load-failure message.
		assertEquals("数据加载失败，请稍候重试", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void totalsMoveWeekendsToMondayAndFallBackToTheCache() throws Exception {
		// The default zone is global to the JVM, so it is saved here and restored in finally for
		// the other tests.
		TimeZone zone = TimeZone.getDefault();
		// Date and weekday are read in GMT+8: a device in China.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		try {
			M2002MainActivity main = start(M2002MainActivity.class);
			M2002CommentHistory history = start(M2002CommentHistory.class);
			settle();
			// Each pair is the date in the reply and the date shown in the title: a weekday stays
			// the same, and a Saturday or Sunday shows the following Monday.
			String[][] days = {{"2026-01-02", "2026-01-02"}, {"2026-01-03", "2026-01-05"}, {"2026-01-04", "2026-01-05"}};
			for (String[] day : days) {
				// A reply with code 1 and a usd object carrying the up and down totals and their
				// date.
				String data = "{\"code\":1,\"usd\":{\"up\":30,\"down\":10,\"usd_date\":\"" + day[0] + "\"}}";
				main.bindStatics(data);
				history.bindStatics(data);
				assertEquals(day[1] + " 美元指数的走势预测", text(main, R.id.vote_titlebar_text));
				// Both screens apply the same date rule; only the title's wording differs.
				assertEquals(day[1] + " 美指的走势预测", text(history, R.id.vote_titlebar_text));
			}
			// A reply without the day's totals, or an empty one, counts as an error and keeps the cache.
			for (String data : new String[] {"{\"code\":0,\"msg\":\"busy\"}", ""}) {
				main.bindStatics(data);
				history.bindStatics(data);
			}
			server.stop();
			main = start(M2002MainActivity.class);
			history = start(M2002CommentHistory.class);
			settle();
			// Without a server, fresh screens show the totals from the last good reply, 30 up and
			// 10 down, so neither the code-0 nor the empty reply overwrote the cache.
			assertEquals("30票 10票", text(main, R.id.up_count_view) + " " + text(main, R.id.down_count_view));
			assertEquals("30票 10票", text(history, R.id.up_count_view) + " " + text(history, R.id.down_count_view));
			// The weights take the same cached counts, 30 for the up bar and 10 for its spacer.
			assertEquals("30.0 10.0", weight(history, R.id.usd_up_count) + " " + weight(history, R.id.usd_space_left));
		} finally {
			// The zone is restored even when an assert fails.
			TimeZone.setDefault(zone);
		}
	}
}
