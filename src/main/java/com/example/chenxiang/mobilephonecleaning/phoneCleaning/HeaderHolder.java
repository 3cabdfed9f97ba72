package com.example.chenxiang.mobilephonecleaning.phoneCleaning;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.chenxiang.mobilephonecleaning.R;

/**
 * The section header of a similar-photo group: its date and the button that deletes its ticked photos.
 */
public class HeaderHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView openView;

    public HeaderHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.hotel_title);
        openView = (TextView) itemView.findViewById(R.id.hotel_open);
    }
}
