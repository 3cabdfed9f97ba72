/*
 * Feeds an ExpandableListView of auto-start entries and lets the user turn each one on or off.
 * Group titles come from the txt key of each map in list, and children come from SystemAutoMap at
 * the same index, so both lists must have the same order and length. Tapping a child's switch,
 * when root is available, runs pm enable or pm disable for every receiver of that entry on a new
 * thread. The outcome is then posted back to the main thread, where the entry's state is flipped,
 * the list is redrawn and message 111 is sent to the supplied Handler.
 */
package com.example.chenxiang.mobilephonecleaning.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.dialog.CustomDiaLog;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.AutoStartInfo;
import com.example.chenxiang.mobilephonecleaning.skinchange.DeepCleaningColor;
import com.example.chenxiang.mobilephonecleaning.utils.ShellUtils;
import com.example.chenxiang.mobilephonecleaning.utils.T;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

	/**
	 * 组名列表
	 */
	private List<Map<String, Object>> list;
	/**
	 * 系统自启动
	 */
	private List<List<AutoStartInfo>> SystemAutoMap;
	/**
	 * Optional: when it is null, the 111 message after a successful toggle is skipped.
	 */
	private Handler mHandler;
	/**
	 * Overwritten with the package of whichever child was bound last.
	 */
	private String packageName;

	private Context context;
	public ExpandableListAdapter(Context context,
								 List<Map<String, Object>> list,
								 List<List<AutoStartInfo>> SystemAutoMap, Handler mHandler) {
		super();
		this.context = context;
		this.list = list;
		this.SystemAutoMap = SystemAutoMap;
		this.mHandler = mHandler;
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return SystemAutoMap.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition).get("txt");
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return SystemAutoMap.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * The ids are plain positions, so they stay stable only while the lists are not reordered.
	 */
	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		// A fresh layout is inflated on every call, and convertView is not reused.
		RelativeLayout view = (RelativeLayout) RelativeLayout.inflate(context,
				R.layout.item_group_layout, null);
		TextView group_title = (TextView) view.findViewById(R.id.group_title);
		if (isExpanded) {
			group_title.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.ic_qingli_arrow_down, 0);

		} else {
			group_title.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.ic_qingli_arrow_up, 0);

		}

		TextView zhu_size = (TextView) view.findViewById(R.id.zhu_size);
		TextView youbian = (TextView) view.findViewById(R.id.youbian);


		// Group 0 gets the caption about ordinary apps, and every later group gets the warning
		// about core system apps. Both show the child count followed by 款.
		if (groupPosition == 0) {

			zhu_size.setText("禁止下列软件自启,可提升运行速度");
			youbian.setText(SystemAutoMap.get(groupPosition).size() + "款");

		} else {
			zhu_size.setText("禁止系统核心软件自启动,将会影响手机的正常使用,请谨慎操作");

			youbian.setText(SystemAutoMap.get(groupPosition).size() + "款");

		}
		group_title.setText(list.get(groupPosition).get("txt").toString());
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		RelativeLayout view = (RelativeLayout) RelativeLayout.inflate(context,
				R.layout.item_child_layout, null);
		TextView child_text = (TextView) view.findViewById(R.id.child_text);
		final TextView disable_switch = (TextView) view
				.findViewById(R.id.disable_switch);
		ImageView iocnImage = (ImageView) view.findViewById(R.id.iocn_image);
		final AutoStartInfo item = SystemAutoMap.get(groupPosition).get(
				childPosition);
		// A null entry leaves the row blank and without a switch listener.
		if (item != null) {
			iocnImage.setImageDrawable(SystemAutoMap.get(groupPosition).get(childPosition).getIcon());
			child_text.setText(SystemAutoMap.get(groupPosition)
					.get(childPosition).getLabel());
			if (item.isEnable()) {
				disable_switch.setBackgroundResource(R.drawable.switch_on);
				disable_switch.setText("已开启");
			} else {
				disable_switch.setBackgroundResource(R.drawable.switch_off);
				disable_switch.setText("已禁止");
			}

			disable_switch.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Without root, the tap only opens a CustomDiaLog tinted by the
					// DeepCleaningColor theme: 0 picks one color and any other value the second.
					if (ShellUtils.checkRootPermission()) {
						// The pm batch runs on a thread of its own, so the screen stays responsive.
						new Thread(new Runnable() {
							@Override
							public void run() {
								// The choice uses the state at tap time, so an enabled entry is
								// disabled and a disabled one is enabled.
								if (item.isEnable()) {
									diasableApp(item);
								} else {
									enableApp(item);

								}
							}
						}).start();
					} else {
						if (DeepCleaningColor.InterfaceColorTheme() == 0){
							new CustomDiaLog(context, R.color.nanshe).show();
						} else {
							new CustomDiaLog(context, R.color.feishe).show();
						}
					}
				}
			});

			packageName = item.getPackageName();
		}
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private void diasableApp(final AutoStartInfo item) {

		// getPackageReceiver holds receiver names separated by semicolons, and each one becomes
		// one command in a single batch.
		String[] packageReceiverList = item.getPackageReceiver().toString()
				.split(";");

		List<String> mSring = new ArrayList<String>();

		for (int j = 0; j < packageReceiverList.length; j++) {
			String string = "pm disable " + packageReceiverList[j];

			// Quoting each $ keeps a shell from expanding the inner-class part of a component name
			// as a variable; for example, com.a/.B$C becomes pm disable com.a/.B"$"C.
			string = string.replace("$", "\"$\"");

			mSring.add(string);
		}

		final ShellUtils.CommandResult mCommandResult = ShellUtils.execCommand(mSring, true, true);

		// Called off the main thread, so the result is shown back on it.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// A result of 0 counts as success for the whole batch. Only then is the entry
				// marked disabled, the list redrawn and the Handler told.
				if (mCommandResult.result == 0) {
					T.showLong(context, item.getLabel() + "已禁止");
					item.setEnable(false);
					notifyDataSetChanged();
					if (mHandler != null) {
						mHandler.sendEmptyMessage(111);
					}
				} else {
					T.showLong(context, item.getLabel() + "禁止失败");

				}
			}
		});
	}

	private void enableApp(final AutoStartInfo item) {

		String[] packageReceiverList = item.getPackageReceiver().toString()
				.split(";");

		List<String> mSring = new ArrayList<String>();

		for (int j = 0; j < packageReceiverList.length; j++) {
			String string = "pm enable " + packageReceiverList[j];

			string = string.replace("$", "\"$\"");

			mSring.add(string);
		}

		final ShellUtils.CommandResult mCommandResult = ShellUtils.execCommand(mSring, true, true);

		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Mirrors the disable path: success marks the entry enabled, redraws and notifies
				// the Handler, while any other result leaves the state unchanged.
				if (mCommandResult.result == 0) {
					T.showLong(context, item.getLabel() + "已开启");
					item.setEnable(true);
					notifyDataSetChanged();
					if (mHandler != null) {
						mHandler.sendEmptyMessage(111);
					}

				} else {
					T.showLong(context, item.getLabel() + "开启失败");

				}
			}
		});

	}
}
