package com.fentedex.scanntap;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen: one check box, prefSyncar, which ScanResult and HistoryClick read to open
 * links and mail by themselves.
 */
public class Setting extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.activity_setting);
	}
}
