/*
 * Shows the strings in ConstantData.values as a plain list. When a row is tapped, the screen
 * returns that row's position to the caller as the flags of the launching intent, with RESULT_OK,
 * and then finishes.
 */
package com.studio.ex.battery.saver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.studio.ex.battery.saver.data.ConstantData;

public class BT_Stand_By_Time extends Activity {

	Intent intdata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.btry_standby_time);

		intdata = getIntent();
		ListView lstdata = findViewById(R.id.lstdata);

		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, android.R.id.text1, ConstantData.values);
		lstdata.setAdapter(adapter);

		lstdata
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
						// The position is zero-based and indexes the same ConstantData.values
						// array the list shows, so tapping the first row returns flags 0.
						intdata.setFlags(position);
						setResult(RESULT_OK, intdata);
						finish();
					}
				});
	}

}
