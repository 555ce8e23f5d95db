/*
 * Offers a list of preset choices in a focusable PopupWindow, with a footer for choosing a start
 * and end date; the search row is hidden as soon as the content is inflated. Each date field opens
 * a TimeDialog at today's date. The result is stored in startTime or endTime as millis and shown
 * as yyyy-MM-dd. OK checks both values and their order before passing them to OnInputTimeListener
 * and closing. Preset taps go to PopOnListener, but taps on the footer row are filtered out first,
 * and every dismissal reaches its onDismiss.
 */
package com.melrotra.ebs.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.TimeDialog;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.utils.DensityUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class PopupWindowDate extends BasePopupWindow{

	private OnInputTimeListener inputLis;
	private PopupWindow ppWindow;
	private PopOnListener lis;
	private View conentView;
	private ListView lv;
	private Activity activity;
	/**
	 * Epoch millis from TimeDialog, 0 until picked. This class never clears them, so a later show
	 * still holds the earlier choices.
	 */
	private long startTime;
	private long endTime;
	
	public PopupWindowDate(Activity activity, List<String> list, int width){
		this.activity = activity;
		init(list,width);
	}
	
	public PopupWindowDate(Activity activity, String[] list, int width){
		   // An empty array becomes null rather than an empty list.
		   List<String> items = CommUtil.isEmpty(list)?null:Arrays.asList(list);
		this.activity = activity;
		init(items,width);
	}

	
	private void init(List<String> list, int width){
		
		conentView = LayoutInflater.from(activity).inflate(R.layout.popup_window_normal2, null);
		lv = (ListView)conentView.findViewById(R.id.popwindow_lv);
		// This class has no setter to bring the search row back.
		conentView.findViewById(R.id.layout_search).setVisibility(View.GONE);
		conentView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				ppWindow.dismiss();
			}
		});
		
		// The footer is added before setAdapter, because older Android versions reject
		// addFooterView once an adapter is set.
		View footerVw = LayoutInflater.from(activity).inflate(R.layout.popup_input_date, lv,false);
		lv.addFooterView(footerVw);
		final TextView tvStart = (TextView)footerVw.findViewById(R.id.tv_cuwwtom_1);
		final TextView tvEnd = (TextView)footerVw.findViewById(R.id.tv_cuwwtom_2);
		tvStart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);  //获取当前年份
				int monthOfYear = c.get(Calendar.MONTH);//获取当前月份
				int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码
				// Each tap opens a new dialog at today's date, not at the value picked before.
				final TimeDialog tm = new TimeDialog(activity, year, monthOfYear, dayOfMonth, -1, -1);
				tm.show();
				tm.setImpGetDate(new TimeDialog.ImpGetDate() {
					
					@Override
					public void getDate(long l) {
						// The full millis value is kept for the order check in OK, while the label
						// shows only the date.
						startTime = l;
						tvStart.setText(DateUtil.convertDate("yyyy-MM-dd", l));
						tm.dismiss();
					}
				});
			}
		});
		tvEnd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);  //获取当前年份
				int monthOfYear = c.get(Calendar.MONTH);//获取当前月份
				int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码
				final TimeDialog tm = new TimeDialog(activity, year, monthOfYear, dayOfMonth, -1, -1);
				tm.show();
				tm.setImpGetDate(new TimeDialog.ImpGetDate() {
					
					@Override
					public void getDate(long l) {
						endTime = l;
						tvEnd.setText(DateUtil.convertDate("yyyy-MM-dd", l));
						tm.dismiss();
					}
				});
			}
		});
		footerVw.findViewById(R.id.is_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes without calling inputLis; picked times stay stored.
				ppWindow.dismiss();
			}
		});
		footerVw.findViewById(R.id.is_ok).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in order: start picked, end picked, end not before start. Any failure
				// shows a toast and leaves the window open. Example: start 1000 with end 1000
				// passes; start 2000 with end 1000 shows the correct-time toast.
				if(startTime<=0){
					EBSApplication.showToast(R.string.pls_select_start_time);
					return;
				}
					if(endTime<=0){
						EBSApplication.showToast(R.string.pls_select_end_time);
						return;
					}
					if(endTime<startTime){
						EBSApplication.showToast(R.string.pls_select_correct_time);
						return;
					}
					// The listener is optional; after valid input the window closes whether or not
					// one is set.
					if(inputLis!=null)
						inputLis.onInput(startTime, endTime);
					ppWindow.dismiss();
			}
		});
		
		final PopAdapter pp = new PopAdapter(activity,list);
		lv.setAdapter(pp);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The footer is a list row too, so positions at or past the data rows are ignored.
				// Example: 3 items plus 1 footer gives a count of 4, and a tap at position 3
				// returns here.
				if(position >= lv.getCount() - lv.getFooterViewsCount())
					return;
				if(lis!=null)
					lis.onClick(position,pp.getItem(position));
				
			}
		});
		
		// Focusable with a caller-chosen width and full height. The transparent background plus
		// outside-touchable lets outside touches close the window and fire the dismiss listener.
		ppWindow = new PopupWindow(conentView, width, ViewGroup.LayoutParams.MATCH_PARENT, true);
		ppWindow.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(
				R.color.transparent)));
		ppWindow.setOutsideTouchable(true);
		
		ppWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if(lis!=null){
					lis.onDismiss();
				}
				
			}
		});
		
		
	}
	
	 public void show(View anchor){
	    	ppWindow.showAsDropDown(anchor);
	    }
	    
	 public void show(View anchor, boolean isBackground){
		 // Below API 24 the window drops down under the anchor. From API 24 it is placed at the
		 // screen y of the anchor's bottom. Example: anchor at y 200 with height 100 → offsetY
		 // 300. On API 25 with a 1920 px screen, the height is also set to 1620.
		 if(android.os.Build.VERSION.SDK_INT<24){
		    	ppWindow.showAsDropDown(anchor);
		    }else if(android.os.Build.VERSION.SDK_INT >= 24){
		    	// 获得位置坐标
		        int[] location = new int[2];
		        anchor.getLocationOnScreen(location);
		        // 在控件下方
		        int offsetY = location[1] + anchor.getHeight();
		        
		        if (android.os.Build.VERSION.SDK_INT == 25) {
		            int screenHeight = DensityUtil.getScreenHeight();

		            ppWindow.setHeight(screenHeight - offsetY);
		        }
		     // 显示在控件之下
		        ppWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, offsetY);
		    }
	    }
	    public void dismiss(){
	    	ppWindow.dismiss();
	    }
	    
	    
	    public void setPopOnClickListener(PopOnListener lis){
	    	this.lis = lis;
	    }
	    class PopAdapter extends EsBaseAdapter<String>{

			public PopAdapter(Context context, List mList) {
				super(context, mList);
				
			}

			@Override
			protected View makeView(int position, View convertView,
					ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate(R.layout.popwindow_list_item2,
							parent, false);
				}
				TextView tv = (TextView) convertView.findViewById(R.id.tv_poptitle);
				tv.setText(getList().get(position));
				return convertView;
			}
			
		}
	    public PopupWindow getPpWindow() {
			return ppWindow;
		}
		/**
		 * Swapping the window changes what show, dismiss, the root tap and the footer buttons act
		 * on. The content view and dismiss listener stay on the window built in init.
		 */
		public void setPpWindow(PopupWindow ppWindow) {
			this.ppWindow = ppWindow;
		}
		/**设置自定义时间监听
		 */
		public void setInputLis(OnInputTimeListener inputLis){
	    	this.inputLis = inputLis;
	    }
	    
	    /**
	     * 自定义时间监听
	     *
	     */
		public static interface OnInputTimeListener{
			/**
			 * @param startTime 开始时间
			 * @param endTime 结束时间
			 */
			void onInput(long startTime, long endTime);
		}
	
}
