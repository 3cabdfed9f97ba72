/*
 * Lists device-optimization status rows that appear one at a time: each addData call appends a
 * placeholder string to the caller's list and announces an insertion, while the shown text comes
 * from neiRong by the row's order of addition rather than from the list's strings. Rows 0, 1 and 6
 * swap in a check or warning icon from stored contact-backup, album-password and startup-closing
 * state; the others keep the layout's own icon.
 */
package com.example.chenxiang.mobilephonecleaning.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.AlbumCleaning;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.ContactsCleanUp;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.SoftwareStarts;

import java.util.List;

/**
 * 手机优化适配器
 */

public class OptimizationRecyclerAdapter extends RecyclerView.Adapter<OptimizationRecyclerAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The same list object the caller passed in; only its size affects the display, since the
     * stored strings are never shown.
     */
    private List<String> mDatas;//数据
    /**
     * The seven status texts, one per row in the order the rows were added.
     */
    private String neiRong[]={"通讯安全防护中","私密空间防护中","软件安全防护中",
            "软件未最新版","无用内存影响运行速度","垃圾多影响运行速度",
    "自启动软件影响速度"};

    //初始化
    public OptimizationRecyclerAdapter(Context context, List<String> data){
        mContext =context;
        mDatas=data;
    }
    //发启动画
    public void addData(int position){
        // A placeholder row is added only while there are fewer rows than status texts.
        if(mDatas.size()<neiRong.length){
            mDatas.add("安全防护中");
            notifyItemInserted(position);
        }
    }
    //list删除
    public void removeData(int position){
        // Removing position 0 leaves every remaining row's index unchanged; removing a later
        // position makes the rows before it map to one index less on rebind.
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public OptimizationRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_layout,parent,false);
        MyViewHolder holder=new MyViewHolder(view);
        return holder;
    }

    //绑定时
    @Override
    public void onBindViewHolder(OptimizationRecyclerAdapter.MyViewHolder holder, int position){
        // Rows are inserted at the top, so the row at position p was added as number
        // size - 1 - p and keeps that text and icon on every rebind.
        int ip = mDatas.size() - 1 - position;
        holder.tv.setText(neiRong[ip]);
        // Resets to the layout's original icon first, because a recycled holder may still show the
        // check or warning icon of another row.
        holder.scanning.setImageDrawable(holder.defaultIcon);
        //相册加密
        if(ip==1){
            // Check icon when AlbumCleaning.getPassword is true, warning icon otherwise; rows 0
            // and 6 below follow the same pattern with their own stored flags.
            if(AlbumCleaning.getPassword(mContext)){
                holder.scanning.setImageResource(R.drawable.ic_youhua_gouxuan);
            }else{
                holder.scanning.setImageResource(R.drawable.ic_youhua_gantanhao);
            }
        }
        //通讯录备份
        if(ip==0){
            if(ContactsCleanUp.getBackUp(mContext)){
                holder.scanning.setImageResource(R.drawable.ic_youhua_gouxuan);
            }else{
                holder.scanning.setImageResource(R.drawable.ic_youhua_gantanhao);
            }
        }
        //关闭软件自启动
        if(ip==6){
            if(SoftwareStarts.getClosedStartup(mContext)){
                holder.scanning.setImageResource(R.drawable.ic_youhua_gouxuan);
            }else{
                holder.scanning.setImageResource(R.drawable.ic_youhua_gantanhao);
            }
        }
        Log.d("TAG", "onBindViewHolder:===== "+ip);
    }

    @Override
    public int getItemCount(){
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv;
        ImageView scanning;
        Drawable defaultIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
            scanning = (ImageView) itemView.findViewById(R.id.scanning);
            // Captured before any bind changes the image, so it holds the drawable inflated from
            // item_layout.
            defaultIcon = scanning.getDrawable();
        }
    }

}
