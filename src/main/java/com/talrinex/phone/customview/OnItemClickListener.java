/*
 * Callback for a list: row clicks with their view, and delete requests by position.
 */
package com.talrinex.phone.customview;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int postion);

    void onDeleteClick(int position);
}
