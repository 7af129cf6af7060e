// Stand-in for ShareSDK's share page (SharePage), started by ShareAllGird with the Intent that ProductActivity
// and OtherDialog build. It shows what would be shared: a title bar (the page's name and, last, the SDK's logo),
// then the extras "title", "text" and "url", one TextView each, in views built in code (no layout resource).
// Nothing is sent anywhere. As the SDK does, it creates the AuthorizeAdapter named by this activity's manifest
// meta-data "AuthorizeAdapter", hands it the title bar and calls its onCreate().
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.AuthorizeAdapter;

/**
 * 分享页（替身）：标题栏，以及要分享的标题、内容和链接
 */
public class SharePage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// 标题栏：页面名称，最后是 SDK 的标志
		LinearLayout titleLayout = new LinearLayout(this);
		titleLayout.addView(textView("分享"));
		ImageView logo = new ImageView(this);
		logo.setImageResource(android.R.drawable.ic_menu_share);
		titleLayout.addView(logo);
		layout.addView(titleLayout);
		layout.addView(textView(getIntent().getStringExtra("title")));
		layout.addView(textView(getIntent().getStringExtra("text")));
		layout.addView(textView(getIntent().getStringExtra("url")));
		setContentView(layout);
		// 清单中 meta-data "AuthorizeAdapter" 指定的定制类
		try {
			Bundle meta = getPackageManager().getActivityInfo(getComponentName(),
					PackageManager.GET_META_DATA).metaData;
			String name = meta == null ? null : meta.getString("AuthorizeAdapter");
			if (name != null) {
				AuthorizeAdapter adapter = (AuthorizeAdapter) Class.forName(name)
						.getDeclaredConstructor().newInstance();
				adapter.setTitleLayout(titleLayout);
				adapter.onCreate();
			}
		} catch (Exception e) {
			Log.w("SharePage", "AuthorizeAdapter 创建失败", e);
		}
	}

	private TextView textView(String text) {
		TextView tv = new TextView(this);
		tv.setText(text);
		return tv;
	}
}
