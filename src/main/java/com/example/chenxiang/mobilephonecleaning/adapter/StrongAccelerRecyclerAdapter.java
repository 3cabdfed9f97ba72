/*
 * Lists AppInfo entries in a RecyclerView, with each row showing the app's name, icon, formatted
 * size and a check mark taken from the entry's selected flag. The adapter never changes that flag
 * itself; selection is handled by the StrongAccelerSetListener, which is called on each tap and,
 * while isBoolean is false, on each bind. Both calls pass the converted size, the position, the
 * isBoolean flag and the shared isSelected field. The check marks change only when new data arrive
 * through upDateAdapter or removeData.
 */
package com.example.chenxiang.mobilephonecleaning.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.softwareManagement.AppInfo;
import com.example.chenxiang.mobilephonecleaning.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能等同于listview RecyclerView效率会更高
 */

public class StrongAccelerRecyclerAdapter extends RecyclerView.Adapter<StrongAccelerRecyclerAdapter.MyViewHolder> {


    private Context mContext ;
    /**
     * Data source; it must not be null, because getItemCount calls size() on it.
     */
    ArrayList<AppInfo>zhenzaiyun;

    /**
     * While false, every bind reports to the listener; taps always pass true.
     */
    private boolean isBoolean=false ;

    /**
     * Stored and returned only through its getter and setter.
     */
    private int xuanzong=-1;

    private StrongAccelerSetListener strongAccelerSetListener;


    public StrongAccelerRecyclerAdapter(Context context, List<String> mDatas,ArrayList<AppInfo>zhenzaiyun) {
        mContext = context;
        this.zhenzaiyun=zhenzaiyun;
    }

    public boolean isBoolean() {
        return isBoolean;
    }

    public void setBoolean(boolean aBoolean) {
        isBoolean = aBoolean;
    }

    public int getXuanzong() {
        return xuanzong;
    }

    public void setXuanzong(int xuanzong) {
        this.xuanzong = xuanzong;
    }

    /**
     * Replaces the list and redraws every row; removeData does the same.
     */
    public void upDateAdapter(ArrayList<AppInfo>zhenzaiyun){
        this.zhenzaiyun=zhenzaiyun;
        notifyDataSetChanged();
    }


    //删除之前要更新数据, 之后要通知数据改变 notifyDataSetChanged
    public void removeData(ArrayList<AppInfo>zhenzaiyun) {
        this.zhenzaiyun=zhenzaiyun;
        notifyDataSetChanged();
    }

    //创建新View 提供布局视图让onBindViewHolder使用,其实相当于listView 中getView 的 convertView
    //如果有新的view产生就会调用
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.strong_item_layout, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv.setText(zhenzaiyun.get(position).getAppName());
        holder.ioc.setImageDrawable(zhenzaiyun.get(position).getIconImage());
        holder.neichun.setText(Utils.FormetFileSize(zhenzaiyun.get(position).getAppSize()));
        // The converted size is computed at bind time and is captured by the click listener below.
        double utilsSize=Utils.unitConversion(zhenzaiyun.get(position).getAppSize());
        boolean isSetecd=zhenzaiyun.get(position).isIssSeteced();
        Log.d("TAG", "onBindViewHolder: "+isSetecd );
        if (isSetecd){
            holder.xuanzong.setImageResource(R.drawable.ic_qingli_gouxuan);
        }else {
            holder.xuanzong.setImageResource(R.drawable.ic_qingli_weigouxuan);
        }
        Log.d("TAG", "onBindViewHolder: "+position + "="+zhenzaiyun.size());

        //通知监听程序，扫描完之后，所有都没有选中，初始化父界面复选框的状态
        if(!isBoolean){
            if(strongAccelerSetListener!=null){
                // Passes the shared isSelected field, which holds the value from the most recent
                // tap on any row, or false before any tap.
                strongAccelerSetListener.onClick(utilsSize,position,isBoolean,isSelected);
            }
        }

        holder.dianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the flag at click time, so the reported state is the inverse of the
                // entry's current selection.
                boolean isSetecd=zhenzaiyun.get(position).isIssSeteced();
                if (!isSetecd){
                    isSelected=true;
                }else {
                    isSelected=false;
                }
                // The listener must be set before a row is tapped, because this call has no null
                // check.
                strongAccelerSetListener.onClick(utilsSize,position,true,isSelected);



            }
        });
        Log.d("TAG", "onBindViewHolder: "+position );


    }

    @Override
    public int getItemCount() {
        return zhenzaiyun.size();
    }

    /**
     * One field shared by all rows, written on each tap and read on each bind.
     */
    private boolean isSelected=false;

    private boolean isSelected2=false;



    public StrongAccelerSetListener getStrongAccelerSetListener() {
        return strongAccelerSetListener;
    }

    public void setStrongAccelerSetListener(StrongAccelerSetListener strongAccelerSetListener) {
        this.strongAccelerSetListener = strongAccelerSetListener;
    }

    /**
     * Field initialisers run after super(view) has set itemView, so the findViewById calls see the
     * inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ioc=itemView.findViewById(R.id.ioc);
        TextView tv =itemView.findViewById(R.id.tv);
        TextView neichun=itemView.findViewById(R.id.neichun);
        ImageView xuanzong=itemView.findViewById(R.id.xuanzong);
        ImageView dianji=itemView.findViewById(R.id.dianji);
        public MyViewHolder(View view) {
            super(view);
        }
    }


    public interface  StrongAccelerSetListener{
       /**
        * d is the converted size, xuabzhonhg is the row position, isBoolean is true for taps and
        * false for bind-time reports, and isSelected is the state requested for that row.
        */
       void  onClick(double d,int xuabzhonhg, boolean isBoolean, boolean isSelected);
    }

}
