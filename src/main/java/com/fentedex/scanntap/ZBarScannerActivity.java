/*
 * Shows the back camera's preview, tries to decode every preview frame with ZXing, then starts
 * ScanResult with the first code's text and its ZBar type number and finishes. The camera is
 * opened in onResume and released in onPause, while the preview surface is created on its own
 * schedule. surfaceReady and the camera field together let whichever of the two comes last start
 * the preview. Without the camera permission on API 23 and above, onResume asks for it and opens
 * nothing. The history icon and the settings menu lead to History and Setting.
 */
package com.fentedex.scanntap;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * The start screen: shows the back camera's preview, decodes each frame and hands the first code
 * found to ScanResult under ZBar's extras. ZXing decodes here, in place of ZBar's native decoder.
 */
public class ZBarScannerActivity extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback {
	/** ZBar's symbol type numbers for the formats that both ZBar and ZXing read. */
	private static final Map<BarcodeFormat, Integer> SYMBOL_TYPES = new EnumMap<BarcodeFormat, Integer>(BarcodeFormat.class);
	static {
		SYMBOL_TYPES.put(BarcodeFormat.EAN_8, 8);
		SYMBOL_TYPES.put(BarcodeFormat.UPC_E, 9);
		SYMBOL_TYPES.put(BarcodeFormat.UPC_A, 12);
		SYMBOL_TYPES.put(BarcodeFormat.EAN_13, 13);
		SYMBOL_TYPES.put(BarcodeFormat.ITF, 25);
		SYMBOL_TYPES.put(BarcodeFormat.RSS_14, 34);
		SYMBOL_TYPES.put(BarcodeFormat.RSS_EXPANDED, 35);
		SYMBOL_TYPES.put(BarcodeFormat.CODABAR, 38);
		SYMBOL_TYPES.put(BarcodeFormat.CODE_39, 39);
		SYMBOL_TYPES.put(BarcodeFormat.PDF_417, 57);
		SYMBOL_TYPES.put(BarcodeFormat.QR_CODE, 64);
		SYMBOL_TYPES.put(BarcodeFormat.CODE_93, 93);
		SYMBOL_TYPES.put(BarcodeFormat.CODE_128, 128);
	}

	private final MultiFormatReader reader = new MultiFormatReader();
	private Camera camera;
	private SurfaceHolder holder;
	private boolean surfaceReady;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frgment_scann);

		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// Limiting the decoder to the map's keys keeps it from reporting formats that have no ZBar
		// number, which the lookup in onPreviewFrame relies on.
		hints.put(DecodeHintType.POSSIBLE_FORMATS, SYMBOL_TYPES.keySet());
		reader.setHints(hints);

		SurfaceView preview = new SurfaceView(this);
		((FrameLayout) findViewById(R.id.camerapreview)).addView(preview);
		holder = preview.getHolder();
		holder.addCallback(this);

		ImageView his = (ImageView) findViewById(R.id.imageView1);
		his.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View view) {
				startActivity(new Intent(ZBarScannerActivity.this, History.class));
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			// Once granted, the screen resumes again and opens the camera then.
			requestPermissions(new String[] { Manifest.permission.CAMERA }, 0);
			return;
		}
		// Frames reach onPreviewFrame once the preview runs. If the surface already exists, the
		// preview starts here; otherwise surfaceCreated starts it.
		camera = Camera.open();
		camera.setPreviewCallback(this);
		if (surfaceReady) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			// The callback is cleared and the camera released and nulled so that other apps can
			// open it and surfaceCreated won't start a preview on a released camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			Log.e("camera", "no preview", e);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		surfaceReady = true;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		surfaceReady = false;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera frameCamera) {
		Camera.Size size = frameCamera.getParameters().getPreviewSize();
		// Only the first width*height bytes, the luminance plane of the preview frame, are read.
		// The crop covers the whole frame and is not mirrored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
		Result result;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (NotFoundException e) {
			// no code in this frame: wait for the next one
			return;
		} finally {
			// Runs after both a hit and a miss, clearing the reader's state before the next frame.
			reader.reset();
		}
		// Stopping the callback first keeps later frames from starting a second ScanResult while
		// this screen finishes.
		frameCamera.setPreviewCallback(null);
		Intent intent = new Intent(this, ScanResult.class);
		intent.putExtra(ZBarConstants.SCAN_RESULT, result.getText());
		// ScanResult reads the type as an int under symboletype; for example, a QR code gives 64
		// and an EAN-13 gives 13.
		intent.putExtra("symboletype", SYMBOL_TYPES.get(result.getBarcodeFormat()).intValue());
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.setting) {
			startActivity(new Intent(this, Setting.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
