/*
 * Caches the child views of one inflated row for an adapter built on convertView. getHolder either
 * inflates a new row, storing its holder as the view's tag, or takes the holder back from a
 * recycled view's tag and updates its position. getView then looks up each child once and serves
 * later lookups from a SparseArray keyed by view id.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder封装类
 */
public class ViewHolder {
    private SparseArray<View> mViews;
    private View mConvertView;
    private Context mContext;
    private int mPosition;

    public ViewHolder(Context context, int layoutId, ViewGroup parent, int position) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mViews = new SparseArray<View>();
        mPosition = position;
        mConvertView.setTag(this);
    }

    /**
     * A non-null convertView must have come from this class, because its tag is cast to
     * ViewHolder.
     */
    public static ViewHolder getHolder(Context context, View convertView, int layoutId, ViewGroup parent, int position) {
        if (null == convertView) {
            return new ViewHolder(context, layoutId, parent, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * The result is cast unchecked to the caller's type, so asking for the wrong view class fails
     * at the caller's assignment.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (null == view) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 文本设值
     */
    public ViewHolder setText(int viewId, String text) {
        // Returns this so that setters can be chained.
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    /**
     * 图片设值
     */
    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    /**
     * 图片设值
     */
    public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView imageView = getView(viewId);
        imageView.setImageBitmap(bitmap);
        return this;
    }
}
