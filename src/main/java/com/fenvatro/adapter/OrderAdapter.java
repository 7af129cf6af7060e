/*
 * Binds OrderListBean orders to order_item rows with id, amount, creation time and state text.
 * Inside each row it builds a GridView of the order's products on an OrderItemAdapter. A single
 * product fills the row width. Several products sit in one row inside a horizontal scroller, with
 * a width derived from item_width. Tapping a row's order view opens OrderActivity with that
 * order's id.
 */
package com.fenvatro.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatro.Enum.OrderState;
import com.fenvatro.bean.OrderListBean;
import com.fenvatro.e14041610253065.OrderActivity;
import com.fenvatro.e14041610253065.R;

import java.util.ArrayList;

public class OrderAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<OrderListBean> orders;
    /**
     * Pixel width of one product column in the scrolling layout, read once in the constructor.
     */
    private int item_width;

    public OrderAdapter(Context context, ArrayList<OrderListBean> orders) {
        this.context = context;
        this.orders = orders;
        // Uses the intrinsic width of pic02, the same drawable OrderItemAdapter sets as its
        // picture placeholder, so N products can be laid out as N times that width.
        Drawable temp = context.getResources().getDrawable(
                R.drawable.pic02);
        item_width = temp.getIntrinsicWidth();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.order_item, null);
            holder = new ViewHolder();
            holder.orderid = (TextView) convertView.findViewById(R.id.orderid);
            holder.orderamount = (TextView) convertView
                    .findViewById(R.id.orderamount);
            holder.createtime = (TextView) convertView
                    .findViewById(R.id.createtime);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            holder.items = (FrameLayout) convertView.findViewById(R.id.items);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.orderid.setText(orders.get(position).getOrderid());
        holder.orderamount.setText("￥"
                + orders.get(position).getOrderamount());
        holder.createtime.setText(orders.get(position).getCreatetime());
        // 通过枚举类型返回对应的数值
        holder.state.setText(OrderState.get(orders.get(position).getOrderstate()).value());
        // A new item adapter and grid are built on every bind, including for recycled rows.
        OrderItemAdapter oia = new OrderItemAdapter(context, orders.get(
                position).getOrderItems());
        GridView gv = new GridView(context);
        gv.setSelector(android.R.color.transparent);
        gv.setSoundEffectsEnabled(false);
        gv.setAdapter(oia);
        // One column per product puts all of the order's products in a single row.
        gv.setNumColumns(oia.getCount());
        gv.setSelected(false);
        // The grid is turned off for focus, clicks and the enabled state, so it does not take
        // these itself; clicks are handled by the order view below.
        gv.setFocusable(false);
        gv.setClickable(false);
        gv.setEnabled(false);
        // Clears the grid or scroller left by the item this recycled row showed before.
        holder.items.removeAllViews();
        // Zero or one product takes this branch and stretches across the row. Two or more get a
        // fixed-width grid inside a HorizontalScrollView.
        if (oia.getCount() <= 1) {
            gv.setLayoutParams(new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            holder.items.addView(gv);
        } else {
            LayoutParams lp = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            HorizontalScrollView hsv = new HorizontalScrollView(context);
            hsv.setHorizontalScrollBarEnabled(false);
            hsv.setLayoutParams(lp);
            LinearLayout ll = new LinearLayout(context);
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ll.setLayoutParams(lp);
            // Example: with item_width 120 and 3 products the grid is 360 pixels wide, and the
            // scroller shows as much as fits.
            int len = item_width * oia.getCount();
            gv.setLayoutParams(new LinearLayout.LayoutParams(len,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            ll.addView(gv);
            hsv.addView(ll);
            holder.items.addView(hsv);
        }
        View order = convertView.findViewById(R.id.order);
        String currOrderID = orders.get(position).getOrderid();
        // A new listener bound to this position's order id is set on each bind, so a recycled row
        // never opens the previous order.
        order.setOnClickListener(new GoDetial(currOrderID));
        return convertView;
    }

    /**
     * Remembers one order id and, on click, starts OrderActivity with it under the "orderid"
     * extra, using the adapter's context.
     */
    private class GoDetial implements android.view.View.OnClickListener {

        private String orderid;

        private GoDetial(String orderid) {
            this.orderid = orderid;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, OrderActivity.class);
            System.out.println("进入订单详情");
            intent.putExtra("orderid", orderid);
            context.startActivity(intent);
        }

    }

    // 刷新数据
    public void notifyDataSetChanged(ArrayList<OrderListBean> orders) {
        // The list reference is swapped before refreshing, so the next layout reads the new
        // orders.
        this.orders = orders;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        private TextView orderid;
        private TextView orderamount;
        private TextView createtime;
        private TextView state;
        private FrameLayout items;
    }
}
