/*
 * Hosts five tabs on one screen. Checking a radio button starts the matching activity through the
 * local activity manager and shows its window in the content frame. The fourth tab shows a login
 * or a user screen depending on whether MyApp has a logged-in user. Child screens steer the tabs
 * by sending result codes to onActivityResult.
 */
package com.fenvatro.e14041610253065;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.fenvatro.MyApp;

import java.util.Timer;
import java.util.TimerTask;

public class HostActivity extends ActivityGroup{

	private FrameLayout content;
	private RadioGroup tabs;
	private boolean isExit = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.host);
		content = (FrameLayout) findViewById(android.R.id.tabcontent);
		tabs = (RadioGroup) findViewById(R.id.tabs);
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch(checkedId){
				case R.id.tab01:
					Intent intent01 = new Intent(HostActivity.this,MainActivity.class);
					setTab("tab01",intent01);
					break;
				case R.id.tab02:
					Intent intent02 = new Intent(HostActivity.this,ClassifyActivity.class);
					setTab("tab02",intent02);
					break;
				case R.id.tab03:
					Intent intent03 = new Intent(HostActivity.this,CartActivity.class);
					setTab("tab03",intent03);
					break;
				case R.id.tab04:
					UserTab();
					break;
				case R.id.tab05:
					Intent intent05 = new Intent(HostActivity.this,MoreActivity.class);
					setTab("tab05",intent05);
					break;
				}
			}
		});
		// Fires the listener above and so loads the first tab; the listener must be set before
		// this call.
		tabs.check(R.id.tab01);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Child activities pick the code: LoginActivity sends 1 on back and 2 after a successful
		// login, and 2 reloads tab04 as the user screen.
		switch (resultCode) {
		case 1:
			tabs.check(R.id.tab01);
			break;
		case 2:
			UserTab();
			break;
		case 3:
			tabs.check(R.id.tab02);
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(!getLocalActivityManager().getCurrentId().equals("tab01")){
				tabs.check(R.id.tab01);
			}
			// Runs even when the press just switched tabs, so that press also arms the two-second
			// exit window.
			exitBy2Click();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void exitBy2Click() {
		Timer tExit = null;
		if (isExit == false) {
			isExit = true;
			Toast.makeText(this, "再按一次退出程序",Toast.LENGTH_SHORT).show();
			tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					// Runs on the timer's thread after 2000 ms, so a second press after that only
					// shows the prompt again.
					isExit = false;
				}
			}, 2000);

		} else {
			finish();
			System.exit(0);
		}
	}

	private void setTab(String ID,Intent intent){
		content.removeAllViews();
		content.addView(getLocalActivityManager().startActivity(ID, intent).getDecorView());
	}

	private void UserTab(){
		// If tab04 is not yet checked, checking it calls the listener, which calls this method
		// again. That second pass finds tab04 checked and loads LoginActivity or UserActivity,
		// both under id tab04.
		if(tabs.getCheckedRadioButtonId()!=R.id.tab04){
			tabs.check(R.id.tab04);
		}else{
			if(MyApp.getInstance().getLoginUser()==null){
				Intent intent04 = new Intent(HostActivity.this,LoginActivity.class);
				setTab("tab04",intent04);
			}else{
				Intent intent04 = new Intent(HostActivity.this,UserActivity.class);
				setTab("tab04",intent04);
			}
		}
	}
}
