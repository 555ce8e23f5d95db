/*
 * Lists the years from the current year down to 1900 and reports the user's pick to a listener.
 * Tapping a row passes that year, and tapping the separate tv_date_year view passes 0. The year
 * list is built once per fragment instance and shared by the adapter and the click handler, so a
 * row's position is its index in the list.
 */
package com.melrotra.ebs.owner.report;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *  日期选择Fragment
 */
public class DateFilterFragment extends BaseFragment{

    ListView lvFilter;//日期选择listview
    private DateAdapter adapter;
    /**
     * Newest year first. It is filled only by initYearData.
     */
    private final ArrayList<Integer> YEAR_LIST = new ArrayList<Integer>();//年份集合
    /**
     * May be null. Clicks made before setOnCompleteListener is called are ignored.
     */
    private OnCompleteListener lis;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_date_filter,container,false);
    }
    @Override
    public void onViewCreated(View view,Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);
        lvFilter = (ListView)view.findViewById(R.id.lv_filter);
        initYearData();
        adapter = new DateAdapter(getActivity(),YEAR_LIST);
        lvFilter.setAdapter(adapter);
        view.findViewById(R.id.tv_date_year).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports 0 instead of a year.
                if(lis!=null) lis.onComplete(0);
            }
        });
        lvFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView has no header, so position indexes YEAR_LIST directly.
                if(lis!=null) lis.onComplete(YEAR_LIST.get(position));
            }
        });
    }

    /**
     * @Description: 初始化年份数据
     */
    public void initYearData(){
        // The emptiness check stops a recreated view from appending the years a second time.
        if(CommUtil.isEmpty(YEAR_LIST)){
            int curYear = DateUtil.getYear(System.currentTimeMillis());
            // Example: if the current year is Y, the list holds Y, Y-1, … 1900, which is Y-1899
            // entries.
            for(int i = curYear; i >= 1900; i--){
                YEAR_LIST.add(i);
            }
        }
    }

    /**
     * @Description: 年份适配器
     */
    class DateAdapter extends EsBaseAdapter<Integer>{

        public DateAdapter(Context context, List<Integer> mList) {
            super(context, mList);
        }
        @Override
        protected View makeView(int position, View convertView, ViewGroup parent) {
            ViewHolder vholder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_date_filter_lv_item, parent, false);
                vholder = new ViewHolder(convertView);
                convertView.setTag(R.integer.viewholder, vholder);
            } else {
                vholder =(ViewHolder)convertView.getTag(R.integer.viewholder);
            }
            // The row text is the year's decimal form.
            vholder.tvName=(TextView)getViewById(convertView, R.id.tv_name);
            Integer dto = getItem(position);
            vholder.tvName.setText(dto.toString());
            return convertView;
        }

        class ViewHolder {
            TextView tvName;
            ViewHolder(View v) {
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface OnCompleteListener{
        /**
         *  选择指定年份回调
         *  @param year
         */
        void onComplete(int year);
    }

    /**
     * Replaces any earlier listener. Passing null turns reporting off.
     */
    public void setOnCompleteListener(OnCompleteListener lis){
        this.lis = lis;
    }

}
