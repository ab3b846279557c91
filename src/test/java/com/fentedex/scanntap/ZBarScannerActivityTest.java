/*
 * Starts the app through its launcher entry and feeds hand-built preview frames to the scanner's
 * camera. It checks that an empty frame starts nothing and that a QR code or an EAN-13 starts
 * ScanResult with its text and ZBar type. Other tests check the permission request without a
 * grant, the history icon, the settings menu and its check box, and the order the database returns
 * scans in.
 */
package com.fentedex.scanntap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The start: the launcher scans a frame and hands the code on; its header and menu. */
@RunWith(RobolectricTestRunner.class)
public class ZBarScannerActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Starts the package's MAIN/LAUNCHER activity as the home screen would. */
	private Activity launch() throws Exception {
		// Resolving MAIN/LAUNCHER through the package manager checks the manifest, not just the
		// class, so the test fails if another activity is the launcher.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
		Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, main).setup().get();
	}

	/** A 640x480 NV21 frame with the code's modules in the Y plane. */
	private static byte[] frame(BitMatrix code) {
		// NV21 holds a full 640x480 luminance plane and a half-size chroma part, 640*480*3/2 =
		// 460800 bytes.
		byte[] data = new byte[640 * 480 * 3 / 2];
		// 128 leaves the chroma bytes neutral; the loop below overwrites every luminance byte.
		Arrays.fill(data, (byte) 128);
		// The code is centered: a 300x300 QR code starts at x 170, y 90.
		int left = (640 - code.getWidth()) / 2, top = (480 - code.getHeight()) / 2;
		for (int y = 0; y < 480; y++) {
			for (int x = 0; x < 640; x++) {
				int cx = x - left, cy = y - top;
				boolean dark = cx >= 0 && cy >= 0 && cx < code.getWidth() && cy < code.getHeight() && code.get(cx, cy);
				// Dark modules become 0 and all other pixels 255, black on white.
				data[y * 640 + x] = (byte) (dark ? 0 : 255);
			}
		}
		return data;
	}

	private static Camera camera(Activity scanner) {
		// Reads the scanner's private camera field, which is null until onResume opens the camera.
		return ReflectionHelpers.getField(scanner, "camera");
	}

	@Test
	public void launcherDecodesFramesAndStartsScanResult() throws Exception {
		// Granting first lets onResume open the camera instead of asking for permission.
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		Activity scanner = launch();
		assertEquals(ZBarScannerActivity.class, scanner.getClass());

		// An all-false matrix gives a plain white frame, so no code is found and nothing starts.
		shadowOf(camera(scanner)).invokePreviewCallback(frame(new BitMatrix(400, 300)));
		assertNull(shadowOf(scanner).getNextStartedActivity());

		shadowOf(camera(scanner)).invokePreviewCallback(frame(new QRCodeWriter().encode("http://example.com", BarcodeFormat.QR_CODE, 300, 300)));
		Intent started = shadowOf(scanner).getNextStartedActivity();
		assertEquals(ScanResult.class.getName(), started.getComponent().getClassName());
		assertEquals("http://example.com", started.getStringExtra(ZBarConstants.SCAN_RESULT));
		assertEquals(64, started.getIntExtra("symboletype", 0));
		assertTrue(scanner.isFinishing());

		// A second launch builds a new scanner, since the first has finished.
		Activity again = launch();
		shadowOf(camera(again)).invokePreviewCallback(frame(new EAN13Writer().encode("5901234123457", BarcodeFormat.EAN_13, 500, 150)));
		started = shadowOf(again).getNextStartedActivity();
		assertEquals("5901234123457", started.getStringExtra(ZBarConstants.SCAN_RESULT));
		assertEquals(13, started.getIntExtra("symboletype", 0));
	}

	@Test
	public void withoutGrantNoCameraOpensAndCameraIsAskedFor() throws Exception {
		Activity scanner = launch();
		// Without a grant, onResume asks for CAMERA and returns before opening the camera.
		assertNull(camera(scanner));
		assertArrayEquals(new String[] { Manifest.permission.CAMERA }, shadowOf(scanner).getLastRequestedPermission().requestedPermissions);
	}

	@Test
	public void historyIconAndSettingsMenu() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		Activity scanner = launch();
		scanner.findViewById(R.id.imageView1).performClick();
		assertEquals(History.class.getName(), shadowOf(scanner).getNextStartedActivity().getComponent().getClassName());
		assertTrue(scanner.isFinishing());

		shadowOf(launch()).clickMenuItem(R.id.setting);
		// The start is read from the application's record of started activities.
		Intent settings = shadowOf(app).getNextStartedActivity();
		assertEquals(Setting.class.getName(), settings.getComponent().getClassName());

		Setting setting = Robolectric.buildActivity(Setting.class, settings).setup().get();
		ListView list = setting.getListView();
		// Clicking the first preference row ticks prefSyncar's check box, saving true.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("prefSyncar", false));
	}

	@Test
	public void databaseKeepsScansInOrder() {
		// Two inserts come back in the same order with their type numbers.
		DatabaseHandler db = new DatabaseHandler(app);
		db.addContact(new Contact("first", 64));
		db.addContact(new Contact("5901234123457", 13));
		List<Contact> scans = db.getAllContacts();
		assertEquals(2, scans.size());
		assertEquals("first", scans.get(0).getName());
		assertEquals(64, scans.get(0).getBartype());
		assertEquals("5901234123457", scans.get(1).getName());
		assertEquals(13, scans.get(1).getBartype());
	}
}
