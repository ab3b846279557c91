/*
 * Shows one stored scan result and offers actions that fit its content. onCreate reads the
 * SCAN_RESULT and SCAN_TYPE extras. For type "64" it sorts the text by its lowercase prefix (web
 * link, skype, mailto, tel, sms, smsto, geo, vCard, MECARD, WIFI, MATMSG, vCalendar, vEvent), then
 * by the platform's web address, email and phone patterns. Each branch loads its own layout,
 * parses fields into views and into intents kept in fields, and wires buttons that start those
 * intents later. When the "prefSyncar" preference is on, the link and email branches also schedule
 * a Timer that launches the intent without a tap, and onDestroy cancels it.
 */
package com.fentedex.scanntap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The fields carry parsed values from onCreate to the click listeners and timer tasks, which run
 * only after onCreate has returned, so values those callbacks read must live in fields or in
 * effectively final locals.
 */
public class HistoryClick extends Activity {
    /**
     * Read from the "prefSyncar" preference in onCreate, defaulting to false; when true, the link,
     * mailto and plain email branches start their intent on a timer without waiting for a tap.
     */
    private boolean auto;
    /**
     * Scratch array reused by the vCard and MECARD loops; each matching line overwrites it with
     * its own colon or semicolon split.
     */
    String[] name;
    /**
     * Pieces of a simple mailto code split on ':', so index 1 is the address; a field because the
     * timer task reads it after onCreate returns.
     */
    String[] split;
    /**
     * First "key=value" pair of the mailto query, used as the subject whatever its key is called;
     * the timer task splits it again on '='.
     */
    String part3;
    /**
     * Second "key=value" pair of the mailto query, used as the body; like part3 it is split again
     * in the timer task.
     */
    String part4;
    /**
     * Address part of a mailto code that carries a query, the text between the scheme's colon and
     * the '?'.
     */
    String part5;
    /**
     * Everything after "sms:", which can still hold a "?body=..." query that is split off below.
     */
    String sms1;
    /**
     * Query text of an sms code, or the third colon field of an smsto code; stays null when the
     * code has none.
     */
    String bdy;
    /**
     * Number used by the sms and smsto buttons for both the composer and the contact form.
     */
    String phn;
    /**
     * Message text of an sms code, set only when "?key=value" follows the number; null otherwise.
     */
    String afterbody;
    /**
     * Email intent for mailto codes, filled in onCreate and started unchanged by the button.
     */
    Intent sendIntent;
    TextView textView;
    /**
     * Kept as the raw text from the code, with no numeric parsing, and pasted straight into the
     * map query on click.
     */
    String longitude;
    String latitude;
    Button buttonConnect;
    LinearLayout layout;
    /**
     * Stays null until a field containing "S:" or "s:" is read; the configuration and the connect
     * lookup both quote it.
     */
    String networkSSID;
    /**
     * Stays null until a password field is found; null selects an open-network configuration
     * below.
     */
    String networkPass;
    /**
     * Both WifiManager fields come from the same WIFI_SERVICE; this one adds the network and
     * handles the connect button.
     */
    WifiManager wifiManager;
    WifiManager wifi;
    /**
     * Container that receives one TextView per recognized field in the vCard, MECARD, WIFI and
     * MATMSG branches.
     */
    LinearLayout vcardlay;
    /**
     * Contact insert intent that the vCard and MECARD loops fill; putExtra with an existing key
     * replaces the value, so with several phone lines the last one read is the one saved.
     */
    Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
    /**
     * Event editor intent; the calendar branches set its type and add title, times, location and
     * description before the button starts it.
     */
    Intent cal = new Intent(Intent.ACTION_EDIT);
    /**
     * Email intent built up by the MATMSG loop as TO, SUB and BODY fields are met.
     */
    Intent mailto = new Intent(Intent.ACTION_SEND);
    /**
     * Container for the vCalendar and vEvent rows.
     */
    LinearLayout vlcard;
    String[] title;
    /**
     * Number taken from a tel code; the dial, text and contact buttons all read this field.
     */
    String teli;
    int size = 0;
    String completeaddress;
    String ITEM_KEY = "key";
    List<ScanResult> results;
    SharedPreferences sharedPrefs;
    /**
     * Holds the auto-launch Timer; at most one is created per onCreate, and onDestroy cancels it.
     */
    Timer timer;

    /**
     * Runs the whole flow once: reads the extras, picks the first branch whose test matches,
     * builds that branch's screen and intent, and leaves the buttons to start the intents later.
     * The order of tests matters, because a code that passes an earlier prefix test never reaches
     * the later ones.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_click);
        textView = (TextView) findViewById(R.id.scannresult);
        layout = (LinearLayout) findViewById(R.id.scan_result_layout);
        // The launching intent has to carry both extras: the bundle, scanresult and scantype are
        // used below without null checks.
        Bundle b = getIntent().getExtras();
        String scanresult = b.getString("SCAN_RESULT");
        String scantype = b.getString("SCAN_TYPE");

        // Prefix and keyword tests run on this lowercase copy so "HTTP", "MECARD:" or
        // "BEGIN:VCARD" match regardless of case, while values shown or sent are usually taken
        // from the original text so names and addresses keep their case.
        String scanresult1 = scanresult.toLowerCase();

        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        auto = sharedPrefs.getBoolean("prefSyncar", false);

        Log.d("Insert: ", "Inserting ..");

        // Only a SCAN_TYPE of exactly "64" enters the content chain; any other value, including a
        // differently cased one, falls to the plain barcode screen at the end. Because the prefix
        // tests come before the pattern tests, "mailto:..." or "tel:..." never reaches the email
        // or phone pattern branches.
        if (scantype.equals("64")) {
            // "http" also covers "https", so both schemes take this branch and the raw text is
            // handed to the browser as it is.
            if (scanresult1.startsWith("http")) {
                textView.setText(scanresult);
                // Replaces the layout, so later findViewById calls look up views in the link
                // screen.
                setContentView(R.layout.link);
                TextView link = (TextView) findViewById(R.id.link);
                link.setText(scanresult);
                Button goonline = (Button) findViewById(R.id.button1);
                // The button opens the scanned address in whatever app handles ACTION_VIEW for it,
                // usually a browser.
                goonline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent browserIntent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(scanresult)
                        );
                        startActivity(browserIntent);

                    }
                });
                // With auto on, the same view intent is started 1500 ms later from the Timer's
                // background thread; the button stays usable meanwhile, and onDestroy cancels the
                // run if the screen closes first.
                if (auto) {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        public void run() {
                            Intent browserIntent = new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(scanresult)
                            );
                            startActivity(browserIntent);
                        }
                    }, 1500);
                }
            } else if (scanresult1.startsWith("skype")) {

                // The skype text is shown and passed unchanged as the data of an ACTION_VIEW
                // intent, so an app registered for that scheme opens it.
                setContentView(R.layout.skype);
                TextView skype = (TextView) findViewById(R.id.skype);
                skype.setText(scanresult);
                Button skyButton = (Button) findViewById(R.id.button1);
                skyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent sky = new Intent(Intent.ACTION_VIEW);
                        sky.setData(Uri.parse(scanresult));
                        startActivity(sky);

                    }
                });


            } else if (scanresult1.startsWith("mailto:")) {

                // The message/rfc822 type limits the chooser to apps that accept email.
                sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("message/rfc822");
                // The single '&' on booleans evaluates all three tests and gives the same result
                // as '&&'; a code with '?', '&' and '=' goes this way. Trace for
                // "mailto:ADDR?subject=S&body=B": parts[0]="mailto:ADDR", part5="ADDR",
                // part2="subject=S&body=B", part3="subject=S", part4="body=B", part6="S",
                // part7="B". The first pair is always the subject and the second the body,
                // whatever their key names.
                if (scanresult.contains("?") & scanresult.contains("&") & scanresult.contains("=")) {

                    String[] parts = scanresult.split("\\?");
                    String part1 = parts[0];
                    part5 = part1.split(":")[1];
                    String part2 = parts[1];

                    String[] secparts = part2.split("\\&");
                    part3 = secparts[0];
                    part4 = secparts[1];
                    setContentView(R.layout.mailto);
                    TextView to = (TextView) findViewById(R.id.to);
                    to.setText("To:" + part5);
                    TextView subject = (TextView) findViewById(R.id.subject);
                    TextView body = (TextView) findViewById(R.id.body);
                    // The views show the raw "subject=S" and "body=B" pairs, while the intent
                    // below gets only the values after '='.
                    subject.setText(part3);
                    body.setText(part4);
                    String[] sub = part3.split("=");
                    String[] bod = part4.split("=");
                    String part6 = sub[1];
                    String part7 = bod[1];
                    sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{part5});
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, part6);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, part7);
                    Button goonline = (Button) findViewById(R.id.button1);
                    goonline.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(sendIntent);

                        }
                    });
                    // With auto on, the timer task rebuilds the email intent 3000 ms later from
                    // the part3, part4 and part5 fields rather than reusing sendIntent, and splits
                    // the pairs again the same way.
                    if (auto) {
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            public void run() {
                                String[] sub = part3.split("=");
                                String[] bod = part4.split("=");
                                String part6 = sub[1];
                                String part7 = bod[1];
                                Intent i = new Intent(Intent.ACTION_SEND);
                                i.setType("message/rfc822");
                                i.putExtra(Intent.EXTRA_EMAIL, new String[]{part5});
                                i.putExtra(Intent.EXTRA_SUBJECT, part6);
                                i.putExtra(Intent.EXTRA_TEXT, part7);
                                startActivity(i);
                            }
                        }, 3000);
                    }
                } else {
                    setContentView(R.layout.mailto);
                    // Any query after '?' is not part of the address.
                    split = scanresult.split("\\?")[0].split(":");

                    // For "mailto:ADDR?subject=S" the '?' split leaves "mailto:ADDR", and the ':'
                    // split gives split[1]="ADDR", the only value put in the intent.
                    TextView to = (TextView) findViewById(R.id.to);
                    to.setText("To:" + split[1]);
                    sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{split[1]});
                    Button goonline = (Button) findViewById(R.id.button1);
                    goonline.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(sendIntent);
                        }
                    });
                    // With auto on, a fresh email intent with just the address is started after
                    // 3000 ms.
                    if (auto) {
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            public void run() {
                                Intent i = new Intent(Intent.ACTION_SEND);
                                i.setType("message/rfc822");
                                i.putExtra(Intent.EXTRA_EMAIL, new String[]{split[1]});
                                startActivity(i);
                            }
                        }, 3000);
                    }
                }

            } else if (scanresult1.startsWith("tel:")) {
                setContentView(R.layout.teliphone);
                // For "tel:NUM" this gives tel[1]="NUM"; text after a second colon would not be
                // part of teli.
                String[] tel = scanresult.split(":");
                TextView telip = (TextView) findViewById(R.id.tel);
                teli = tel[1];
                telip.setText(teli);
                Button goonline = (Button) findViewById(R.id.button1);
                Button textmsg = (Button) findViewById(R.id.button2);
                Button savatocontact = (Button) findViewById(R.id.button3);


                goonline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL opens the dialer with the number filled in and leaves the
                        // call to the user.
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + teli)));
                    }
                });
                savatocontact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks the contacts app to show or create a contact for the number; the
                        // FORCE_CREATE extra asks for the create form even when a match exists.
                        Intent intent = new Intent("com.android.contacts.action.SHOW_OR_CREATE_CONTACT", Uri.parse("tel:" + teli));
                        intent.putExtra("com.android.contacts.action.FORCE_CREATE", true);
                        startActivity(intent);
                    }
                });
                textmsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // smsto: opens a message composer addressed to the number, with no text.
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + teli));
                        startActivity(intent);
                    }
                });

            } else if (scanresult1.startsWith("sms:")) {
                setContentView(R.layout.textmessage);
                TextView smsView = (TextView) findViewById(R.id.sms);
                // Trace for "sms:NUM?body=TEXT": sms1="NUM?body=TEXT", phn="NUM", bdy="body=TEXT",
                // afterbody="TEXT". Only the text between the first and second colon reaches sms1,
                // so a message containing ':' is cut there.
                sms1 = scanresult.split(":")[1];
                smsView.setText("To:" + sms1);
                String[] arraysms = sms1.split("\\?");
                // The number is everything before '?', or all of sms1 when there is no query.
                phn = arraysms[0];
                // Without a body, afterbody stays null and the message opens without text.
                try {
                    // A body without '=' also ends in the catch, with bdy set and afterbody still
                    // null.
                    bdy = arraysms[1];
                    String[] body = bdy.split("=");
                    afterbody = body[1];
                } catch (ArrayIndexOutOfBoundsException e) {
                }
                Button textmsg = (Button) findViewById(R.id.button1);
                Button savatocontact = (Button) findViewById(R.id.button2);
                savatocontact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent("com.android.contacts.action.SHOW_OR_CREATE_CONTACT", Uri.parse("tel:" + phn));
                        intent.putExtra("com.android.contacts.action.FORCE_CREATE", true);
                        startActivity(intent);
                    }
                });
                textmsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phn));
                        // "sms_body" is the extra key messaging apps read for prefilled text; a
                        // null afterbody leaves the message empty.
                        intent.putExtra("sms_body", afterbody);
                        startActivity(intent);
                    }
                });
            } else if (scanresult1.startsWith("smsto")) {
                setContentView(R.layout.textmessage);
                TextView smsView = (TextView) findViewById(R.id.sms);
                smsView.setText(scanresult);
                // Trace for "SMSTO:NUM:TEXT": arraysms is ["SMSTO","NUM","TEXT"], so phn="NUM" and
                // bdy="TEXT"; only the first two colons separate fields, and text after a third
                // colon is dropped.
                String[] arraysms = scanresult.split(":");
                phn = arraysms[1];
                try {
                    // When the code has no text part the catch leaves bdy null and the composer
                    // opens empty.
                    bdy = arraysms[2];
                } catch (ArrayIndexOutOfBoundsException e) {

                }

                Button textmsg = (Button) findViewById(R.id.button1);
                Button savatocontact = (Button) findViewById(R.id.button2);
                savatocontact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent("com.android.contacts.action.SHOW_OR_CREATE_CONTACT", Uri.parse("tel:" + phn));
                        intent.putExtra("com.android.contacts.action.FORCE_CREATE", true);
                        startActivity(intent);
                    }
                });
                textmsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phn));
                        try {
                            intent.putExtra("sms_body", bdy);
                        } catch (ArrayIndexOutOfBoundsException e) {
                        }
                        startActivity(intent);
                    }
                });
            } else if (scanresult1.startsWith("geo")) {
                setContentView(R.layout.geo);
                TextView latiView = (TextView) findViewById(R.id.lati);
                TextView longiView = (TextView) findViewById(R.id.longi);

                // Trace for "geo:LAT,LON": paString="LAT,LON", latitude="LAT", longitude="LON".
                // Anything after the comma, such as a query, stays in the longitude text.
                String paString = scanresult.split(":")[1];
                String[] latlong = paString.split(",");
                latitude = latlong[0];
                longitude = latlong[1];
                latiView.setText(latitude);
                longiView.setText(longitude);

                Button findLocation = (Button) findViewById(R.id.button1);
                findLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The "geo:0,0?q=LAT,LON" form asks a map app to search for the point and
                        // mark it.
                        String uriBegin = "geo:0,0" + "?q=" + latitude + "," + longitude;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriBegin));
                        startActivity(intent);
                    }
                });
            } else if (scanresult1.startsWith("begin:vcard")) {
                setContentView(R.layout.vcard);
                vcardlay = (LinearLayout) findViewById(R.id.vcardlay);
                // Both arrays are split the same way so index i refers to the same line in each:
                // keyword tests use the lowercase lines, and most values come from the original
                // lines to keep their case, while phone values come from the lowercase lines. The
                // tests below are independent ifs, so one line can match several of them.
                String[] lines = scanresult1.split("\\r?\\n");
                String[] originalLines = scanresult.split("\\r?\\n");
                for (int i = 0; i < lines.length; i++) {
                    Log.d("line", lines[i]);
                    // Any lowercase line containing "fn" matches. For "FN:NAME" the original line
                    // splits into ["FN","NAME"], shown at 20 sp and used as the contact's name; a
                    // second colon in the line cuts the name there.
                    if (lines[i].contains("fn")) {
                        name = originalLines[i].split(":");
                        if (name.length > 1) {
                            TextView textView = new TextView(this);
                            textView.setText(name[1]);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            vcardlay.addView(textView);
                            intent.putExtra(ContactsContract.Intents.Insert.NAME, name[1]);
                        }

                    }
                    if (lines[i].contains("n:gfdfgdh")) {
                        name = lines[i].split(";");
                        try {
                            TextView textView = new TextView(this);
                            textView.setText(name[1]);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            vcardlay.addView(textView);
                            intent.putExtra(ContactsContract.Intents.Insert.NAME, name[1]);
                        } catch (ArrayIndexOutOfBoundsException e) {
                        }


                    }
                    // The typed phone tests need the exact lowercase parameter text; for
                    // "TEL;TYPE=voice,msg,work:NUM" the value NUM is shown with its label and
                    // written as the contact's phone.
                    if (lines[i].contains("tel;type=voice,msg,work")) {
                        name = lines[i].split(":");
                        try {
                            TextView textView = new TextView(this);
                            textView.setText("Tel(Work):" + name[1]);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            vcardlay.addView(textView);
                            intent.putExtra(ContactsContract.Intents.Insert.PHONE, name[1]);
                        } catch (ArrayIndexOutOfBoundsException e) {
                        }

                    }
                    // Same shape as the work line, matched on the "cell" parameter list; the PHONE
                    // extra it writes replaces any phone set by an earlier line.
                    if (lines[i].contains("tel;type=voice,msg,cell")) {
                        name = lines[i].split(":");
                        try {
                            TextView textView = new TextView(this);
                            textView.setText("Tel(Cell): " + name[1]);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            vcardlay.addView(textView);

                            intent.putExtra(ContactsContract.Intents.Insert.PHONE, name[1]);
                        } catch (ArrayIndexOutOfBoundsException e) {
                        }

                    }
                    // Fax numbers are also stored as PHONE, so a fax line read last replaces a
                    // voice number in the contact.
                    if (lines[i].contains("tel;type=fax")) {
                        name = lines[i].split(":");
                        try {
                            TextView textView = new TextView(this);
                            textView.setText("Fax: " + name[1]);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            vcardlay.addView(textView);

                            intent.putExtra(ContactsContract.Intents.Insert.PHONE, name[1]);
                        } catch (ArrayIndexOutOfBoundsException e) {
                        }

                    }
                    // Any line containing "title" matches; the value after the first colon becomes
                    // both the shown text and JOB_TITLE.
                    if (lines[i].contains("title")) {
                        TextView nameTextView = new TextView(this);

                        title = originalLines[i].split(":");
                        if (title.length > 1) {
                            nameTextView.setText("Title:" + title[1]);
                            nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            vcardlay.addView(nameTextView);
                            intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, title[1]);
                        }
                    }
                    // Matches the short "TEL;CELL:NUM" form; the number is shown with a "tel:"
                    // label and stored as PHONE.
                    if (lines[i].contains("tel;cell")) {
                        TextView cellTextView = new TextView(this);
                        String[] no = lines[i].split(":");
                        if (no.length > 1) {
                            cellTextView.setText("tel:" + no[1]);
                            cellTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            vcardlay.addView(cellTextView);
                            intent.putExtra(ContactsContract.Intents.Insert.PHONE, no[1]);
                        }
                    }
                    if (lines[i].contains("tel;work")) {
                        TextView cellTextView = new TextView(this);
                        String[] no = lines[i].split(":");
                        if (no.length > 1) {
                            cellTextView.setText("tel(work):" + no[1]);
                            cellTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            vcardlay.addView(cellTextView);
                            intent.putExtra(ContactsContract.Intents.Insert.PHONE, no[1]);
                        }
                    }
                    if (lines[i].contains("tel;home")) {
                        TextView cellTextView = new TextView(this);
                        String[] no = lines[i].split(":");
                        if (no.length > 1) {
                            cellTextView.setText("tel(home):" + no[1]);
                            cellTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            vcardlay.addView(cellTextView);
                            intent.putExtra(ContactsContract.Intents.Insert.PHONE, no[1]);
                        }
                    }
                    if (lines[i].contains("email")) {
                        TextView emailTextView = new TextView(this);
                        String[] email = originalLines[i].split(":");
                        if (email.length > 1) {
                            emailTextView.setText("Email:" + email[1]);
                            emailTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            vcardlay.addView(emailTextView);
                            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email[1]);
                        }
                    }
                    if (lines[i].contains("url")) {
                        TextView urlTextView = new TextView(this);
                        String[] url = originalLines[i].split(":");
                        if (url.length > 1) {
                            if (lines[i].contains("http")) {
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
                    // The ADR value is a semicolon list; replacing each ';' with a space turns
                    // ";;STREET;TOWN;;ZIP;" into "  STREET TOWN  ZIP ", which is shown and saved
                    // as POSTAL.
                    if (lines[i].contains("adr")) {
                        TextView addTextView = new TextView(this);
                        String[] address = originalLines[i].split(":");
                        if (address.length > 1) {
                            String add = address[1].replace(";", " ");
                            addTextView.setText("Address :" + add);
                            addTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            vcardlay.addView(addTextView);
                            intent.putExtra(ContactsContract.Intents.Insert.POSTAL, add);
                        }
                    }
                    // matched at the line's start, since a mail or web address can hold "org"
                    if (lines[i].startsWith("org")) {
                        TextView orgTextView = new TextView(this);
                        String[] org = originalLines[i].split(":");
                        if (org.length > 1) {
                            orgTextView.setText("Org:" + org[1]);
                            orgTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            vcardlay.addView(orgTextView);
                            intent.putExtra(ContactsContract.Intents.Insert.COMPANY, org[1]);
                        }
                    }


                }

                // The same button id is relabeled here; clicking starts the contact intent with
                // whatever extras the loop added, and a code with no recognized lines still opens
                // an empty contact form.
                Button savetocontect = (Button) findViewById(R.id.button1);
                savetocontect.setText("Add to contact");
                savetocontect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(intent);
                    }
                });
            } else if (scanresult1.startsWith("mecard")) {
                setContentView(R.layout.vcard);
                vcardlay = (LinearLayout) findViewById(R.id.vcardlay);
                // MECARD fields are separated by ';', so each array entry is one field. Trace for
                // "MECARD:N:Last,First;TEL:NUM;;": lines[0]="mecard:n:last,first",
                // lines[1]="tel:num"; trailing empty entries are dropped by split.
                String[] lines = scanresult1.split("\\;");
                String[] originalLines = scanresult.split("\\;");
                for (int i = 0; i < lines.length; i++) {
                    Log.d("line", lines[i]);
                    // The first field still carries the "MECARD" prefix, so the name is piece 2 of
                    // the colon split, hence the length > 2 test. "Last,First" is reordered to
                    // "First Last"; a name without a comma is used as it is.
                    if (lines[i].contains("mecard:n")) {
                        name = originalLines[i].split(":");
                        if (name.length > 2) {
                            TextView textView = new TextView(this);
                            String[] plStrings = name[2].split(",");
                            if (plStrings.length > 1) {
                                String finalname = plStrings[1] + " " + plStrings[0];
                                textView.setText(finalname);
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                                vcardlay.addView(textView);
                                intent.putExtra(ContactsContract.Intents.Insert.NAME, finalname);
                            } else {
                                textView.setText(plStrings[0]);
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                                vcardlay.addView(textView);
                                intent.putExtra(ContactsContract.Intents.Insert.NAME, plStrings[0]);
                            }
                        }
                    }
                    // Any field containing "tel" matches; the number is taken from the lowercase
                    // field and stored as PHONE, replacing any earlier one.
                    if (lines[i].contains("tel")) {
                        TextView cellTextView = new TextView(this);
                        String[] no = lines[i].split(":");
                        if (no.length > 1) {
                            cellTextView.setText("tel:" + no[1]);
                            cellTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            vcardlay.addView(cellTextView);
                            intent.putExtra(ContactsContract.Intents.Insert.PHONE, no[1]);
                        }
                    }
                    if (lines[i].contains("email")) {
                        TextView emailTextView = new TextView(this);
                        String[] email = originalLines[i].split(":");
                        if (email.length > 1) {
                            emailTextView.setText("Email:" + email[1]);
                            emailTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            vcardlay.addView(emailTextView);
                            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email[1]);
                        }
                    }
                    // As in the vCard branch, a value with "http" is rebuilt from two colon
                    // pieces; the link is only shown, not stored in the contact.
                    if (lines[i].contains("url")) {
                        TextView urlTextView = new TextView(this);
                        String[] url = originalLines[i].split(":");
                        if (url.length > 1) {
                            if (lines[i].contains("http")) {
                                urlTextView.setText("Web:" + url[1] + ":" + url[2]);
                                urlTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                                vcardlay.addView(urlTextView);
                            } else {
                                urlTextView.setText("Web:" + url[1]);

                                vcardlay.addView(urlTextView);
                            }
                        }
                    }
                    // A MECARD field ends at ';', so the address value has no semicolons left and
                    // the replace normally changes nothing here.
                    if (lines[i].contains("adr")) {
                        TextView addTextView = new TextView(this);
                        String[] address = originalLines[i].split(":");
                        if (address.length > 1) {
                            String add = address[1].replace(";", " ");
                            addTextView.setText("Address :" + add);
                            addTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            vcardlay.addView(addTextView);
                            intent.putExtra(ContactsContract.Intents.Insert.POSTAL, add);
                        }
                    }
                    // Any field containing "note" becomes the contact's NOTES; a later matching
                    // field replaces it.
                    if (lines[i].contains("note")) {
                        TextView orgTextView = new TextView(this);
                        String[] org = originalLines[i].split(":");
                        if (org.length > 1) {
                            orgTextView.setText("note:" + org[1]);
                            orgTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            vcardlay.addView(orgTextView);
                            intent.putExtra(ContactsContract.Intents.Insert.NOTES, org[1]);
                        }
                    }


                }

                // Starts the contact insert intent with the extras gathered above.
                Button savetocontect = (Button) findViewById(R.id.button1);
                savetocontect.setText("Add to contact");
                savetocontect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(intent);
                    }
                });
            } else if (scanresult1.startsWith("wifi")) {

                setContentView(R.layout.wifi);
                vcardlay = (LinearLayout) findViewById(R.id.vcardlay);
                // The "WIFI:" prefix is cut first, so the first field splits like the others.
                String[] lines = scanresult.substring(scanresult.indexOf(':') + 1).split("\\;");
                // Trace for "WIFI:T:WPA;S:NAME;P:PASS;;": after the prefix is cut the fields are
                // "T:WPA", "S:NAME" and "P:PASS", so networkSSID="NAME" and networkPass="PASS";
                // the trailing empty fields are dropped.
                for (int i = 0; i < lines.length; i++) {
                    Log.d("line", lines[i]);

                    // The test checks for "s:" anywhere in the field, so the first field in order
                    // that contains it sets the SSID; a value containing ':' keeps only its part
                    // before that colon.
                    if (lines[i].contains("s:") || lines[i].contains("S:")) {
                        TextView cellTextView = new TextView(this);
                        String[] no = lines[i].split(":");
                        if (no.length > 1) {
                            cellTextView.setText("Network name: " + no[1]);
                            networkSSID = no[1];
                            cellTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            vcardlay.addView(cellTextView);
                        }
                    }
                    // Same rule for the password: the value ends at its first colon, and no match
                    // leaves networkPass null, which the configuration below treats as an open
                    // network.
                    if (lines[i].contains("p:") || lines[i].contains("P:")) {
                        TextView cellTextView = new TextView(this);
                        String[] no = lines[i].split(":");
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
                // Wi-Fi is switched on when it is off, with a toast saying so, so that the network
                // can be added and joined.
                if (!wifi.isWifiEnabled()) {
                    Toast.makeText(getApplicationContext(), "wifi is disabled..making it enabled", Toast.LENGTH_LONG).show();
                    wifi.setWifiEnabled(true);
                }
                // Register the scanned network so it can be selected on connect; one without a
                // password is an open network
                WifiConfiguration conf = new WifiConfiguration();
                // WifiConfiguration expects a literal SSID and passphrase in double quotes; with
                // no S field the SSID becomes the quoted text "null".
                conf.SSID = "\"" + networkSSID + "\"";
                if (networkPass == null) {
                    conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                } else {
                    conf.preSharedKey = "\"" + networkPass + "\"";
                }
                wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                // The network is added as soon as the screen opens for a WIFI code, before any
                // tap, and again on each later opening.
                wifiManager.addNetwork(conf);
                buttonConnect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On tap the configured list is searched for the first entry whose quoted
                        // SSID matches; the device then disconnects, enables that network with the
                        // flag that disables the others, and reconnects. With no match nothing
                        // happens.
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
            } else if (scanresult1.startsWith("matmsg")) {
                setContentView(R.layout.mail);
                vcardlay = (LinearLayout) findViewById(R.id.vlcard);
                mailto.setType("message/rfc822");
                // Trace for "MATMSG:TO:ADDR;SUB:S;BODY:B;;": lines become "matmsg:to:addr",
                // "sub:s" and "body:b". The first field's colon split is ["MATMSG","TO","ADDR"],
                // so the address is piece 2.
                String[] lines = scanresult1.split("\\;");
                String[] originalLines = scanresult.split("\\;");
                for (int i = 0; i < lines.length; i++) {
                    Log.d("line", lines[i]);
                    if (lines[i].contains("matmsg")) {

                        TextView to = new TextView(this);
                        String[] no = originalLines[i].split(":");
                        if (no.length > 1) {
                            to.setText("To: " + no[2]);
                            mailto.putExtra(Intent.EXTRA_EMAIL, new String[]{no[2]});
                            to.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            vcardlay.addView(to);
                        }
                    }
                    // Any field containing "sub" supplies the subject, and any containing "body"
                    // the text; in both the value is the part between the first and second colon,
                    // and a field with no colon ends in the empty catch.
                    if (lines[i].contains("sub")) {

                        TextView sub = new TextView(this);
                        String[] no = originalLines[i].split(":");
                        try {
                            sub.setText("Sub: " + no[1]);
                            sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            vcardlay.addView(sub);
                            mailto.putExtra(Intent.EXTRA_SUBJECT, no[1]);
                        } catch (ArrayIndexOutOfBoundsException e) {

                        }

                    }
                    if (lines[i].contains("body")) {

                        TextView sub = new TextView(this);
                        String[] no = originalLines[i].split(":");
                        try {
                            sub.setText("Body: " + no[1]);
                            sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            vcardlay.addView(sub);
                            mailto.putExtra(Intent.EXTRA_TEXT, no[1]);
                        } catch (ArrayIndexOutOfBoundsException e) {

                        }
                    }

                }
                // Starts the email intent with whichever of address, subject and body the loop
                // set.
                Button send = (Button) findViewById(R.id.button1);
                send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(mailto);
                    }
                });
            } else if (scanresult1.startsWith("begin:vcalendar")) {

                // The item type tells the calendar app the intent is for a single event.
                cal.setType("vnd.android.cursor.item/event");
                setContentView(R.layout.vcal);
                vlcard = (LinearLayout) findViewById(R.id.vlcard);
                // The ":?\n" split breaks on newlines and also drops one colon sitting right
                // before a newline, so a line ending in ':' loses it.
                String[] lines = scanresult1.split(":?\\n");
                String[] originalLines = scanresult.split(":?\\n");

                for (int i = 0; i < lines.length; i++) {

                    Log.d("line", lines[i]);
                    // Each of the following tests reads the value as piece 1 of a colon split; the
                    // original line is used for the title so its case is kept.
                    if (lines[i].contains("summary")) {
                        String[] name = originalLines[i].split(":");
                        TextView summarytextView = new TextView(this);
                        summarytextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

                        if (name.length > 1) {
                            summarytextView.setText(name[1]);
                            vlcard.addView(summarytextView);
                            cal.putExtra(CalendarContract.Events.TITLE, name[1]);
                        }
                    }
                    if (lines[i].contains("dtstart")) {
                        TextView dtstarttextView1 = new TextView(this);
                        dtstarttextView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                        // The date is read from the lowercase line as "yyyyMMdd" or
                        // "yyyyMMddTHHmm...": chars 0 to 4 are the year, 4 to 6 the month, 6 to 8
                        // the day, char 8 is the 'T', 9 to 11 the hour and 11 to 13 the minute.
                        String[] dtstart = lines[i].split(":");
                        // A date-only (all-day) value is read as midnight.
                        if (dtstart[1].length() == 8) {
                            dtstart[1] += "T0000";
                        }


                        // Builds the display text "dd-MM-yyyy   HH:mm"; an 8-char date has become
                        // 13 chars with "T0000", so every substring index fits and it shows as
                        // 00:00.
                        String dataString = dtstart[1].substring(6, 8) + "-" + dtstart[1].substring(4, 6) + "-" + dtstart[1].substring(0, 4) + "   "
                                + dtstart[1].substring(9, 11) + ":" + dtstart[1].substring(11, 13);
                        Log.d("date", dataString);

                        TextView dtstarttextView = new TextView(this);
                        dtstarttextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                        // With exactly two pieces the value is turned into a Calendar in the
                        // device's time zone; the month is reduced by 1 because Calendar months
                        // start at 0. set leaves seconds and milliseconds as getInstance returned
                        // them.
                        if (dtstart.length > 1) {
                            if (dtstart.length < 3) {
                                Calendar startCal = Calendar.getInstance();
                                startCal.set(Integer.parseInt(dtstart[1].substring(0, 4)), Integer.parseInt(dtstart[1].substring(4, 6)) - 1, Integer.parseInt(dtstart[1].substring(6, 8)), Integer.parseInt(dtstart[1].substring(9, 11)), Integer.parseInt(dtstart[1].substring(11, 13)));
                                dtstarttextView.setText(dataString);
                                cal.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startCal.getTimeInMillis());
                                vlcard.addView(dtstarttextView);
                            }
                            // With more than two pieces the value itself held a colon; pieces 1
                            // and 2 are joined back and passed as the raw DTSTART text, and no
                            // begin time in milliseconds is set in this branch.
                            if (dtstart.length > 2) {
                                cal.putExtra(CalendarContract.Events.DTSTART, dtstart[1] + ":" + dtstart[2]);
                                dtstarttextView1.setText(dtstart[1] + ":" + dtstart[2]);
                                vlcard.addView(dtstarttextView1);

                            }

                        }
                    }
                    if (lines[i].contains("dtend")) {
                        TextView dtendtextView = new TextView(this);
                        String[] dtend = lines[i].split(":");
                        // End dates follow the same rules as the start: a date-only value becomes
                        // midnight, two pieces give EXTRA_EVENT_END_TIME, and more give the joined
                        // text as DTEND.
                        if (dtend[1].length() == 8) {
                            dtend[1] += "T0000";
                        }
                        String dataString = dtend[1].substring(6, 8) + "-" + dtend[1].substring(4, 6) + "-" + dtend[1].substring(0, 4) + "   "
                                + dtend[1].substring(9, 11) + ":" + dtend[1].substring(11, 13);
                        dtendtextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                        if (dtend.length > 1) {
                            if (dtend.length < 3) {
                                Calendar endCal = Calendar.getInstance();
                                endCal.set(Integer.parseInt(dtend[1].substring(0, 4)), Integer.parseInt(dtend[1].substring(4, 6)) - 1, Integer.parseInt(dtend[1].substring(6, 8)), Integer.parseInt(dtend[1].substring(9, 11)), Integer.parseInt(dtend[1].substring(11, 13)));
                                dtendtextView.setText(dataString);
                                cal.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endCal.getTimeInMillis());
                                vlcard.addView(dtendtextView);
                            }
                            if (dtend.length > 2) {
                                TextView dtendtextView1 = new TextView(this);
                                dtendtextView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                                cal.putExtra(CalendarContract.Events.DTEND, dtend[1] + ":" + dtend[2]);
                                dtendtextView1.setText(dtend[1] + ":" + dtend[2]);
                                vlcard.addView(dtendtextView1);
                            }

                        }
                    }
                    // Location and description are read from the original lines so their case
                    // survives, and fill the event's location and description.
                    if (lines[i].contains("location")) {
                        String[] locations = originalLines[i].split(":");
                        TextView locationtextView = new TextView(this);
                        locationtextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                        if (locations.length > 1) {
                            locationtextView.setText(locations[1]);
                            vlcard.addView(locationtextView);
                            cal.putExtra(CalendarContract.Events.EVENT_LOCATION, locations[1]);
                        }
                    }
                    if (lines[i].contains("description")) {
                        String[] description = originalLines[i].split(":");
                        TextView descriptiontextView = new TextView(this);
                        descriptiontextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                        if (description.length > 1) {
                            descriptiontextView.setText(description[1]);
                            vlcard.addView(descriptiontextView);
                            cal.putExtra(CalendarContract.Events.DESCRIPTION, description[1]);

                        }
                    }
                    // Reading stops at an alarm block so that its own fields, such as its
                    // DESCRIPTION, are not taken into the event.
                    if (lines[i].startsWith("begin:valarm")) {
                        break;
                    }

                }

                // Opens the event editor with the fields found, where the user confirms the save.
                Button addevent = (Button) findViewById(R.id.button1);
                addevent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(cal);
                    }
                });

            } else if (scanresult1.startsWith("begin:vevent")) {
                // Same parsing as the vCalendar branch, except the begin and end times in
                // milliseconds are set whenever the value has a colon piece, even when the raw
                // joined text is set too.
                cal.setType("vnd.android.cursor.item/event");
                setContentView(R.layout.vcal);
                vlcard = (LinearLayout) findViewById(R.id.vlcard);
                String[] lines = scanresult1.split(":?\\n");
                String[] originalLines = scanresult.split(":?\\n");

                for (int i = 0; i < lines.length; i++) {

                    Log.d("line", lines[i]);
                    if (lines[i].contains("summary")) {
                        String[] name = originalLines[i].split(":");
                        TextView summarytextView = new TextView(this);
                        summarytextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

                        if (name.length > 1) {
                            summarytextView.setText(name[1]);
                            vlcard.addView(summarytextView);
                            cal.putExtra(CalendarContract.Events.TITLE, name[1]);
                        }
                    }
                    if (lines[i].contains("dtstart")) {
                        String[] dtstart = lines[i].split(":");
                        // A date-only (all-day) value is read as midnight.
                        if (dtstart[1].length() == 8) {
                            dtstart[1] += "T0000";
                        }


                        String dataString = dtstart[1].substring(6, 8) + "-" + dtstart[1].substring(4, 6) + "-" + dtstart[1].substring(0, 4) + "   "
                                + dtstart[1].substring(9, 11) + ":" + dtstart[1].substring(11, 13);
                        Log.d("date", dataString);

                        TextView dtstarttextView = new TextView(this);
                        dtstarttextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                        if (dtstart.length > 1) {

                            TextView dtstarttextView1 = new TextView(this);
                            dtstarttextView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            if (dtstart.length > 2) {
                                cal.putExtra(CalendarContract.Events.DTSTART, dtstart[1] + ":" + dtstart[2]);
                                dtstarttextView1.setText(dtstart[1] + ":" + dtstart[2]);
                                vlcard.addView(dtstarttextView1);

                            }
                            // Calendar fields as in the vCalendar branch: the month is decreased
                            // by 1, and seconds and milliseconds come from the current time.
                            Calendar startCal = Calendar.getInstance();
                            startCal.set(Integer.parseInt(dtstart[1].substring(0, 4)), Integer.parseInt(dtstart[1].substring(4, 6)) - 1, Integer.parseInt(dtstart[1].substring(6, 8)), Integer.parseInt(dtstart[1].substring(9, 11)), Integer.parseInt(dtstart[1].substring(11, 13)));
                            dtstarttextView.setText(dataString);
                            cal.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startCal.getTimeInMillis());
                            vlcard.addView(dtstarttextView);

                        }
                    }
                    if (lines[i].contains("dtend")) {
                        String[] dtend = lines[i].split(":");
                        if (dtend[1].length() == 8) {
                            dtend[1] += "T0000";
                        }
                        String dataString = dtend[1].substring(6, 8) + "-" + dtend[1].substring(4, 6) + "-" + dtend[1].substring(0, 4) + "   "
                                + dtend[1].substring(9, 11) + ":" + dtend[1].substring(11, 13);
                        TextView dtendtextView = new TextView(this);
                        dtendtextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                        if (dtend.length > 1) {
                            if (dtend.length > 2) {
                                TextView dtendtextView1 = new TextView(this);
                                dtendtextView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                                cal.putExtra(CalendarContract.Events.DTEND, dtend[1] + ":" + dtend[2]);
                                dtendtextView1.setText(dtend[1] + ":" + dtend[2]);
                                vlcard.addView(dtendtextView1);

                            }
                            // End time built the same way and passed as EXTRA_EVENT_END_TIME.
                            Calendar endCal = Calendar.getInstance();
                            endCal.set(Integer.parseInt(dtend[1].substring(0, 4)), Integer.parseInt(dtend[1].substring(4, 6)) - 1, Integer.parseInt(dtend[1].substring(6, 8)), Integer.parseInt(dtend[1].substring(9, 11)), Integer.parseInt(dtend[1].substring(11, 13)));
                            dtendtextView.setText(dataString);
                            cal.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endCal.getTimeInMillis());
                            vlcard.addView(dtendtextView);

                        }
                    }
                    if (lines[i].contains("location")) {
                        String[] locations = originalLines[i].split(":");
                        TextView locationtextView = new TextView(this);
                        locationtextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

                        if (locations.length > 1) {
                            locationtextView.setText(locations[1]);
                            vlcard.addView(locationtextView);
                            cal.putExtra(CalendarContract.Events.EVENT_LOCATION, locations[1]);
                        }
                    }
                    if (lines[i].contains("description")) {
                        String[] description = originalLines[i].split(":");
                        TextView descriptiontextView = new TextView(this);
                        descriptiontextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

                        if (description.length > 1) {
                            descriptiontextView.setText(description[1]);
                            vlcard.addView(descriptiontextView);
                            cal.putExtra(CalendarContract.Events.DESCRIPTION, description[1]);

                        }
                    }
                    // Stops before any alarm block, as in the vCalendar branch.
                    if (lines[i].startsWith("begin:valarm")) {
                        break;
                    }

                }

                Button addevent = (Button) findViewById(R.id.button1);
                addevent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(cal);
                    }
                });

            } else if (Patterns.WEB_URL.matcher(scanresult).matches()) {
                setContentView(R.layout.link);
                TextView link = (TextView) findViewById(R.id.link);
                link.setText(scanresult);
                Button goonline = (Button) findViewById(R.id.button1);
                goonline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (scanresult1.startsWith("http")) {
                            Intent browserIntent = new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(scanresult)
                            );
                            startActivity(browserIntent);
                        } else {
                            String add="http://"+scanresult;
                            Log.d("string",add);
                            Intent browserIntent = new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(add)
                            );
                            startActivity(browserIntent);

                        }


                    }
                });
                // Same choice of address as the button, started after 1500 ms when auto is on.
                if (auto) {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        public void run() {
                            if (scanresult1.startsWith("http")) {
                                Intent browserIntent = new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(scanresult)
                                );
                                startActivity(browserIntent);
                            } else {
                                String add="http://"+scanresult;
                                Log.d("string",add);
                                Intent browserIntent = new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(add)
                                );
                                startActivity(browserIntent);

                            }

                        }
                    }, 1500);
                }
            } else if (Patterns.EMAIL_ADDRESS.matcher(scanresult).matches()) {
                setContentView(R.layout.mailto);
                TextView to = (TextView) findViewById(R.id.to);
                to.setText(scanresult);
                Button goonline = (Button) findViewById(R.id.button1);
                goonline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("message/rfc822");
                        i.putExtra(Intent.EXTRA_EMAIL, new String[]{scanresult});
                        startActivity(i);

                    }
                });
                if (auto) {

                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        public void run() {
                            Intent i = new Intent(Intent.ACTION_SEND);
                            i.setType("message/rfc822");
                            i.putExtra(Intent.EXTRA_EMAIL, new String[]{scanresult});
                            startActivity(i);

                        }
                    }, 3000);
                }
            } else if (Patterns.PHONE.matcher(scanresult).matches()) {
                setContentView(R.layout.teliphone);
                textView.setText(scanresult);
                TextView telip = (TextView) findViewById(R.id.tel);
                telip.setText(scanresult);
                Button goonlinee = (Button) findViewById(R.id.button1);
                Button textmsg = (Button) findViewById(R.id.button2);
                Button savatocontact = (Button) findViewById(R.id.button3);
                goonlinee.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + scanresult)));
                    }
                });
                savatocontact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent("com.android.contacts.action.SHOW_OR_CREATE_CONTACT", Uri.parse("tel:" + scanresult));
                        intent.putExtra("com.android.contacts.action.FORCE_CREATE", true);
                        startActivity(intent);
                    }
                });
                textmsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + scanresult));
                        startActivity(intent);
                    }
                });

            } else {
                // Text that matches no test is shown as it is in the first layout, with no
                // actions.
                textView.setText(scanresult);
            }
        } else {
            // Any SCAN_TYPE other than "64" just shows the raw text on the barcode screen.
            setContentView(R.layout.barcode);
            TextView barcode = (TextView) findViewById(R.id.textView1);
            barcode.setText(scanresult);

        }
    }

    /**
     * Releases the Timer so a pending auto-launch cannot start an activity after the screen is
     * gone; timer is null when no auto branch ran.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // an auto-open still waiting is dropped with the screen
        if (timer != null) {
            timer.cancel();
        }
    }
}
