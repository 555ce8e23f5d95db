/*
 * Shows filter names in a list, each with a tip text taken from a map of selected values keyed by
 * an index, and refreshes the list whenever a new map is set.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FilterAdapter extends EsBaseAdapter<String>{
    private Map<Integer,String> mapSeleParam = new HashMap<Integer,String>(); 

    public FilterAdapter(Context context, List<String> mList) {
        super(context, mList);
    }

    /**
     * Replaces the map by reference, null included, and redraws rows so tips reflect it.
     */
    public void setMapSeleParam(Map<Integer,String> mapSeleParam){
    	this.mapSeleParam = mapSeleParam;
    	notifyDataSetChanged();
    }
	
    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView  = View.inflate(mContext, R.layout.filter_item, null);
        }
        TextView tv_text = (TextView) getViewById(convertView, R.id.tv_text);
        TextView tv_tip = (TextView) getViewById(convertView, R.id.tv_tip);
        tv_text.setText(mList.get(position));
        if(mapSeleParam != null){
        	if(mapSeleParam.size() == 0){
        		tv_tip.setText("");
        		return convertView;
        	}
	        // Returns a Set view of the keys contained in this map
		    Set<Integer> keys = mapSeleParam.keySet();
		    Iterator<Integer> iterator = keys.iterator();
		    //Loop over the keySet and retrieve values
		    while(iterator.hasNext()){
		        Integer key = iterator.next();
		        // Row 0 matches key 0, but any later row n matches key n + 4, so row 2 shows the
		        // value under key 6; keys 1 to 4 never match any row.
		        if(position > 0){
		        	if(key == position+4){
			        	tv_tip.setText(mapSeleParam.get(key));
			        	return convertView;
			        }
		        }else{
		        	if(key == position){
			        	tv_tip.setText(mapSeleParam.get(key));
			        	return convertView;
			        }
		        }
		    }
		    // No matching key leaves the tip blank, clearing any text from a recycled row.
		    tv_tip.setText("");
        }else{
        	tv_tip.setText("");
        }
        return convertView;
    }

}
