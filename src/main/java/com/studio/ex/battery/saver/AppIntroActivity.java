package com.studio.ex.battery.saver;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The intro MainActivity opens on the first launch: one screen on what the app does, and a button
 * that closes it back to MainActivity.
 */
public class AppIntroActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_intro);

		// The button id must exist in the app_intro layout, or findViewById returns null and the
		// next call throws.
		Button btnintrodone = (Button) findViewById(R.id.btnintrodone);
		btnintrodone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
