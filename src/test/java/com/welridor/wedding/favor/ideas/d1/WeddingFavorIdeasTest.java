/*
 * Checks the home screen's list: it must lay out exactly five rows with the given labels. Clicks
 * on the first four rows must start the four gallery activities in order, and the last must open a
 * store search for the publisher.
 */
package com.welridor.wedding.favor.ideas.d1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeddingFavorIdeasTest {
	@Test
	public void homeListShowsFiveRowsAndEachStartsItsScreen() {
		WeddingFavorIdeas home = Robolectric.setupActivity(WeddingFavorIdeas.class);
		ListView list = (ListView) home.findViewById(R.id.lv_gallery);
		String[] rows = {"Gallery 1", "Gallery 2", "Gallery 3", "Gallery 4", "More Apps"};
		Class<?>[] galleries = {WeddingFavorIdeasGallery1.class, WeddingFavorIdeasGallery2.class,
				WeddingFavorIdeasGallery3.class, WeddingFavorIdeasGallery4.class};
		// Counting laid-out children works only while all five rows fit on screen at once.
		assertEquals(rows.length, list.getChildCount());
		for (int i = 0; i < rows.length; i++) {
			TextView text = (TextView) list.getChildAt(i).findViewById(R.id.txt_menu_item);
			assertEquals(rows[i], text.getText().toString());
			// Each click leaves one started intent, which getNextStartedActivity consumes, so
			// every row is checked against its own intent only.
			list.performItemClick(list.getChildAt(i), i, 0);
			Intent started = shadowOf(home).getNextStartedActivity();
			if (i < galleries.length) {
				assertEquals(galleries[i].getName(), started.getComponent().getClassName());
			} else {
				assertEquals(Intent.ACTION_VIEW, started.getAction());
				assertEquals("market://search?q=pub:ExampleApps", started.getDataString());
			}
		}
	}
}
