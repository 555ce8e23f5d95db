/*
 * Shows two groups of car filter options, "top params" and "top match", where each attribute has a
 * list of string choices and the user may pick at most one choice per attribute. Setup reads the
 * current selections and the base request map from the arguments, then requestTopList sends two
 * queries that differ only in facetField, tagged 13 and 14. onSuccess stores each answer in its
 * own map, and once both maps exist initTopParamsAndMatches builds one sorted item list for
 * ChassisAdapter, whose ViewHolder draws a checkbox grid per attribute. A tap on a choice updates
 * selTparamsMap or selTmatchMap and requests both facets again, and confirm passes both selection
 * maps to the registered OnItemClickListener.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarFilterTopParamFragment extends BaseFragment {

    private int carType;

    /**
     * Attribute name to its available choices, from the response tagged 13. It is null until that
     * first response arrives, and the rendering check in onSuccess depends on that.
     */
    private Map<String, List<String>> tparamsMap;
    /**
     * Same shape as tparamsMap, filled from the response tagged 14.
     */
    private Map<String, List<String>> tmatchMap;

    /**
     * Attribute name to the single chosen value. draw reads it to check boxes, checkbox clicks and
     * reset change it, and confirm hands it out.
     */
    private Map<String, String> selTparamsMap;
    private Map<String, String> selTmatchMap;

    /**
     * Request body for both queries. requestTopList rewrites the two selection fields and
     * facetField before each send.
     */
    private Map<String, Object> mapParam;
    private ChassisAdapter adapter;

    /**
     * Names of attributes whose grid shows rows beyond the first. It is keyed by name only and
     * shared by both groups, so an attribute name present in both groups expands or collapses in
     * both.
     */
    private List<String> expandList = new ArrayList<>();

    TextView titleName;
    ListView lvTopselect;
    Button btReset;
    Button btConfirm;
    LinearLayout layoutContainer;
    LinearLayout layoutParent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_car_filter_top_params, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleName = (TextView) view.findViewById(R.id.title_name);
        lvTopselect = (ListView) view.findViewById(R.id.lv_topselect);
        btReset = (Button) view.findViewById(R.id.bt_reset);
        btReset.setOnClickListener(this);
        btConfirm = (Button) view.findViewById(R.id.bt_confirm);
        btConfirm.setOnClickListener(this);
        layoutContainer = (LinearLayout) view.findViewById(R.id.layout_container);
        layoutContainer.setOnClickListener(this);
        layoutParent = (LinearLayout) view.findViewById(R.id.layout_parent);
        carType = getArguments().getInt("INTENT_CAR_TYPE");
        adapter = new ChassisAdapter(getActivity(), null);
        lvTopselect.setAdapter(adapter);
        final View header = LayoutInflater.from(getActivity()).inflate(R.layout.horizontal_divider_layout2, lvTopselect, false);
        lvTopselect.addHeaderView(header);
        // The selection maps and the request map come from the arguments and go through
        // CommUtil.cloneMap. All later puts and removes act on the returned maps.
        selTparamsMap = (Map<String, String>) getArguments().getSerializable("INTENT_SEL_TOP_PARAMS");
        selTparamsMap = CommUtil.cloneMap(selTparamsMap);
        selTmatchMap = (Map<String, String>) getArguments().getSerializable("INTENT_SEL_TOP_MATCH");
        selTmatchMap = CommUtil.cloneMap(selTmatchMap);
        mapParam = (Map<String, Object>) getArguments().getSerializable("INTENT_DATA");
        mapParam = CommUtil.cloneMap(mapParam);
        requestTopList();
        // The title is the entry at POSITION_TOP_PARAM in the car_config_detail string array.
        titleName.setText(getResources().getStringArray(R.array.car_config_detail)[CarFilterFragment.POSITION_TOP_PARAM]);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Receives the confirm callback. While it is null, confirm does nothing.
     */
    private OnItemClickListener lis;

    public void setOnItemClickListener(OnItemClickListener lis) {
        this.lis = lis;
    }

    /**
     * Shows the loading state and empties the list. It then writes both selection groups into
     * mapParam under their configured field names, or removes a field when its group has no
     * selection, and posts the map twice. Both requests carry both groups' selections, so each
     * facet's choices are narrowed by every current pick. For example, selTparamsMap {A=x} sets
     * the top-param field to "A:x".
     */
    private void requestTopList() {
        showLoading(layoutParent, R.string.loading_data_wait);
        adapter.upDataList(null);
        if (!CommUtil.isEmpty(selTparamsMap)) {
            mapParam.put(FilterHelper.getFieldArray()[CarFilterFragment.POSITION_TOP_PARAM], FilterHelper.convertMapParams(selTparamsMap));
        } else {
            mapParam.remove(FilterHelper.getFieldArray()[CarFilterFragment.POSITION_TOP_PARAM]);
        }

        if (!CommUtil.isEmpty(selTmatchMap)) {
            mapParam.put(FilterHelper.getFieldArray()[CarFilterFragment.POSITION_TOP_MATCH], FilterHelper.convertMapParams(selTmatchMap));
        } else {
            mapParam.remove(FilterHelper.getFieldArray()[CarFilterFragment.POSITION_TOP_MATCH]);
        }
        mapParam.put("facetField", FilterHelper.getFieldArray()[CarFilterFragment.POSITION_TOP_PARAM]);
        // The map is turned into a JSON string at call time, which is why facetField can be
        // overwritten before the second request without changing the first one.
        HttpUtils.getInstance(getActivity()).getCarQueryParm(JSON.toJSONString(mapParam), new JSONHttpResponseHandler<>(this, ResponseBaseDataBean.class, 13));
        mapParam.put("facetField", FilterHelper.getFieldArray()[CarFilterFragment.POSITION_TOP_MATCH]);
        HttpUtils.getInstance(getActivity()).getCarQueryParm(JSON.toJSONString(mapParam), new JSONHttpResponseHandler<>(this, ResponseBaseDataBean.class, 14));
    }


    /**
     * Builds one TopSelectItem per key of each result map. Each group is sorted by comparing the
     * StringUtil.correntPinyin form of the names, and the first item of each group is flagged to
     * show the group header. The param group is placed ahead of the match group, so params [B, A]
     * and matches [C] become [A(title), B, C(title)].
     */
    private void initTopParamsAndMatches() {
        List<TopSelectItem> paramItems = new ArrayList<>();
        if (!CommUtil.isEmpty(tparamsMap)) {
            for (Map.Entry<String, List<String>> stringListEntry : tparamsMap.entrySet()) {
                TopSelectItem item = new TopSelectItem();
                item.setItemName(stringListEntry.getKey());
                item.setIsTopParams(true);
                paramItems.add(item);

                // A selected attribute with more than 3 choices is added to expandList, so after
                // every rebuild it shows expanded again, even if the user collapsed it before
                // picking. Three is the same count at which draw shows the arrow.
                if (selTparamsMap.get(stringListEntry.getKey()) != null && CommUtil.getSize(stringListEntry.getValue()) > 3 && !expandList.contains(stringListEntry.getKey())) {
                    expandList.add(stringListEntry.getKey());
                }
            }
        }
        if (!CommUtil.isEmpty(paramItems)) {
            Collections.sort(paramItems, new Comparator<TopSelectItem>() {
                @Override
                public int compare(TopSelectItem lhs, TopSelectItem rhs) {
                    String lhsPin = StringUtil.correntPinyin(lhs.getItemName());
                    String rhsPin = StringUtil.correntPinyin(rhs.getItemName());
                    return lhsPin.compareTo(rhsPin);
                }
            });
            // isShowTitle defaults to false, so only this first item in the sorted group shows the
            // header.
            paramItems.get(0).setIsShowTitle(true);
        }
        List<TopSelectItem> matchItems = new ArrayList<>();
        if (!CommUtil.isEmpty(tmatchMap)) {
            for (Map.Entry<String, List<String>> stringListEntry : tmatchMap.entrySet()) {
                TopSelectItem item = new TopSelectItem();
                item.setItemName(stringListEntry.getKey());
                item.setIsTopParams(false);
                matchItems.add(item);

                if (selTmatchMap.get(stringListEntry.getKey()) != null && CommUtil.getSize(stringListEntry.getValue()) > 3 && !expandList.contains(stringListEntry.getKey())) {
                    expandList.add(stringListEntry.getKey());
                }
            }
        }
        if (!CommUtil.isEmpty(matchItems)) {
            Collections.sort(matchItems, new Comparator<TopSelectItem>() {
                @Override
                public int compare(TopSelectItem lhs, TopSelectItem rhs) {
                    String lhsPin = StringUtil.correntPinyin(lhs.getItemName());
                    String rhsPin = StringUtil.correntPinyin(rhs.getItemName());
                    return lhsPin.compareTo(rhsPin);
                }
            });
            matchItems.get(0).setIsShowTitle(true);
        }
        // Inserts the params at index 0, putting that group ahead of the match group in one list.
        matchItems.addAll(0, paramItems);
        adapter.upDataList(matchItems);
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        super.onSuccess(what, status, entity);
        if (!isActivityFinishing()) {
            // This runs for either response, so the loading state clears as soon as the first of
            // the pair arrives.
            restoreView(layoutParent);
            ResponseBaseDataBean bean = (ResponseBaseDataBean) entity;
            // Each response fills its own map. Empty data keeps that map's previous content, or an
            // empty map on the first load. Rendering waits until the other map is non-null. After the first load both stay non-null, so
            // each later response re-renders at once, pairing new data with the other group's
            // previous result.
            switch (what) {
                case 13:
                    // The data is parsed as a JSON object that maps each attribute name to its
                    // list of choice strings.
                    if (bean != null && !CommUtil.isEmpty(bean.getData()))
                        tparamsMap = JSON.parseObject(bean.getData(), new TypeReference<Map<String, List<String>>>() {
                        }.getType());
                    if (tparamsMap == null) {
                        tparamsMap = new HashMap<>();
                    }
                    if (tmatchMap != null) {
                        initTopParamsAndMatches();
                    }
                    break;
                case 14:
                    if (bean != null && !CommUtil.isEmpty(bean.getData()))
                        tmatchMap = JSON.parseObject(bean.getData(), new TypeReference<Map<String, List<String>>>() {
                        }.getType());
                    if (tmatchMap == null) {
                        tmatchMap = new HashMap<>();
                    }
                    if (tparamsMap != null) {
                        initTopParamsAndMatches();
                    }
                    break;
            }
        }
    }


    /**
     * Either failure only clears the loading state and leaves both maps unchanged. On the first
     * load a failed request leaves its map null, so nothing renders until a later pair of requests
     * brings both maps.
     */
    @Override
    public void onFail(int what, int status, AppException ex) {
        super.onFail(what, status, ex);
        if (!isActivityFinishing()) {
            switch (what) {
                case 13:
                case 14:
                    restoreView(layoutParent);
                    break;
            }
        }
    }


    /**
     * Confirm passes the live selection maps themselves. Reset empties them in place along with
     * expandList and requests again. A tap on layout_fgt_back or layout_container pops the back
     * stack.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                if (lis != null) {
                    lis.onConfirm(selTparamsMap, selTmatchMap);
                }
                break;
            case R.id.bt_reset:
                selTparamsMap.clear();
                selTmatchMap.clear();
                expandList.clear();
                requestTopList();
                break;
            case R.id.layout_fgt_back:
            case R.id.layout_container:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
        }
    }


    /**
     * Returns null before the matching response has arrived, and after that the last parsed or
     * empty map.
     */
    public Map<String, List<String>> getTparamsMap() {
        return tparamsMap;
    }

    public Map<String, List<String>> getTmatchMap() {
        return tmatchMap;
    }

    /**
     * Starts with a null list and is filled by initTopParamsAndMatches.
     */
    class ChassisAdapter extends EsBaseAdapter<TopSelectItem> {

        public ChassisAdapter(Context context, List<TopSelectItem> mList) {
            super(context, mList);
        }


        @Override
        protected View makeView(int position, View convertView, ViewGroup parent) {

            ViewHolder vholder;
            // The holder is kept under the tag key R.integer.viewholder. The child views are
            // looked up again on every bind before draw fills the row.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_car_filter_top_params_lv_item, parent, false);
                vholder = new ViewHolder(convertView);
                convertView.setTag(R.integer.viewholder, vholder);
            } else {
                vholder = (ViewHolder) convertView.getTag(R.integer.viewholder);

            }
            vholder.tvTitleTop = getViewById(convertView, R.id.tv_title_top);
            vholder.layoutTitleTop = getViewById(convertView, R.id.layout_title_top);
            vholder.tvName = getViewById(convertView, R.id.tv_name);
            vholder.tvSelect = getViewById(convertView, R.id.tv_select);
            vholder.ivArrow = getViewById(convertView, R.id.iv_arrow);
            vholder.tblayoutCarFilterChassis = getViewById(convertView, R.id.tblayout_car_filter_chassis);
            TopSelectItem itemStr = getItem(position);
            vholder.setItemStr(itemStr, position);
            vholder.draw();
            return convertView;
        }
    }

    /**
     * Draws one attribute row and serves as the click listener for its checkboxes and arrow.
     * setItemStr runs on every bind, so clicks on a recycled row act on the item it currently
     * shows.
     */
    class ViewHolder implements View.OnClickListener {

        LinearLayout layoutTitleTop;
        TextView tvTitleTop;
        TextView tvName;
        TextView tvSelect;
        ImageView ivArrow;
        TableLayout tblayoutCarFilterChassis;

        TopSelectItem item;
        int position;

        ViewHolder(View view) {
        }

        public void setItemStr(TopSelectItem item, int position) {
            this.item = item;
            this.position = position;
        }

        /**
         * Fills a TableLayout grid of CheckBoxes. Slot i sits in row i / columnCount and column i
         * % columnCount, and choices beyond rows × columns are not drawn. Row 0 always shows and
         * is never hidden, even with no choices; later rows show only when the attribute is in
         * expandList. Example with 3 columns, 3 rows and 5 choices: collapsed, slots 0 to 2 show
         * and rows 1 and 2 are GONE; expanded, slots 0 to 4 show, row 1 stays with slot 5
         * INVISIBLE, and row 2 is GONE because 2 × 3 >= 5.
         */
        void draw() {
            layoutTitleTop.setVisibility(View.GONE);
            List<String> itemDataList;
            String selStr;
            if (item.isTopParams) {
                itemDataList = tparamsMap.get(item.getItemName());
                selStr = selTparamsMap.get(item.getItemName());
                if (item.isShowTitle) {
                    layoutTitleTop.setVisibility(View.VISIBLE);
                    tvTitleTop.setText(R.string.title_top_params);
                }
            } else {
                itemDataList = tmatchMap.get(item.getItemName());
                selStr = selTmatchMap.get(item.getItemName());
                if (item.isShowTitle) {
                    layoutTitleTop.setVisibility(View.VISIBLE);
                    tvTitleTop.setText(R.string.title_top_match);
                }
            }

            // The column count comes from the first TableRow, so every row is assumed to hold that
            // many CheckBoxes.
            int columnCount = ((TableRow) tblayoutCarFilterChassis.getChildAt(0)).getChildCount();
            int totalLayoutCount = tblayoutCarFilterChassis.getChildCount() * columnCount;
            int dataSize = CommUtil.getSize(itemDataList);
            int disRow = 0;
            boolean hasExpand = expandList.contains(item.getItemName());
            for (int i = 0; i < totalLayoutCount; i++) {
                int curRow = i / columnCount;
                TableRow TbRow = (TableRow) tblayoutCarFilterChassis.getChildAt(curRow);
                boolean isExpand = false;
                if (curRow > 0 && hasExpand) {
                    isExpand = true;
                }
                // Each row is made visible first and hidden again below when needed. Rows left
                // GONE by a previous item on a recycled view therefore come back.
                TbRow.setVisibility(View.VISIBLE);
                CheckBox cbx = (CheckBox) TbRow.getChildAt(i % columnCount);
                if (i < dataSize && (curRow == 0 || isExpand)) {
                    cbx.setVisibility(View.VISIBLE);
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
                    // An empty slot in a shown row stays INVISIBLE so the row keeps its spacing. A
                    // whole row becomes GONE when it is past row 0 and is either collapsed or
                    // starts at or beyond the data size. disRow stays 0, so the comparison is
                    // curRow > 0.
                    cbx.setVisibility(View.INVISIBLE);
                    if (curRow > disRow && (!isExpand || curRow * columnCount >= dataSize)) {
                        TbRow.setVisibility(View.GONE);
                    }

                }
            }


            tvName.setText(item.getItemName());
            // A selected attribute shows its value beside the name and turns the name blue.
            if (!CommUtil.isEmpty(selStr)) {
                tvSelect.setText(selStr);
                tvName.setTextColor(getResources().getColor(R.color.blue));
            } else {
                tvSelect.setText(null);
                tvName.setTextColor(getResources().getColor(R.color.order_follow_record));
            }
            // The arrow appears only above 3 choices, and its icon points up when the attribute is
            // expanded.
            if (CommUtil.getSize(itemDataList) > 3) {
                ivArrow.setVisibility(View.VISIBLE);
                ivArrow.setOnClickListener(this);
                if (expandList.contains(item.getItemName())) {
                    ivArrow.setImageResource(R.drawable.icon_right_arrows_up);
                } else {
                    ivArrow.setImageResource(R.drawable.icon_right_arrows_down);
                }
            } else {
                ivArrow.setVisibility(View.GONE);
            }

        }

        /**
         * The arrow toggles the name in expandList and redraws only this row, with no request. Any
         * other view, meaning a checkbox, toggles the selection: tapping the current value removes
         * it, and another value replaces it. Then both facets are requested again and the whole
         * list is rebuilt.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_arrow:
                    if (expandList.contains(item.getItemName())) {
                        expandList.remove(item.getItemName());
                    } else {
                        expandList.add(item.getItemName());
                    }
                    draw();
                    break;
                default:
                    String selItem, str;
                    if (item.isTopParams) {
                        selItem = selTparamsMap.get(item.getItemName());
                        // draw set the tag to the choice text.
                        str = (String) v.getTag();
                        if (CommUtil.equals(selItem, str)) {
                            selTparamsMap.remove(item.getItemName());
                        } else {
                            selTparamsMap.put(item.getItemName(), str);
                        }
                    } else {
                        selItem = selTmatchMap.get(item.getItemName());
                        str = (String) v.getTag();
                        if (CommUtil.equals(selItem, str)) {
                            selTmatchMap.remove(item.getItemName());
                        } else {
                            selTmatchMap.put(item.getItemName(), str);
                        }
                    }
                    requestTopList();
                    break;
            }
        }
    }


    /**
     * One list row: the attribute name, its group (true means top params), and whether it is the
     * first row of that group and shows the group title.
     */
    class TopSelectItem {
        boolean isTopParams;
        String itemName;
        boolean isShowTitle;

        public boolean isTopParams() {
            return isTopParams;
        }

        public void setIsTopParams(boolean isTopParams) {
            this.isTopParams = isTopParams;

        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public boolean isShowTitle() {
            return isShowTitle;
        }

        public void setIsShowTitle(boolean isShowTitle) {
            this.isShowTitle = isShowTitle;
        }
    }

    /**
     * onConfirm receives the param and match selection maps, each mapping an attribute name to its
     * chosen value.
     */
    public interface OnItemClickListener {
        void onConfirm(Map<String, String> paramsMap, Map<String, String> matchMap);
    }
}
