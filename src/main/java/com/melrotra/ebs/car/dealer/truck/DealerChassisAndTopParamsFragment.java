/*
 * Filters a dealer's truck stock in a panel with a chassis-spec tab and a tab of top parameters
 * and matches. Both tabs list groups of values that the server counts from the current filter, in
 * a grid of checkboxes. Each checkbox click stores at most one value per group in selChassisMap,
 * selTparamsMap or selTmatchMap. The click then copies those choices into the shared mapParam and
 * asks the server for fresh facets: 12 for chassis, and 13 and 14 together for params and matches.
 * onSuccess routes each reply by that code and redraws once the data it needs is in, and Confirm
 * passes the three selection maps to the registered listener.
 */
package com.melrotra.ebs.car.dealer.truck;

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
import android.widget.RadioGroup;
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
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.car.filter.CarFilterFragment;
import com.melrotra.ebs.car.filter.FilterHelper;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.StringUtil;
import com.melrotra.ebs.widget.view.MyRadioGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own click handler for the buttons and the backdrop, and its own HTTP
 * callback through onSuccess and onFail. Each list row gets a view holder that reads and writes
 * the fragment's selection and expansion state directly.
 */
public class DealerChassisAndTopParamsFragment extends BaseFragment {
    /**
     * Query body sent on every facet request. The selection, facetField and dealerId keys are put
     * or removed before each send, so earlier requests leave nothing stale behind.
     */
    private Map<String, Object> mapParam;
    /**
     * Set once from the incoming filter. Tractors skip the rule in onClick that a non-tractor with
     * chassis data must leave the chassis tab before confirming.
     */
    private boolean isTractor;
    private int carType;
    private MyRadioGroup rdoGroup;
    ListView lvTopselect;
    Button btReset;
    Button btConfirm;
    LinearLayout layoutContainer, layoutTopparams;

    private ParamsAdapter pmsAdapter;
    private ChassisAdapter chsAdapter;
    /**
     * Group name to its values, from reply 13. It is null while a top-list request is pending,
     * which onSuccess uses to tell whether both replies have arrived.
     */
    private Map<String, List<String>> tparamsMap; //绑定条件
    /**
     * Group name to its values, from reply 14. It is nulled along with tparamsMap by
     * requestTopList.
     */
    private Map<String, List<String>> tmatchMap; //配置参数
    /**
     * Group name to its values for the chassis tab. When it is empty, the chassis tab is skipped
     * and only the top tabs are used.
     */
    private Map<String, List<String>> chassisMap; //底盘规格
    /**
     * Group name to the one chosen value. Insertion order lets CommUtil.getLastKey pick the group
     * to scroll back to after a reload.
     */
    private LinkedHashMap<String, String> selChassisMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> selTparamsMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> selTmatchMap = new LinkedHashMap<>();
    /**
     * Names of chassis groups whose extra checkbox rows are shown. These are toggled by the arrow
     * and added automatically for selected groups with more than three values.
     */
    private List<String> chassisExpandList = new ArrayList<>();
    /**
     * Expanded group names shared by params and matches, so a name found in both maps expands in
     * both.
     */
    private List<String> topExpandList = new ArrayList<>();
    /**
     * Receives the selections when Confirm is pressed and no rule blocks it. It may be null, and
     * then Confirm does nothing.
     */
    private OnItemClickListener lis;
    private DealerBean mDealerInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.fragment_dealer_car_top_params, container, false);
    }

    /**
     * Binds the views, reads the arguments and builds the tabs. It then shows the chassis list
     * from the passed-in data, or requests the top lists when there is no chassis data.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        lvTopselect = (ListView) view.findViewById(R.id.lv_topselect);

        btReset = (Button) view.findViewById(R.id.bt_reset);
        btReset.setOnClickListener(this);
        btConfirm = (Button) view.findViewById(R.id.bt_confirm);
        btConfirm.setOnClickListener(this);
        layoutContainer = (LinearLayout) view.findViewById(R.id.layout_container);
        layoutTopparams = (LinearLayout) view.findViewById(R.id.layout_topparams);
        layoutContainer.setOnClickListener(this);
        carType = getArguments().getInt("INTENT_CAR_TYPE");
        pmsAdapter = new ParamsAdapter(getActivity(), null);
        chsAdapter = new ChassisAdapter(getActivity(), null);
        // The chassis adapter starts attached and empty. The list is filled later by
        // initChassisData or by a server reply.
        lvTopselect.setAdapter(chsAdapter);

        //点击上面区域隐藏该页面
        view.findViewById(R.id.layout_dealer_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the area above the panel pops this fragment, which closes the filter
                // without confirming.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        /**
         * 加入header，这样header就会和item一起滚动
         */
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.horizontal_divider_layout2, lvTopselect, false);
        lvTopselect.addHeaderView(header);

        Bundle arguments = getArguments();
        DealerBean mDealerInfo = this.mDealerInfo;
        // Needs the dealer bean under this key, because both request methods read getDealerId from
        // it.
        this.mDealerInfo = (DealerBean) arguments.getSerializable("com.melrotra.ebs.bean.DealerBean");
        mapParam = (Map<String, Object>) getArguments().getSerializable("INTENT_DATA");

        /** 深度克隆map，这里筛选数据只是中转地而已
         */
        mapParam = CommUtil.cloneMap(mapParam);
        // The chassis facets come in as an argument, so the first chassis tab needs no request.
        // They are cloned so that replies can replace them without touching the caller's map.
        chassisMap = (Map<String, List<String>>) getArguments().getSerializable("INTENT_LIST_CHASSIS");
        chassisMap = CommUtil.cloneMap(chassisMap);
        if (FilterHelper.isTractor(mapParam)) {
            isTractor = true;
        }

        // The number of titles fixes the tab count. The chassis tab, at index 0, exists only when
        // chassisMap is non-empty, and tractors get their own title set.
        String[] titles;
        if (CommUtil.isEmpty(chassisMap)) {
            titles = getResources().getStringArray(R.array.dealer_top_params3);
        } else {
            titles = getResources().getStringArray(isTractor ? R.array.dealer_top_params2 : R.array.dealer_top_params);
        }

        rdoGroup = (MyRadioGroup) view.findViewById(R.id.mrg_tabhost);
        rdoGroup.createView(titles.length);
        rdoGroup.setRadioButtonTitle(titles);
        // Tab changes only matter when a chassis tab exists. Otherwise the single top tab is
        // loaded once at start and refreshed by clicks and reset.
        rdoGroup.setOnMyRadioGroupChangedListener(new MyRadioGroup.OnMyRadioGroupChangedListener() {
            @Override
            public void onMyRadioGroupChangedListener(RadioGroup radioGroup, int checkedId) {
                if (!CommUtil.isEmpty(chassisMap)) {
                    // Going back to the chassis tab drops every top selection and expansion. The
                    // chassis list is rebuilt from the cached chassisMap with no request.
                    if (checkedId == 0) {
                        selTparamsMap.clear();
                        selTmatchMap.clear();
                        topExpandList.clear();
                        lvTopselect.setAdapter(chsAdapter);
                        initChassisData();
                    } else {
                        requestTopList();
                    }
                }
            }

            // Tapping the already-selected top tab again asks for fresh top lists, while a re-tap
            // on the chassis tab does nothing.
            @Override
            public void onMyRadioGroupReClickListener(RadioGroup radioGroup, int checkedId) {
                if (!CommUtil.isEmpty(chassisMap) && checkedId != 0) {
                    requestTopList();
                }
            }
        });
        // The first screen is the chassis list when chassis data exists, and otherwise the top
        // lists, which come back through codes 13 and 14.
        if (!CommUtil.isEmpty(chassisMap)) {
            initChassisData();
        } else {
            requestTopList();
        }

    }

    /**
     * 底盘需要其它信息进行加载
     */
    private void requestChassisList() {
        // Clears the chassis list and shows a loader until reply 12 arrives. The top-param and
        // top-match keys are removed, so the chassis facet counts depend only on the chassis
        // choices and the rest of the incoming filter.
        showLoading(layoutTopparams, R.string.loading_data_wait);
        chsAdapter.upDataList(null);
        lvTopselect.setAdapter(chsAdapter);

        if (!CommUtil.isEmpty(selChassisMap)) {
            mapParam.put(FilterHelper.getFieldArray()[CarFilterFragment.POSITION_CHASSIS], FilterHelper.convertMapParams(selChassisMap));
        } else {
            mapParam.remove(FilterHelper.getFieldArray()[CarFilterFragment.POSITION_CHASSIS]);
        }
        mapParam.remove(FilterHelper.getFieldArray()[CarFilterFragment.POSITION_TOP_PARAM]);
        mapParam.remove(FilterHelper.getFieldArray()[CarFilterFragment.POSITION_TOP_MATCH]);
        String fieldName = FilterHelper.getFieldArray()[CarFilterFragment.POSITION_CHASSIS];
        mapParam.put("facetField", fieldName);
        mapParam.put("dealerId", mDealerInfo.getDealerId());

        HttpUtils.getInstance(getActivity()).getDealerCarQueryParm(JSON.toJSONString(mapParam),
                new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, 12));
    }

    /**
     * Rebuilds the chassis rows from chassisMap, one per group name, sorted by the pinyin form of
     * the name. The view then scrolls to the most recently added selected group.
     */
    private void initChassisData() {
        List<ChassisItem> lst = new ArrayList<>();
        if (!CommUtil.isEmpty(chassisMap)) {
            for (Map.Entry<String, List<String>> entry : chassisMap.entrySet()) {
                ChassisItem item = new ChassisItem();
                item.setItemName(entry.getKey());
                lst.add(item);

                // A group with a selection and more than three values is opened automatically so
                // the chosen checkbox is visible. Groups are only added here, never removed.
                if (selChassisMap.get(entry.getKey()) != null &&
                        CommUtil.getSize(entry.getValue()) > 3 &&
                        !chassisExpandList.contains(entry.getKey())) {
                    chassisExpandList.add(entry.getKey());
                }
            }
        }
        // Sorting compares StringUtil.correntPinyin strings, so Chinese names order by reading
        // rather than by raw code point.
        Collections.sort(lst, new Comparator<ChassisItem>() {
            @Override
            public int compare(ChassisItem lhs, ChassisItem rhs) {
                String lhsPin = StringUtil.correntPinyin(lhs.getItemName());
                String rhsPin = StringUtil.correntPinyin(rhs.getItemName());
                return lhsPin.compareTo(rhsPin);
            }
        });
        // After sorting, the first chassis item carries the section title.
        if (!CommUtil.isEmpty(lst)) {
            lst.get(0).setTitle(getString(R.string.chassis_title));
        }
        chsAdapter.upDataList(lst);

        // Finds the adapter index of the group returned by CommUtil.getLastKey and passes it to
        // setSelection. When no row matches, the index stays 0.
        if (!CommUtil.isEmpty(selChassisMap)) {
            int scrollToPostion = 0;
            for (int i = 0; i < chsAdapter.getCount(); i++) {
                String lastKey = CommUtil.getLastKey(selChassisMap);
                if (CommUtil.equals(chsAdapter.getItem(i).getItemName(), lastKey)) {
                    scrollToPostion = i;
                    break;
                }
            }
            lvTopselect.setSelection(scrollToPostion);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setOnItemClickListener(OnItemClickListener lis) {
        this.lis = lis;
    }

    /**
     * Records whether the last checkbox click was in a param group (true) or a match group
     * (false). initTopParamsAndMatches uses it to choose which selection map drives the scroll.
     */
    private boolean lastClickTopParams;

    /**
     * Sends two facet requests with the same filter and different facetField values. Reply 13
     * fills tparamsMap and reply 14 fills tmatchMap, and the loader stays up until both have
     * arrived.
     */
    private void requestTopList() {
        showLoading(layoutTopparams, R.string.loading_data_wait);
        // Setting both maps to null marks the two replies as pending. onSuccess draws only when
        // the other map is no longer null.
        tparamsMap = null; //绑定条件
        tmatchMap = null; //配置参数
        pmsAdapter.upDataList(null);
        lvTopselect.setAdapter(pmsAdapter);

        // All three selection groups go into the filter, so each top facet list is narrowed by the
        // chassis choice and by the other top choices.
        if (!CommUtil.isEmpty(selChassisMap)) {
            mapParam.put(FilterHelper.getFieldArray()[CarFilterFragment.POSITION_CHASSIS], FilterHelper.convertMapParams(selChassisMap));
        } else {
            mapParam.remove(FilterHelper.getFieldArray()[CarFilterFragment.POSITION_CHASSIS]);
        }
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
        mapParam.put("dealerId", mDealerInfo.getDealerId());
        mapParam.put("facetField", FilterHelper.getFieldArray()[CarFilterFragment.POSITION_TOP_PARAM]);
        // toJSONString runs before the call, so this body already holds the TOP_PARAM facetField
        // when the next line changes it for the second request.
        HttpUtils.getInstance(getActivity()).getDealerCarQueryParm(JSON.toJSONString(mapParam),
                new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, 13));
        mapParam.put("facetField", FilterHelper.getFieldArray()[CarFilterFragment.POSITION_TOP_MATCH]);
        HttpUtils.getInstance(getActivity()).getDealerCarQueryParm(JSON.toJSONString(mapParam),
                new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, 14));
    }

    /**
     * Builds one list for the combined adapter. Param groups come first, sorted by pinyin, with
     * the first row carrying the params title, then match groups likewise. For example, params {B,
     * A} and matches {C} give A(title), B, C(title).
     */
    private void initTopParamsAndMatches() {
        List<TopSelectItem> paramItems = new ArrayList<>(); //绑定条件集合
        if (!CommUtil.isEmpty(tparamsMap)) {
            for (Map.Entry<String, List<String>> entry : tparamsMap.entrySet()) {
                TopSelectItem item = new TopSelectItem();
                item.setItemName(entry.getKey());
                item.setIsTopParams(true);
                paramItems.add(item);

                // As with chassis, selected groups with more than three values are opened
                // automatically.
                if (selTparamsMap.get(entry.getKey()) != null &&
                        CommUtil.getSize(entry.getValue()) > 3 &&
                        !topExpandList.contains(entry.getKey())) {
                    topExpandList.add(entry.getKey());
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
            paramItems.get(0).setTitle(getString(R.string.title_top_params));
        }
        List<TopSelectItem> matchItems = new ArrayList<>(); //配置参数集合
        if (!CommUtil.isEmpty(tmatchMap)) {
            for (Map.Entry<String, List<String>> entry : tmatchMap.entrySet()) {
                TopSelectItem item = new TopSelectItem();
                item.setItemName(entry.getKey());
                item.setIsTopParams(false);
                matchItems.add(item);

                if (selTmatchMap.get(entry.getKey()) != null &&
                        CommUtil.getSize(entry.getValue()) > 3 &&
                        !topExpandList.contains(entry.getKey())) {
                    topExpandList.add(entry.getKey());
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
            matchItems.get(0).setTitle(getString(R.string.title_top_match));
        }
        // Inserts the param rows in front of the match rows, so the params section is always shown
        // above the matches section.
        matchItems.addAll(0, paramItems);
        pmsAdapter.upDataList(matchItems);

        // Scrolls to the last group of whichever kind was clicked most recently. The index lookup
        // works the same way as in initChassisData.
        if (lastClickTopParams) {
            if (!CommUtil.isEmpty(selTparamsMap)) {
                int scrollToPostion = 0;
                for (int i = 0; i < pmsAdapter.getCount(); i++) {
                    String lastKey = CommUtil.getLastKey(selTparamsMap);
                    if (CommUtil.equals(pmsAdapter.getItem(i).getItemName(), lastKey)) {
                        scrollToPostion = i;
                        break;
                    }
                }
                lvTopselect.setSelection(scrollToPostion);
            }
        } else {
            if (!CommUtil.isEmpty(selTmatchMap)) {
                int scrollToPostion = 0;
                for (int i = 0; i < pmsAdapter.getCount(); i++) {
                    String lastKey = CommUtil.getLastKey(selTmatchMap);
                    if (CommUtil.equals(pmsAdapter.getItem(i).getItemName(), lastKey)) {
                        scrollToPostion = i;
                        break;
                    }
                }
                lvTopselect.setSelection(scrollToPostion);
            }
        }
    }

    /**
     * Replies are routed by the request code passed to JSONHttpResponseHandler. Nothing is touched
     * once the activity is finishing.
     */
    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        super.onSuccess(what, status, entity);
        if (!isActivityFinishing()) {
            ResponseBaseDataBean bean = (ResponseBaseDataBean) entity;
            switch (what) {
                case 12:
                    restoreView(layoutTopparams);
                    // When the reply has no data, the list stays as requestChassisList left it,
                    // with its adapter emptied.
                    if (bean != null && !CommUtil.isEmpty(bean.getData())) {
                        // An unparsable or null body leaves an empty map rather than null, so the
                        // later isEmpty checks and get calls in draw keep working.
                        chassisMap = JSON.parseObject(bean.getData(), new TypeReference<Map<String, List<String>>>() {
                        }.getType());
                        if (chassisMap == null) {
                            chassisMap = new HashMap<>();
                        }
                        initChassisData();
                    }
                    break;
                case 13: //绑定条件
                    // The map starts empty so that it is non-null even when the reply carries no
                    // data. That lets the matching reply 14 see this request as done.
                    tparamsMap = new HashMap<>();
                    if (bean != null && !CommUtil.isEmpty(bean.getData())) {
                        tparamsMap = JSON.parseObject(bean.getData(), new TypeReference<Map<String, List<String>>>() {
                        }.getType());
                    }
                    // checkAllParams acts only when chassis, params and matches are all empty. It
                    // can only pass on the second of the two replies, because the first still sees
                    // the other map as null.
                    if (CommUtil.isEmpty(tparamsMap)) { //当没有数据的时候，绑定条件和配置参数都没有
                        checkAllParams();
                    }
                    // Whichever of replies 13 and 14 arrives second removes the loader and draws.
                    // The first one only stores its map.
                    if (tmatchMap != null) { //配置参数和绑定参数都完成才可以执行下一步
                        restoreView(layoutTopparams);
                        initTopParamsAndMatches();
                    }
                    break;
                case 14: //配置参数
                    // Mirrors code 13 for the match groups. An empty map still marks this reply as
                    // done.
                    tmatchMap = new HashMap<>();
                    if (bean != null && !CommUtil.isEmpty(bean.getData())) {
                        tmatchMap = JSON.parseObject(bean.getData(), new TypeReference<Map<String, List<String>>>() {
                        }.getType());
                    }
                    if (CommUtil.isEmpty(tmatchMap)) { //当没有数据的时候，绑定条件和配置参数都没有
                        checkAllParams();
                    }
                    if (tparamsMap != null) { //配置参数和绑定参数都完成才可以执行下一步
                        restoreView(layoutTopparams);
                        initTopParamsAndMatches();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A failed request only removes the loader. The lists stay as they were cleared, and any
     * pending map stays null.
     */
    @Override
    public void onFail(int what, int status, AppException ex) {
        super.onFail(what, status, ex);
        if (!isActivityFinishing()) {
            restoreView(layoutTopparams);
        }
    }

    /**
     * Runs when the filter leaves no values to choose from in any tab. It marks "all" on
     * DealerCarDetailsActivity, shows a toast and closes the panel.
     */
    private void checkAllParams() {
        if (CommUtil.isEmpty(chassisMap) &&
                tparamsMap != null && tparamsMap.size() == 0 &&
                tmatchMap != null && tmatchMap.size() == 0) {
            if (getActivity() instanceof DealerCarDetailsActivity) {
                ((DealerCarDetailsActivity) getActivity()).setIsSelAll(true);  //回调点击全部
            }
            showToast(R.string.no_data);
            // The pop happens inside onSuccess, and the code after checkAllParams still runs and
            // draws the empty list.
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Clears the chassis choices and expansions, then asks the server again so the counts reflect
     * the empty chassis filter.
     */
    private void resetChassis() {
        selChassisMap.clear();
        chassisExpandList.clear();
        requestChassisList();
    }

    /**
     * Clears both top selection maps and the shared expansion list before asking for fresh params
     * and matches.
     */
    private void resetTopParams() {
        selTparamsMap.clear();
        selTmatchMap.clear();
        topExpandList.clear();
        requestTopList();
    }

    /**
     * Confirm, Reset and the container backdrop are routed here. They are registered on the
     * fragment in onViewCreated.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                // A non-tractor that has chassis data cannot confirm from the chassis tab, so the
                // user is sent to pick top params first. Tractors and panels without chassis data
                // confirm from any tab.
                if (!isTractor) { //非牵引车时候，不需要绑定条件也可以
                    if (!CommUtil.isEmpty(chassisMap)) { //底盘的时候必须要有绑定条件的选项
                        if (rdoGroup.getCurrent() == 0) {
                            showToast(R.string.pls_sel_top_params);
                            break;
                        }
                    }
                }
                // The listener receives the fragment's own selection maps, so later edits in this
                // fragment act on the same instances.
                if (lis != null) {
                    lis.onConfirm(isTractor, selTparamsMap, selTmatchMap, selChassisMap);
                }
                break;
            // Reset only clears the tab in view: chassis when tab 0 shows chassis data, and
            // otherwise both top groups.
            case R.id.bt_reset:
                if (rdoGroup.getCurrent() == 0 && !CommUtil.isEmpty(chassisMap)) {
                    resetChassis();
                } else {
                    resetTopParams();
                }
                break;
            case R.id.layout_container:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            default:
                break;
        }
    }

    /**
     * These return null while a top-list request is in flight, or when a parsed reply was null.
     */
    public Map<String, List<String>> getTparamsMap() {
        return tparamsMap;
    }

    public Map<String, List<String>> getTmatchMap() {
        return tmatchMap;
    }

    public Map<String, List<String>> getChassisMap() {
        return chassisMap;
    }

    /**
     * Called with the three selection maps, each holding group name to one chosen value.
     */
    public interface OnItemClickListener {
        public void onConfirm(boolean isTractor, Map<String, String> tparams, Map<String, String> tmatch, Map<String, String> chassis);
    }

    /**
     * One row of the combined top list. isTopParams decides whether draw reads tparamsMap and
     * selTparamsMap or tmatchMap and selTmatchMap, and title is set only on the first row of each
     * section.
     */
    class TopSelectItem {
        boolean isTopParams;
        String itemName;
        String title;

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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Draws one param or match group as a header plus a grid of checkboxes. It handles arrow and
     * checkbox clicks for that group.
     */
    class ParamsViewHolder implements View.OnClickListener {
        TopSelectItem item;
        int position;
        TextView tvTitleTop, tvName, tvSelect;
        ImageView ivArrow;
        LinearLayout layoutTitleTop;
        TableLayout tblayoutCarFilterChassis;

        /**
         * The view argument is not used. ParamsAdapter.makeView assigns the child views before
         * every draw.
         */
        ParamsViewHolder(View view) {
        }

        public void setItemStr(TopSelectItem item, int position) {
            this.item = item;
            this.position = position;
        }

        /**
         * Fills the TableLayout cell by cell. The column count comes from the first row and the
         * capacity is rows times columns, so values past that capacity are never shown.
         */
        void draw() {
            layoutTitleTop.setVisibility(View.GONE);
            List<String> itemDataList;
            String selStr;

            if (item.isTopParams) {
                itemDataList = tparamsMap.get(item.getItemName());
                selStr = selTparamsMap.get(item.getItemName());
                if (!CommUtil.isEmpty(item.getTitle())) {
                    layoutTitleTop.setVisibility(View.VISIBLE);
                    tvTitleTop.setText(item.getTitle());
                }
            } else {
                itemDataList = tmatchMap.get(item.getItemName());
                selStr = selTmatchMap.get(item.getItemName());
                if (!CommUtil.isEmpty(item.getTitle())) {
                    layoutTitleTop.setVisibility(View.VISIBLE);
                    tvTitleTop.setText(item.getTitle());
                }
            }
            int columnCount = ((TableRow) tblayoutCarFilterChassis.getChildAt(0)).getChildCount();
            int totalLayoutCount = tblayoutCarFilterChassis.getChildCount() * columnCount;
            int dataSize = CommUtil.getSize(itemDataList);
            // Row 0 is always shown and later rows only when the group is expanded. For example,
            // with 3 columns, 3 rows and 5 values collapsed, only row 0 shows. Expanded, row 1
            // shows values 4 and 5 plus an invisible cell, and row 2 is gone because 6 >= 5.
            final int disRow = 0;
            //是否为展开状态
            boolean hasExpand = topExpandList.contains(item.getItemName());
            for (int i = 0; i < totalLayoutCount; i++) {
                int curRow = i / columnCount;
                TableRow tbRow = (TableRow) tblayoutCarFilterChassis.getChildAt(curRow);
                boolean isExpand = curRow > disRow && hasExpand;
                tbRow.setVisibility(View.VISIBLE);

                CheckBox cbx = (CheckBox) tbRow.getChildAt(i % columnCount);

                // Each shown checkbox keeps its value in the tag, so onClick can read it back. A
                // box is checked only when it equals the group's single selected value.
                if (i < dataSize && (curRow == 0 || isExpand)) { //需要显示出来的元素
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
                } else { //不需要显示出来的元素处理
                    cbx.setVisibility(View.INVISIBLE);
                    // The rule depends only on the row, so every cell in a row agrees. This keeps
                    // a row visible while any of its cells holds data.
                    if (curRow > disRow && (!isExpand || curRow * columnCount >= dataSize)) {
                        tbRow.setVisibility(View.GONE); //第一行不需要隐藏，否则没了高度就没法看见了
                    }
                }
            }

            tvName.setText(item.getItemName());
            // A selected group shows its value next to the name and turns the name blue. Otherwise
            // the value text is cleared and the default color is restored.
            if (!CommUtil.isEmpty(selStr)) {
                tvSelect.setText(selStr);
                tvName.setTextColor(getResources().getColor(R.color.blue));
            } else {
                tvSelect.setText(null);
                tvName.setTextColor(getResources().getColor(R.color.order_follow_record));
            }

            // The expand arrow appears only when there are more than three values, the same limit
            // that triggers auto-expansion. Its icon shows whether the group is open.
            if (CommUtil.getSize(itemDataList) > 3) {
                ivArrow.setVisibility(View.VISIBLE);
                ivArrow.setOnClickListener(this);
                if (topExpandList.contains(item.getItemName())) {
                    ivArrow.setImageResource(R.drawable.icon_right_arrows_up);
                } else {
                    ivArrow.setImageResource(R.drawable.icon_right_arrows_down);
                }
            } else {
                ivArrow.setVisibility(View.GONE);
            }
        }

        /**
         * The arrow only toggles this group's expansion and redraws the row locally. A checkbox
         * changes the selection and reloads both top lists from the server.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_arrow:
                    if (topExpandList.contains(item.getItemName())) {
                        topExpandList.remove(item.getItemName());
                    } else {
                        topExpandList.add(item.getItemName());
                    }
                    draw();
                    break;
                default:
                    // Clicking the already-checked value removes the group's selection, and
                    // clicking another value replaces it. A group never holds more than one value.
                    if (item.isTopParams) {
                        String selItem = selTparamsMap.get(item.getItemName());
                        String tagValue = (String) v.getTag();
                        if (CommUtil.equals(selItem, tagValue)) {
                            selTparamsMap.remove(item.getItemName());
                        } else {
                            selTparamsMap.put(item.getItemName(), tagValue);
                        }
                    } else {
                        String selItem = selTmatchMap.get(item.getItemName());
                        String tagValue = (String) v.getTag();
                        if (CommUtil.equals(selItem, tagValue)) {
                            selTmatchMap.remove(item.getItemName());
                        } else {
                            selTmatchMap.put(item.getItemName(), tagValue);
                        }
                    }
                    // Set before the request so that the redraw after both replies scrolls back to
                    // this kind of group.
                    lastClickTopParams = item.isTopParams;
                    requestTopList();
                    break;
            }
        }

    }

    /**
     * Adapter for the combined param and match list. Row views are reused through the holder
     * stored under the R.integer.viewholder tag.
     */
    class ParamsAdapter extends EsBaseAdapter<TopSelectItem> {

        public ParamsAdapter(Context context, List<TopSelectItem> mList) {
            super(context, mList);
        }

        @Override
        protected View makeView(int position, View convertView, ViewGroup parent) {

            ParamsViewHolder vholder;
            // A new view gets a new holder. A recycled view brings its holder back, and the
            // holder's child views are reassigned below either way.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_car_filter_top_params_lv_item, parent, false);
                vholder = new ParamsViewHolder(convertView);
                convertView.setTag(R.integer.viewholder, vholder);
            } else {
                vholder = (ParamsViewHolder) convertView.getTag(R.integer.viewholder);
            }

            vholder.tvTitleTop = (TextView) getViewById(convertView, R.id.tv_title_top);
            vholder.layoutTitleTop = (LinearLayout) getViewById(convertView, R.id.layout_title_top);
            vholder.tvName = (TextView) getViewById(convertView, R.id.tv_name);
            vholder.tvSelect = (TextView) getViewById(convertView, R.id.tv_select);
            vholder.ivArrow = (ImageView) getViewById(convertView, R.id.iv_arrow);
            vholder.tblayoutCarFilterChassis = (TableLayout) getViewById(convertView, R.id.tblayout_car_filter_chassis);

            TopSelectItem itemStr = getItem(position);
            vholder.setItemStr(itemStr, position);
            vholder.draw();
            return convertView;
        }
    }

    /**
     * One chassis group row. title is set only on the first row after sorting.
     */
    class ChassisItem {
        String itemName;
        String title;

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Chassis version of ParamsViewHolder. It reads chassisMap, selChassisMap and
     * chassisExpandList, and its clicks refresh only the chassis facets.
     */
    class ChassisViewHolder implements View.OnClickListener {
        ChassisItem item;
        int position;
        TextView tvTitleTop, tvName, tvSelect;
        ImageView ivArrow;
        LinearLayout layoutTitleTop;
        TableLayout tblayoutCarFilterChassis;

        ChassisViewHolder(View view) {
        }

        public void setItemStr(ChassisItem item, int position) {
            this.item = item;
            this.position = position;
        }

        /**
         * Uses the same grid rules as ParamsViewHolder.draw: row 0 is always shown, further rows
         * only when expanded, and empty trailing rows are removed.
         */
        void draw() {
            layoutTitleTop.setVisibility(View.GONE);
            List<String> itemDataList;
            String selStr;

            // chassisMap may have been replaced by reply 12, so each draw reads the current map.
            itemDataList = chassisMap.get(item.getItemName());
            selStr = selChassisMap.get(item.getItemName());
            if (!CommUtil.isEmpty(item.getTitle())) {
                layoutTitleTop.setVisibility(View.VISIBLE);
                tvTitleTop.setText(item.getTitle());
            }

            int columnCount = ((TableRow) tblayoutCarFilterChassis.getChildAt(0)).getChildCount();
            int totalLayoutCount = tblayoutCarFilterChassis.getChildCount() * columnCount;
            int dataSize = CommUtil.getSize(itemDataList);
            final int disRow = 0;
            //是否为展开状态
            boolean hasExpand = chassisExpandList.contains(item.getItemName());
            for (int i = 0; i < totalLayoutCount; i++) {
                int curRow = i / columnCount;
                TableRow tbRow = (TableRow) tblayoutCarFilterChassis.getChildAt(curRow);
                boolean isExpand = curRow > disRow && hasExpand;
                tbRow.setVisibility(View.VISIBLE);

                CheckBox cbx = (CheckBox) tbRow.getChildAt(i % columnCount);

                if (i < dataSize && (curRow == 0 || isExpand)) { //需要显示出来的元素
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
                } else { //不需要显示出来的元素处理
                    cbx.setVisibility(View.INVISIBLE);
                    if (curRow > disRow && (!isExpand || curRow * columnCount >= dataSize)) {
                        tbRow.setVisibility(View.GONE); //第一行不需要隐藏，否则没了高度就没法看见了
                    }
                }
            }

            tvName.setText(item.getItemName());
            if (!CommUtil.isEmpty(selStr)) {
                tvSelect.setText(selStr);
                tvName.setTextColor(getResources().getColor(R.color.blue));
            } else {
                tvSelect.setText(null);
                tvName.setTextColor(getResources().getColor(R.color.order_follow_record));
            }

            if (CommUtil.getSize(itemDataList) > 3) {
                ivArrow.setVisibility(View.VISIBLE);
                ivArrow.setOnClickListener(this);
                if (chassisExpandList.contains(item.getItemName())) {
                    ivArrow.setImageResource(R.drawable.icon_right_arrows_up);
                } else {
                    ivArrow.setImageResource(R.drawable.icon_right_arrows_down);
                }
            } else {
                ivArrow.setVisibility(View.GONE);
            }
        }

        /**
         * The arrow toggles the expansion locally. A checkbox toggles this group's single chosen
         * value and then reloads the chassis list.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_arrow:
                    if (chassisExpandList.contains(item.getItemName())) {
                        chassisExpandList.remove(item.getItemName());
                    } else {
                        chassisExpandList.add(item.getItemName());
                    }
                    draw();
                    break;
                default:
                    String selItem = selChassisMap.get(item.getItemName());
                    String tagValue = (String) v.getTag();
                    if (CommUtil.equals(selItem, tagValue)) {
                        selChassisMap.remove(item.getItemName());
                    } else {
                        selChassisMap.put(item.getItemName(), tagValue);
                    }
                    // Only the chassis facet is requested. Top selections stay as they are until
                    // the user switches tabs or reaches the top lists.
                    requestChassisList();
                    break;
            }
        }

    }

    /**
     * Chassis adapter that uses the same row layout and holder-tag reuse as ParamsAdapter.
     */
    class ChassisAdapter extends EsBaseAdapter<ChassisItem> {

        public ChassisAdapter(Context context, List<ChassisItem> mList) {
            super(context, mList);
        }

        @Override
        protected View makeView(int position, View convertView, ViewGroup parent) {

            ChassisViewHolder vholder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_car_filter_top_params_lv_item, parent, false);
                vholder = new ChassisViewHolder(convertView);
                convertView.setTag(R.integer.viewholder, vholder);
            } else {
                vholder = (ChassisViewHolder) convertView.getTag(R.integer.viewholder);
            }

            vholder.tvTitleTop = (TextView) getViewById(convertView, R.id.tv_title_top);
            vholder.layoutTitleTop = (LinearLayout) getViewById(convertView, R.id.layout_title_top);
            vholder.tvName = (TextView) getViewById(convertView, R.id.tv_name);
            vholder.tvSelect = (TextView) getViewById(convertView, R.id.tv_select);
            vholder.ivArrow = (ImageView) getViewById(convertView, R.id.iv_arrow);
            vholder.tblayoutCarFilterChassis = (TableLayout) getViewById(convertView, R.id.tblayout_car_filter_chassis);

            ChassisItem itemStr = getItem(position);
            vholder.setItemStr(itemStr, position);
            vholder.draw();
            return convertView;
        }
    }

}
