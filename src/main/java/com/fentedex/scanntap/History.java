/*
 * Reads every saved scan from DatabaseHandler and builds one map per scan holding its raw text,
 * its type, a numbered label, a short display text and an icon resource id, then shows the maps in
 * a ListView through a SimpleAdapter. Only scans of type 64 are parsed by prefix or pattern to
 * choose the display text and icon. Any other type keeps its raw text and gets the barcode icon.
 * Tapping a row reads the raw text and type back from the row's views and passes them to
 * HistoryClick. The scan icon and the back key both open ZBarScannerActivity and finish this
 * activity.
 */
package com.fentedex.scanntap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class History extends Activity {
	ListView listView;
	/**
	 * One map per list row, keyed by the names the adapter binds to views; icon ids are stored as
	 * strings, which SimpleAdapter turns into image resources for the ImageView.
	 */
	ArrayList<HashMap<String, String>> historyList;
	/**
	 * Running row number, starting at 1 and raised once per scan, so the labels count up in the
	 * order the scans are read.
	 */
	int row = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_history);
	
		// Starting the scanner also finishes this activity, so the list is rebuilt from the
		// database the next time it is opened.
		ImageView scann = (ImageView) findViewById(R.id.imageView2);
		scann.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View view) {
				startActivity(new Intent(History.this, ZBarScannerActivity.class));
				finish();
			}
		});
		ImageView his = (ImageView) findViewById(R.id.imageView1);
		his.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View view) {
			}
		});
	
		DatabaseHandler db = new DatabaseHandler(this);
		listView = (ListView) findViewById(R.id.listView1);
		/******************** Creating list *************************/
		historyList = new ArrayList<HashMap<String, String>>();
		
		

		Log.d("Reading: ", "Reading all contacts..");
		// Rows appear in the order getAllContacts returns them; each Contact carries the scanned
		// text as its name and the symbology code as its bartype.
		List<Contact> contacts = db.getAllContacts();

		for (Contact cn : contacts) {
			String scanresult = cn.getName();
			// Lowercased copy used for prefix and pattern tests; most branches take displayed text
			// from scanresult, keeping its case.
			String scanresult1= scanresult.toLowerCase();
			// The type is kept in the row as decimal text so the adapter can show it and the click
			// handler can pass it on.
			int bartype = cn.getBartype();
			String btype= Integer.toString(bartype);
			Log.i("bartype ", ""+bartype);
			String no= Integer.toString(row);
			HashMap<String, String> history = new HashMap<String, String>();
			history.put("result", scanresult);
			history.put("B_TYPE", btype);
				// type 64 is QR code; other types are shown as plain barcodes
				if(bartype==64){
					// Tested first, so QR text that starts with http or matches WEB_URL is shown
					// as a link even if a later pattern would also match it.
					if((scanresult1.startsWith("http")) || (Patterns.WEB_URL.matcher(scanresult1).matches())){
						history.put("Hresult", scanresult);
						history.put("flag", Integer.toString(R.drawable.internet2));
					}else if(scanresult1
									.startsWith("skype")) {
						history.put("flag", Integer.toString(R.drawable.skype));
						// For "skype:user1?call" the second part "user1?call" is shown.
						String[] splitskype = scanresult.split(":");
						for (int i2 = 0; i2 < splitskype.length; i2++) {
							Log.d("skype", splitskype[i2]);
						}
						// Without a name after the colon, Hresult is left unset.
						if (splitskype.length > 1) {
							history.put("Hresult", splitskype[1]);
						}
					} 
					else if (scanresult1.startsWith("mailto:")) {
						String[] splitEmail = scanresult.split(":");
						history.put("Hresult", splitEmail[1]);
						history.put("flag", Integer.toString(R.drawable.email));
					} else if (Patterns.EMAIL_ADDRESS.matcher(scanresult1).matches()) {
						history.put("Hresult", scanresult);
						history.put("flag", Integer.toString(R.drawable.email));
					} 
					else if (scanresult1.startsWith("tel:")) {
						String[] splitxt = scanresult.split(":");
						history.put("Hresult", splitxt[1]);
						history.put("flag", Integer.toString(R.drawable.tl));
					} else if (Patterns.PHONE.matcher(scanresult1).matches()) {
						history.put("Hresult", scanresult);
						history.put("flag", Integer.toString(R.drawable.tl));
					} else if (scanresult1.startsWith("sms:")) {
						String[] splitSms = scanresult.split(":");
						// For "sms:123?body=Hi" the split gives "123?body=Hi", which is shown as
						// "123  , Hi".
						history.put("Hresult", splitSms[1].replace("?body=", "  , "));
						history.put("flag", Integer.toString(R.drawable.sms));
					} else if (scanresult1.startsWith("smsto")) {
						// "SMSTO:123:Hi" splits into three parts and only the number in the second
						// part is shown; with no number the exception is swallowed and Hresult
						// stays unset.
						String[] splitsmsto = scanresult.split(":");
						for (int i2 = 0; i2 < splitsmsto.length; i2++) {
							Log.d("skype", splitsmsto[i2]);
						}
						try{
						history.put("Hresult", splitsmsto[1]);
						}catch(ArrayIndexOutOfBoundsException e){
							
						}
						history.put("flag", Integer.toString(R.drawable.sms));
					} else if (scanresult1.startsWith("matmsg")) {
						history.put("flag", Integer.toString(R.drawable.sms));
						String[] matmsg = scanresult.split("\\;");
						if (matmsg.length > 1) {
							history.put("Hresult", matmsg[1]);
						}
					} else if (scanresult1.startsWith("geo:")) {
						// For "geo:48.8,2.3" the coordinate part "48.8,2.3" is shown; any text
						// after a further colon is cut off.
						String[] splitgeo = scanresult.split(":");
						history.put("Hresult", splitgeo[1]);
						history.put("flag", Integer.toString(R.drawable.geo));
					} else if (scanresult1.startsWith("begin:vcard")) {
						// Splits on LF or CRLF; a later line containing "fn" overwrites an earlier
						// one. Lines are matched lowercased, and the name is taken from the line
						// in its own case.
						String[] lines = scanresult1.split("\\r?\\n");
						String[] originalLines = scanresult.split("\\r?\\n");
						for (int i1 = 0; i1 < lines.length; i1++) {
							Log.d("line", lines[i1]);
							if (lines[i1].contains("fn")) {
								String[] vcard = originalLines[i1].split(":");
								if (vcard.length > 1) {
									history.put("Hresult", vcard[1]);
								}
							}
							if (lines[i1].contains("n:gfdfgdh")) {
								String data[] = lines[i1].split(";");
								try{
								history.put("Hresult", data[1]);
								}catch(ArrayIndexOutOfBoundsException e){
									
								}
							}
						}
						history.put("flag", Integer.toString(R.drawable.vcard1));

					} else if (scanresult1.startsWith("mecard")) {

						// "MECARD:N:Doe,John" splits to "Doe,John", shown as "John Doe".
						String[] lines = scanresult1.split("\\;");
						String[] originalLines = scanresult.split("\\;");
						for (int i1 = 0; i1 < lines.length; i1++) {
							Log.d("line", lines[i1]);

							if (lines[i1].contains("mecard:n")) {
								String vcard[] = originalLines[i1].split(":");
								if (vcard.length > 2) {
									String plStrings[] = vcard[2].split(",");

									if (plStrings.length > 1) {
										String names = plStrings[1] + " " + plStrings[0];
										history.put("Hresult", names);
									} else {
										history.put("Hresult", plStrings[0]);
									}
								}
							}
						}
						history.put("flag", Integer.toString(R.drawable.vcard1));
					} else if (scanresult1.startsWith("wifi")) {
						String s = null;
						String p = null;
						// Fields are checked for both cases because scanresult keeps its original case
						// here; later matching fields overwrite earlier ones. The "WIFI:" prefix is
						// cut first, so the first field splits like the others.
						String lines[] = scanresult.substring(scanresult.indexOf(':') + 1).split("\\;");
						for (int i1 = 0; i1 < lines.length; i1++) {
							if (lines[i1].contains("s:")
									|| lines[i1].contains("S:")) {

								String no1[] = lines[i1].split(":");
								if (no1.length > 1) {
									s = no1[1];
								}
							}
							if (lines[i1].contains("p:")
									|| lines[i1].contains("P:")) {
								String no2[] = lines[i1].split(":");
								if (no2.length > 1) {
									p = no2[1];
								}
							}
						}
						// For "WIFI:S:Net;P:pw;;" the prefix is cut, the fields "S:Net" and "P:pw"
						// set s and p, and the row shows "Net , pw".
						history.put("Hresult", s + " , " + p);
						history.put("flag", Integer.toString(R.drawable.wifi));
					} else if (scanresult1
							.startsWith("begin:vcalendar")) {
						// The pattern also drops a colon that comes right before a newline.
						// Lowercased lines pick the SUMMARY line, and the value after its first
						// colon is taken from the line in its own case; the last match wins.
						String[] lines = scanresult1.split(":?\\n");
						String[] originalLines = scanresult.split(":?\\n");
						for (int i1 = 0; i1 < lines.length; i1++) {
							Log.d("line", lines[i1]);
							if (lines[i1].contains("summary")) {
								String data[] = originalLines[i1].split(":");
								if (data.length > 1) {
									history.put("Hresult", data[1]);
								}
							}

						}
						history.put("flag",
								Integer.toString(R.drawable.vcalender));
					} else if (scanresult1.startsWith("begin:vevent")) {
						// Same SUMMARY extraction as the calendar branch, for an event that has no
						// calendar wrapper.
						String[] lines = scanresult1.split(":?\\n");
						String[] originalLines = scanresult.split(":?\\n");
						for (int i1 = 0; i1 < lines.length; i1++) {
							Log.d("line", lines[i1]);
							if (lines[i1].contains("summary")) {
								String data[] = originalLines[i1].split(":");
								if (data.length > 1) {
									history.put("Hresult", data[1]);
								}

							}

						}
						history.put("flag",
								Integer.toString(R.drawable.vcalender));
					} else {
						// QR text that matches none of the known forms is shown unchanged with the
						// plain text icon.
						history.put("Hresult", scanresult);
						history.put("flag",
								Integer.toString(R.drawable.plantext));
					}

				}
				else {
					history.put("Hresult", scanresult);
					history.put("flag", Integer.toString(R.drawable.bar_code));
				}
		
			// For the third scan the label reads "3.  ".
			history.put("no", no + "." + " " + " ");
			row++;
			historyList.add(history);
		}
		// Creating adapter

		SimpleAdapter adapter = new SimpleAdapter(this, historyList,
				R.layout.history_listdata,
				new String[] { "Hresult","flag","B_TYPE","result","no"},
				new int[] { R.id.textView1,R.id.imageView1, R.id.textView3, R.id.textView2, R.id.textView4 });

		// The adapter binds by position: Hresult to textView1, the icon id to imageView1, B_TYPE
		// to textView3, the raw result to textView2 and the label to textView4.
		listView.setAdapter(adapter);
		// Clicking individual item in list
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
		
				// Values are read back from the clicked row's views, not from historyList, so
				// HistoryClick gets the raw text rather than the short display text, and the type
				// as decimal text.
				Intent intent= new Intent(History.this, HistoryClick.class);
				TextView textViewItem = (TextView) view.findViewById(R.id.textView2);
				TextView textViewbtype = (TextView) view.findViewById(R.id.textView3);
				String listItemText = textViewItem.getText().toString();
				intent.putExtra("SCAN_RESULT", listItemText);
				intent.putExtra("SCAN_TYPE", textViewbtype.getText().toString());

				startActivity(intent);
			}

		});
	}
	  @Override
	    public void onBackPressed() {
	        // Back opens the scanner rather than the previous screen, and finishing this activity
	        // keeps it off the back stack.
	        startActivity(new Intent(History.this, ZBarScannerActivity.class));
	        finish();
	    }
}
