/*
 * Extends ListAdapter with grouped sections, adding a header count, each header's item count and a
 * view for each header row.
 */
package com.example.photoprivacy.secret.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersBaseAdapter extends ListAdapter {

    int getNumHeaders();

    int getCountForHeader(int header);

    View getHeaderView(int position, View convertView, ViewGroup parent);

}
