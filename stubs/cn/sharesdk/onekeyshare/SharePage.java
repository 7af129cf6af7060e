// Stand-in for ShareSDK's share page (SharePage), started by ShareAllGird with the Intent that ProductActivity
// and OtherDialog build. It shows what would be shared: the extras "title", "text" and "url", one TextView
// each, in a view built in code (no layout resource). Nothing is sent anywhere.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 分享页（替身）：显示要分享的标题、内容和链接
 */
public class SharePage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(textView(getIntent().getStringExtra("title")));
		layout.addView(textView(getIntent().getStringExtra("text")));
		layout.addView(textView(getIntent().getStringExtra("url")));
		setContentView(layout);
	}

	private TextView textView(String text) {
		TextView tv = new TextView(this);
		tv.setText(text);
		return tv;
	}
}
