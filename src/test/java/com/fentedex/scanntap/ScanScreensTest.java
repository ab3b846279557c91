/*
 * Runs every test twice through a parameterized runner, once with ScanResult and once with
 * HistoryClick, building each screen from the start intent its caller would send. show also checks
 * storing: ScanResult adds the shown code as the last row, while HistoryClick leaves the table as
 * it was. Each test then reads what the screen shows, from single views or from the rows of a
 * layout, and clicks buttons to check the intent handed on. The kinds covered are links, Skype,
 * mail, phone, SMS, geo, contact cards, wifi, MATMSG, calendar events, plain text and barcodes.
 */
package com.fentedex.scanntap;

import static android.provider.CalendarContract.EXTRA_EVENT_BEGIN_TIME;
import static android.provider.CalendarContract.EXTRA_EVENT_END_TIME;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.CalendarContract.Events;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Each kind of content, shown by ScanResult (started as the scanner starts it) and by HistoryClick
 * (started as a History row starts it): what the screen shows and what its buttons hand on.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScanScreensTest {
	/**
	 * The {0} pattern names each run after its screen class.
	 */
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static Collection<Object[]> screens() {
		return Arrays.asList(new Object[][] { { ScanResult.class }, { HistoryClick.class } });
	}

	private final Class<? extends Activity> screen;
	private final Application app = RuntimeEnvironment.getApplication();

	public ScanScreensTest(Class<? extends Activity> screen) {
		this.screen = screen;
	}

	private Activity show(String text, int type) {
		Intent start = new Intent(app, screen).putExtra(ZBarConstants.SCAN_RESULT, text);
		// The two screens take the type differently: ScanResult as an int under symboletype,
		// HistoryClick as a decimal string under SCAN_TYPE, so 64 is sent as "64".
		if (screen == ScanResult.class) {
			start.putExtra("symboletype", type);
		} else {
			start.putExtra("SCAN_TYPE", Integer.toString(type));
		}
		// Counting before the build lets a test call show several times, since each call checks
		// only the one row it may add.
		int before = new DatabaseHandler(app).getAllContacts().size();
		Activity activity = Robolectric.buildActivity(screen, start).setup().get();
		// ScanResult stores every scan first; HistoryClick reopens a stored one and stores nothing
		List<Contact> stored = new DatabaseHandler(app).getAllContacts();
		if (screen == ScanResult.class) {
			assertEquals(before + 1, stored.size());
			// The new row sits at index before, because rows come back in insert order.
			assertEquals(text, stored.get(before).getName());
			assertEquals(type, stored.get(before).getBartype());
		} else {
			assertEquals(before, stored.size());
		}
		return activity;
	}

	private static Intent click(Activity activity, int button) {
		activity.findViewById(button).performClick();
		// Gives the intent the click started, or null if it started none.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String text(Activity activity, int view) {
		return ((TextView) activity.findViewById(view)).getText().toString();
	}

	private static List<String> rows(Activity activity, int layout) {
		// Each child of the layout must be a TextView; its text becomes one list entry, in child
		// order.
		ViewGroup group = activity.findViewById(layout);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < group.getChildCount(); i++) {
			rows.add(((TextView) group.getChildAt(i)).getText().toString());
		}
		return rows;
	}

	private static void assertView(Intent intent, String data) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(data, intent.getDataString());
	}

	@Test
	public void links() {
		Activity link = show("http://example.com/a", 64);
		assertEquals("http://example.com/a", text(link, R.id.link));
		assertView(click(link, R.id.button1), "http://example.com/a");

		Activity bare = show("www.example.com", 64);
		assertEquals("www.example.com", text(bare, R.id.link));
		assertView(click(bare, R.id.button1), "http://www.example.com");
	}

	@Test
	public void skype() {
		Activity skype = show("skype:echo123?call", 64);
		assertEquals("skype:echo123?call", text(skype, R.id.skype));
		assertView(click(skype, R.id.button1), "skype:echo123?call");
	}

	@Test
	public void mail() {
		Activity full = show("mailto:a@b.c?subject=Hi&body=Text", 64);
		// The mail screen shows the query parts as scanned, key and all, while the send intent
		// holds only their values.
		assertEquals("To:a@b.c", text(full, R.id.to));
		assertEquals("subject=Hi", text(full, R.id.subject));
		assertEquals("body=Text", text(full, R.id.body));
		Intent send = click(full, R.id.button1);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("message/rfc822", send.getType());
		assertArrayEquals(new String[] { "a@b.c" }, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Hi", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Text", send.getStringExtra(Intent.EXTRA_TEXT));

		Activity plain = show("mailto:a@b.c", 64);
		assertEquals("To:a@b.c", text(plain, R.id.to));
		send = click(plain, R.id.button1);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertArrayEquals(new String[] { "a@b.c" }, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// With no query part, the intent carries the address and no subject extra.
		assertFalse(send.hasExtra(Intent.EXTRA_SUBJECT));

		Activity subjectOnly = show("mailto:a@b.c?subject=Hi", 64);
		assertEquals("To:a@b.c", text(subjectOnly, R.id.to));
		assertArrayEquals(new String[] { "a@b.c" }, click(subjectOnly, R.id.button1).getStringArrayExtra(Intent.EXTRA_EMAIL));

		// An address with no mailto: scheme still opens the mail screen, shown without the To:
		// prefix.
		Activity bare = show("a@b.co", 64);
		assertEquals("a@b.co", text(bare, R.id.to));
		send = click(bare, R.id.button1);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertArrayEquals(new String[] { "a@b.co" }, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void phone() {
		// A tel: code and bare digits give the same screen and the same three intents: dial, SMS
		// to the number, and a contact created with the number.
		for (String code : new String[] { "tel:555123", "555123" }) {
			Activity tel = show(code, 64);
			assertEquals("555123", text(tel, R.id.tel));
			Intent dial = click(tel, R.id.button1);
			assertEquals(Intent.ACTION_DIAL, dial.getAction());
			assertEquals("tel:555123", dial.getDataString());
			Intent sms = click(tel, R.id.button2);
			assertEquals(Intent.ACTION_SENDTO, sms.getAction());
			assertEquals("smsto:555123", sms.getDataString());
			Intent save = click(tel, R.id.button3);
			assertEquals("com.android.contacts.action.SHOW_OR_CREATE_CONTACT", save.getAction());
			assertEquals("tel:555123", save.getDataString());
			assertTrue(save.getBooleanExtra("com.android.contacts.action.FORCE_CREATE", false));
		}
	}

	@Test
	public void textMessages() {
		Activity sms = show("sms:555123?body=hi", 64);
		// The screen shows everything after sms: with a To: prefix, query included. The send
		// intent splits off hi as sms_body and keeps only the number in smsto:.
		assertEquals("To:555123?body=hi", text(sms, R.id.sms));
		Intent send = click(sms, R.id.button1);
		assertEquals(Intent.ACTION_SENDTO, send.getAction());
		assertEquals("smsto:555123", send.getDataString());
		assertEquals("hi", send.getStringExtra("sms_body"));
		Intent save = click(sms, R.id.button2);
		assertEquals("com.android.contacts.action.SHOW_OR_CREATE_CONTACT", save.getAction());
		assertEquals("tel:555123", save.getDataString());

		send = click(show("sms:555123", 64), R.id.button1);
		assertEquals("smsto:555123", send.getDataString());
		assertEquals(null, send.getStringExtra("sms_body"));

		Activity smsto = show("smsto:555123:hello", 64);
		// An smsto: code is shown unchanged, and the text after the second colon becomes the body.
		assertEquals("smsto:555123:hello", text(smsto, R.id.sms));
		send = click(smsto, R.id.button1);
		assertEquals("smsto:555123", send.getDataString());
		assertEquals("hello", send.getStringExtra("sms_body"));

		send = click(show("smsto:555123", 64), R.id.button1);
		assertEquals(Intent.ACTION_SENDTO, send.getAction());
		assertEquals("smsto:555123", send.getDataString());
		assertEquals(null, send.getStringExtra("sms_body"));
	}

	@Test
	public void geo() {
		Activity geo = show("geo:48.1,11.5", 64);
		assertEquals("48.1", text(geo, R.id.lati));
		assertEquals("11.5", text(geo, R.id.longi));
		// Latitude and longitude are shown apart and sent as a query on geo:0,0.
		assertView(click(geo, R.id.button1), "geo:0,0?q=48.1,11.5");
	}

	@Test
	public void contactCards() {
		Activity vcard = show("BEGIN:VCARD\nVERSION:3.0\nFN:John Doe\nTEL;CELL:555123\nEMAIL:j@d.org\nORG:Acme\n"
				+ "ADR:;;Main St 1;Town\nURL:http://example.com\nEND:VCARD", 64);
		// The display adds a prefix to each field except the name. The ADR parts are joined with
		// spaces, so its two empty fields give two leading spaces, which the POSTAL extra also
		// keeps.
		assertEquals(Arrays.asList("John Doe", "tel:555123", "Email:j@d.org", "Org:Acme", "Address :  Main St 1 Town", "Web:http://example.com"),
				rows(vcard, R.id.vcardlay));
		assertEquals("Add to contact", text(vcard, R.id.button1));
		Intent add = click(vcard, R.id.button1);
		assertEquals(Intent.ACTION_INSERT, add.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_URI, add.getData());
		assertEquals("John Doe", add.getStringExtra(ContactsContract.Intents.Insert.NAME));
		assertEquals("555123", add.getStringExtra(ContactsContract.Intents.Insert.PHONE));
		assertEquals("j@d.org", add.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
		assertEquals("Acme", add.getStringExtra(ContactsContract.Intents.Insert.COMPANY));
		assertEquals("  Main St 1 Town", add.getStringExtra(ContactsContract.Intents.Insert.POSTAL));

		// MECARD's N:Doe,John is shown and inserted as John Doe, with the last name after the
		// first.
		Activity mecard = show("MECARD:N:Doe,John;TEL:555;EMAIL:j@d.c;URL:http://example.com;;", 64);
		assertEquals(Arrays.asList("John Doe", "tel:555", "Email:j@d.c", "Web:http://example.com"), rows(mecard, R.id.vcardlay));
		add = click(mecard, R.id.button1);
		assertEquals(Intent.ACTION_INSERT, add.getAction());
		assertEquals("John Doe", add.getStringExtra(ContactsContract.Intents.Insert.NAME));
		assertEquals("555", add.getStringExtra(ContactsContract.Intents.Insert.PHONE));
		assertEquals("j@d.c", add.getStringExtra(ContactsContract.Intents.Insert.EMAIL));

		// an empty name field shows the other fields
		assertEquals(Arrays.asList("tel:555"), rows(show("BEGIN:VCARD\nFN:\nTEL;CELL:555\nEND:VCARD", 64), R.id.vcardlay));
		assertEquals(Arrays.asList("tel:555"), rows(show("MECARD:N:;TEL:555;;", 64), R.id.vcardlay));
	}

	@Test
	public void wifiIsAddedAndConnectEnablesIt() {
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		// Wifi is turned off first so the test can see the screen turn it on.
		wifi.setWifiEnabled(false);
		Activity screen = show("WIFI:S:home;T:WPA;P:secret;;", 64);
		// Just showing the screen adds the network and enables wifi, before any button is pressed.
		assertEquals(Arrays.asList("Network name: home", "Password: secret"), rows(screen, R.id.vcardlay));
		assertTrue(wifi.isWifiEnabled());
		WifiConfiguration added = wifi.getConfiguredNetworks().get(0);
		// The SSID and key are stored inside double quotes, the form WifiConfiguration takes for
		// text values.
		assertEquals("\"home\"", added.SSID);
		assertEquals("\"secret\"", added.preSharedKey);

		screen.findViewById(R.id.button1).performClick();
		// Connect enables the added network by its id, with true as the boolean that enableNetwork
		// takes.
		assertEquals(added.networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
		assertTrue(shadowOf(wifi).getLastEnabledNetwork().second);

		show("WIFI:S:cafe;T:nopass;;", 64);
		// The open network is the second one added in this test, with no key and key management
		// NONE.
		WifiConfiguration open = wifi.getConfiguredNetworks().get(1);
		assertEquals("\"cafe\"", open.SSID);
		assertEquals(null, open.preSharedKey);
		assertTrue(open.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
	}

	@Test
	public void matmsg() {
		Activity mail = show("MATMSG:TO:a@b.c;SUB:Hi;BODY:Text;;", 64);
		// MATMSG fields go to the vlcard layout as To, Sub and Body rows.
		assertEquals(Arrays.asList("To: a@b.c", "Sub: Hi", "Body: Text"), rows(mail, R.id.vlcard));
		Intent send = click(mail, R.id.button1);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertArrayEquals(new String[] { "a@b.c" }, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Hi", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Text", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void events() {
		String event = "BEGIN:VEVENT\nSUMMARY:Meeting\nDTSTART:20261216T100000Z\nDTEND:20261216T110000Z\nLOCATION:Room 1\n"
				+ "DESCRIPTION:Talk\nEND:VEVENT";
		// The event is tried bare and inside a VCALENDAR wrapper, and both must give the same rows
		// and intent.
		for (String code : new String[] { event, "BEGIN:VCALENDAR\n" + event + "\nEND:VCALENDAR" }) {
			Activity cal = show(code, 64);
			// Start and end are shown as day-month-year, three spaces, then 24-hour time.
			assertEquals(Arrays.asList("Meeting", "16-12-2026   10:00", "16-12-2026   11:00", "Room 1", "Talk"), rows(cal, R.id.vlcard));
			Intent add = click(cal, R.id.button1);
			assertEquals(Intent.ACTION_EDIT, add.getAction());
			assertEquals("vnd.android.cursor.item/event", add.getType());
			assertEquals("Meeting", add.getStringExtra(Events.TITLE));
			assertEquals("Room 1", add.getStringExtra(Events.EVENT_LOCATION));
			// The begin and end extras are milliseconds since the epoch, read back here in the
			// default time zone.
			Calendar begin = Calendar.getInstance(), end = Calendar.getInstance();
			begin.setTimeInMillis(add.getLongExtra(EXTRA_EVENT_BEGIN_TIME, 0));
			end.setTimeInMillis(add.getLongExtra(EXTRA_EVENT_END_TIME, 0));
			assertEquals(2026, begin.get(Calendar.YEAR));
			assertEquals(Calendar.DECEMBER, begin.get(Calendar.MONTH));
			assertEquals(16, begin.get(Calendar.DAY_OF_MONTH));
			assertEquals(10, begin.get(Calendar.HOUR_OF_DAY));
			assertEquals(11, end.get(Calendar.HOUR_OF_DAY));

			// an all-day event has date-only values: it starts and ends at midnight
			Activity allDay = show(code.replace("DTSTART:20261216T100000Z", "DTSTART;VALUE=DATE:20261216").replace("DTEND:20261216T110000Z",
					"DTEND;VALUE=DATE:20261217"), 64);
			assertEquals(Arrays.asList("Meeting", "16-12-2026   00:00", "17-12-2026   00:00", "Room 1", "Talk"), rows(allDay, R.id.vlcard));
			end.setTimeInMillis(click(allDay, R.id.button1).getLongExtra(EXTRA_EVENT_END_TIME, 0));
			assertEquals(17, end.get(Calendar.DAY_OF_MONTH));
			assertEquals(0, end.get(Calendar.HOUR_OF_DAY));
		}
	}

	@Test
	public void otherTextAndBarcodes() {
		// Text of no known kind goes to the scannresult view; a type 13 code uses the barcode
		// layout's textView1.
		assertEquals("just some words", text(show("just some words", 64), R.id.scannresult));
		assertEquals("5901234123457", text(show("5901234123457", 13), R.id.textView1));
	}
}
