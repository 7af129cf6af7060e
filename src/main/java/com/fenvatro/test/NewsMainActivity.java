/*
 * An empty Activity that only runs the base onCreate and sets no layout.
 */
package com.fenvatro.test;

import android.app.Activity;
import android.os.Bundle;

public class NewsMainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
