package com.fenvatro.e14041610253065;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatro.MyApp;
import com.fenvatro.ShopTestCase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;

/** 商品目录各页测试共用：从首页栏目打开、读列表行、服务器断开再恢复、结束时关闭界面并等应用线程结束 */
public abstract class CatalogueTestCase extends ShopTestCase {
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();
	// 测试开始前已有的线程（别的测试留下的）不等
	private final Set<Thread> earlier = new HashSet<Thread>(Thread.getAllStackTraces().keySet());

	/** 打开界面（测试结束时销毁） */
	protected <T extends Activity> T open(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		opened.add(c);
		return c.get();
	}

	/** 在首页点击栏目，返回它要打开的界面 */
	protected Intent fromHome(String column) throws Exception {
		MainActivity main = open(MainActivity.class, new Intent());
		final ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
		waitUntil(() -> pager.getAdapter() != null);
		for (int p = 0; p < pager.getChildCount(); p++) {
			GridView grid = (GridView) pager.getChildAt(p);
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				View v = grid.getAdapter().getView(i, null, grid);
				if (column.equals(v.getTag(R.id.btn)))
					grid.performItemClick(v, i, i);
			}
		}
		return shadowOf(main).getNextStartedActivity();
	}

	/** 等列表显示出来 */
	protected static ListView shownList(Activity a) throws Exception {
		final ListView list = (ListView) a.findViewById(R.id.list);
		waitUntil(() -> list.getVisibility() == View.VISIBLE);
		return list;
	}

	/** 列表第 position 行 */
	protected static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** 点击列表第 position 行，返回打开的界面 */
	protected static Intent click(Activity a, ListView list, int position) {
		list.performItemClick(row(list, position), position, position);
		return shadowOf(a).getNextStartedActivity();
	}

	/** 界面上的加载中、错误、无数据页（列表底部加载项里有同名的，所以不在列表里找） */
	protected static View screen(Activity a, int id) {
		View list = a.findViewById(R.id.list);
		if (list instanceof ListView) {
			ViewGroup parent = (ViewGroup) list.getParent();
			for (int i = 0; i < parent.getChildCount(); i++)
				if (parent.getChildAt(i).getId() == id)
					return parent.getChildAt(i);
		}
		return a.findViewById(id);
	}

	/** 等界面上的 id 显示出来 */
	protected static View waitShown(Activity a, int id) throws Exception {
		final View v = screen(a, id);
		waitUntil(() -> v.getVisibility() == View.VISIBLE);
		return v;
	}

	/** 服务器连不上时打开界面，等错误页显示；服务器恢复后点错误页重试 */
	protected <T extends Activity> T retried(Class<T> cls, Intent intent) throws Exception {
		int port = server.getPort();
		server.stop();
		T a = open(cls, intent);
		View error = waitShown(a, R.id.error);
		server = new ShopServer(port);
		server.start();
		error.performClick();
		return a;
	}

	@After
	public void closeScreensAndWaitForAppThreads() throws Exception {
		for (ActivityController<?> c : opened)
			c.pause().stop().destroy();
		final ThreadPoolExecutor images = (ThreadPoolExecutor) MyApp.getInstance().getImageLoadThreadPool();
		waitUntil(() -> {
			for (Thread t : Thread.getAllStackTraces().keySet())
				if (t.isAlive() && t.getClass().getName().startsWith("com.fenvatro.") && !earlier.contains(t))
					return false;
			return images.getCompletedTaskCount() == images.getTaskCount();
		});
	}
}
