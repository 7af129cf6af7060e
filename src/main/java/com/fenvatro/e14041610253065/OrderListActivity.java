/*
 * Shows the logged-in user's orders as a paged list, fetched ten at a time on background threads
 * and applied on the UI thread. onResume resets paging and starts a DataThread. Each DataThread
 * takes a new generation number from thread_flag, posts a loading state, fetches and parses one
 * page, drops orders whose state is "-1", and posts either the result or a failure. DataHandler
 * discards any message whose generation no longer matches thread_flag, so only the newest thread
 * changes the screen. Reaching the list bottom and tapping either error view start further loads,
 * gated by loading_flag and finish_flag.
 */
package com.fenvatro.e14041610253065;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatro.MyApp;
import com.fenvatro.adapter.OrderAdapter;
import com.fenvatro.bean.OrderListBean;
import com.fenvatro.util.HttpTookit;
import com.fenvatro.util.Parse;
import com.fenvatro.util.UrlAddr;

import java.util.ArrayList;

/**
 * 类名：OrderListActivity
 * 类描述：订单列表，未登录时直接关闭
 */
public class OrderListActivity extends Activity {
    // 订单模式
    private String flag = "all";

    // 列表
    private ListView list;

    // 适配器
    private OrderAdapter adapter;

    // 订单数据
    private ArrayList<OrderListBean> orders;

    // 布局
    private RelativeLayout loading;
    /**
     * loading_view is the inflated list footer holding loading_item and error_item, used for pages
     * after the first; loading, error and nodata are the full-screen states used for the first
     * page.
     */
    private RelativeLayout loading_view;
    private RelativeLayout loading_item;
    private RelativeLayout error;
    private RelativeLayout error_item;
    private RelativeLayout nodata;

    // 每页加载数
    private static final int page_size = 10;

    // 当前页
    private int current_page = 0;

    // 加载标志
    private boolean loading_flag = false;

    // 结束标志
    private boolean finish_flag = false;

    // Handler
    private Handler handler = new Handler();

    // 线程标记
    private int thread_flag = 0;
    /**
     * The scroll listener ignores every callback until onResume clears this, so scroll events
     * fired during first layout cannot start a load of their own.
     */
    boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a login user the activity finishes here, before any layout or listener is set
        // up.
        if (MyApp.getInstance().getLoginUser() == null) {
            finish();
        } else {
            setContentView(R.layout.list_activity);

            // 设置标题
            ((TextView) findViewById(R.id.title)).setText(R.string.orderlist_title);

            // 返回事件
            findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            loading = (RelativeLayout) findViewById(R.id.loading);
            error = (RelativeLayout) findViewById(R.id.error);
            nodata = (RelativeLayout) findViewById(R.id.nodata);

            // Inflated without a parent; it is attached as a footer only by the first-page
            // handler, and only while no footer is present.
            loading_view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.list_load_item, null);
            loading_item = (RelativeLayout) loading_view.findViewById(R.id.loading);
            error_item = (RelativeLayout) loading_view.findViewById(R.id.error);

            list = (ListView) findViewById(R.id.list);
            // A transparent divider of height 0 removes the visible gap between order rows.
            list.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            list.setDividerHeight(0);
            list.setOnScrollListener(new AbsListView.OnScrollListener() {
                // 滚动标志
                private boolean my_flag = false;

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // The last row is visible when first + visible == total, e.g. rows 5 to 9
                    // shown of 10; the footer counts in totalItemCount, so this is the footer
                    // coming into view.
                    if (!isFirst) {
                        // 如果滚动到最后一行
                        if (firstVisibleItem + visibleItemCount == totalItemCount && !loading_flag && !finish_flag && !my_flag) {
                            // onScroll keeps firing while the bottom stays visible; my_flag lets
                            // one arrival start only one load, and it is cleared below once the
                            // last row scrolls out of view.
                            my_flag = true;
                            // 开始加载
                            loading_flag = true;
                            // 加载数据
                            new DataThread().start();
                        }
                        if (firstVisibleItem + visibleItemCount < totalItemCount) {
                            my_flag = false;
                        }
                    }
                }
            });

            // 点击按钮
            error.setOnClickListener(new View.OnClickListener() {
                // Full-screen retry after a first-page failure; the loading_flag check stops a
                // second thread from starting while one is still running.
                @Override
                public void onClick(View v) {
                    // 正在加载时不再开线程
                    if (loading_flag) {
                        return;
                    }
                    // 开始加载
                    loading_flag = true;
                    // 加载数据
                    new DataThread().start();
                }
            });
            // Footer retry after a later page failed; current_page was not advanced, so the same
            // page is requested again.
            error_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 正在加载时不再开线程
                    if (loading_flag) {
                        return;
                    }
                    // 开始加载
                    loading_flag = true;
                    // 加载数据
                    new DataThread().start();
                }
            });
        }
    }


    /**
     * Builds a new list holding only orders whose state is not "-1", e.g. states "1", "-1", "2"
     * give two orders; a null input is returned as null.
     */
    private ArrayList<OrderListBean> cleanOreder(ArrayList<OrderListBean> new_orders) {
        ArrayList<OrderListBean> new_new_orders = new ArrayList<OrderListBean>();
        if (new_orders != null) {
            for (int i = 0; i < new_orders.size(); i++) {
                //不显示用户伪删除的订单
                if (!new_orders.get(i).getOrderstate().equals("-1")) {
                    new_new_orders.add(new_orders.get(i));
                }
            }
            new_orders = new_new_orders;
        }
        return new_orders;
    }

    /**
     * Every resume reloads from the first page with a fresh list; loading_flag is set before the
     * thread starts so scrolling or retry taps cannot start another load meanwhile.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isFirst = false;
        orders = new ArrayList<OrderListBean>();
        current_page = 0;
        finish_flag = false;
        loading_flag = true;
        // 加载数据
        new DataThread().start();
    }

    /**
     * 类名：DataThread
     * 类描述：数据加载线程
     */
    private class DataThread extends Thread {
        // 新开的线程使之前线程的结果作废
        private int my_flag = ++thread_flag;

        /**
         * The generation number was taken when this thread was constructed, bumping thread_flag so
         * the handlers of any earlier thread become stale.
         */
        @Override
        public void run() {
            // Page 0 shows the full-screen loading state; later pages show only the footer
            // spinner.
            if (current_page == 0) {
                handler.post(new DataHandler(1, my_flag, null));
            } else {
                handler.post(new DataHandler(2, my_flag, null));
            }


            // 数据处理
            ArrayList<OrderListBean> new_orders = Parse.ParseOrderList(HttpTookit.doGet(UrlAddr.OrderList(getResources().getString(R.string.configid), MyApp.getInstance().getLoginUser().getUid(), "", "", flag, page_size, current_page + 1), true));

            // A null parse result counts as a failure: code 3 shows the full-screen error for the
            // first page, code 4 the footer error for later pages.
            if (new_orders == null) {
                if (current_page == 0) {
                    handler.post(new DataHandler(3, my_flag, null));
                } else {
                    handler.post(new DataHandler(4, my_flag, null));
                }
            } else {
                // The filtered list travels inside the message, so a later thread cannot change
                // what this handler adds.
                new_orders = cleanOreder(new_orders);
                handler.post(new DataHandler(5, my_flag, new_orders));
            }
        }
    }

    /**
     * 类名：DataHandler
     * 类描述：数据处理Handler
     */
    private class DataHandler implements Runnable {

        /**
         * what: 1 first page loading, 2 next page loading, 3 first page failed, 4 next page
         * failed, 5 page received.
         */
        private int what = 0;
        private int thread_flag;
        // 本线程的结果随消息传来，旧线程改不了它
        private ArrayList<OrderListBean> new_orders;

        private DataHandler(int what, int thread_flag, ArrayList<OrderListBean> new_orders) {
            this.what = what;
            this.thread_flag = thread_flag;
            this.new_orders = new_orders;
        }

        /**
         * Runs on the UI thread through handler; a message is applied only if its generation still
         * equals the activity's current thread_flag.
         */
        @Override
        public void run() {
            // 忽略已被新线程取代的线程的结果
            if (thread_flag != OrderListActivity.this.thread_flag) {
                return;
            }
            switch (what) {
                case 1:
                    list.setVisibility(View.GONE);
                    loading.setVisibility(View.VISIBLE);
                    error.setVisibility(View.GONE);
                    nodata.setVisibility(View.GONE);
                    // A load that reached the end removed the footer, so a fresh first-page load
                    // adds it back to show the paging spinner.
                    if (list.getFooterViewsCount() <= 0) {
                        list.addFooterView(loading_view);
                    }
                    // A new list and adapter on each first-page load drop the rows of any earlier
                    // pass.
                    orders = new ArrayList<OrderListBean>();
                    adapter = new OrderAdapter(OrderListActivity.this, orders);
                    list.setAdapter(adapter);
                    break;
                case 2:
                    loading_item.setVisibility(View.VISIBLE);
                    error_item.setVisibility(View.GONE);
                    break;
                case 3:
                    list.setVisibility(View.GONE);
                    loading.setVisibility(View.GONE);
                    error.setVisibility(View.VISIBLE);
                    nodata.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    loading_flag = false;
                    break;
                case 4:
                    loading_item.setVisibility(View.GONE);
                    error_item.setVisibility(View.VISIBLE);
                    loading_flag = false;
                    break;
                case 5:
                    // current_page advances only on success; after page 0 it becomes 1, and the
                    // next request asks for page current_page + 1 = 2.
                    current_page++;
                    loading_flag = false;
                    orders.addAll(new_orders);
                    adapter.notifyDataSetChanged(orders);
                    // A short page marks the end, e.g. 7 orders against a page size of 10: the
                    // footer is removed and finish_flag stops further bottom-scroll loads.
                    if (new_orders.size() < page_size) {
                        if (list.getFooterViewsCount() > 0) {
                            list.removeFooterView(loading_view);
                        }
                        finish_flag = true;
                    }
                    // nodata shows only when no orders were collected over all pages loaded so
                    // far.
                    if (orders.size() == 0) {
                        nodata.setVisibility(View.VISIBLE);
                    } else {
                        list.setVisibility(View.VISIBLE);
                    }
                    loading.setVisibility(View.GONE);
                    error.setVisibility(View.GONE);
                    // The footer is reset to its spinner so the next page starts in the loading
                    // look.
                    loading_item.setVisibility(View.VISIBLE);
                    error_item.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }
}
