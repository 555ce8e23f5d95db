/*
 * A full-screen dialog that lists groups as editable rows. The checkbox switches between normal
 * mode (checked, "编辑", add button visible) and edit mode (unchecked, "完成", delete buttons shown,
 * names editable). Adding appends a placeholder GroupBean with id -2 to the list given to the
 * constructor, and the adapter is built over that same list. Typed names are written straight into
 * the beans by text watchers. Deletes are only reported through GroupDeleteListener, with the
 * position and the bean. The adapter is created in onCreate, so getCarGroupAdapter returns null
 * until the dialog has been created.
 */
package com.melrotra.ebs.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.GroupBean;
import com.melrotra.ebs.interfaces.GroupDeleteListener;

import java.util.List;

public class CarManagerGroupDialog extends BaseFullscreenDialog2 {

	private ListView ptrlv_listview;
	private TextView tv_add;
	private View view;
	private Context mContext;
	private CarGroupAdapter carGroupAdapter;
	/**
	 * The placeholder made by the add button. Once it is non-null, normal-mode rows get the touch
	 * handling that writes into it.
	 */
	private GroupBean groupBean;
	private TextView tv_notice;

	/**
	 * True in normal mode and false in edit mode, as set by the checkbox handler.
	 */
	private boolean isNewAddGroup = true;
	private CheckBox cb_control;
	/**
	 * The bean whose name was last edited in edit mode.
	 */
	private GroupBean mGroupBean;
	
	private GroupDeleteListener groupDeleteListener;
	
	private List<GroupBean> mList;

	/**
	 * These assignments run after the base constructor has already called getContent, so mContext
	 * and mList are still null inside getContent. They are first used by click handlers and
	 * onCreate.
	 */
	public CarManagerGroupDialog(Context context, List<GroupBean> mList) {
		super(context);
		this.mContext = context;
		this.mList = mList;
	}

	public GroupBean getmGroupBean() {
		return mGroupBean;
	}

	public void setmGroupBean(GroupBean mGroupBean) {
		this.mGroupBean = mGroupBean;
	}

	public boolean isNewAddGroup() {
		return isNewAddGroup;
	}

	public void setIsNewAddGroup(boolean isNewAddGroup) {
		this.isNewAddGroup = isNewAddGroup;
	}

	public GroupBean getGroupBean() {
		return groupBean;
	}

	public GroupDeleteListener getGroupDeleteListener() {
		return groupDeleteListener;
	}

	public void setGroupDeleteListener(GroupDeleteListener groupDeleteListener) {
		this.groupDeleteListener = groupDeleteListener;
	}

	public CarGroupAdapter getCarGroupAdapter() {
		return carGroupAdapter;
	}

	@Override
	public View getContent(ViewGroup parent, LayoutInflater inflater) {

		// Inflated with attachToRoot false, so layout_content supplies the layout params while the
		// base class adds the view itself.
		view = inflater
				.inflate(R.layout.view_manager_group_dialog, parent, false);

		tv_notice = (TextView) view.findViewById(R.id.tv_notice);
		tv_add = (TextView) view.findViewById(R.id.tv_add);
		cb_control = (CheckBox) view.findViewById(R.id.cb_control);
		// Starts in normal mode.
		cb_control.setChecked(true);
		cb_control.setText("编辑");
		tv_add.setVisibility(View.VISIBLE);
		
		cb_control.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// CheckBox toggles before onClick runs, so isChecked is already the new state.
				// After an add, the add button is GONE. A tap then unchecks the box but still
				// takes this branch, re-checking it and ending the add instead of entering edit
				// mode.
				if (cb_control.isChecked() || tv_add.getVisibility() == View.GONE) {
					cb_control.setChecked(true);
					cb_control.setText("编辑");
					tv_notice.setVisibility(View.GONE);
					tv_add.setVisibility(View.VISIBLE);
					carGroupAdapter.notifyDataSetChanged();
					isNewAddGroup = true;
				} else {
					cb_control.setText("完成");
					tv_notice.setVisibility(View.VISIBLE);
					tv_add.setVisibility(View.GONE);
					carGroupAdapter.notifyDataSetChanged();
					isNewAddGroup = false;
				}

			}
		});
		
		ptrlv_listview = (ListView) view.findViewById(R.id.ptrlv_listview);

		tv_add.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Id -2 marks the unsaved new row, whose field makeView enables in normal mode; it
				// starts with an empty name.
				groupBean = new GroupBean();
				groupBean.setName("");
				groupBean.setId(-2L);
				// The checkbox stays checked, so this is still normal mode even though its label
				// now reads "完成".
				mList.add(groupBean);
				tv_add.setVisibility(View.GONE);
				tv_notice.setVisibility(View.VISIBLE);
				cb_control.setText("完成");
				carGroupAdapter.notifyDataSetChanged();

			}
		});
		
		return view;
	}
	
	/**
	 * Sums the measured height of a freshly built row for every adapter position. With no
	 * convertView, each row is a new view. Measuring with UNSPECIFIED gives each row's natural
	 * height.
	 */
	private int calHeight() {
		int totalHeight = 0;
		int len = carGroupAdapter.getCount();
		for (int i = 0; i < len; i++) {
			View listItem = carGroupAdapter.getView(i, null, ptrlv_listview);
			listItem.measure(View.MeasureSpec.UNSPECIFIED,
					View.MeasureSpec.UNSPECIFIED);
			int list_child_item_height = listItem.getMeasuredHeight();
			Log.w("ListView Child Height", "child height=" + list_child_item_height);
			totalHeight += list_child_item_height;
		}

		return totalHeight;
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Built here rather than in getContent because mList is only set after the base
		// constructor has finished.
		carGroupAdapter = new CarGroupAdapter(view.getContext(), mList);
		ptrlv_listview.setAdapter(carGroupAdapter);
		
	}
	

	class CarGroupAdapter extends EsBaseAdapter<GroupBean> {

		private Context context;
		/**
		 * Position of the row last touched, or -1 before any touch. It lets a rebind restore focus
		 * to that row.
		 */
		private int index = -1;

		public CarGroupAdapter(Context context, List<GroupBean> mList) {
			super(context, mList);
			this.context = context;
		}

		/**
		 * Keeps at most one watcher per EditText, stored in its tag under R.id.et_group_name. The
		 * old watcher is removed before the new one is added, so a recycled view never writes into
		 * the previous row's bean. Passing null just clears it.
		 */
		private void setWatcher(EditText et, TextWatcher watcher) {
			TextWatcher old = (TextWatcher) et.getTag(R.id.et_group_name);
			if (old != null) {
				et.removeTextChangedListener(old);
			}
			et.setTag(R.id.et_group_name, watcher);
			if (watcher != null) {
				et.addTextChangedListener(watcher);
			}
		}

		@Override
		protected View makeView(final int position, View convertView,
				ViewGroup parent) {

			if (convertView == null) {
				
				convertView = View.inflate(context, R.layout.dialog_gruop_layout, null);
			}

			final EditText et_group_name = (EditText) getViewById(convertView, R.id.et_group_name);
			final Button btn_delete = (Button) getViewById(convertView, R.id.btn_delete);
			GroupBean getGroupBean = mList.get(position);

			// Cleared before setText so loading this row's name does not fire an earlier watcher
			// and overwrite another bean.
			setWatcher(et_group_name, null);
			et_group_name.setText(getGroupBean.getName());
			// Every state is reset first because convertView may come from a row in another mode.
			et_group_name.setEnabled(false);
			btn_delete.setVisibility(View.INVISIBLE);

			// 新增一个新的一个分组
			if (getGroupBean.getId() == -2 && cb_control.isChecked()) {
				// In normal mode only the placeholder row (id -2) is editable.
				et_group_name.setEnabled(true);
			}

			// 编辑模式下
			if (cb_control.isChecked() == false) {
				// In edit mode every row is editable and deletable except id -1, which stays
				// locked.
				et_group_name.setEnabled(true);
				btn_delete.setVisibility(View.VISIBLE);
				if (getGroupBean.getId() == -1) {
					et_group_name.setEnabled(false);
					btn_delete.setVisibility(View.INVISIBLE);
				}
			}
			
			// 对列表最后一个进行输入设置
			if (groupBean != null && cb_control.isChecked()) {
				// After an add in normal mode, the last row, which is where the placeholder was
				// appended, takes focus.
				if (position == mList.size() - 1) {
					et_group_name.requestFocus();
				}
				
				// Any touch records the row and installs a watcher that writes typed text into
				// groupBean, the placeholder, rather than into the bean at this position.
				et_group_name.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {

						index = position;
						
						if (index != -1) {
							setWatcher(et_group_name, new TextWatcher() {

								@Override
								public void onTextChanged(CharSequence s, int start,
										int before, int count) {
								}

								@Override
								public void beforeTextChanged(CharSequence s, int start,
										int count, int after) {
								}

								@Override
								public void afterTextChanged(Editable s) {

									groupBean.setName(s.toString());
								}
							});
						}

						// On finger-up, focus is requested again after 200 ms through the
						// application handler. Returning false lets the EditText handle the touch
						// normally too.
						if (event.getAction() == MotionEvent.ACTION_UP) {
							EBSApplication.getInstance().getHdler().postDelayed(
									new Runnable() {

										@Override
										public void run() {

											et_group_name.requestFocus();
										}
											}, 200);
										}

										return false;
									}
							});
			}

			// 对新增第一次输入处理设置
			if (cb_control.isChecked() == false) {
				// In edit mode the watcher is installed on finger-up and writes into the bean at
				// this row's own position.
				et_group_name.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						
						if (event.getAction() == MotionEvent.ACTION_UP) {

							index = position;
							
							if (index != -1) {
								setWatcher(et_group_name,
										new TextWatcher() {

											@Override
											public void onTextChanged(
													CharSequence s, int start,
													int before, int count) {

											}

											@Override
											public void beforeTextChanged(
													CharSequence s, int start,
													int count, int after) {

											}

											@Override
											public void afterTextChanged(Editable s) {

												// The row is the one this watcher was attached
												// for.
												mGroupBean = mList.get(position);
												mGroupBean.setName(s
														.toString());
											}
										});
							}
						}

						if (event.getAction() == MotionEvent.ACTION_UP) {
							EBSApplication.getInstance().getHdler()
									.postDelayed(new Runnable() {

										@Override
										public void run() {

											et_group_name.requestFocus();
										}
									}, 200);
						}

						return false;
					}
				});
			}
			
			// Focus is cleared and then given back only to the row at index. After
			// notifyDataSetChanged, focus follows the last touched row rather than a recycled
			// view.
			et_group_name.clearFocus();

			if (index != -1 && index == position) {
				et_group_name.requestFocus();
			}

			// Places the cursor after the last character.
			et_group_name.setSelection(et_group_name.getText().length());
			
			
			// Only reports the row; removing it from the list and refreshing is up to the
			// listener. The position is the one captured when the row was bound.
			btn_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (groupDeleteListener != null) {
						groupDeleteListener.itemImgListener(position, mList.get(position));
					}
				}
			});

			return convertView;
		}

	}

}
