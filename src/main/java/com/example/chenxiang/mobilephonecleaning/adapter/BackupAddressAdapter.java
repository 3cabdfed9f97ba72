/*
 * Shows each Contacts entry as a row with its name and number. The leading icon is picked on every
 * bind from the theme value in BatteryManagerColor: 0 selects one drawable and any other value the
 * other. The list is held by reference, so changes to it show only after the caller notifies the
 * adapter.
 */
package com.example.chenxiang.mobilephonecleaning.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.contacts.Contacts;
import com.example.chenxiang.mobilephonecleaning.skinchange.BatteryManagerColor;

import java.util.List;

public class BackupAddressAdapter extends RecyclerView.Adapter<BackupAddressAdapter.MyViewHolder> {
    private Context mContext;
    private List<Contacts> mDatas;


    public BackupAddressAdapter(Context context, List<Contacts> mDatas) {
        mContext = context;
        this.mDatas = mDatas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.address_item_layout, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.name.setText(mDatas.get(position).getName());
        holder.number.setText(mDatas.get(position).getNumber());
       // The theme is read per row, so a theme change appears on rows as they are rebound.
       if (BatteryManagerColor.InterfaceColorTheme()==0){
           holder.tubiao.setImageResource(R.drawable.ic_tongxunlu_quanquan_01);
        }else {
           holder.tubiao.setImageResource(R.drawable.ic_ren_ren);
        }
    }



    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Holds the row views found once per inflated layout, so binding does not repeat the
     * findViewById lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name,number;
        ImageView tubiao;
        public MyViewHolder(View view) {
            super(view);

            name = (TextView) itemView.findViewById(R.id.name);
            number = (TextView) itemView.findViewById(R.id.number);
            tubiao = (ImageView) itemView.findViewById(R.id.tubiao);
        }
    }
}
