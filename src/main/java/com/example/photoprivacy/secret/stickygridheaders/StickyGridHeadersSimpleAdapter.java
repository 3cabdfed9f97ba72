/*
 * Extends ListAdapter so that each item position maps to a header id, and headers get their own
 * views.
 */
package com.example.photoprivacy.secret.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersSimpleAdapter extends ListAdapter {

    long getHeaderId(int position);

    View getHeaderView(int position, View convertView, ViewGroup parent);

}
