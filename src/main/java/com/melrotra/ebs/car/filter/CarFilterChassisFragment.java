/*
 * Shows a chassis-configuration filter screen. It requests facet data for the chassis field, lists
 * each configuration name sorted by its pinyin form, and draws a grid of checkboxes for each
 * name's options. Tapping an option toggles it in selChassisMap, which holds one value per name,
 * and then repeats the request with the current selections. The arrow expands or collapses the
 * rows after the first. Reset clears selections and expansion and reloads, and confirm hands
 * selChassisMap to the registered listener.
 */
package com.melrotra.ebs.car.filter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * State is shared by the fragment, its adapter and the inner ViewHolder. The holders read
 * chassisMap, selChassisMap and expandList directly and call requestChassisList on taps.
 */
public class CarFilterChassisFragment extends BaseFragment
{
    // 控件
    ListView       lv;              // 配置类型选择

    TextView       titleName;       // 配置类型
    LinearLayout   layoutContainer; // 点击返回上一级
    Button         btReset;
    Button         btConfirm;

    LinearLayout   layoutParant;    // 父布局
    LinearLayout   layoutFgtBack;   // 点击返回上一级
                                    
    private int    carType;

    // 数据
    private Map<String, List<String>> chassisMap;       // 车辆底盘数据

    /**
     * Request body sent as JSON. facetField is set once in onViewCreated, and the chassis field
     * key is added or removed before each request because this same map is reused.
     */
    private Map<String, Object>       mapParam;         // 通用请求参数

    /**
     * Maps a configuration name to its single chosen option. put replaces any earlier choice, so a
     * name never holds two options.
     */
    private Map<String, String>       selChassisMap;    // 选中的底盘配置变量

    private ChassisAdapter            adapter;

    /**
     * Names whose rows after the first are shown. Entries survive reloads and are cleared only by
     * reset.
     */
    private List<String>              expandList = new ArrayList<>();

    // 点击回掉
    private OnItemClickListener       lis;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_car_filter_chassis, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        lv = (ListView) view.findViewById(R.id.lv_category);
        titleName = (TextView) view.findViewById(R.id.title_name);
        layoutContainer = (LinearLayout) view.findViewById(R.id.layout_container);
        layoutContainer.setOnClickListener(this);

        btReset = (Button) view.findViewById(R.id.bt_reset);
        btReset.setOnClickListener(this);
        btConfirm = (Button) view.findViewById(R.id.bt_confirm);
        btConfirm.setOnClickListener(this);
        layoutParant = (LinearLayout) view.findViewById(R.id.layout_parant);
        layoutFgtBack = (LinearLayout) view.findViewById(R.id.layout_fgt_back);
        layoutFgtBack.setOnClickListener(this);

        // getArguments() must be non-null here. getInt returns 0 when the key is absent.
        carType = getArguments().getInt("INTENT_CAR_TYPE");
        // Starts with a null list, then is filled in onSuccess once chassisMap is known, because
        // draw reads chassisMap.
        adapter = new ChassisAdapter(getActivity(), null);
        View header = LayoutInflater.from(getActivity()).inflate(
                R.layout.horizontal_divider_layout2, lv, false);
        // The header is added before setAdapter, the order older ListView versions require.
        lv.addHeaderView(header);
        lv.setAdapter(adapter);

        // 基础参数
        mapParam = (Map<String, Object>) getArguments().getSerializable("INTENT_DATA");
        mapParam = CommUtil.cloneMap(mapParam);
        // The same POSITION_CHASSIS index picks the facet field here, the request key in
        // requestChassisList and the title below, so all three refer to one filter.
        mapParam.put("facetField", FilterHelper.getFieldArray()[CarFilterFragment.POSITION_CHASSIS]);

        // 选中变量
        selChassisMap = (Map<String, String>) getArguments().getSerializable(
                "INTENT_CHOICE_ITEM");
        selChassisMap = CommUtil.cloneMap(selChassisMap);
        // Must run after mapParam and selChassisMap are assigned, since the request reads both.
        requestChassisList();

        String[] arrCarConfig = getResources().getStringArray(R.array.car_config_detail);
        titleName.setText(arrCarConfig[CarFilterFragment.POSITION_CHASSIS]);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setOnItemClickListener(OnItemClickListener lis) {
        this.lis = lis;
    }

    /**
     * 请求底盘配置数据
     */
    private void requestChassisList() {
        // The loading view over layoutParant is removed by restoreView in onSuccess or onFail.
        showLoading(layoutParant, R.string.loading_data_wait);
        // The list is emptied while the request runs, so no row is drawn against an old
        // chassisMap. If the request fails or returns nothing, the list stays empty.
        adapter.upDataList(null);
        // With selections, they are sent under the chassis field. Without any, the key is removed
        // so that choices from an earlier request don't linger in the reused mapParam.
        if (!CommUtil.isEmpty(selChassisMap)) {
            mapParam.put(FilterHelper.getFieldArray()[CarFilterFragment.POSITION_CHASSIS],
                    FilterHelper.convertMapParams(selChassisMap));
        } else {
            mapParam.remove(FilterHelper.getFieldArray()[CarFilterFragment.POSITION_CHASSIS]);
        }

        // Request id 12 is what onSuccess and onFail check to recognize this response.
        HttpUtils.getInstance(getActivity()).getCarQueryParm(JSON.toJSONString(mapParam),
                new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class,
                        12));
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        super.onSuccess(what, status, entity);
        // Ignores responses with other ids and any that arrive while the activity is finishing.
        if (isActivityFinishing() || 12 != what) {
            return;
        }
        restoreView(layoutParant);
        ResponseBaseDataBean bean = (ResponseBaseDataBean) entity;
        if (bean == null || CommUtil.isEmpty(bean.getData())) {
            showToast(R.string.no_data);
            return;
        }
        // The data string is parsed as configuration name to option list, and it replaces the
        // previous chassisMap.
        chassisMap = JSON.parseObject(bean.getData(),
                new TypeReference<Map<String, List<String>>>() {
                }.getType());
        if (CommUtil.isEmpty(chassisMap)) {
            showToast(R.string.no_data);
            return;
        }
        // 简单排序
        List<String> lst = new ArrayList<>();
        // Items that already have a selection and more than 3 options are marked expanded, so the
        // chosen option shows even if it sits past the first row. For example, a name with 5
        // options and one selected is added. Names already listed are not added twice.
        for (Map.Entry<String, List<String>> stringListEntry : chassisMap.entrySet()) {
            lst.add(stringListEntry.getKey());

            // 判断查询数据中是否有展开条目
            if (selChassisMap.get(stringListEntry.getKey()) != null && CommUtil.getSize(stringListEntry.getValue()) > 3
                    && !expandList.contains(stringListEntry.getKey())) {
                expandList.add(stringListEntry.getKey());
            }
        }
        // Names are ordered by comparing their StringUtil.correntPinyin strings, not the raw text.
        Collections.sort(lst, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    String lhsPin = StringUtil.correntPinyin(lhs);
                    String rhsPin = StringUtil.correntPinyin(rhs);
                    return lhsPin.compareTo(rhsPin);
                }
        });
        adapter.upDataList(lst);
    }

    // 数据请求失败
    @Override
    public void onFail(int what, int status, AppException ex) {
        super.onFail(what, status, ex);
        if (isActivityFinishing() || 12 != what) {
            return;
        }
        // On failure only the loading view is removed, and the list stays empty from
        // requestChassisList.
        restoreView(layoutParant);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.layout_container: // 返回上一级页面
            case R.id.layout_fgt_back:
                // Tapping either the container or the back area pops this fragment off the back
                // stack.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.bt_reset:
                // Both selections and expansion are cleared before reloading, so the request goes
                // out without the chassis key.
                expandList.clear();
                selChassisMap.clear();
                requestChassisList();
                break;
            case R.id.bt_confirm:
                if (lis != null) {
                    // Passes the fragment's own selChassisMap, which later taps here would still
                    // change.
                    lis.onConfirm(selChassisMap);
                }
                break;
        }
    }

    /**
     * Returns null until the first successful response has been parsed.
     */
    public Map<String, List<String>> getChassisMap() {
        return this.chassisMap;
    }

    public interface OnItemClickListener
    {
        public void onConfirm(Map<String, String> selectedMap);
    }

    class ChassisAdapter extends EsBaseAdapter<String>
    {

        public ChassisAdapter(Context context, List<String> mList) {
            super(context, mList);
        }

        @Override
        protected View makeView(int position, View convertView, ViewGroup parent) {
            ViewHolder vholder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.fragment_car_filter_chassis_lv_item, parent, false);
                vholder = new ViewHolder(convertView);
                // The holder is stored under the R.integer.viewholder key so recycled views can
                // reuse it.
                convertView.setTag(R.integer.viewholder, vholder);
            } else {
                vholder = (ViewHolder) convertView.getTag(R.integer.viewholder);
            }
            // The child views are looked up again on every bind, because the ViewHolder
            // constructor assigns nothing.
            vholder.tvName = (TextView) getViewById(convertView, R.id.tv_name);
            vholder.tvSelect = (TextView) getViewById(convertView, R.id.tv_select);
            vholder.ivArrow = (ImageView) getViewById(convertView, R.id.iv_arrow);
            vholder.tblayoutCarFilterChassis = (TableLayout) getViewById(convertView,
                    R.id.tblayout_car_filter_chassis);

            String itemStr = getItem(position);
            // The item name must be set before draw, because draw and the click handler both use
            // it as the key into chassisMap, selChassisMap and expandList.
            vholder.setItemStr(itemStr, position);
            vholder.draw();
            return convertView;
        }

    }

    class ViewHolder implements View.OnClickListener
    {
        TextView   tvName;                         // 配置项名称
        TextView   tvSelect;                       // 选中项
        ImageView  ivArrow;                        // 展开/收起箭头
        TableLayout tblayoutCarFilterChassis;

        String     itemStr;
        int        position;

        public ViewHolder(View view) {

        }

        public void setItemStr(String itemStr, int position) {
            this.itemStr = itemStr;
            this.position = position;
        }

        /**
         * Fills a fixed TableLayout grid: columns per row come from the first row, and capacity is
         * rows × columns, so options past capacity are not shown. Row 0 always shows; later rows
         * show only when expanded. Example with 3 columns, 3 rows and 5 options, collapsed: cells
         * 0–2 are visible, 3–4 are invisible, and row 1 is GONE because it is past disRow 0.
         * Expanded: cells 3–4 are visible, disRow becomes 1, cell 5 is invisible, and row 2 is
         * GONE.
         */
        void draw() {
            String selStr = selChassisMap.get(itemStr);
            List<String> itemDataList = chassisMap.get(itemStr);
            int columnCount = ((TableRow) tblayoutCarFilterChassis.getChildAt(0)).getChildCount();//每行的个数
            int totalLayoutCount = tblayoutCarFilterChassis.getChildCount() * columnCount;//总共可以放置的布局个数
            int dataSize = CommUtil.getSize(itemDataList);//选项数据的个数
            boolean isExpand;
            int disRow = 0;
            boolean hasExpand = expandList.contains(itemStr);
            for (int i = 0; i < totalLayoutCount; i++) {
                int curRow = i / columnCount;//添加CheckBox 的行
                TableRow tbRow = (TableRow) tblayoutCarFilterChassis.getChildAt(curRow);
                if (curRow > 0 && hasExpand) {//从第二行开始判断是否需要展开
                    isExpand = true;
                } else {
                    isExpand = false;
                }
                tbRow.setVisibility(View.VISIBLE);
                CheckBox cbx = (CheckBox) tbRow.getChildAt(i % columnCount);
                // disRow is the last row that holds a visible box. Only rows after it are
                // collapsed, so a partly filled row keeps its place.
                if (i < dataSize && (curRow == 0 || isExpand)) {//当checkbox显示的时候，行数才会增加，所以需要判断隐藏的行
                    disRow = curRow;
                    cbx.setVisibility(View.VISIBLE);//只有当布局可见时，才需要给布局赋值
                    // Each box's tag holds its option text, which onClick reads back as the chosen
                    // value.
                    cbx.setOnClickListener(this);
                    String cbStr = itemDataList.get(i);
                    cbx.setText(cbStr);
                    cbx.setTag(cbStr);
                    if (CommUtil.equals(cbStr, selStr)) {
                        cbx.setChecked(true);
                    } else {
                        cbx.setChecked(false);
                    }
                } else {
                    cbx.setVisibility(View.INVISIBLE);
                    if (curRow > disRow) {
                        tbRow.setVisibility(View.GONE);
                    }
                }
            }
            tvName.setText(itemStr);
            // A name with a chosen option shows that option beside it and turns blue. Otherwise
            // the option text is cleared and the name takes the default color.
            if (!CommUtil.isEmpty(selStr)) {
                tvSelect.setText(selStr);
                tvName.setTextColor(getResources().getColor(R.color.blue));
            } else {
                tvSelect.setText(null);
                tvName.setTextColor(getResources().getColor(R.color.order_follow_record));
            }
            // The arrow appears only for more than 3 options. It points up while expanded and down
            // while collapsed.
            if (CommUtil.getSize(itemDataList) > 3) {
                ivArrow.setVisibility(View.VISIBLE);
                ivArrow.setOnClickListener(this);

                if (expandList.contains(itemStr)) {
                    ivArrow.setImageResource(R.drawable.icon_right_arrows_up);
                } else {
                    ivArrow.setImageResource(R.drawable.icon_right_arrows_down);
                }
            } else {
                ivArrow.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClick(View v) {
            // The arrow toggles expansion and redraws only this row, with no request. Any other
            // click comes from a checkbox: tapping the chosen option again removes the choice, and
            // a different option replaces it. The whole list is then requested again, and the
            // checkbox states are redrawn from selChassisMap.
            switch (v.getId()) {
                case R.id.iv_arrow: {
                    if (expandList.contains(itemStr)) {
                        expandList.remove(itemStr);
                    } else {
                        expandList.add(itemStr);
                    }
                    draw();
                }
                break;
                default: {
                    String selItem = selChassisMap.get(itemStr);
                    String str = (String) v.getTag();
                    if (CommUtil.equals(selItem, str)) {
                        selChassisMap.remove(itemStr);
                    } else {
                        selChassisMap.put(itemStr, str);
                    }
                    requestChassisList();
                }
                break;
            }
        }
    }
}
