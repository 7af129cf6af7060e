/*
 * Shows the items of an order as a paged list, copied ten at a time from MyApp.getInstance().items
 * on a background thread and applied on the UI thread. startThread marks loading, bumps
 * thread_flag and starts a DataThread with that generation. The thread posts a loading state,
 * copies the current page slice into the new_products field with labelled count and price text,
 * and posts code 5. DataHandler ignores messages from older generations and appends new_products
 * to the list. onCreate starts the first load, bottom scrolling and error taps start more, and
 * tapping an item opens ProductActivity for that product.
 */
package com.fenvatro.e14041610253065;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatro.MyApp;
import com.fenvatro.adapter.OrderdetailAdapter;
import com.fenvatro.bean.OrderBean;

import java.util.ArrayList;

import org.apache.commons.httpclient.methods.GetMethod;

/**
 * 类名：OrderdetailActivity
 * 类描述：订单商品列表
 */
public class OrderdetailActivity extends Activity {


    // 列表
    private ListView list;

    // 适配器
    private OrderdetailAdapter adapter;

    // 商品数据
    private ArrayList<OrderBean.ItemBean> products;

    // 新的商品列表
    private ArrayList<OrderBean.ItemBean> new_products;

    // 布局
    private RelativeLayout loading;
    /**
     * loading_view is the inflated footer with loading_item and error_item for later pages;
     * loading, error and nodata cover the whole screen for the first page.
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

    // HttpClient获取网络数据的连接方法：可以中断
    private GetMethod method;

    // 线程标记
    private int thread_flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title comes from the "title_name" extra, falling back to the order_goods_title
        // string when the extra is absent.
        setContentView(R.layout.testgoods1);

        // 设置标题
        String activity_title = getIntent().getStringExtra("title_name");
        ((TextView) findViewById(R.id.title)).setText(activity_title == null ? getResources().getString(R.string.order_goods_title) : activity_title);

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

        loading_view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.testgoods_load_item, null);
        loading_item = (RelativeLayout) loading_view.findViewById(R.id.loading);
        error_item = (RelativeLayout) loading_view.findViewById(R.id.error);

        list = (ListView) findViewById(R.id.list);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {

            // 滚动标志
            private boolean my_flag = true;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // my_flag starts true here, so reaching the bottom before the user has first scrolled
            // the last row out of view starts no load; onCreate makes the first load itself.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 如果滚动到最后一行
                if (firstVisibleItem + visibleItemCount == totalItemCount && !loading_flag && !finish_flag && !my_flag) {
                    // Blocks repeat loads while onScroll keeps firing at the bottom; it is cleared
                    // below once the last row leaves the screen.
                    my_flag = true;
                    // 开始加载
                    startThread();
                }
                if (firstVisibleItem + visibleItemCount < totalItemCount) {
                    my_flag = false;
                }
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Positions at or past products.size() are the footer row; other positions index items
            // directly, because products copies items in order from index 0.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //进入商品详情界面（底部的加载项不是商品）
                if (position >= products.size()) {
                    return;
                }
                Intent intent = new Intent(OrderdetailActivity.this, ProductActivity.class);
                intent.putExtra("pid", MyApp.getInstance().items.get(position).getProductID());
                startActivity(intent);
            }
        });
        // 点击按钮
        error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startThread bumps the generation, so results of any thread already running are
                // ignored.
                startThread();
            }
        });
        error_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startThread();
            }
        });

        // First page load; current_page is 0, so the full-screen loading state shows.
        startThread();
    }

    /**
     * 方法名：startThread
     * 功能描述：启动线程
     */
    private void startThread() {
        // 开始加载
        loading_flag = true;
        // The increment makes every DataHandler posted by an older thread stale.
        thread_flag++;
        // A request held in method is aborted before the new thread starts.
        if (method != null) {
            method.abort();
        }
        new DataThread(thread_flag).start();
    }

    /**
     * 类名：DataThread
     * 类描述：数据加载线程
     */
    private class DataThread extends Thread {

        private int my_flag = 0;

        private DataThread(int my_flag) {
            this.my_flag = my_flag;
        }

        @Override
        public void run() {
            // Page 0 shows the full-screen loading state, later pages only the footer spinner.
            if (current_page == 0) {
                handler.post(new DataHandler(1, my_flag));
            } else {
                handler.post(new DataHandler(2, my_flag));
            }

            // 数据处理：取当前页的商品
            new_products = new ArrayList<OrderBean.ItemBean>();
            // Copies indices current_page*10 up to (current_page+1)*10, capped at the item count,
            // e.g. 23 items and current_page 2 give indices 20 to 22.
            for (int i = current_page * page_size; i < MyApp.getInstance().items.size() && i < (current_page + 1) * page_size; i++) {
                // ItemBean is an inner class of OrderBean, so an OrderBean instance is created to
                // own each copy.
                OrderBean.ItemBean p = new OrderBean().new ItemBean();
                p.setProductName(MyApp.getInstance().items.get(i).getProductName());
                // Count and price are stored with their display labels already prefixed, so the
                // adapter shows them as given.
                p.setBuyCount("数量：" + MyApp.getInstance().items.get(i).getBuyCount());
                p.setProductPic(MyApp.getInstance().items.get(i).getProductPic());
                p.setActualprice("实际售价：" + MyApp.getInstance().items.get(i).getActualprice());


                new_products.add(p);
            }
            if (new_products == null) {
                if (current_page == 0) {
                    handler.post(new DataHandler(3, my_flag));
                } else {
                    handler.post(new DataHandler(4, my_flag));
                }
            } else {
                // The page is not carried in the message; case 5 reads the new_products field when
                // it runs on the UI thread.
                handler.post(new DataHandler(5, my_flag));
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
         * failed, 5 page ready.
         */
        private int what = 0;
        private int thread_flag;

        private DataHandler(int what, int thread_flag) {
            this.what = what;
            this.thread_flag = thread_flag;
        }

        @Override
        public void run() {
            // Only the handler whose generation matches the activity's current thread_flag touches
            // the views.
            if (thread_flag == OrderdetailActivity.this.thread_flag) {
                switch (what) {
                    case 1:
                        list.setVisibility(View.GONE);
                        loading.setVisibility(View.VISIBLE);
                        error.setVisibility(View.GONE);
                        nodata.setVisibility(View.GONE);
                        // A footer removed after reaching the end is added back on a fresh
                        // first-page load.
                        if (list.getFooterViewsCount() <= 0) {
                            list.addFooterView(loading_view);
                        }
                        // A new list and adapter each first-page load discard earlier rows.
                        products = new ArrayList<OrderBean.ItemBean>();
                        adapter = new OrderdetailAdapter(OrderdetailActivity.this, products);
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
                        loading_flag = false;
                        break;
                    case 4:
                        loading_item.setVisibility(View.GONE);
                        error_item.setVisibility(View.VISIBLE);
                        loading_flag = false;
                        break;
                    case 5:
                        // current_page advances only when a page is applied, so the next thread
                        // copies the following slice.
                        current_page++;
                        loading_flag = false;
                        products.addAll(new_products);
                        adapter.notifyDataSetChanged(products);
                        // A page shorter than 10 ends paging, e.g. 23 items load as 10, 10, 3;
                        // with exactly 20 items a third, empty page is needed before the footer
                        // goes.
                        if (new_products.size() < page_size) {
                            if (list.getFooterViewsCount() > 0) {
                                list.removeFooterView(loading_view);
                            }
                            finish_flag = true;
                        }
                        // nodata shows only when the order has no items at all.
                        if (products.size() == 0) {
                            nodata.setVisibility(View.VISIBLE);
                        } else {
                            list.setVisibility(View.VISIBLE);
                        }
                        loading.setVisibility(View.GONE);
                        error.setVisibility(View.GONE);
                        // The footer returns to its spinner state for the next page.
                        loading_item.setVisibility(View.VISIBLE);
                        error_item.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
