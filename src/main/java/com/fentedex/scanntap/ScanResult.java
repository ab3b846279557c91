/*
 * Shows one scanned code and offers actions for it. onCreate reads the text and symbol type from
 * the starting intent's extras and stores them through DatabaseHandler. For type 64 it picks a
 * layout by prefix or pattern: web link, Skype, mail, phone, SMS, geo, vCard, MECARD, Wi-Fi,
 * MATMSG, vCalendar, vEvent, then a plain URL, email address or phone number. Parsed values fill
 * fields, TextViews and an Intent that a button click starts, and with the auto preference some
 * intents also fire from a Timer. onDestroy cancels that timer, and Back returns to
 * ZBarScannerActivity.
 */
package com.fentedex.scanntap;

import static android.provider.CalendarContract.EXTRA_EVENT_BEGIN_TIME;
import static android.provider.CalendarContract.EXTRA_EVENT_END_TIME;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.CalendarContract.Events;
import android.provider.ContactsContract;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ScanResult extends Activity {
	/**
	 * Taken from activity_scan_result before any branch runs; a branch that calls setContentView
	 * again takes this view off screen, so text set on it is seen only in the final fallback.
	 */
	TextView textView;
	/**
	 * vcardlay is the container that the vCard, MECARD, Wi-Fi and MATMSG branches add one TextView
	 * row to for each parsed field; vlcard plays the same role in the two calendar branches.
	 */
	LinearLayout vcardlay, vlcard;
	LinearLayout layout;
	/**
	 * title and name hold the result of splitting one card line at ':' or ';', and each matching
	 * line overwrites them.
	 */
	String[] title;
	String[] name;
	/**
	 * Holds the parts of a plain mailto: address; the delayed task reads split[1] again after
	 * onCreate has returned.
	 */
	String[] split;
	List<android.net.wifi.ScanResult> results;
	WifiManager wifi;
	Button buttonConnect;
	/**
	 * Pieces of a mailto query: part5 is the address, and part3 and part4 are the first two
	 * '&'-separated key=value segments. They are fields so the delayed task can rebuild the mail
	 * intent from them.
	 */
	String part3, part4, part5;
	WifiManager wifiManager;
	/**
	 * Read from the Wi-Fi code. The Connect click looks up the saved network by networkSSID, so
	 * the value must still be set after onCreate.
	 */
	String networkSSID, networkPass;
	String latitude, longitude, completeaddress;
	List<Address> addresses = null;
	/**
	 * Phone and SMS values kept for the click listeners: teli comes from tel:, and phn with the
	 * optional body comes from sms: or smsto:. A body the code does not carry stays null.
	 */
	String sms1, teli, phn, bdy, afterbody;
	/**
	 * intent starts as a contacts insert and collects NAME, PHONE, EMAIL and other extras as card
	 * lines are read. A later putExtra with the same key replaces the earlier value, so the last
	 * phone line read wins. sendIntent is built only in the mailto branch.
	 */
	Intent sendIntent,intent = new Intent(ContactsContract.Intents.Insert.ACTION, ContactsContract.Contacts.CONTENT_URI);
	/**
	 * Calendar editor intent. The vCalendar and vEvent branches give it the event MIME type and
	 * fill title, times, location and description before the button starts it.
	 */
	Intent cal = new Intent(Intent.ACTION_EDIT);
	int size = 0;
	String ITEM_KEY = "key";
	/**
	 * Mail intent that only the MATMSG branch fills.
	 */
	Intent mailto = new Intent(Intent.ACTION_SEND);
	SharedPreferences sharedPrefs;
	/**
	 * Value of the prefSyncar preference, default false. When true, the link and mail branches
	 * also start their intent from a timer without any click.
	 */
	private boolean auto;
	int scantype;
	/**
	 * Created only inside a branch with auto on, at most once per onCreate, and cancelled in
	 * onDestroy.
	 */
	Timer timer;

	/**
	 * Does all parsing and wiring in one pass. The tests run in the order written, so a string
	 * that fits several takes the first one: every prefix check comes before the pattern checks
	 * for bare URLs, email addresses and phone numbers, and anything left over is shown as plain
	 * text.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_result);
		DatabaseHandler db = new DatabaseHandler(this);
		textView = (TextView) findViewById(R.id.scannresult);
		layout = (LinearLayout) findViewById(R.id.scan_result_layout);

		// The starting intent must carry extras with SCAN_RESULT and symboletype. getString
		// returns null for a missing key, and the toLowerCase call below would then throw.
		Bundle bundle = getIntent().getExtras();
		final String scanresult = bundle.getString("SCAN_RESULT");
		scantype = bundle.getInt("symboletype"); 
		Log.i("scantype", scantype+"");
		// The lowercased copy is used only to pick the branch and to match the field names of the
		// card and calendar formats. Raw scanresult gives the values, URIs and intents, where case
		// can matter.
		final String scanresult1 = scanresult.toLowerCase();
		// wifi codes carry the network password, keep them out of the log
		if (!scanresult1.startsWith("wifi")) {
			Log.d("scannresult", scanresult);
		}
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		auto = sharedPrefs.getBoolean("prefSyncar", false);

		Log.d("Insert: ", "Inserting ..");
		// The record is written before the type check and before any parsing, so every scan is
		// stored, including other symbol types and content a branch later cannot handle.
		db.addContact(new Contact(scanresult, scantype));
		if (scantype == 64) {

			// The test runs on the lowercased copy, so http, HTTP and https all take this branch;
			// the raw text is still what gets opened.
			if (scanresult1.startsWith("http")) {

				textView.setText(scanresult);
				setContentView(R.layout.link);
				TextView link = (TextView) findViewById(R.id.link);
				link.setText(scanresult);

				Button goonline = (Button) findViewById(R.id.button1);

				goonline.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The raw text is parsed as the URI, so the scheme and path reach the
						// browser unchanged.
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(scanresult));
						startActivity(browserIntent);

					}
				});

				if (auto) {
					// With the auto preference on, the browser opens by itself 1.5 s after the
					// link is shown. TimerTask runs on a timer thread, not the UI thread; onDestroy
					// cancels it.
					timer = new Timer();
					timer.schedule(new TimerTask() {

						@Override
						public void run() {
							Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(scanresult));
							startActivity(browserIntent);
						}
					}, 1500);
				}
			}

			else if (scanresult1.startsWith("skype")) {
				// Skype links are not parsed: the whole string becomes the data URI of a VIEW
				// intent.
				setContentView(R.layout.skype);

				TextView skype = (TextView) findViewById(R.id.skype);

				skype.setText(scanresult);

				Button skyButton = (Button) findViewById(R.id.button1);

				skyButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent sky = new Intent(Intent.ACTION_VIEW);
						sky.setData(Uri.parse(scanresult));
						startActivity(sky);

					}
				});
			}

			else if (scanresult1.startsWith("mailto:")) {

				// Two forms follow. A query holding '?', '&' and '=' gives an address, subject and
				// body; otherwise only the address is used.
				sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("message/rfc822");
				// For mailto:name@host?subject=Hi&body=Yo, part5 is name@host, part3 is subject=Hi
				// and part4 is body=Yo. The first segment after '?' is always taken as the subject
				// and the second as the body, whatever their keys say. A query with a single key,
				// such as ?subject=Hi, fails the '&' test and takes the address-only path.
				if (scanresult.contains("?") && scanresult.contains("&") && scanresult.contains("=")) {

					String[] parts = scanresult.split("\\?");
					String part1 = parts[0]; // mail address
					String part2 = parts[1]; // subject and body
					part5 = part1.split(":")[1];

					String[] secparts = part2.split("\\&");
					part3 = secparts[0];
					part4 = secparts[1];

					setContentView(R.layout.mailto);

					TextView to = (TextView) findViewById(R.id.to);
					to.setText("To:" + part5);

					TextView subject = (TextView) findViewById(R.id.subject);

					TextView body = (TextView) findViewById(R.id.body);

					// The views show the whole key=value segments; only the intent extras get the
					// text after '='.
					subject.setText(part3);
					body.setText(part4);
					// sub[1] and bod[1] are the text between the first and second '=' of each
					// segment, so a value that holds '=' is cut there.
					String[] sub = part3.split("=");
					String[] bod = part4.split("=");
					String part6 = sub[1];
					String part7 = bod[1];

					sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { part5 });
					sendIntent.putExtra(Intent.EXTRA_SUBJECT, part6);
					sendIntent.putExtra(Intent.EXTRA_TEXT, part7);

					Button goonline = (Button) findViewById(R.id.button1);

					goonline.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							startActivity(sendIntent);
						}
					});

					// Three seconds after the screen is shown, the task builds a fresh intent from
					// part3, part4 and part5 and starts it; the button path uses sendIntent
					// instead.
					if (auto) {
						timer = new Timer();
						timer.schedule(new TimerTask() {

							@Override
							public void run() {

								String[] sub = part3.split("=");
								String[] bod = part4.split("=");
								String part6 = sub[1];
								String part7 = bod[1];

								Intent sendIntent = new Intent(Intent.ACTION_SEND);
								sendIntent.setType("message/rfc822");
								sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { part5 });
								sendIntent.putExtra(Intent.EXTRA_SUBJECT, part6);
								sendIntent.putExtra(Intent.EXTRA_TEXT, part7);
								startActivity(sendIntent);
							}
						}, 3000);
					}

				} else {
					setContentView(R.layout.mailto);
					// Any query after '?' is not part of the address.
					split = scanresult.split("\\?")[0].split(":");
					TextView to = (TextView) findViewById(R.id.to);
					// For mailto:name@host, split is [mailto, name@host], so split[1] is the
					// address.
					to.setText("To:" + split[1]);
					// sendIntent already received its rfc822 type before the if.
					sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { split[1] });

					Button goonline = (Button) findViewById(R.id.button1);

					goonline.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							startActivity(sendIntent);
						}
					});

					if (auto) {
						timer = new Timer();
						timer.schedule(new TimerTask() {

							@Override
							public void run() {

								Intent sendIntent = new Intent(Intent.ACTION_SEND);
								sendIntent.setType("message/rfc822");
								sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { split[1] });
								startActivity(sendIntent);
							}
						}, 3000);
					}
				}

			}

			// Tel:
			else if (scanresult1.startsWith("tel:")) {
				setContentView(R.layout.teliphone);
				// For tel:+123, tel[1] is +123. Each button re-prefixes the number with tel: or
				// smsto: when it builds its intent, and a number holding a further ':' keeps only
				// the text up to it.
				String[] tel = scanresult.split(":");
				TextView telip = (TextView) findViewById(R.id.tel);
				teli = tel[1];
				telip.setText(teli);

				Button goonline = (Button) findViewById(R.id.button1);
				Button textmsg = (Button) findViewById(R.id.button2);
				Button savatocontact = (Button) findViewById(R.id.button3);
				goonline.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// ACTION_DIAL fills the number into the dialer without placing the call.
						startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + teli)));
					}
				});

				savatocontact.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// SHOW_OR_CREATE_CONTACT opens an existing contact with this number;
						// FORCE_CREATE makes the contacts app create one without asking first when
						// no match exists.
						Intent intent = new Intent("com.android.contacts.action.SHOW_OR_CREATE_CONTACT", Uri.parse("tel:" + teli));
						intent.putExtra("com.android.contacts.action.FORCE_CREATE", true);
						startActivity(intent);
					}

				});

				textmsg.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + teli));
						startActivity(intent);
					}
				});

			}

			// SMS:
			else if (scanresult1.startsWith("sms:")) {
				setContentView(R.layout.textmessage);
				TextView smsView = (TextView) findViewById(R.id.sms);
				// Expected form is "sms:NUMBER?body=TEXT". For "sms:123?body=hi", sms1 is
				// "123?body=hi", phn is "123" and afterbody is "hi". Without a body, afterbody stays
				// null and the message opens without prefilled text.
				sms1 = scanresult.split(":")[1];
				smsView.setText("To:" + sms1);
				String[] arraysms = sms1.split("\\?");
				phn = arraysms[0];
				// bdy is set whenever a '?' is present, even if no '=' follows it; the catch then
				// leaves afterbody unset.
				try {
					bdy = arraysms[1];
					String[] afterbodyarray = bdy.split("=");
					afterbody = afterbodyarray[1];
				} catch (ArrayIndexOutOfBoundsException ex) {
				}

				Button textmsg = (Button) findViewById(R.id.button1);
				Button savatocontact = (Button) findViewById(R.id.button2);

				savatocontact.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// The contact button uses phn, the number before any '?', not the whole
						// sms1 shown above.
						Intent intent = new Intent("com.android.contacts.action.SHOW_OR_CREATE_CONTACT", Uri.parse("tel:" + phn));
						intent.putExtra("com.android.contacts.action.FORCE_CREATE", true);
						startActivity(intent);
					}
				});

				textmsg.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phn));
						intent.putExtra("sms_body", afterbody);
						startActivity(intent);
					}
				});

			}

			else if (scanresult1.startsWith("smsto")) {
				setContentView(R.layout.textmessage);
				TextView smsView = (TextView) findViewById(R.id.sms);
				smsView.setText(scanresult);
				// Checked after sms:, which cannot catch smsto: because the fourth character
				// differs. For smsto:123:hello, phn is 123 and bdy is hello; a body that itself
				// holds ':' keeps only its text up to that colon.
				String[] arraysms = scanresult.split(":");
				phn = arraysms[1];

				try {
					// Without a second ':' the catch leaves bdy null, and the message opens with
					// no text.
					bdy = arraysms[2];
				} catch (ArrayIndexOutOfBoundsException ex) {
				}

				Button textmsg = (Button) findViewById(R.id.button1);
				Button savatocontact = (Button) findViewById(R.id.button2);

				savatocontact.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent("com.android.contacts.action.SHOW_OR_CREATE_CONTACT", Uri.parse("tel:" + phn));
						intent.putExtra("com.android.contacts.action.FORCE_CREATE", true);
						startActivity(intent);
					}
				});

				textmsg.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phn));
						try {
							intent.putExtra("sms_body", bdy);
						} catch (ArrayIndexOutOfBoundsException ex) {

						}
						startActivity(intent);

					}
				});

			}

			// geo:
			else if (scanresult1.startsWith("geo")) {
				setContentView(R.layout.geo);
				TextView latiView = (TextView) findViewById(R.id.lati);
				TextView longiView = (TextView) findViewById(R.id.longi);

				// For geo:10.5,20.25, paString is 10.5,20.25, latitude is 10.5 and longitude is
				// 20.25. Anything after the longitude, such as a query, stays attached to it.
				String paString = scanresult.split(":")[1];
				String[] latlong = paString.split(",");
				latitude = latlong[0];
				longitude = latlong[1];
				latiView.setText(latitude);
				longiView.setText(longitude);

				Button findLocation = (Button) findViewById(R.id.button1);
				findLocation.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// The point is sent as a geo:0,0?q= search, which maps apps resolve to the
						// given coordinates.
						String uriBegin = "geo:0,0?q=" + latitude + "," + longitude;
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriBegin));
						startActivity(intent);

					}
				});

			}
			// case BEGIN:VCARD
			else if (scanresult1.startsWith("begin:vcard")) {
				setContentView(R.layout.vcard);
				vcardlay = (LinearLayout) findViewById(R.id.vcardlay);
				// Lines may end in CRLF or LF. Most checks use contains on lowercased text, so one
				// line can match several checks, and every match adds its own row.
				String[] lines = scanresult1.split("\\r?\\n");
				// lines and originalLines split the same text at the same places, so an index
				// names the same line in both. The checks read the lowercased array, and names,
				// titles, emails, URLs and addresses take their values from the original-case one.
				String[] originalLines = scanresult.split("\\r?\\n");
				for (int index = 0; index < lines.length; index++) {

					Log.d("line", lines[index]);

					// for getting name
					if (lines[index].contains("fn")) {

						// The name is the text between the first and second ':' of the
						// original-case line, and each further match replaces the NAME extra.
						name = originalLines[index].split(":");
						if (name.length > 1) {
							TextView textView = new TextView(this);
							textView.setText(name[1]);
							textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
							vcardlay.addView(textView);
							intent.putExtra(ContactsContract.Intents.Insert.NAME, name[1]);
						}

					}

					if (lines[index].contains("n:gfdfgdh")) {

						name = lines[index].split(";");
						try {
							TextView textView = new TextView(this);
							textView.setText(name[1]);
							textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
							vcardlay.addView(textView);
							intent.putExtra(ContactsContract.Intents.Insert.NAME, name[1]);
						} catch (ArrayIndexOutOfBoundsException ex) {
						}
					}

					if (lines[index].contains("title")) {
						TextView textView = new TextView(this);
						title = originalLines[index].split(":");

						if (title.length > 1) {
							textView.setText("Title:" + title[1]);
							textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
							vcardlay.addView(textView);
							intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, title[1]);
						}
					}

					// for tel(work)
					if (lines[index].contains("tel;type=voice,msg,work")) {
						// Each kind of phone line adds its own labelled row, but they all share
						// the single PHONE extra. Phone values come from the lowercased line,
						// which leaves digits unchanged.
						name = lines[index].split(":");

						try {
							TextView textView = new TextView(this);
							textView.setText("Tel(Work):" + name[1]);
							textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
							vcardlay.addView(textView);
							intent.putExtra(ContactsContract.Intents.Insert.PHONE, name[1]);
						} catch (ArrayIndexOutOfBoundsException ex) {
						}
					}

					// cell
					if (lines[index].contains("tel;type=voice,msg,cell")) {
						name = lines[index].split(":");

						try {
							TextView textView = new TextView(this);
							textView.setText("Tel(Cell): " + name[1]);
							textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
							vcardlay.addView(textView);
							intent.putExtra(ContactsContract.Intents.Insert.PHONE, name[1]);
						} catch (ArrayIndexOutOfBoundsException ex) {
						}

					}
					// fax
					if (lines[index].contains("tel;type=fax")) {
						name = lines[index].split(":");

						try {
							TextView textView = new TextView(this);
							textView.setText("Fax: " + name[1]);
							textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
							vcardlay.addView(textView);
							intent.putExtra(ContactsContract.Intents.Insert.PHONE, name[1]);
						} catch (ArrayIndexOutOfBoundsException ex) {
						}

					}

					// cell
					if (lines[index].contains("tel;cell")) {
						// Parameter-style lines such as TEL;CELL:, TEL;WORK: and TEL;HOME: are
						// read by these three checks. A line such as TEL;CELL;VOICE matches only
						// the first of them.
						TextView cellTextView = new TextView(this);
						String[] no = lines[index].split(":");
						if (no.length > 1) {
							cellTextView.setText("tel:" + no[1]);
							cellTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
							vcardlay.addView(cellTextView);
							intent.putExtra(ContactsContract.Intents.Insert.PHONE, no[1]);
						}

					}
					if (lines[index].contains("tel;work")) {
						TextView cellTextView = new TextView(this);
						String[] no = lines[index].split(":");
						if (no.length > 1) {
							cellTextView.setText("tel(work):" + no[1]);
							cellTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
							vcardlay.addView(cellTextView);
							intent.putExtra(ContactsContract.Intents.Insert.PHONE, no[1]);
						}

					}

					if (lines[index].contains("tel;home")) {
						TextView cellTextView = new TextView(this);
						String[] no = lines[index].split(":");
						if (no.length > 1) {
							cellTextView.setText("tel(home):" + no[1]);
							cellTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
							vcardlay.addView(cellTextView);
							intent.putExtra(ContactsContract.Intents.Insert.PHONE, no[1]);
						}

					}

					// email
					if (lines[index].contains("email")) {
						TextView emailTextView = new TextView(this);
						String[] email = originalLines[index].split(":");
						if (email.length > 1) {
							emailTextView.setText("Email:" + email[1]);
							emailTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
							vcardlay.addView(emailTextView);
							intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email[1]);
						}

					}

					// URL
					if (lines[index].contains("url")) {
						TextView urlTextView = new TextView(this);
						String[] url = originalLines[index].split(":");
						if (url.length > 1) {
							if (lines[index].contains("http")) {

								urlTextView.setText("Web:" + url[1] + ":" + url[2]);
								urlTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
								vcardlay.addView(urlTextView);

							} else {
								urlTextView.setText("Web:" + url[1]);
								urlTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
								vcardlay.addView(urlTextView);
							}
						}

					}

					// address
					if (lines[index].contains("adr")) {
						TextView addTextView = new TextView(this);
						// For ADR;TYPE=WORK:;;Main St;City, address[1] is ;;Main St;City, and
						// every ';' becomes a space, giving two leading spaces followed by Main St
						// City.
						String[] address = originalLines[index].split(":");
						if (address.length > 1) {
							String add = address[1].replace(";", " ");
							addTextView.setText("Address :" + add);
							addTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
							vcardlay.addView(addTextView);
							intent.putExtra(ContactsContract.Intents.Insert.POSTAL, add);
						}

					}

					// organisation; matched at the line's start, since a mail or web address can
					// hold "org"
					if (lines[index].startsWith("org")) {
						TextView orgTextView = new TextView(this);
						String[] org = originalLines[index].split(":");
						if (org.length > 1) {
							orgTextView.setText("Org:" + org[1]);
							orgTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
							vcardlay.addView(orgTextView);
							intent.putExtra(ContactsContract.Intents.Insert.COMPANY, org[1]);
						}
					}
				}

				// The button opens the contacts app's insert screen, prefilled with every extra
				// collected above.
				Button savetocontect = (Button) findViewById(R.id.button1);
				savetocontect.setText("Add to contact");

				savetocontect.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						startActivity(intent);
					}
				});
				return;

			}

			// case mecard:
			else if (scanresult1.startsWith("mecard")) {
				setContentView(R.layout.vcard);
				vcardlay = (LinearLayout) findViewById(R.id.vcardlay);
				// MECARD fields are ';'-separated, so the first element carries the prefix, e.g.
				// "MECARD:N:Doe,John".
				String[] lines = scanresult1.split("\\;");
				String[] originalLines = scanresult.split("\\;");
				for (int index = 0; index < lines.length; index++) {

					Log.d("line", lines[index]);

					if (lines[index].contains("mecard:n")) {
						name = originalLines[index].split(":");

						if (name.length > 2) {

							TextView textView = new TextView(this);
							// For "MECARD:N:Doe,John", name[2] is "Doe,John". The two parts are
							// swapped and joined with a space, giving "John Doe".
							String[] plStrings = name[2].split(",");
							if (plStrings.length > 1) {
								String finalname = plStrings[1] + " " + plStrings[0];
								textView.setText(finalname);
								textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
								vcardlay.addView(textView);
								intent.putExtra(ContactsContract.Intents.Insert.NAME, finalname);
							} else {

								// With no comma, the whole value is used as the name unchanged.
								textView.setText(plStrings[0]);
								textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
								vcardlay.addView(textView);
								intent.putExtra(ContactsContract.Intents.Insert.NAME, plStrings[0]);

							}

						}
					}

					// tel
					if (lines[index].contains("tel")) {
						// The phone comes from the lowercased segment, so TEL:123 gives 123. Any
						// segment holding tel in its text also adds a phone row.
						TextView cellTextView = new TextView(this);
						String[] no = lines[index].split(":");
						if (no.length > 1) {
							cellTextView.setText("tel:" + no[1]);
							cellTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
							vcardlay.addView(cellTextView);
							intent.putExtra(ContactsContract.Intents.Insert.PHONE, no[1]);
						}

					}

					// email
					if (lines[index].contains("email")) {
						TextView emailTextView = new TextView(this);
						String[] email = originalLines[index].split(":");
						if (email.length > 1) {
							emailTextView.setText("Email:" + email[1]);
							emailTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
							vcardlay.addView(emailTextView);
							intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email[1]);
						}

					}

					// URL
					if (lines[index].contains("url")) {
						TextView urlTextView = new TextView(this);
						String[] url = originalLines[index].split(":");
						if (url.length > 1) {
							if (lines[index].contains("http")) {

								urlTextView.setText("Web:" + url[1] + ":" + url[2]);
								urlTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
								vcardlay.addView(urlTextView);

							} else {
								urlTextView.setText("Web:" + url[1]);
								vcardlay.addView(urlTextView);
							}
						}

					}

					// address
					if (lines[index].contains("adr")) {
						TextView addTextView = new TextView(this);
						String[] address = originalLines[index].split(":");
						if (address.length > 1) {
							String add = address[1].replace(";", " ");
							addTextView.setText("Address :" + add);
							addTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
							vcardlay.addView(addTextView);
							intent.putExtra(ContactsContract.Intents.Insert.POSTAL, add);
						}

					}

					// note
					if (lines[index].contains("note")) {
						TextView orgTextView = new TextView(this);
						String[] org = originalLines[index].split(":");
						if (org.length > 1) {
							orgTextView.setText("note:" + org[1]);
							orgTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
							vcardlay.addView(orgTextView);
							// NOTE values go into the contact's notes field.
							intent.putExtra(ContactsContract.Intents.Insert.NOTES, org[1]);
						}
					}
				}

				Button savetocontect = (Button) findViewById(R.id.button1);
				savetocontect.setText("Add to contact");

				savetocontect.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						startActivity(intent);
					}
				});
				return;

			}

			// for WIFI:
			else if (scanresult1.startsWith("wifi")) {

				setContentView(R.layout.wifi);
				vcardlay = (LinearLayout) findViewById(R.id.vcardlay);
				// Wi-Fi codes are split from the original-case text, not the lowercased copy,
				// because SSIDs and passwords are case-sensitive. The "WIFI:" prefix is cut first,
				// so a segment such as "S:home" splits into ["S","home"], and no[1] is "home".
				String[] lines = scanresult.substring(scanresult.indexOf(':') + 1).split("\\;");

				for (int index = 0; index < lines.length; index++) {

					// Both cases of S: and P: are matched with contains, so the order of the
					// segments does not matter. A type segment such as T:WPA matches neither
					// check.
					if (lines[index].contains("s:") || lines[index].contains("S:")) {

						TextView cellTextView = new TextView(this);
						String[] no = lines[index].split(":");
						if (no.length > 1) {
							cellTextView.setText("Network name: " + no[1]);
							networkSSID = no[1];
							cellTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
							vcardlay.addView(cellTextView);
						}

					}

					// A password segment such as "P:secret" sets networkPass. Without one,
					// networkPass stays null and the network is added as an open one.
					if (lines[index].contains("p:") || lines[index].contains("P:")) {
						TextView cellTextView = new TextView(this);
						String[] no = lines[index].split(":");
						if (no.length > 1) {
							cellTextView.setText("Password: " + no[1]);
							networkPass = no[1];
							cellTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
							vcardlay.addView(cellTextView);
						}

					}
				}

				wifi = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);

				buttonConnect = (Button) findViewById(R.id.button1);

				// Wi-Fi is switched on as soon as a Wi-Fi code is shown, before any click.
				if (wifi.isWifiEnabled() == false) {
					Toast.makeText(getApplicationContext(), "wifi is disabled..making it enabled", Toast.LENGTH_LONG).show();
					wifi.setWifiEnabled(true);
				}

				// The configuration is built and added right away, and the button only selects it.
				// SSID and key are wrapped in double quotes, as WifiConfiguration expects for text
				// values, and the click compares against the same quoted form.
				WifiConfiguration conf = new WifiConfiguration();

				conf.SSID = "\"" + networkSSID + "\"";
				if (networkPass == null) {
					conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
				} else {
					conf.preSharedKey = "\"" + networkPass + "\"";
				}

				wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
				wifiManager.addNetwork(conf);

				buttonConnect.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// The click walks the saved networks for the quoted SSID and, on the first
						// match, disconnects, enables that network with disableOthers set to true,
						// and reconnects.
						List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();

						for (WifiConfiguration i : list) {
							if (i.SSID != null && i.SSID.equals("\"" + networkSSID + "\"")) {
								wifiManager.disconnect();
								wifiManager.enableNetwork(i.networkId, true);
								wifiManager.reconnect();

								break;
							}
						}
					}

				});

				return;

			}

			else if (scanresult1.startsWith("matmsg")) {
				setContentView(R.layout.mail);
				vcardlay = (LinearLayout) findViewById(R.id.vlcard);
				mailto.setType("message/rfc822");
				// For MATMSG:TO:name@host;SUB:Hi;BODY:Yo;;, the first segment splits into [MATMSG,
				// TO, name@host], so the address is no[2]. The SUB and BODY segments split into
				// two parts with the value at no[1], and a value holding ':' is cut at it.
				String[] lines = scanresult1.split("\\;");
				String[] originalLines = scanresult.split("\\;");

				for (int index = 0; index < lines.length; index++) {

					Log.d("line", lines[index]);

					if (lines[index].contains("matmsg")) {
						TextView to = new TextView(this);
						String[] no = originalLines[index].split(":");
						if (no.length > 1) {

							to.setText("To: " + no[2]);
							mailto.putExtra(Intent.EXTRA_EMAIL, new String[] { no[2] });
							to.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
							vcardlay.addView(to);
						}
					}

					if (lines[index].contains("sub")) {

						TextView sub = new TextView(this);
						String[] no = originalLines[index].split(":");
						try {
							sub.setText("Sub: " + no[1]);
							sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
							vcardlay.addView(sub);
							mailto.putExtra(Intent.EXTRA_SUBJECT, no[1]);
						} catch (ArrayIndexOutOfBoundsException ex) {
						}
					}

					if (lines[index].contains("body")) {

						TextView sub = new TextView(this);
						String[] no = originalLines[index].split(":");
						try {
							sub.setText("Body: " + no[1]);
							sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
							vcardlay.addView(sub);
							mailto.putExtra(Intent.EXTRA_TEXT, no[1]);
						} catch (ArrayIndexOutOfBoundsException ex) {
						}
					}
				}

				Button send = (Button) findViewById(R.id.button1);

				send.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						startActivity(mailto);
					}
				});
				return;
			}

			else if (scanresult1.startsWith("begin:vcalendar")) {
				cal.setType("vnd.android.cursor.item/event");
				setContentView(R.layout.vcal);
				vlcard = (LinearLayout) findViewById(R.id.vlcard);

				// Splits at each newline and drops a ':' right before it. A CR before the newline
				// stays at the end of the line.
				String[] lines = scanresult1.split(":?\\n");
				String[] originalLines = scanresult.split(":?\\n");

				for (int index = 0; index < lines.length; index++) {
					Log.d("line", lines[index]);

					if (lines[index].contains("summary")) {

						String[] name = originalLines[index].split(":");
						TextView summarytextView = new TextView(this);

						summarytextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
						if (name.length > 1) {
							summarytextView.setText(name[1]);
							vlcard.addView(summarytextView);
							cal.putExtra(Events.TITLE, name[1]);
						}

					}

					// The value uses the same offsets as in the vEvent branch below. With exactly
					// two ':' parts it becomes BEGIN_TIME millis and a dd-MM-yyyy HH:mm row. With
					// more parts, the rest of the line is put into Events.DTSTART and shown as is,
					// without BEGIN_TIME.
					if (lines[index].contains("dtstart")) {

						TextView dtstarttextView1 = new TextView(this);
						dtstarttextView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
						String[] dtstart = lines[index].split(":");
						// A date-only (all-day) value is read as midnight.
						if (dtstart[1].length() == 8) {
							dtstart[1] += "T0000";
						}
						// Built before the part count is checked, so dtstart[1] is always sliced,
						// even when it will be shown raw.
						String dataString = dtstart[1].substring(6, 8) + "-" + dtstart[1].substring(4, 6) + "-" + dtstart[1].substring(0, 4) + "   "
								+ dtstart[1].substring(9, 11) + ":" + dtstart[1].substring(11, 13);

						
						Log.d("date", dataString);

						TextView dtstarttextView = new TextView(this);
						dtstarttextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

						if (dtstart.length > 1 && dtstart.length < 3) {
							Calendar startCal = Calendar.getInstance();
							// Calendar months are zero-based, hence the -1. The fields are read in
							// the device's default time zone, and seconds and milliseconds keep
							// the current clock's values because set does not clear them.
							startCal.set(Integer.parseInt(dtstart[1].substring(0, 4)), Integer.parseInt(dtstart[1].substring(4, 6)) - 1, Integer.parseInt(dtstart[1].substring(6, 8)),
									Integer.parseInt(dtstart[1].substring(9, 11)), Integer.parseInt(dtstart[1].substring(11, 13)));

							dtstarttextView.setText(dataString);
							cal.putExtra(EXTRA_EVENT_BEGIN_TIME, startCal.getTimeInMillis());
							vlcard.addView(dtstarttextView);

						}
						if (dtstart.length > 2) {
							cal.putExtra(Events.DTSTART, dtstart[1] + ":" + dtstart[2]);
							dtstarttextView1.setText(dtstart[1] + ":" + dtstart[2]);
							vlcard.addView(dtstarttextView1);
						}

					}

					// The end follows the same rules as the start: END_TIME millis for two parts,
					// or a raw Events.DTEND for more.
					if (lines[index].contains("dtend")) {

						TextView dtendtextView = new TextView(this);
						String[] dtend = lines[index].split(":");
						if (dtend[1].length() == 8) {
							dtend[1] += "T0000";
						}
						String dataString = dtend[1].substring(6, 8) + "-" + dtend[1].substring(4, 6) + "-" + dtend[1].substring(0, 4) + "   "
								+ dtend[1].substring(9, 11) + ":" + dtend[1].substring(11, 13);
						dtendtextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

						if (dtend.length > 1 && dtend.length < 3) {
							Calendar endCal = Calendar.getInstance();
							endCal.set(Integer.parseInt(dtend[1].substring(0, 4)), Integer.parseInt(dtend[1].substring(4, 6)) - 1, Integer.parseInt(dtend[1].substring(6, 8)),
									Integer.parseInt(dtend[1].substring(9, 11)), Integer.parseInt(dtend[1].substring(11, 13)));
							dtendtextView.setText(dataString);
							cal.putExtra(EXTRA_EVENT_END_TIME, endCal.getTimeInMillis());
							vlcard.addView(dtendtextView);
						}
						if (dtend.length > 2) {

							TextView dtendtextView1 = new TextView(this);
							dtendtextView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
							cal.putExtra(Events.DTEND, dtend[1] + ":" + dtend[2]);
							dtendtextView1.setText(dtend[1] + ":" + dtend[2]);
							vlcard.addView(dtendtextView1);
						}
					}

					if (lines[index].contains("location")) {

						String[] locations = originalLines[index].split(":");
						TextView locationtextView = new TextView(this);
						locationtextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

						if (locations.length > 1) {
							locationtextView.setText(locations[1]);
							vlcard.addView(locationtextView);
							cal.putExtra(Events.EVENT_LOCATION, locations[1]);
						}
					}

					if (lines[index].contains("description")) {

						String[] description = originalLines[index].split(":");
						TextView descriptiontextView = new TextView(this);
						descriptiontextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

						if (description.length > 1) {

							descriptiontextView.setText(description[1]);
							vlcard.addView(descriptiontextView);
							cal.putExtra(Events.DESCRIPTION, description[1]);
						}
					}

					// Reading stops at the first alarm block, so an alarm's own SUMMARY or
					// DESCRIPTION never replaces the event's values.
					if (lines[index].startsWith("begin:valarm")) {
						break;
					}

				}

				Button addevent = (Button) findViewById(R.id.button1);

				addevent.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// ACTION_EDIT with the event MIME type opens a calendar event editor
						// prefilled with the extras gathered above.
						startActivity(cal);

					}
				});

				return;

			}
			// vevent
			else if (scanresult1.startsWith("begin:vevent")) {
				cal.setType("vnd.android.cursor.item/event");
				setContentView(R.layout.vcal);
				vlcard = (LinearLayout) findViewById(R.id.vlcard);

				String[] lines = scanresult1.split(":?\\n");
				String[] originalLines = scanresult.split(":?\\n");

				for (int index = 0; index < lines.length; index++) {

					Log.d("line", lines[index]);

					if (lines[index].contains("summary")) {

						String[] name = originalLines[index].split(":");
						TextView summarytextView = new TextView(this);
						summarytextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
						if (name.length > 1) {
							summarytextView.setText(name[1]);
							vlcard.addView(summarytextView);
							cal.putExtra(Events.TITLE, name[1]);
						}

					}

					if (lines[index].contains("dtstart")) {

						String[] dtstart = lines[index].split(":");
						// A date-only (all-day) value is read as midnight.
						if (dtstart[1].length() == 8) {
							dtstart[1] += "T0000";
						}
						// Substring offsets assume a basic value "yyyyMMddTHHmm…": 0-4 year, 4-6
						// month, 6-8 day, 8 the 'T', 9-11 hour, 11-13 minute. It is reformatted to
						// "dd-MM-yyyy   HH:mm". A date-only value got "T0000" above; another value
						// shorter than 13 characters throws here.
						String dataString = dtstart[1].substring(6, 8) + "-" + dtstart[1].substring(4, 6) + "-" + dtstart[1].substring(0, 4) + "   "
								+ dtstart[1].substring(9, 11) + ":" + dtstart[1].substring(11, 13);

						Log.d("date", dataString);

						TextView startdatetv = new TextView(this);
						startdatetv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

						// Unlike the vCalendar branch, BEGIN_TIME is set whenever there is a
						// value, and with more than two parts the raw DTSTART is added as well.
						if (dtstart.length > 1) {

							TextView dtstarttextView1 = new TextView(this);
							dtstarttextView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
							if (dtstart.length > 2) {
								cal.putExtra(Events.DTSTART, dtstart[1] + ":" + dtstart[2]);
								dtstarttextView1.setText(dtstart[1] + ":" + dtstart[2]);
								vlcard.addView(dtstarttextView1);
							}
							Calendar startCal = Calendar.getInstance();
							startCal.set(Integer.parseInt(dtstart[1].substring(0, 4)), Integer.parseInt(dtstart[1].substring(4, 6)) - 1, Integer.parseInt(dtstart[1].substring(6, 8)),
									Integer.parseInt(dtstart[1].substring(9, 11)), Integer.parseInt(dtstart[1].substring(11, 13)));
							startdatetv.setText(dataString);
							cal.putExtra(EXTRA_EVENT_BEGIN_TIME, startCal.getTimeInMillis());
							vlcard.addView(startdatetv);

						}

					}
					if (lines[index].contains("dtend")) {

						String[] dtend = lines[index].split(":");
						if (dtend[1].length() == 8) {
							dtend[1] += "T0000";
						}
						String dataString = dtend[1].substring(6, 8) + "-" + dtend[1].substring(4, 6) + "-" + dtend[1].substring(0, 4) + "   "
								+ dtend[1].substring(9, 11) + ":" + dtend[1].substring(11, 13);
						TextView dtendtextView = new TextView(this);
						dtendtextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
						// The end follows the same rule: END_TIME always, plus a raw DTEND when
						// the value held a ':'.
						if (dtend.length > 1) {
							if (dtend.length > 2) {
								TextView dtendtextView1 = new TextView(this);
								dtendtextView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
								cal.putExtra(Events.DTEND, dtend[1] + ":" + dtend[2]);
								dtendtextView1.setText(dtend[1] + ":" + dtend[2]);

								vlcard.addView(dtendtextView1);
							}
							Calendar endCal = Calendar.getInstance();
							endCal.set(Integer.parseInt(dtend[1].substring(0, 4)), Integer.parseInt(dtend[1].substring(4, 6)) - 1, Integer.parseInt(dtend[1].substring(6, 8)),
									Integer.parseInt(dtend[1].substring(9, 11)), Integer.parseInt(dtend[1].substring(11, 13)));
							dtendtextView.setText(dataString);
							cal.putExtra(EXTRA_EVENT_END_TIME, endCal.getTimeInMillis());
							vlcard.addView(dtendtextView);
						}

					}

					if (lines[index].contains("location")) {

						String[] locations = originalLines[index].split(":");
						TextView locationtextView = new TextView(this);
						locationtextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

						if (locations.length > 1) {
							locationtextView.setText(locations[1]);
							vlcard.addView(locationtextView);
							cal.putExtra(Events.EVENT_LOCATION, locations[1]);
						}
					}

					if (lines[index].contains("description")) {

						String[] description = originalLines[index].split(":");
						TextView descriptiontextView = new TextView(this);
						descriptiontextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

						if (description.length > 1) {

							descriptiontextView.setText(description[1]);
							vlcard.addView(descriptiontextView);
							cal.putExtra(Events.DESCRIPTION, description[1]);
						}
					}

					if (lines[index].startsWith("begin:valarm")) {
						break;
					}

				}

				Button addevent = (Button) findViewById(R.id.button1);

				addevent.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(cal);
					}
				});

				return;
			}

			else if (Patterns.WEB_URL.matcher(scanresult).matches()) {
				setContentView(R.layout.link);
				TextView link = (TextView) findViewById(R.id.link);
				link.setText(scanresult);

				Button goonline = (Button) findViewById(R.id.button1);

				goonline.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						Intent browserIntent;
						if (scanresult1.startsWith("http")) {

							browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(scanresult));
							startActivity(browserIntent);
						} else {

							String add = "http://" + scanresult;
							Log.d("string", add);

							browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(add));
							startActivity(browserIntent);
						}

					}
				});

				// With auto on, the link opens 1.5 seconds after it is shown, as in the http
				// branch.
				if (auto) {
					timer = new Timer();
					timer.schedule(new TimerTask() {

						@Override
						public void run() {

							Intent browserIntent;
							if (scanresult1.startsWith("http")) {

								browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(scanresult));
								startActivity(browserIntent);
							} else {

								String add = "http://" + scanresult;
								Log.d("string", add);

								browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(add));
								startActivity(browserIntent);
							}

						}
					}, 1500);
				}
			}

			else if (Patterns.EMAIL_ADDRESS.matcher(scanresult).matches()) {

				// A bare address with no mailto: prefix; the whole text is the recipient.
				setContentView(R.layout.mailto);
				TextView to = (TextView) findViewById(R.id.to);
				to.setText(scanresult);

				Button goonline = (Button) findViewById(R.id.button1);

				goonline.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent sendIntent = new Intent(Intent.ACTION_SEND);
						sendIntent.setType("message/rfc822");
						sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { scanresult });
						startActivity(sendIntent);
					}
				});

				// With auto on, the mail intent starts 3 seconds after the screen is shown.
				if (auto) {
					timer = new Timer();
					timer.schedule(new TimerTask() {

						@Override
						public void run() {

							Intent sendIntent = new Intent(Intent.ACTION_SEND);
							sendIntent.setType("message/rfc822");
							sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { scanresult });
							startActivity(sendIntent);

						}
					}, 3000);
				}

			} else if (Patterns.PHONE.matcher(scanresult).matches()) {
				// The whole text is used as the number, with the same dial, SMS and contact
				// actions as the tel: branch.
				setContentView(R.layout.teliphone);
				textView.setText(scanresult);
				TextView telip = (TextView) findViewById(R.id.tel);
				telip.setText(scanresult);

				Button goonlinee = (Button) findViewById(R.id.button1);
				Button textmsg = (Button) findViewById(R.id.button2);
				Button savatocontact = (Button) findViewById(R.id.button3);

				goonlinee.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + scanresult)));
					}
				});

				savatocontact.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent("com.android.contacts.action.SHOW_OR_CREATE_CONTACT", Uri.parse("tel:" + scanresult));
						intent.putExtra("com.android.contacts.action.FORCE_CREATE", true);
						startActivity(intent);
					}
				});

				textmsg.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + scanresult));
						startActivity(intent);
					}
				});

			} else {

				// Content that fits none of the tests is shown as plain text in the first layout.
				textView.setText(scanresult);
			}
		}

		else {
			// Any symbol type other than 64 is shown unparsed in the barcode layout.
			setContentView(R.layout.barcode);
			TextView barcode = (TextView) findViewById(R.id.textView1);
			barcode.setText(scanresult);

		}

	}

	/**
	 * Timer.cancel drops a task that has not started yet, so a pending auto-open does not fire
	 * after the screen is gone. A task that is already running still finishes.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Back starts a new ZBarScannerActivity and finishes this one, so the user goes straight back
	 * to scanning.
	 */
	@Override
	public void onBackPressed() {
		Intent i = new Intent(this, ZBarScannerActivity.class);
		startActivity(i);
		finish();
	}

}
