/*
 * Binds a letter-sorted list of SortBean items into rows showing a name and, for the first row of
 * each letter group, a letter header. makeView asks getSectionForPosition for the row's
 * first-letter code, then asks getPositionForSection for the first row carrying that code. When
 * the two match, the header shows and the divider hides; otherwise the divider shows instead. The
 * isTure flag given at construction overrides this and hides every header. Row clicks are passed,
 * with their position, to the listener set through setOnItemChlick.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.base.SortBean;
import com.melrotra.ebs.utils.CommUtil;

import java.util.List;

public class SortAdapter extends EsBaseAdapter<SortBean> {
    //是否隐藏索引
    private Boolean isTure = false;

    public interface OnItemChlick{
        void onitemClick(int position);
    }

    private OnItemChlick onItemChlick;
    public void setOnItemChlick(OnItemChlick onItemChlick) {
        this.onItemChlick = onItemChlick;
    }

	public SortAdapter(Context mContext, List<SortBean> mList) {
		super(mContext, mList);
	}

    public SortAdapter(Context mContext, List<SortBean> mList, Boolean isTure) {
        super(mContext, mList);
        this.isTure = isTure;
    }

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 *
	 * @param list
	 */
	public void updateListView(List<SortBean> list) {
		// Swaps in the caller's list reference without copying it, then redraws so every row is
		// rebound against the new data.
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the char code of the first sort letter, e.g. "B" gives 66; returns 0 when the
		// list is empty.
		return !CommUtil.isEmpty(mList) ? mList.get(position).getSortLetters().charAt(0) : 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}
	
	@Override
	public int getPositionForSection(int sectionIndex) {
		// Linear scan, so each row bind costs O(n). It returns the first index whose uppercased
		// first letter equals the code, or -1 if none does.
		if(!CommUtil.isEmpty(mList)){
			for (int i = 0; i < getCount(); i++) {
				String sortStr = mList.get(i).getSortLetters();
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == sectionIndex) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * 提取英文的首字母，非英文字母用#代替。
	 *
	 * @param str
	 * @return
	 */
	private String getAlpha(String str) {
		if(!CommUtil.isEmpty(str)){
			String sortStr = str.trim().substring(0, 1).toUpperCase();
			if (sortStr.matches("[A-Z]")) {
				return sortStr;
			}
		}
		return "#";
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		final SortBean mContent = mList.get(position);
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.brand_group_item, null);
		}

        ImageView iv_img = (ImageView) getViewById(convertView,R.id.iv_img);
		TextView tvTitle = (TextView) getViewById(convertView,R.id.title);
		TextView tvLetter = (TextView) getViewById(convertView,R.id.catalog);
		View v_line = getViewById(convertView,R.id.v_line);
		LinearLayout linelayout = (LinearLayout) getViewById(convertView,R.id.linelayout);
		linelayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is optional; with none set, clicks do nothing.
				if (onItemChlick != null){
					onItemChlick.onitemClick(position);
				}
			}
		});

		// 根据position获取分类的首字母的Char ascii值
		int section = getSectionForPosition(position);
		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			// Example with sort letters A, A, B: rows 0 and 2 each find themselves and show
			// headers, while row 1 finds 0 and shows only the divider. The header shows the whole
			// sort-letters string.
			tvLetter.setVisibility(View.VISIBLE);
			v_line.setVisibility(View.GONE);
			tvLetter.setText(mContent.getSortLetters());
		} else {
			tvLetter.setVisibility(View.GONE);
			v_line.setVisibility(View.VISIBLE);
		}

        // Applied after the group branch, so it wins over it.
        if (isTure) {
            tvLetter.setVisibility(View.GONE);
            v_line.setVisibility(View.VISIBLE);
        }

		tvTitle.setText(mContent.getName());

		return convertView;
	}

    public Boolean getIsTure() {
        return isTure;
    }
}
