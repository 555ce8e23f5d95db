/*
 * Fragment base that only declares a click callback adding a category index and isFirst flag.
 */
package com.melrotra.ebs.base;

import android.view.View;
import android.widget.AdapterView;

public class BaseCarFilterFragment extends BaseFragment {
	public interface OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, int cateIndex, boolean isFirst, View view, int position, long id);
	}
	
}
