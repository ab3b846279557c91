/*
 * Fills the database with thirteen scans, opens History with Robolectric, and checks each list
 * row's number, summary and icon. It also checks what tapping a row starts, and that the scan icon
 * and Back both return to the scanner while History finishes.
 */
package com.fentedex.scanntap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** History lists the stored scans with a summary and an icon each; a tap reopens one. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private History history;
	private ListView list;

	@Before
	public void storeScansAndOpenHistory() {
		DatabaseHandler db = new DatabaseHandler(app);
		// Eight text codes of different kinds, all stored with type 64, take rows 0 to 7 in this
		// order.
		String[] scans = { "http://example.com", "WIFI:S:home;T:WPA;P:secret;;", "MATMSG:TO:a@b.c;SUB:Hi;BODY:Text;;",
				"MECARD:N:Doe,John;;", "BEGIN:VEVENT\nSUMMARY:Meeting\nEND:VEVENT", "sms:555123?body=hi", "just some words", "tel:555123" };
		for (String scan : scans) {
			db.addContact(new Contact(scan, 64));
		}
		// Type 13, at row 8, lists with the bar-code icon and its digits as the summary.
		db.addContact(new Contact("5901234123457", 13));
		// codes with an empty or missing field, listed with an empty summary
		for (String scan : new String[] { "skype:", "MECARD:N:;;", "MATMSG:TO:a@b.c", "BEGIN:VCARD\nFN:\nEND:VCARD" }) {
			db.addContact(new Contact(scan, 64));
		}
		// setup() runs create, start and resume, so the list and its adapter are filled when it
		// returns.
		history = Robolectric.buildActivity(History.class).setup().get();
		list = history.findViewById(R.id.listView1);
	}

	private View row(int position) {
		// A null convertView makes the adapter build a new row each time.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void rowsShowNumberSummaryAndIcon() {
		// Entry i is row i. A MECARD name of Doe,John is shown as John Doe, and the wifi row joins
		// network and password with space, comma, space.
		String[] summaries = { "http://example.com", "home , secret", "SUB:Hi", "John Doe", "Meeting", "555123  , hi", "just some words",
				"555123", "5901234123457", "", "", "", "" };
		int[] icons = { R.drawable.internet2, R.drawable.wifi, R.drawable.sms, R.drawable.vcard1, R.drawable.vcalender, R.drawable.sms,
				R.drawable.plantext, R.drawable.tl, R.drawable.bar_code, R.drawable.skype, R.drawable.vcard1, R.drawable.sms, R.drawable.vcard1 };
		ListAdapter adapter = list.getAdapter();
		assertEquals(summaries.length, adapter.getCount());
		for (int i = 0; i < summaries.length; i++) {
			View row = row(i);
			// Row numbers start at 1 and end with a period and two spaces, so row 0 shows 1.
			// followed by two spaces.
			assertEquals((i + 1) + ".  ", ((TextView) row.findViewById(R.id.textView4)).getText().toString());
			assertEquals(summaries[i], ((TextView) row.findViewById(R.id.textView1)).getText().toString());
			assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
		}
	}

	private Activity tap(int position) {
		list.performItemClick(row(position), position, position);
		// getNextStartedActivity hands back, and removes, the earliest start the history screen
		// recorded since the last call.
		Intent open = shadowOf(history).getNextStartedActivity();
		assertEquals(HistoryClick.class.getName(), open.getComponent().getClassName());
		return Robolectric.buildActivity(HistoryClick.class, open).setup().get();
	}

	@Test
	public void tappingRowsReopensTheirScreensWithoutStoringAgain() {
		Activity tel = tap(7);
		assertEquals("tel:555123", tel.getIntent().getStringExtra(ZBarConstants.SCAN_RESULT));
		// HistoryClick receives the type as the string extra SCAN_TYPE, not as the int symboletype
		// that ScanResult takes.
		assertEquals("64", tel.getIntent().getStringExtra("SCAN_TYPE"));
		assertEquals("555123", ((TextView) tel.findViewById(R.id.tel)).getText().toString());
		tel.findViewById(R.id.button1).performClick();
		Intent dial = shadowOf(tel).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:555123", dial.getDataString());

		Activity barcode = tap(8);
		assertEquals("5901234123457", ((TextView) barcode.findViewById(R.id.textView1)).getText().toString());
		// Still thirteen rows, because reopening two scans stored nothing new.
		assertEquals(13, new DatabaseHandler(app).getAllContacts().size());
	}

	@Test
	public void scanIconAndBackReturnToTheScanner() {
		history.findViewById(R.id.imageView2).performClick();
		assertEquals(ZBarScannerActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
		assertTrue(history.isFinishing());

		// A second History is built for Back because the first one is already finishing.
		History other = Robolectric.buildActivity(History.class).setup().get();
		other.onBackPressed();
		assertEquals(ZBarScannerActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
		assertTrue(other.isFinishing());
	}
}
