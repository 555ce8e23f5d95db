/*
 * Wraps an inflated sorted list with a letter side bar and a floating section header. Touching a
 * letter jumps the list to that section's first item. Scrolling keeps the header showing the
 * current section's letter and pushes it up as the next section arrives, and item clicks are
 * forwarded to an OnItemClick. The adapter given to setAdapter supplies every section lookup; with
 * none set, the scroll and letter handlers do nothing.
 */
package com.melrotra.ebs.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.base.SortBean;
import com.melrotra.ebs.bean.carloan.CarBrandBean;

public class MySearchBarListView extends LinearLayout implements SideBar.OnTouchingLetterChangedListener, AdapterView.OnItemClickListener {
	private LinearLayout titleLayout;
	private TextView title;
	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialog;
	private EsBaseAdapter adapter;
	private OnItemClick itemClick;
    /**
     * -1 matches no real position, so the first onScroll that gets past the guard always sets the
     * header text.
     */
    private int lastFirstVisibleItem = -1;
	/**
	 * When true, the side bar is gone and both the letter handler and the scroll handler return
	 * early, so the floating header stops updating.
	 */
	private boolean hideSideBar;

	public MySearchBarListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public MySearchBarListView(Context context) {
		super(context);
		initView();
	}

	public void setAdapter(EsBaseAdapter adapter) {
		this.adapter = adapter;
		this.sortListView.setAdapter(adapter);

	}
	
	public void setOnItemClickListener(OnItemClick itemClick){
		this.itemClick = itemClick;
	}

	public void initView() {
		View.inflate(getContext(), R.layout.layout_sort, this);
		titleLayout = (LinearLayout) findViewById(R.id.title_layout);
		title = (TextView) this.findViewById(R.id.title_layout_catalog);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		sideBar.setOnTouchingLetterChangedListener(this);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(this);
		sortListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Needs at least two items because the lookups below read position
				// firstVisibleItem + 1.
				if(hideSideBar||adapter == null||adapter.getCount()<=1){return;}
				int section = adapter.getSectionForPosition(firstVisibleItem);
                int nextSection = adapter.getSectionForPosition(firstVisibleItem + 1);
                int nextSecPosition = adapter.getPositionForSection(nextSection);
                // Only when the top item changes is the header reset to margin 0 and its text
                // refreshed from the first item of the current section. Item types other than
                // SortBean and CarBrandBean leave the text as it was.
                if (firstVisibleItem != lastFirstVisibleItem) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                    params.topMargin = 0;
                    titleLayout.setLayoutParams(params);
                    Object item = adapter.getItem(adapter.getPositionForSection(section));
                    if(item instanceof SortBean){
                    title.setText(((SortBean)item).getSortLetters());	
                    }else if( item instanceof CarBrandBean){
                    	title.setText(((CarBrandBean)item).getSortKey());
                    }
                }
                // 下一分组的首项即将顶上来时，把悬浮标题往上推
                if (nextSecPosition == firstVisibleItem + 1) {
                    View childView = view.getChildAt(0);
                    if (childView != null) {
                        int titleHeight = titleLayout.getHeight();
                        int bottom = childView.getBottom();
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                        // bottom - titleHeight is negative here. With a 60 px header and the first
                        // child's bottom at 40 px, the top margin becomes -20, moving the header
                        // up by 20 px.
                        if (bottom < titleHeight) {
                            float pushedDistance = bottom - titleHeight;
                            params.topMargin = (int) pushedDistance;
                            titleLayout.setLayoutParams(params);
                        } else {
                            // Params are reset only when the margin is non-zero, so an unchanged
                            // header is not re-laid out on every scroll frame.
                            if (params.topMargin != 0) {
                                params.topMargin = 0;
                                titleLayout.setLayoutParams(params);
                            }
                        }
                    }
                }
                lastFirstVisibleItem = firstVisibleItem;
			}
		});
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		if(hideSideBar){return;}
		if(TextUtils.isEmpty(s)||adapter == null){return;}
		// The first character itself is passed as the section value; a result of -1 leaves the
		// list where it is.
		int position = adapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			sortListView.setSelection(position);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(itemClick!=null){
			itemClick.onItemClicklister(parent, view, position, id);
		}
	}
	
	@Override
	public void setPadding(int spaceL,int spaceT,int spaceR,int spaceB) {
		if(sortListView!=null)
     sortListView.setPadding(spaceL, spaceT, spaceR, spaceB);
	}

	/**
	 * @return the sortListView
	 */
	public ListView getSortListView() {
		return sortListView;
	}
	
	public void setHideSideBar(boolean hideSideBar){
		this.hideSideBar = hideSideBar;
		this.sideBar.setVisibility(hideSideBar?GONE:VISIBLE);
	}

	public static interface OnItemClick {
		void onItemClicklister(AdapterView<?> parent, View view, int position,
				long id);
	}
}
