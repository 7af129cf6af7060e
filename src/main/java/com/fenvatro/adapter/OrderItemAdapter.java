/*
 * Binds the products of one order to oitem_item cells, each a picture with a name under it.
 * OrderAdapter places these cells in a single-row grid. Names show only when the order has exactly
 * one product, so orders with several products show pictures alone.
 */
package com.fenvatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatro.bean.OrderListBean;
import com.fenvatro.e14041610253065.R;
import com.fenvatro.widget.AsyncImageView;

import java.util.ArrayList;

public class OrderItemAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference from the order bean, not copied.
     */
    private ArrayList<OrderListBean.OrderItem> items;

    public OrderItemAdapter(Context context, ArrayList<OrderListBean.OrderItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Finds the picture and name views once per fresh cell. A recycled cell reuses them
            // from its holder tag.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.oitem_item, null);
            holder = new ViewHolder();
            holder.ProductPic = (AsyncImageView) convertView
                    .findViewById(R.id.ProductPic);
            // Uses pic02 as the placeholder. OrderAdapter sizes its columns by pic02's intrinsic
            // width, so the two depend on the same drawable.
            holder.ProductPic.setParams(R.drawable.pic02, AsyncImageView.MODE_DEFAULT);
            holder.ProductName = (TextView) convertView
                    .findViewById(R.id.ProductName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.ProductPic.load(items.get(position).getProductPic(), false);
        holder.ProductName.setText(items.get(position).getProductName());
        // Example: an order with 3 products hides every name, and one with 1 product shows it.
        // Visibility is set on every bind, so recycled cells never keep the other state.
        int visibility = getCount() > 1 ? View.GONE : View.VISIBLE;
        holder.ProductName.setVisibility(visibility);
        return convertView;
    }

    private class ViewHolder {
        private AsyncImageView ProductPic;
        private TextView ProductName;
    }
}
