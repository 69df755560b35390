/*
 * Checks each gallery screen under Robolectric: paging with prev and next, the title that tracks
 * the picture, the menu's save, wallpaper, share and exit items, and the ad banner's layout. The
 * parameterized runner makes one instance per row of galleries(), and every constructor call sets
 * up a fresh activity, so each test starts from a newly created gallery. Helpers read the shown
 * picture back from the ImageView's drawable resource and turn it into an index and a save file
 * name, which the tests compare against toasts, files and started intents.
 */
package com.welridor.wedding.favor.ideas.d1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The four galleries are one design: every case runs against each of them. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class WeddingFavorIdeasGalleryTest {
	/**
	 * Each row is the gallery number, its one-letter resource prefix and its activity class; {0}
	 * puts the number in each case's name.
	 */
	@Parameters(name = "Gallery {0}")
	public static List<Object[]> galleries() {
		return Arrays.asList(new Object[][] {
				{1, "w", WeddingFavorIdeasGallery1.class}, {2, "x", WeddingFavorIdeasGallery2.class},
				{3, "y", WeddingFavorIdeasGallery3.class}, {4, "z", WeddingFavorIdeasGallery4.class}});
	}

	private final int number;
	private final String picturePrefix;
	private final Activity gallery;

	public WeddingFavorIdeasGalleryTest(int number, String picturePrefix, Class<? extends Activity> type) {
		this.number = number;
		this.picturePrefix = picturePrefix;
		// setupActivity takes the activity through create, start and resume, so views and menu are
		// ready before any test touches them.
		this.gallery = Robolectric.setupActivity(type);
	}

	private int shownResource() {
		ImageView image = (ImageView) gallery.findViewById(R.id.img_wedding_favors1);
		// The resource id comes from Robolectric's drawable shadow, which records what resource
		// the drawable was loaded from.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	/** The index of the shown picture: picture k of gallery "w" is the resource w<k>. */
	private int shownIndex() {
		String name = gallery.getResources().getResourceEntryName(shownResource());
		assertTrue(name.startsWith(picturePrefix));
		// substring(1) assumes a one-letter prefix: "w12" gives 12.
		return Integer.parseInt(name.substring(1));
	}

	private void click(int id) {
		gallery.findViewById(id).performClick();
	}

	private File folder() {
		return new File(Environment.getExternalStorageDirectory(), "wedding_favors");
	}

	/** Where save writes the shown picture. */
	private File shownFile() {
		// Gallery 3 showing index 7 gives wedding_favor_ideas1_3_7.jpg.
		return new File(folder(), "wedding_favor_ideas1_" + number + "_" + shownIndex() + ".jpg");
	}

	@Test
	public void nextAndPrevStepThePictureAndTitleAndWrap() {
		int first = shownIndex();
		click(R.id.btn_next1);
		// Next steps forward modulo 30, so index 29 must go to 0.
		assertEquals((first + 1) % 30, shownIndex());
		assertTitleNumbersTheShownPicture();
		// Two prev taps from first + 1 land one behind the start, which already wraps to 29 when
		// the random start was 0.
		click(R.id.btn_prev1);
		click(R.id.btn_prev1);
		assertTitleNumbersTheShownPicture();
		// Walk back to picture 0 whatever the random start was, so the next prev must wrap to 29.
		while (shownIndex() != 0) {
			click(R.id.btn_prev1);
		}
		click(R.id.btn_prev1);
		assertEquals(29, shownIndex());
		assertTitleNumbersTheShownPicture();
		click(R.id.btn_next1);
		assertEquals(0, shownIndex());
		assertTitleNumbersTheShownPicture();
	}

	/** The first picture is a random one, so the title's number follows the picture, not the taps. */
	private void assertTitleNumbersTheShownPicture() {
		// Gallery 2 at index 4 expects "Wedding Favor Ideas Gallery 2 - (5/30)", as the title
		// counts from 1.
		assertEquals("Wedding Favor Ideas Gallery " + number + " - (" + (shownIndex() + 1) + "/30)",
				gallery.getTitle().toString());
	}

	@Test
	public void saveWritesTheShownPictureAsJpegUnderOneName() throws Exception {
		// The name is taken before saving, while the index still matches the picture being saved.
		File saved = shownFile();
		shadowOf(gallery).clickMenuItem(R.id.menu_save);
		assertEquals("Saved to " + saved.getPath(), ShadowToast.getTextOfLatestToast());
		byte[] start = new byte[2];
		try (FileInputStream in = new FileInputStream(saved)) {
			assertEquals(2, in.read(start));
		}
		// 0xFF 0xD8 is the JPEG start-of-image marker, so the bytes are JPEG, not just the
		// extension.
		assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, start);
		// Stepping away and back shows the same picture, so a second save must reuse its name and
		// leave exactly one file.
		click(R.id.btn_next1);
		click(R.id.btn_prev1);
		shadowOf(gallery).clickMenuItem(R.id.menu_save);
		assertArrayEquals(new String[] {saved.getName()}, folder().list());
	}

	@Test
	public void saveIntoAFolderThatCannotBeMadeShowsTheError() throws Exception {
		// A plain file sits where the folder should be, so the gallery cannot make its directory
		// and the write fails.
		folder().getParentFile().mkdirs();
		assertTrue(folder().createNewFile());
		shadowOf(gallery).clickMenuItem(R.id.menu_save);
		// Only the start of the toast is checked, so any message after the exception's class name
		// is accepted.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.io.FileNotFoundException"));
	}

	@Test
	public void setWallpaperUsesTheShownPicture() {
		shadowOf(gallery).clickMenuItem(R.id.menu_set);
		// Passes only if the wallpaper was set from the same resource id the ImageView shows.
		assertTrue(WallpaperManager.getInstance(gallery).hasResourceWallpaper(shownResource()));
		assertEquals("Set wallpaper successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSavesThenOffersTheJpeg() {
		// Share saves first, so the JPEG named after the shown picture must exist afterwards.
		File saved = shownFile();
		shadowOf(gallery).clickMenuItem(R.id.menu_share);
		assertTrue(saved.isFile());
		// The send intent must arrive wrapped in a chooser, inside EXTRA_INTENT.
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/jpeg", share.getType());
		assertEquals(Uri.parse("file://" + saved.getPath()), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void exitDialogRowsOpenTheStoreOrNothingAndCloseTheGallery() {
		// Row 0 should open a store search, row 1 a store details page, row 2 nothing; every row
		// finishes the gallery.
		String[] hosts = {"search", "details", null};
		for (int row = 0; row < hosts.length; row++) {
			// Later rows need a fresh activity because the previous row left its gallery
			// finishing.
			Activity shown = row == 0 ? gallery : Robolectric.setupActivity(gallery.getClass());
			shadowOf(shown).clickMenuItem(R.id.menu_exit);
			ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
			assertEquals("Exit", dialog.getTitle().toString());
			// Showing the dialog alone must not finish the activity; only a row click does.
			assertFalse(shown.isFinishing());
			dialog.clickOnItem(row);
			Intent started = shadowOf(shown).getNextStartedActivity();
			if (hosts[row] == null) {
				assertNull(started);
			} else {
				assertEquals(Intent.ACTION_VIEW, started.getAction());
				assertEquals("market", started.getData().getScheme());
				assertEquals(hosts[row], started.getData().getHost());
			}
			assertTrue(shown.isFinishing());
		}
	}

	@Test
	public void bannerLiftsTheButtonsAboveIt() throws Exception {
		// Idling a second runs posted main-thread work, such as the AdView's onReceiveAd callback.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View banner = ((LinearLayout) gallery.findViewById(R.id.layout_ads1)).getChildAt(0);
		// The banner must be AdSize.BANNER's 50dp in pixels, e.g. 100 px at density 2.0.
		assertEquals(Math.round(50 * gallery.getResources().getDisplayMetrics().density), banner.getHeight());
		// Bottom padding equal to the banner height keeps the button bar clear of it.
		assertEquals(banner.getHeight(), gallery.findViewById(R.id.layout_btn1).getPaddingBottom());
		ViewTreeObserver observer = banner.getViewTreeObserver();
		// Two further loads and a picture change give the gallery chances to add pre-draw
		// listeners; after idling, the count must be back where it started.
		int listeners = preDrawListeners(observer);
		((AdView) banner).loadAd(new AdRequest());
		((AdView) banner).loadAd(new AdRequest());
		click(R.id.btn_next1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(listeners, preDrawListeners(observer));
	}

	/** Each new ad adds a pre-draw listener; none may stay behind to pile up. */
	private static int preDrawListeners(ViewTreeObserver observer) throws Exception {
		// The platform's private listener field is read by reflection; it can be null when no
		// listener was ever added, which counts as zero.
		Field field = ViewTreeObserver.class.getDeclaredField("mOnPreDrawListeners");
		field.setAccessible(true);
		Object listeners = field.get(observer);
		if (listeners == null) {
			return 0;
		}
		// size is looked up on the runtime class and made accessible, since that class need not be
		// public.
		Method size = listeners.getClass().getDeclaredMethod("size");
		size.setAccessible(true);
		return (Integer) size.invoke(listeners);
	}
}
