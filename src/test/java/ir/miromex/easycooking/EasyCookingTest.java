/*
 * Drives the app screen by screen under Robolectric. The helpers build Splash, then Main,
 * OrderList and Details in turn, each from the intent the previous screen queued. The main
 * looper's clock is advanced by hand, so timed steps run only when a test idles. The database and
 * image loader are reached through static instances, so an after-test hook clears them before the
 * next test builds a new Application.
 */
package ir.miromex.easycooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/** One test for each thing the app does, each screen started with the intent the screen before sends. */
@RunWith(RobolectricTestRunner.class)
public class EasyCookingTest {

	/**
	 * The category label that the dessert list and details action bars are expected to show and
	 * that the share text starts with, kept in escaped form.
	 */
	private static final String DESSERT = "\u062f\u0633\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0631";

	/** The helper and Picasso keep static instances that would outlive the test's Application. */
	@After
	public void resetSingletons() throws Exception {
		// The reflection depends on the private field names staying as they are. A missing field
		// throws in teardown and fails every test.
		Field helper = DatabaseHelper.class.getDeclaredField("mInstance");
		helper.setAccessible(true);
		helper.set(null, null);
		Field picasso = Picasso.class.getDeclaredField("singleton");
		picasso.setAccessible(true);
		picasso.set(null, null);
	}

	/**
	 * The main looper is paused, so this moves its clock forward by the given time and runs only
	 * the tasks that fall due by then.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * getNextStartedActivity removes the intent from the shadow's queue, so each started screen
	 * can be followed only once. The class check makes a wrong target fail here rather than later
	 * in the generic return.
	 */
	private static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static Main main() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Two seconds is the splash delay pinned down by the first test. Less would leave no Main
		// intent to follow.
		idle(2000);
		return follow(splash, Main.class);
	}

	private static OrderList orderList(int category) {
		Main main = main();
		// Category images and their labels are clickable views whose ids stand for the category.
		main.findViewById(category).performClick();
		return follow(main, OrderList.class);
	}

	private static Details dessertDetails() {
		OrderList list = orderList(R.id.dessert_img);
		// Clicks position 0 with a null view and id 0, which is the first dessert row.
		list.getListView().performItemClick(null, 0, 0);
		return follow(list, Details.class);
	}

	private static String title(ActionBar bar) {
		return ((TextView) bar.getCustomView()).getText().toString();
	}

	/** Picasso decodes on its own threads and delivers on the main looper. */
	private static void awaitPicture(ImageView view) throws InterruptedException {
		// At most 100 rounds of 20 ms real sleep and 250 ms looper time, about 2 s of wall time,
		// before the final assert fails.
		for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
			Thread.sleep(20);
			idle(250);
		}
		assertNotNull(view.getDrawable());
	}

	private static void clickMenuItem(Activity activity, int id) {
		// Inflates the activity's options menu into a RoboMenu first; clickMenuItem needs a menu
		// to find the item in.
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, new RoboMenu(activity));
		shadowOf(activity).clickMenuItem(id);
	}

	@Test
	public void splashCopiesTheDatabaseThenOpensMainAfter2000ms() throws Exception {
		// The time is read before and after setup, so the check holds however much clock setup
		// uses. If setup moved the clock 5 ms, nothing may start by 1999 ms and Main must start by
		// 2005 ms.
		long start = SystemClock.uptimeMillis();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		long started = SystemClock.uptimeMillis();
		SQLiteDatabase copy = SQLiteDatabase.openDatabase(splash.getDatabasePath("easycooking.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		// The copied file must hold all 9 recipe rows, three per category for the three
		// categories.
		assertEquals(9, DatabaseUtils.queryNumEntries(copy, DatabaseHelper.TABLE_EASYCOOKING));
		copy.close();
		idle(start + 1999 - SystemClock.uptimeMillis());
		assertNull(shadowOf(splash).getNextStartedActivity());
		idle(started + 2000 - SystemClock.uptimeMillis());
		follow(splash, Main.class);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void tapOnSplashOpensMainOnceAtOnce() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// A tap skips the delay. Idling 2000 ms afterwards then proves the pending timer does not
		// start a second Main.
		splash.findViewById(R.id.splash_screen_layout).performClick();
		follow(splash, Main.class);
		assertTrue(splash.isFinishing());
		idle(2000);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void mainShowsTitleAndOpensEachCategoryFromImageAndLabel() {
		Main main = main();
		assertEquals("آشپزی آسان", title(main.getSupportActionBar()));
		int[] views = { R.id.appetizer_img, R.id.appetizer_text, R.id.maincourse_img, R.id.maincourse_text,
				R.id.dessert_img, R.id.dessert_text };
		String[] cats = { "appetizer", "appetizer", "maincourse", "maincourse", "dessert", "dessert" };
		for (int i = 0; i < views.length; i++) {
			main.findViewById(views[i]).performClick();
			// Each click's intent is taken at once, so every loop round checks only its own click.
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(OrderList.class.getName(), intent.getComponent().getClassName());
			assertEquals(cats[i], intent.getStringExtra("cat"));
		}
	}

	@Test
	public void mainImagesOpenStoreListings() {
		Main main = main();
		int[] views = { R.id.talebinia, R.id.iranbanknotes };
		String[] apps = { "talebinia", "iranbanknotes" };
		for (int i = 0; i < views.length; i++) {
			main.findViewById(views[i]).performClick();
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			// Store listings use the bazaar scheme with the package name as the id.
			assertEquals("bazaar://details?id=ir.miromex." + apps[i], intent.getDataString());
		}
	}

	@Test
	public void backAsksForRatingUntilAcceptedThenLeavesAtOnce() {
		Main main = main();
		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertFalse(main.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs any work the click posted before the preference and intent are checked.
		idle(0);
		assertTrue(main.getPreferences(Context.MODE_PRIVATE).getBoolean("rated", false));
		Intent listing = shadowOf(main).getNextStartedActivity();
		// Accepting opens the app's own listing with ACTION_EDIT, not ACTION_VIEW.
		assertEquals(Intent.ACTION_EDIT, listing.getAction());
		assertEquals("bazaar://details?id=ir.miromex.easycooking", listing.getDataString());
		assertTrue(main.isFinishing());

		// Built without the splash. getPreferences is keyed by activity class, so this instance
		// sees the saved flag. The same latest dialog shows no new one was created.
		Main again = Robolectric.buildActivity(Main.class).setup().get();
		again.onBackPressed();
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(again.isFinishing());
	}

	@Test
	public void declinedRatingFinishesAndAsksAgainNextTime() {
		Main main = main();
		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Declining finishes without saving the flag or starting anything, so the next Main asks
		// again with a new dialog.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertTrue(main.isFinishing());
		assertNull(shadowOf(main).getNextStartedActivity());

		Main again = Robolectric.buildActivity(Main.class).setup().get();
		again.onBackPressed();
		assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(again.isFinishing());
	}

	@Test
	public void orderListShowsCategoryLabelAndItsRecipesWithThumbnails() throws Exception {
		// The label leads to the same list as the image, with three dessert rows in this order.
		OrderList list = orderList(R.id.dessert_text);
		assertEquals(DESSERT, title(list.getSupportActionBar()));
		ListView view = list.getListView();
		String[] titles = { "شله زرد", "فالوده", "حلوا" };
		assertEquals(titles.length, view.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			// A null convertView makes the adapter inflate a fresh row for each position.
			View row = view.getAdapter().getView(i, null, view);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.list_ttl)).getText().toString());
			awaitPicture((ImageView) row.findViewById(R.id.list_image));
		}
	}

	@Test
	public void unknownCategoryShowsAppTitleAndNoRows() {
		// No row has this category, so the list is empty and the bar falls back to the app title.
		// main() also leaves the copied database in place.
		Intent intent = new Intent(main(), OrderList.class).putExtra("cat", "soup");
		OrderList list = Robolectric.buildActivity(OrderList.class, intent).setup().get();
		assertEquals("آشپزی آسان", title(list.getSupportActionBar()));
		assertEquals(0, list.getListView().getAdapter().getCount());
	}

	@Test
	public void tapOnRowOpensDetailsWithItsId() {
		OrderList list = orderList(R.id.maincourse_img);
		list.getListView().performItemClick(null, 1, 0);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(Details.class.getName(), intent.getComponent().getClassName());
		// Second row of the main-course list carries recipe id 5 in the "ID" extra.
		assertEquals(5, intent.getIntExtra("ID", -1));
	}

	@Test
	public void upFromOrderListReturnsToMainClearingTop() {
		OrderList list = orderList(R.id.appetizer_img);
		clickMenuItem(list, android.R.id.home);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(Main.class.getName(), intent.getComponent().getClassName());
		// Masking checks that the flag is set whatever other flags come with it.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	@Test
	public void detailsShowsTheRecipe() throws Exception {
		Details details = dessertDetails();
		assertEquals(DESSERT, title(details.getSupportActionBar()));
		assertEquals("شله زرد", ((TextView) details.findViewById(R.id.details_title)).getText().toString());
		awaitPicture((ImageView) details.findViewById(R.id.details_img));
		String desc = ((TextView) details.findViewById(R.id.details_desc)).getText().toString();
		assertTrue(desc.startsWith("مواد لازم: برنج"));
		// The description is stored as HTML and shown as rendered text, so no tag characters
		// remain.
		assertFalse(desc.contains("<"));
	}

	@Test
	public void detailsStartedOnItsOwnWithUnknownCategoryHasEmptyLabelAndItsPicture() throws Exception {
		Main main = main();
		ContentValues row = new ContentValues();
		row.put("id", 100);
		row.put("cat", "soup");
		row.put("title", "آش");
		// The picture is given by name, here one that exists in the app, so it must load even
		// though the category is unknown.
		row.put("pic", "halva");
		row.put("desc", "<p>آش</p>");
		DatabaseHelper.getInstance(main).getWritableDatabase().insert(DatabaseHelper.TABLE_EASYCOOKING, null, row);
		// Started directly with the new id rather than through a list, so no label comes from a
		// previous screen.
		Details details = Robolectric.buildActivity(Details.class, new Intent(main, Details.class).putExtra("ID", 100))
				.setup().get();
		assertEquals("", title(details.getSupportActionBar()));
		assertEquals("آش", ((TextView) details.findViewById(R.id.details_title)).getText().toString());
		awaitPicture((ImageView) details.findViewById(R.id.details_img));
	}

	@Test
	public void fontButtonsSetDescriptionSize() {
		Details details = dessertDetails();
		TextView desc = (TextView) details.findViewById(R.id.details_desc);
		int[] buttons = { R.id.big_font, R.id.verybig_font, R.id.normal_font };
		float[] dips = { 20, 25, 15 };
		for (int i = 0; i < buttons.length; i++) {
			details.findViewById(buttons[i]).performClick();
			// Sizes are in dp, converted with the test display's metrics. At density 1.0, 20 dp is
			// 20 px, within a 0.01 tolerance.
			float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips[i],
					details.getResources().getDisplayMetrics());
			assertEquals(px, desc.getTextSize(), 0.01f);
		}
	}

	@Test
	public void shareSendsLabelTitleAndPlainDescription() {
		Details details = dessertDetails();
		clickMenuItem(details, R.id.share_btn);
		Intent intent = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("text/plain", intent.getType());
		String desc = ((TextView) details.findViewById(R.id.details_desc)).getText().toString();
		// Shared text is label, colon, title, a newline, a space, another newline, then the
		// description exactly as displayed.
		assertEquals(DESSERT + ": شله زرد\n \n" + desc, intent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void upFromDetailsGoesBack() {
		Details details = dessertDetails();
		clickMenuItem(details, android.R.id.home);
		// Up on Details only finishes, while Up on OrderList starts Main with the clear-top flag.
		assertTrue(details.isFinishing());
	}
}
