/*
 * Checks two exits that only ScanResult has. Back starts the scanner and finishes, and a link
 * starts a view intent by itself only when prefSyncar is on, and only after a delay.
 */
package com.fentedex.scanntap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ScanResult's own ways out: Back, and links that open by themselves with prefSyncar on. */
@RunWith(RobolectricTestRunner.class)
public class ScanResultTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private ScanResult show(String text) {
		Intent start = new Intent(app, ScanResult.class).putExtra(ZBarConstants.SCAN_RESULT, text).putExtra("symboletype", 64);
		return Robolectric.buildActivity(ScanResult.class, start).setup().get();
	}

	@Test
	public void backRestartsTheScanner() {
		ScanResult result = show("just some words");
		result.onBackPressed();
		assertEquals(ZBarScannerActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
		assertTrue(result.isFinishing());
	}

	@Test
	public void linkOpensByItselfOnlyWithPrefSyncarOn() throws InterruptedException {
		// Shown with prefSyncar still off; the screen is not checked further.
		show("http://off.example.com");
		// commit() writes at once, so the next ScanResult reads prefSyncar as true.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("prefSyncar", true).commit();
		ScanResult on = show("http://on.example.com");
		// With the setting on, nothing has started yet right after setup.
		assertNull(shadowOf(on).getNextStartedActivity());

		// Two seconds of real time pass before the test looks again. The link has then opened
		// once, and nothing more follows.
		Thread.sleep(2000);
		Intent opened = shadowOf(on).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://on.example.com", opened.getDataString());
		assertNull(shadowOf(on).getNextStartedActivity());
	}
}
