/*
 * Shows a top-right popup that offers share and collect for one item described by the content
 * array. Share fills an Intent with ShareSDK extras built from content[0], content[2] and
 * content[4], closes the dialog and opens the share grid. Collect needs a logged-in user. Without
 * one, it closes the dialog and opens LoginActivity. Otherwise it sends a collection request built
 * from content[0] and content[3] on a background thread and closes the dialog at once.
 */
package com.fenvatro.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.ShareAllGird;
import cn.sharesdk.onekeyshare.SharePage;

import com.fenvatro.MyApp;
import com.fenvatro.bean.RegisterBean;
import com.fenvatro.e14041610253065.LoginActivity;
import com.fenvatro.e14041610253065.R;
import com.fenvatro.util.HttpTookit;
import com.fenvatro.util.Parse;
import com.fenvatro.util.Tool;
import com.fenvatro.util.UrlAddr;

public class OtherDialog extends Dialog {
    private Context context;
    private String pid,type;
    private String[] content;
    private int y,x;
    public static final String TYPE_SHOP="1";
    public static final String TYPE_ACTIVITY="2";
    public static final String TYPE_NOTICE="3";
    /**
     * Folder on external storage where shareDialog expects the cached image file.
     */
    private final String add_image=Environment.getExternalStorageDirectory()+"/ad_img";
    public OtherDialog(Context ctx, int y,int x,String pid, String type, String[] content) {
        super(ctx,R.style.dialog);
        this.y=y;
        this.pid=pid;
        this.type=type;
        this.content=content;
        this.context=ctx;
    }
    public OtherDialog(Context ctx, int y,int x, String[] content) {
        super(ctx,R.style.dialog);
        this.content=content;
        this.y=y;
        this.x=x;
        this.context=ctx;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.top_more_dialog);
        WindowManager.LayoutParams windowLayout = getWindow().getAttributes();
        windowLayout.gravity = Gravity.RIGHT | Gravity.TOP;
        windowLayout.x += Tool.dp2px(getContext(), 0);
        // y is measured down from the top edge, and 2 dp is added to it.
        windowLayout.y = y + Tool.dp2px(getContext(), 2);
        windowLayout.dimAmount = 0f;  // 设置对话框背景灰度
        getWindow().setAttributes(windowLayout);
        setCanceledOnTouchOutside(true);
       Button sharemore=(Button)findViewById(R.id.sharemore);
        Button collect=(Button)findViewById(R.id.collect);
        sharemore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showShare(false,null);
				
			}
		});
        collect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A null login user means no one is logged in.
				if (MyApp.getInstance().getLoginUser()==null) {
					Toast.makeText(getContext(), "对不起，请先登录", Toast.LENGTH_SHORT).show();
					cancel();
					Intent login =new Intent(context, LoginActivity.class);
					context.startActivity(login);;
				}else {
				// The request runs off the main thread, and the dialog closes without waiting for
				// it. The only result is the toast, which shows the failed string when parsing
				// returns null.
				new Thread() {
					public void run() {
						MyApp.getInstance().ShowToast("正在添加收藏");
						RegisterBean bean=Parse.ParseRegister(HttpTookit
								.doGet(UrlAddr.SetCollection(context.getString(R.string.configid), MyApp.getInstance().getLoginUser().getUid(),content[0], content[3]), true));
						MyApp.getInstance().ShowToast(bean == null ? context.getString(R.string.failed) : bean.getMsg());
					};
				}.start();
				cancel();
				}
			}
		});
    }
    private void showShare(boolean silent, String platform) {
		
		
			Intent intent = shareDialog(silent, platform);
	       
			new ShareAllGird(context).show(intent);
		
	}
	private Intent shareDialog(boolean silent, String platform) {
		
		
		Intent intent = new Intent(context, SharePage.class);
        intent.putExtra("notif_icon", R.drawable.icon);
        intent.putExtra("notif_title", context.getString(R.string.app_name));
        intent.putExtra("address", context.getString(R.string.app_name)+"应用分享："+content[0]+"下载地址："+content[4]);
        intent.putExtra("title", context.getString(R.string.share));
        intent.putExtra("titleUrl", content[4]);
        intent.putExtra("text", context.getString(R.string.app_name)+"应用分享："+content[0]+"。下载地址："+content[4]);
        // content[2] is split on commas and the first part names the image; with no comma, the
        // whole string is used. For a URL ending in /pics/b.jpg, the path becomes
        // ad_img/<hashCode>_b.jpg. Without a slash, lastIndexOf returns -1 and the whole text is
        // kept.
        String imageUrl[] = content[2].split("\\,");
        // 与 AsyncImageView 缓存的图片文件同名
        intent.putExtra("imagePath", add_image+"/"+imageUrl[0].hashCode()+"_"+imageUrl[0].substring(imageUrl[0].lastIndexOf("/")+1));
        intent.putExtra("url", content[4]);
        intent.putExtra("comment", context.getString(R.string.app_name)+"应用分享："+content[0]+"。下载地址："+content[4]);
        intent.putExtra("site", context.getString(R.string.app_name));
        intent.putExtra("siteUrl", content[4]);
		
		// When platform is null, this extra is left out.
		if (platform != null) {
			intent.putExtra("platform", platform);
		}
		intent.putExtra("silent", silent);
		
		
		// The dialog closes before the intent is returned, so the share grid opens in its place.
		cancel();
		
		
		return intent;
	}    

}
