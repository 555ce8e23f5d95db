/*
 * Drives the service-type step of a merchant collection flow: the user picks a merchant type from
 * radio buttons, and the matching form layout is inflated into a content container, filled in,
 * checked and turned into a JSON string. mCurMerchantTypeIndex ties everything together: it
 * selects the layout in merchantTypeLayouts and the branch in each per-type switch, so the radio
 * button order, the layout array and the type array must line up. onViewCreated runs initView and
 * then initData, which can pre-fill the form from a record handed in through setConvenienService.
 * Submitting validates the form and uploads local pictures through MultiFileUploadManager.
 * onResult then posts the record, and onSuccess or onFail moves the host activity on or reports
 * the error.
 */
package com.melrotra.ebs.conveniencemerchant;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.GvImageAdapter;
import com.melrotra.ebs.adapter.MulitTypeAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ConvenienceServiceBean;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.TypeBean;
import com.melrotra.ebs.bean.UploadFileBean;
import com.melrotra.ebs.bean.UploadFileResultBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.http.MultiFileUploadManager;
import com.melrotra.ebs.utils.AnimationUtils;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.ToolUtils;
import com.melrotra.ebs.widget.view.MyGridView;
import com.melrotra.ebs.widget.view.MyListView;

import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as listener for the oil-brand radio group, the picture grid and the two multi-select lists,
 * the park and repair check boxes, and the picture upload result; each callback dispatches on the
 * id of the view or parent that fired it.
 */
public class MerchantCollectionServiceTypeFragment extends BaseFragment implements
        RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener, MultiFileUploadManager.IFileUploadListener {
    private RelativeLayout rl_merchantType;
    private TextView tv_merchantType;
    private ImageView iv_merchantTypeArrows;
    /**
     * Holds the type radio buttons, possibly nested in rows; setDefaultChecked and
     * setMerchantTypeChecked walk it recursively, and showOrHideMerchantType toggles its
     * visibility.
     */
    private LinearLayout layout_merchanttype;
    /**
     * Host for the per-type form; setMerchantServiceLayout empties it before adding, so it holds
     * at most one form at a time.
     */
    private LinearLayout layout_merchantservicecontent;

    private MyGridView mgv_innerPics;

    /**
     * Adapter over mlist_innerPics; checkServiceTypeData and onResult replace it with a new
     * instance, so no other code should keep a reference to an old one.
     */
    private GvImageAdapter mImageAdapter;

    private Button btn_cancel;
    private Button btn_submit;
    /**
     * Remote picture URLs collected at submit time and sent as picUrlList, while local files go
     * through the upload; clearCacheData empties it.
     */
    private List<String> mlist_images;

    // 商家POI基本信息对象
    private ConvenienceServiceBean convenienService;

    /**
     * Selected type; its id is what saveMerchantData2Service sends as serviceType, and it is
     * re-read from mListMerchantTypes whenever a radio button is chosen.
     */
    private TypeBean mCurMerchantType;

    // 当前类型在数组中的坐标
    private int mCurMerchantTypeIndex = 0;
    /**
     * 状态页布局缓存
     */
    private Map<Integer, SoftReference<View>> mCacheView = new HashMap<Integer, SoftReference<View>>();
    /**
     * The two multi-select adapters are created once and reused when their form is rebuilt, so
     * checked items survive re-inflation and clearCacheData.
     */
    private MulitTypeAdapter mServiceAreaTypeAdapter;
    private MulitTypeAdapter mOilStationOilTypeAdapter;

    /**
     * Layout resource ids read from an array resource; entry i is the form for the i-th type radio
     * button and the i-th entry of mListMerchantTypes.
     */
    private int[] merchantTypeLayouts;
    /**
     * Running count of radio buttons seen during a setMerchantTypeChecked walk; it is 1-based when
     * the target is found, hence the minus one when the layout is picked.
     */
    private int mMerchantTypeIndex = 0;
    /**
     * Position last chosen in the cuisine chooser, -1 while none has been chosen; it is passed to
     * the chooser so it can preselect.
     */
    private int mCookingTypeCheckPosition = -1;
    private List<TypeBean> mListMerchantTypes;
    /**
     * Everything shown in the picture grid, both remote URLs and local picks, until
     * checkServiceTypeData reduces it to the local ones.
     */
    private List<ImageBean> mlist_innerPics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater
                .inflate(
                        R.layout.fragment_merchantcollection_servicetype, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView must run first, because initData uses layout_merchanttype and mgv_innerPics,
        // which it looks up.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    /**
     * Holds the record used only for pre-filling; saveMerchantData2Service reads the activity's
     * record instead of this field.
     */
    public ConvenienceServiceBean getConvenienService() {
        return convenienService;
    }

    public void setConvenienService(ConvenienceServiceBean convenienService) {
        this.convenienService = convenienService;
    }

    /**
     * Empties the form cache so the current type's form is inflated fresh and blank, then resets
     * the cuisine choice and both picture lists; the multi-select adapters are kept, so their
     * checked items remain.
     */
    public void clearCacheData() {
        mCacheView.clear();
        // With the cache already empty, this inflates a new view for the current index and rewires
        // its listeners.
        setMerchantServiceLayout(mCurMerchantTypeIndex);
        mMerchantTypeIndex = 0;
        mCurMerchantType = mListMerchantTypes.get(mCurMerchantTypeIndex);
        mCookingTypeCheckPosition = -1;

        mlist_innerPics.clear();
        mlist_images.clear();
        mImageAdapter.notifyDataSetChanged();
    }

    /**
     * Pre-fills the whole step from convenienService when one was set; with no record it does
     * nothing.
     */
    public void setUpdateServiceTypeInfo() {
        if (convenienService != null) {
            // Linear search by id: the index grows by one for each type passed before the match.
            // For example, a match on the third type adds 2 to the value the index had before the
            // loop. With no match, mCurMerchantType keeps its earlier value.
            for (TypeBean merchantType : mListMerchantTypes) {
                if (convenienService.getServiceType() == merchantType.getId()) {
                    mCurMerchantType = merchantType;
                    break;
                }
                mCurMerchantTypeIndex++;
            }
            // Checking the button whose text equals the type name re-derives mCurMerchantTypeIndex
            // from that button's position through setMerchantTypeChecked and inflates that type's
            // form, so the form exists before initUpdateData fills it.
            setDefaultChecked(getMerchantTypeParent(),
                    mCurMerchantType.getName());
            // When a button matched, setMerchantTypeChecked has already toggled the type list
            // once, so this second toggle brings it back to the visibility it had before.
            showOrHideMerchantType();
            // Existing pictures are kept as URLs; at submit, ToolUtils.isUrl sorts them into
            // picUrlList rather than the upload.
            for (String imageUrl : convenienService.getPicUrlList()) {
                ImageBean imageBean = new ImageBean(imageUrl, true);
                mlist_innerPics.add(imageBean);
            }
            mImageAdapter.notifyDataSetChanged();

            initUpdateData(convenienService.getServiceContent());
        }
    }

    /**
     * Parses the stored content and hands it to the reader for the current type; if parsing gives
     * null, the form is left as inflated.
     */
    private void initUpdateData(String serviceContent) {
        View view = getMerchantServiceLayout(mCurMerchantTypeIndex);
        JSONObject jsonObj = JSON.parseObject(serviceContent);
        if (jsonObj != null) {
            // The case numbers match those in checkServiceTypeData, so each reader parses exactly
            // what the matching writer produced; indexes 3, 4, 6 and any above 10 share the
            // generic text reader.
            switch (mCurMerchantTypeIndex) {
            case 0:
                setParkServiceContent(view, jsonObj);
                break;
            case 1:
                setRestaurantServiceContent(view, jsonObj);
                break;
            case 2:
                setHotelServiceContent(view, jsonObj);
                break;
            case 5:
                setServiceAreaServiceContent(view, jsonObj);
                break;
            case 7:
                setOilStationServiceContent(view, jsonObj);
                break;
            case 8:
                setLogisticServiceContent(view, jsonObj);
                break;
            case 9:
                setWeightServiceContent(view, jsonObj);
                break;
            case 10:
                setRepairShopServiceContent(view, jsonObj);
                break;
            default:
                setServiceContent(view, jsonObj);
                break;
            }
        }
    }

    /**
     * Reverses getParkServiceContent, which appends a unit literal to the capacity: "30" is stored
     * as "30辆", and substring(0, indexOf("辆")) gives back "30". A stored value without that
     * literal cannot be cut this way.
     */
    private void setParkServiceContent(View view, JSONObject jsonObj) {
        if (jsonObj != null) {
            EditText et_capacity = getViewById(view,
                    R.id.et_capacity);
            String capacity = jsonObj.getString(getString(R.string.can_park_the_truck));
            if(!TextUtils.isEmpty(capacity)){
                et_capacity.setText(capacity.subSequence(0, capacity.indexOf("辆")));
            }
            EditText et_infoNum = getViewById(view, R.id.et_infonum);
            et_infoNum.setText(jsonObj.getString(getString(R.string.source_info_num)));
            
            CheckBox cb_addwater = getViewById(view, R.id.cb_addwater);
            CheckBox cb_hotel = getViewById(view, R.id.cb_hotel);
            CheckBox cb_restaurant = getViewById(view, R.id.cb_restaurant);
            // Only the exact string "1" checks a box; "0", null or a missing key leave it
            // unchecked. Changing a box also fires the listener that initParkData set, which
            // refreshes the park summary text.
            cb_addwater.setChecked(TextUtils.equals(jsonObj.getString(getString(R.string.can_add_water)), "1") ? true : false);
            cb_hotel.setChecked(TextUtils.equals(jsonObj.getString(getString(R.string.can_privider_apartment)), "1") ? true : false);
            cb_restaurant.setChecked(TextUtils.equals(jsonObj.getString(getString(R.string.can_privider_foods)), "1") ? true : false);
        }
    }

    /**
     * Restores the cuisine text and the main dish; mCookingTypeCheckPosition is not restored here.
     */
    private void setRestaurantServiceContent(View view, JSONObject jsonObj) {
        TextView tv_cookingType = getViewById(view,
                R.id.tv_cookingstyle);
        EditText et_mainCooking = getViewById(view,
                R.id.et_maincooking);
        tv_cookingType.setText(jsonObj.getString(getString(R.string.suisine)));
        et_mainCooking.setText(jsonObj.getString(getString(R.string.flagship_dish)));
    }

    /**
     * Item names double as JSON keys, as in getServiceAreaServiceContent; each item stored as "1"
     * is marked through setCheckedIndex, the same call a tap makes, and the summary text is then
     * rebuilt from the adapter.
     */
    private void setServiceAreaServiceContent(View view, JSONObject jsonObj) {
        int count = mServiceAreaTypeAdapter.getCount();
        for (int i = 0; i < count; i++) {
            String name = mServiceAreaTypeAdapter.getItem(i).getName();
            if (TextUtils.equals(jsonObj.getString(name), "1")) {
                mServiceAreaTypeAdapter.setCheckedIndex(i);
            }
        }
        mServiceAreaTypeAdapter.notifyDataSetChanged();
        TextView tv_oildType = getViewById(view,
                R.id.tv_servicetypes);
        tv_oildType.setText(mServiceAreaTypeAdapter.getCheckedValue());
    }

    /**
     * Matches the stored brand to a radio child by position: child 2 for the other-brand value,
     * child 1 for the second named brand, and child 0 for anything else, including a missing key.
     * Checking the child fires onCheckedChanged, which also sets the brand text and the
     * other-brand field's enabled state.
     */
    private void setOilStationServiceContent(View view, JSONObject jsonObj) {
        TextView tv_brand = getViewById(view,
                R.id.tv_brand);
        EditText et_brand = getViewById(view,
                R.id.et_otheroilbrand);
        RadioGroup rg_brand = getViewById(view,
                R.id.rg_oilbrand);
        String brand = jsonObj.getString(getString(R.string.brand));
        if (TextUtils.equals(brand, getString(R.string.other_brand))) {
            // The other brand is stored under the other_brand string but shown as the other
            // string, because onCheckedChanged enables the free-text field only for the latter.
            brand = getString(R.string.other);
            et_brand.setText(jsonObj.getString(getString(R.string.other_brand_name)));
            ((RadioButton) rg_brand.getChildAt(2)).setChecked(true);
        } else if (TextUtils.equals(brand, getString(R.string.sinopec))) {
            ((RadioButton) rg_brand.getChildAt(1)).setChecked(true);
            brand = getString(R.string.sinopec);
        } else {
            ((RadioButton) rg_brand.getChildAt(0)).setChecked(true);
            brand = getString(R.string.petroChina);
        }
        tv_brand.setText(brand);

        // getOilStationServiceContent writes only the checked oil types, each as "1", so any
        // absent key is read as unchecked.
        int count = mOilStationOilTypeAdapter.getCount();
        for (int i = 0; i < count; i++) {
            String name = mOilStationOilTypeAdapter.getItem(i).getName();
            if (TextUtils.equals(jsonObj.getString(name), "1")) {
                mOilStationOilTypeAdapter.setCheckedIndex(i);
            }
        }
        TextView tv_oildType = getViewById(view,
                R.id.tv_oiltype);
        tv_oildType.setText(mOilStationOilTypeAdapter.getCheckedValue());
    }

    /**
     * Splits the price string written by getHotelServiceContent. For "80元至120元", indexOf("元至") is
     * 2, giving "80", and the text from after "至" up to the last character (the last character
     * itself dropped) gives "120". A price without these literals cannot be split this way.
     */
    private void setHotelServiceContent(View view, JSONObject jsonObj) {
        EditText et_brand = getViewById(view,
                R.id.et_brand);
        EditText et_minprice = getViewById(view,
                R.id.et_minprice);
        EditText et_maxprice = getViewById(view,
                R.id.et_maxprice);

        et_brand.setText(jsonObj.getString(getString(R.string.brand)));
        String priceStance = jsonObj.getString(getString(R.string.price));
        String minPrice = priceStance.substring(0, priceStance.indexOf("元至"));
        String maxPrice = priceStance.substring(
                priceStance.indexOf("至") + 1,
                priceStance.length() - 1);
        et_minprice.setText(minPrice);
        et_maxprice.setText(maxPrice);
    }

    private void setLogisticServiceContent(View view, JSONObject jsonObj) {
        EditText et_line = getViewById(view,R.id.et_line);
        EditText et_type = getViewById(view,R.id.et_type);
        et_line.setText(jsonObj.getString(getString(R.string.logistic)));
        et_type.setText(jsonObj.getString(getString(R.string.goods_type)));
    }

    private void setWeightServiceContent(View view, JSONObject jsonObj) {
        EditText et_standard = getViewById(view,R.id.et_standard);
        EditText et_charge = getViewById(view,R.id.et_charge);
        et_standard.setText(jsonObj.getString(getString(R.string.loadometer_specifications)));
        et_charge.setText(jsonObj.getString(getString(R.string.loadometer_charge)));
    }
    
    /**
     * The free-text service is restored only when its box is checked, matching the writer, which
     * stores it only in that case; setRepairService then rebuilds the summary and the field's
     * enabled state.
     */
    private void setRepairShopServiceContent(View view, JSONObject jsonObj) {
        CheckBox cb_saletools = getViewById(view,R.id.cb_saletools);
        CheckBox cb_repairtyre = getViewById(view,R.id.cb_repairtyre);
        CheckBox cb_repairotherservice = getViewById(view,R.id.cb_repairotherservice);
        EditText et_otherService = getViewById(view,R.id.et_otherservice);
        cb_saletools.setChecked(TextUtils.equals(jsonObj.getString(getString(R.string.sale_tools)), "1"));
        cb_repairtyre.setChecked(TextUtils.equals(jsonObj.getString(getString(R.string.tire)), "1"));
        cb_repairotherservice.setChecked(TextUtils.equals(jsonObj.getString(getString(R.string.other)), "1"));
        if(cb_repairotherservice.isChecked()){
            et_otherService.setText(jsonObj.getString(getString(R.string.other_service)));
        }
        
        setRepairService();
    }
    
    private void setServiceContent(View view, JSONObject jsonObj) {
        EditText et_serviceContent = getViewById(view,R.id.et_servicecontent);
        et_serviceContent.setText(jsonObj.getString(getString(R.string.service_content)));
    }

    /**
     * Looks up the fixed views once and routes clicks on the type row and both buttons to onClick,
     * which dispatches by view id.
     */
    private void initView(View view) {
        rl_merchantType = (RelativeLayout) view
                .findViewById(R.id.rl_merchanttype);
        tv_merchantType = (TextView) view
                .findViewById(R.id.tv_merchanttype);
        iv_merchantTypeArrows = (ImageView) view
                .findViewById(R.id.iv_arrows);
        layout_merchanttype = (LinearLayout) view
                .findViewById(R.id.layout_merchanttype);
        layout_merchantservicecontent = (LinearLayout) view
                .findViewById(R.id.layout_merchantservicecontent);
        mgv_innerPics = (MyGridView) view.findViewById(R.id.mgv_pics);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);

        mgv_innerPics.setOnItemClickListener(this);
        rl_merchantType.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    public ViewGroup getMerchantTypeParent() {
        return layout_merchanttype;
    }

    /**
     * Builds the type tables, then selects the starting type and pre-fills it. The layout array
     * and the type array must have the same order and length as the radio buttons, because one
     * index serves all three.
     */
    private void initData() {
        TypedArray ar = getResources().obtainTypedArray(R.array.convenienceMerchantLayout);
        int len = ar.length();
        merchantTypeLayouts = new int[len];
        for (int i = 0; i < len; i++) {
            merchantTypeLayouts[i] = ar.getResourceId(i, 0);
        }
        // The TypedArray has to be recycled once its ids are copied out; a missing entry gives id
        // 0.
        ar.recycle();
        mListMerchantTypes = new ArrayList<TypeBean>();
        String[] mStrConvenienceMerchantArray = getResources().getStringArray(
                R.array.convenienceMerchants);
        TypeBean mType = null;
        String[] mMerchant = null;
        // Each entry is "id:name". For example, "12:Foo" becomes TypeBean(12, "Foo"); an entry
        // without a colon or with a non-numeric id throws.
        for (String s : mStrConvenienceMerchantArray) {
            mMerchant = s.split(":");
            mType = new TypeBean(Long.parseLong(mMerchant[0]), mMerchant[1]);
            mListMerchantTypes.add(mType);
        }
        // Starts from a type held by the application, falling back to a fixed id paired with the
        // park_lot string.
        mCurMerchantType = EBSApplication.getInstance()
                .getmCurMerchantTypeForMap();
        if (mCurMerchantType == null) {
            mCurMerchantType = new TypeBean(103101L, getString(R.string.park_lot));
        }
        // If no radio button text equals the name, nothing is checked and no form is inflated.
        setDefaultChecked(getMerchantTypeParent(),
                mCurMerchantType.getName());
        showOrHideMerchantType();
        mlist_innerPics = new ArrayList<ImageBean>();
        mlist_images = new ArrayList<String>();
        // The adapter shares the list object, so in-place add or remove followed by a notify call
        // refreshes the grid.
        mImageAdapter = new GvImageAdapter(getContext(),
                mlist_innerPics, 6);
        mgv_innerPics.setAdapter(mImageAdapter);
        
        // Must come after the picture lists and adapter exist, because pre-filling adds stored
        // URLs to them.
        setUpdateServiceTypeInfo();
    }

    /**
     * Returns the form for a type from the soft-reference cache, inflating it again when it was
     * never made or has been reclaimed under memory pressure. It also records the index as
     * current, so callers that pass mCurMerchantTypeIndex leave it unchanged, while
     * setMerchantServiceLayout moves it.
     */
    private View getMerchantServiceLayout(int merchantIndex) {
        // 记录当前状态序号
        mCurMerchantTypeIndex = merchantIndex;
        View merchantServiceTypeView = null;
        // containsKey alone is not enough: a reclaimed reference returns null from get(), and the
        // null check below then re-inflates and replaces the entry.
        if (mCacheView.containsKey(merchantIndex)) {
            merchantServiceTypeView = mCacheView.get(merchantIndex)
                    .get();
        }
        if (merchantServiceTypeView == null) {
            merchantServiceTypeView = LayoutInflater.from(getContext())
                    .inflate(merchantTypeLayouts[merchantIndex], null);
            SoftReference<View> viewCahce = new SoftReference<View>(
                    merchantServiceTypeView);
            mCacheView.put(merchantIndex, viewCahce);
        }

        return merchantServiceTypeView;
    }

    /**
     * Swaps the shown form and rewires its listeners each time; setting the same listeners again
     * only replaces them.
     */
    private void setMerchantServiceLayout(int merchantIndex) {
        View view = getMerchantServiceLayout(merchantIndex);
        layout_merchantservicecontent.removeAllViews();
        layout_merchantservicecontent.addView(view);
        initMerchantServiceLayoutData(view, merchantIndex);
    }

    /**
     * Only these indexes have widgets that need listeners or adapters; the other types' forms are
     * plain text fields read at submit.
     */
    private void initMerchantServiceLayoutData(View view, int merchantIndex) {
        switch (merchantIndex) {
        case 0:
            initParkData(view);
            break;
        case 1:
            initRestaurant(view);
            break;
        case 5:
            initServiceAreaData(view);
            break;
        case 7:
            initOildStationData(view);
            break;
        case 10:
            initRepairshopData(view);
            break;
        default:
            break;
        }
    }

    private void initOildStationData(View view) {
        RadioGroup rg_oiltype = getViewById(view, R.id.rg_oilbrand);
        // The listener is set before the first button is checked on a form with no choice yet, so
        // onCheckedChanged fires and sets the brand text and the enabled state of the other-brand
        // field.
        rg_oiltype.setOnCheckedChangeListener(this);
        if (rg_oiltype.getCheckedRadioButtonId() == -1) {
            ((RadioButton) rg_oiltype.getChildAt(0)).setChecked(true);
        }

        // A fresh item list is built on every call, but only the first call uses it, because the
        // adapter is created once and keeps its own items and checked state.
        String[] oilTypes = getResources().getStringArray(R.array.oilType);
        List<TypeBean> listOilTypes = new ArrayList<TypeBean>();
        for (String oilType : oilTypes) {
            listOilTypes.add(new TypeBean(oilType));
        }

        if (mOilStationOilTypeAdapter == null) {
            mOilStationOilTypeAdapter = new MulitTypeAdapter(getContext(),
                    listOilTypes);
        }
        MyListView mlv_oiltype = getViewById(view, R.id.mlv_oiltype);
        mlv_oiltype.setAdapter(mOilStationOilTypeAdapter);
        mlv_oiltype.setOnItemClickListener(this);

        // Tapping the header row toggles the oil-type list through onClick.
        RelativeLayout rl_oiltypes = getViewById(view, R.id.rl_oiltypes);
        rl_oiltypes.setOnClickListener(this);
    }

    /**
     * Rotates the arrow and flips the list's visibility together; both start from their current
     * state, so they stay in step as long as nothing else changes either one.
     */
    private void showOrHideOilType() {
        View view = getMerchantServiceLayout(mCurMerchantTypeIndex);
        MyListView mlv_oiltype = getViewById(view, R.id.mlv_oiltype);
        ImageView iv_arrows = getViewById(view, R.id.iv_arrows);
        AnimationUtils.rotate(iv_arrows);
        if (mlv_oiltype.getVisibility() == View.VISIBLE) {
            mlv_oiltype.setVisibility(View.GONE);
        } else {
            mlv_oiltype.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same wiring as the oil form: a once-created adapter whose checked items persist, a list tap
     * that goes to setServiceType, and a header tap that toggles the list.
     */
    private void initServiceAreaData(View view) {
        String[] services = getResources().getStringArray(
                R.array.serviceArea_services);
        List<TypeBean> mListServices = new ArrayList<TypeBean>();
        for (String service : services) {
            mListServices.add(new TypeBean(service));
        }

        if (mServiceAreaTypeAdapter == null) {
            mServiceAreaTypeAdapter = new MulitTypeAdapter(getContext(),
                    mListServices);
        }
        MyListView mlv_serviceTypes = getViewById(view,
                R.id.mlv_servicetypes);
        mlv_serviceTypes.setAdapter(mServiceAreaTypeAdapter);
        mlv_serviceTypes.setOnItemClickListener(this);

        RelativeLayout rl_oiltypes = getViewById(view, R.id.rl_servicetypes);
        rl_oiltypes.setOnClickListener(this);
    }

    private void showOrHideServiceTypes() {
        View view = getMerchantServiceLayout(mCurMerchantTypeIndex);
        MyListView mlv_serviceTypes = getViewById(view,
                R.id.mlv_servicetypes);
        ImageView iv_arrows = getViewById(view,
                R.id.iv_arrows);
        AnimationUtils.rotate(iv_arrows);
        if (mlv_serviceTypes.getVisibility() == View.VISIBLE) {
            mlv_serviceTypes.setVisibility(View.GONE);
        } else {
            mlv_serviceTypes.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only check boxes that are direct children of layout_parkservice get the listener;
     * onCheckedChanged recognizes them by that parent's id.
     */
    private void initParkData(View view) {
        LinearLayout layout_parkService = getViewById(view,
                R.id.layout_parkservice);
        int childCount = layout_parkService.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = layout_parkService.getChildAt(i);
            if (child instanceof CheckBox) {
                ((CheckBox) child).setOnCheckedChangeListener(this);
            }
        }
    }

    /**
     * Tapping the cuisine row opens the chooser through onClick.
     */
    private void initRestaurant(View view) {
        LinearLayout layout_parkService = getViewById(view,
                R.id.layout_cookingstyle);
        layout_parkService.setOnClickListener(this);
    }

    private void initRepairshopData(View view) {
        LinearLayout layout_parkService = getViewById(view,
                R.id.layout_repairservices);
        int childCount = layout_parkService.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = layout_parkService.getChildAt(i);
            if (child instanceof CheckBox) {
                ((CheckBox) child).setOnCheckedChangeListener(this);
            }
        }

        // This box gets the listener separately, so it is covered even when it is not a direct
        // child of layout_repairservices.
        CheckBox cb_otherRepairService = getViewById(view,
                R.id.cb_repairotherservice);
        cb_otherRepairService.setOnCheckedChangeListener(this);
    }

    /**
     * Appends newly picked pictures with no count check here and makes the grid redraw.
     */
    public void setPics(List<ImageBean> mListPics) {
        this.mlist_innerPics.addAll(mListPics);
        mImageAdapter.notifyDataSetInvalidated();
    }

    /**
     * position indexes mlist_innerPics directly; an out-of-range value throws
     * IndexOutOfBoundsException.
     */
    public void deleteImage(int position) {
        mlist_innerPics.remove(position);
        mImageAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the chosen cuisine in the current form, if that form has the cuisine field, and stores
     * the position so reopening the chooser preselects it.
     */
    public void setCookingType(int checkPostion, String cookingType) {
        View view = getMerchantServiceLayout(mCurMerchantTypeIndex);
        TextView tv_cookingtype = getViewById(view,
                R.id.tv_cookingstyle);
        if (tv_cookingtype != null) {
            tv_cookingtype.setText(cookingType);
        }
        this.mCookingTypeCheckPosition = checkPostion;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 进入菜系选择页面
        case R.id.layout_cookingstyle:
            // Sends the last chosen position, -1 when none, under the checkPosition key.
            Bundle bundle = new Bundle();
            bundle.putInt("checkPosition", mCookingTypeCheckPosition);
            changeViewForResult(CookingTypeChoice.class, bundle, MerchantCollectionActivity.ACTIVITYREQUESTCODE_COOKINGTYPE);
            break;
        case R.id.rl_merchanttype:
            showOrHideMerchantType();
            break;
        case R.id.btn_cancel:
            ((MerchantCollectionActivity) getActivity()).setCollectionStep(0);
            break;
        case R.id.btn_submit:
            checkServiceTypeData();
            break;
        case R.id.rl_oiltypes:
            showOrHideOilType();
            break;
        case R.id.rl_servicetypes:
            showOrHideServiceTypes();
            break;
        default:
            break;
        }
    }

    /**
     * Caches child lookups per form root in a SparseArray kept in the root's tag, so repeated
     * lookups skip findViewById. It needs that tag to be free for this use, and the unchecked cast
     * means a wrong target type fails at the caller with ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T getViewById(View view, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        // A null lookup is stored but found null again next time, so a missing id is searched for
        // on every call.
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }

    /**
     * The arrow rotation and the visibility flip always happen together.
     */
    private void showOrHideMerchantType() {
        AnimationUtils.rotate(iv_merchantTypeArrows);
        if (layout_merchanttype.getVisibility() == View.VISIBLE) {
            layout_merchanttype.setVisibility(View.GONE);
        } else {
            layout_merchanttype.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Depth-first search of every radio button under parent, entering nested groups. Each button
     * whose trimmed text equals text is checked and passed to setMerchantTypeChecked; all others
     * are unchecked.
     */
    private void setDefaultChecked(ViewGroup parent, String text) {
        if (parent != null) {
            int childSize = parent.getChildCount();
            for (int i = 0; i < childSize; i++) {
                View child = parent.getChildAt(i);
                if (child instanceof ViewGroup) {
                    this.setDefaultChecked((ViewGroup) child, text);
                }

                if (child instanceof RadioButton) {
                    RadioButton rbChild = (RadioButton) child;
                    if (TextUtils.equals(rbChild.getText().toString().trim(),
                            text)) {
                        rbChild.setChecked(true);
                        this.setMerchantTypeChecked(rbChild);
                    } else {
                        rbChild.setChecked(false);
                    }
                }
            }
        }
    }

    /**
     * Resets the counter before the walk, because the walk counts every radio button. The nested
     * call sets mCurMerchantTypeIndex to the target's position; for example, for the third button
     * it calls setMerchantServiceLayout(2), so the type becomes entry 2. If the target is not
     * found, the type is re-read at the old index.
     */
    public void setMerchantTypeChecked(RadioButton rb_target) {
        mMerchantTypeIndex = 0;
        setMerchantTypeChecked(getMerchantTypeParent(), rb_target);
        mCurMerchantType = mListMerchantTypes.get(mCurMerchantTypeIndex);
    }

    /**
     * The count includes buttons after the target, so it is valid only when read at the moment of
     * the match; on a match the button's text fills the summary, the type list is toggled, and
     * that type's form is built.
     */
    private void setMerchantTypeChecked(ViewGroup parent, RadioButton rb_target) {
        if (parent != null) {
            int childSize = parent.getChildCount();
            for (int i = 0; i < childSize; i++) {
                View child = parent.getChildAt(i);
                if (child instanceof ViewGroup) {
                    this.setMerchantTypeChecked((ViewGroup) child, rb_target);
                }

                if (child instanceof RadioButton) {
                    mMerchantTypeIndex++;
                    RadioButton rbChild = (RadioButton) child;
                    if (rbChild == rb_target) {
                        rbChild.setChecked(true);
                        tv_merchantType.setText(rbChild.getText().toString()
                                .trim());
                        showOrHideMerchantType();
                        setMerchantServiceLayout(mMerchantTypeIndex - 1);
                    } else {
                        rbChild.setChecked(false);
                    }
                }
            }
        }
    }

    /**
     * Copies the checked brand label into the summary and enables the other-brand field only when
     * the label equals the other string; the same field is disabled for every named brand.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()) {
        case R.id.rg_oilbrand:
            String brand = ((RadioButton) group.findViewById(checkedId))
                    .getText().toString();
            TextView tv_brand = getViewById(
                    getMerchantServiceLayout(mCurMerchantTypeIndex),
                    R.id.tv_brand);
            tv_brand.setText(brand);
            View view = getMerchantServiceLayout(mCurMerchantTypeIndex);
            if (TextUtils.equals(brand, getString(R.string.other))) {
                getViewById(view, R.id.et_otheroilbrand).setEnabled(true);
            } else {
                getViewById(view, R.id.et_otheroilbrand)
                        .setEnabled(false);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        switch (parent.getId()) {
        case R.id.mgv_pics:
            // Any other item is an existing picture, and the host shows its controls for that
            // position.
            if (mImageAdapter.getItemViewType(position) == 0) {// 添加图,去拍照
                ((MerchantCollectionActivity) getActivity()).createPickPhotoDialog(
                        33,
                        getString(R.string.dealer_photo),
                        mImageAdapter.getSetPicSize());
            } else {
                ((MerchantCollectionActivity) getActivity()).controlPic(
                        33, mlist_innerPics,
                        position);
            }
            break;
        case R.id.mlv_oiltype:
            setOilType(position);
            break;
        case R.id.mlv_servicetypes:
            setServiceType(position);
            break;
        default:
            break;
        }
    }

    /**
     * Marks or unmarks the tapped oil type, then rewrites the summary from the adapter's checked
     * values.
     */
    private void setOilType(int position) {
        mOilStationOilTypeAdapter.setCheckedIndex(position);
        mOilStationOilTypeAdapter.notifyDataSetChanged();
        View view = getMerchantServiceLayout(mCurMerchantTypeIndex);
        TextView tv_oildType = getViewById(view,
                R.id.tv_oiltype);
        tv_oildType.setText(mOilStationOilTypeAdapter.getCheckedValue());
    }

    /**
     * Same steps as setOilType, for the service-area list.
     */
    private void setServiceType(int position) {
        mServiceAreaTypeAdapter.setCheckedIndex(position);
        mServiceAreaTypeAdapter.notifyDataSetChanged();
        View view = getMerchantServiceLayout(mCurMerchantTypeIndex);
        TextView tv_oildType = getViewById(view,
                R.id.tv_servicetypes);
        tv_oildType.setText(mServiceAreaTypeAdapter.getCheckedValue());
    }

    /**
     * Joins the labels of checked boxes with ";" and drops the trailing separator. For example,
     * two checked boxes A and B give "A;B;", which becomes "A;B"; with none checked the summary is
     * empty.
     */
    private void setParkService(ViewGroup parent) {
        StringBuffer strBuffer = new StringBuffer();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof CheckBox) {
                CheckBox cb = (CheckBox) child;
                if (cb.isChecked()) {
                    strBuffer.append(cb.getText());
                    strBuffer.append(";");
                }
            }
        }

        String result = strBuffer.toString();
        if (result.length() > 0) {
            result = result.substring(0, result.length() - 1);
        }
        View view = getMerchantServiceLayout(mCurMerchantTypeIndex);
        TextView tv_parService = getViewById(view,
                R.id.tv_parkservices);
        tv_parService.setText(result);
    }

    /**
     * Rebuilds the repair summary from the direct child boxes plus the other-service box, joined
     * with ";" without a trailing separator, and enables the free-text field only when the summary
     * contains the literal checked below.
     */
    private void setRepairService() {
        View view = getMerchantServiceLayout(mCurMerchantTypeIndex);
        ViewGroup parent = getViewById(view,
                R.id.layout_repairservices);
        EditText et_otherService = getViewById(view,
                R.id.et_otherservice);
        StringBuffer strBuffer = new StringBuffer();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof CheckBox) {
                CheckBox cb = (CheckBox) child;
                if (cb.isChecked()) {
                    String serviceContent = cb.getText().toString().trim();
                    strBuffer.append(serviceContent);
                    strBuffer.append(";");
                }
            }
        }
        CheckBox cb_otherRepairService = getViewById(view,
                R.id.cb_repairotherservice);
        if (cb_otherRepairService.isChecked()) {
            strBuffer.append(cb_otherRepairService.getText());
            strBuffer.append(";");
        }

        String result = strBuffer.toString();
        if (result.length() > 0) {
            result = result.substring(0, result.length() - 1);
        }

        if (result.contains("其他")) {
            et_otherService.setEnabled(true);
        } else {
            et_otherService.setEnabled(false);
        }
        TextView tv_parService = getViewById(view,
                R.id.tv_repairservices);
        tv_parService.setText(result);
    }

    /**
     * Submit path: build the content for the current type, require at least two pictures, split
     * remote from local pictures, show a progress dialog and upload; onResult continues from
     * there.
     */
    private void checkServiceTypeData() {
        View view = getMerchantServiceLayout(mCurMerchantTypeIndex);
        String serviceContent;
        switch (mCurMerchantTypeIndex) {
        // 停车场
        case 0:
            serviceContent = getParkServiceContent(view);
            break;
        // 餐饮
        case 1:
            serviceContent = getRestaurantServiceContent(view);
            break;
        // 酒店
        case 2:
            serviceContent = getHotelServiceContent(view);
            break;
        // 服务区
        case 5:
            serviceContent = getServiceAreaServiceContent(view);
            break;
        // 油站
        case 7:
            serviceContent = getOilStationServiceContent(view);
            break;
        // 物流公司
        case 8:
            serviceContent = getLogisticServiceContent(view);
            break;
        // 磅秤
        case 9:
            serviceContent = getWeightServiceContent(view);
            break;
        // 修理厂
        case 10:
            serviceContent = getRepairShopServiceContent(view);
            break;
        // 其他
        default:
            serviceContent = getServiceContent(view);
            break;
        }
        // Every builder returns null after showing its own message, so nothing else happens until
        // the form passes.
        if(!TextUtils.isEmpty(serviceContent)){
            if (mlist_innerPics.size() < 2) {
                EBSApplication.showToast(R.string.pic_limit);
            } else {
                // 缓存服务内容
                ((MerchantCollectionActivity) getActivity()).setServiceContent(serviceContent);
                // Local pictures go into the upload list; URLs are kept in mlist_images and sent
                // as picUrlList instead.
                List<ImageBean> list = new ArrayList<ImageBean>();
                for (ImageBean bean : mlist_innerPics) {
                    if (!ToolUtils.isUrl(bean.getImgUrl())) {
                        list.add(bean);
                    } else {
                        mlist_images.add(bean.getImgUrl());
                    }
                }
    
                // From here on the list holds only the images to upload, and the grid shows it.
                mlist_innerPics = list;
                // The list object was replaced, so the grid needs an adapter over the new list.
                mImageAdapter = new GvImageAdapter(getContext(),
                        mlist_innerPics, 6);
                mgv_innerPics.setAdapter(mImageAdapter);
                PromptManager.showProgressDialog(getContext(), R.string.upload_dealer_info);
                MultiFileUploadManager multiFileManager = new MultiFileUploadManager(
                        getContext(), this, mlist_innerPics);
                // The outcome arrives in onResult through the IFileUploadListener this fragment
                // implements.
                multiFileManager.startUploadFiles();
            }
        }
    }

    /**
     * 上传商家内容
     * 
     * @param mUploadedFile
     */
    private void saveMerchantData2Service(
            List<UploadFileResultBean> mUploadedFile) {
        // Builds the save request from the activity's record, the selected type and the picture
        // lists; serviceContent comes from that record, which checkServiceTypeData has just handed
        // the built string through setServiceContent.
        ConvenienceServiceBean convenienService = ((MerchantCollectionActivity) getActivity())
                .getConvenienceService();
        Map<String, Object> mapParams = new HashMap<String, Object>();

        mapParams.put("id", convenienService.getId());
        mapParams.put("name", convenienService.getName());
        mapParams.put("area", convenienService.getArea());
        mapParams.put("address", convenienService.getAddress());
        mapParams.put("latitude", convenienService.getLatitude());
        mapParams.put("longitude", convenienService.getLongitude());
        mapParams.put("tel", convenienService.getTel());
        mapParams.put("phone", convenienService.getPhone());
        mapParams.put("relId", convenienService.getRelId());
        mapParams.put("serviceType", mCurMerchantType.getId());
        // Upload results are sent as picSaveList and the kept remote URLs as picUrlList, both
        // converted to JSON.
        mapParams.put("picSaveList", JSON.toJSON(mUploadedFile));
        mapParams.put("picUrlList", JSON.toJSON(mlist_images));
        mapParams.put("serviceContent", convenienService.getServiceContent());
        mapParams.put("linkman", convenienService.getLinkman());

        // The request code routes the response to this fragment's onSuccess or onFail.
        HttpUtils
                .getInstance(getContext())
                .saveMerchantInfo(
                        JSON.toJSONString(mapParams),
                        new JSONHttpResponseHandler<ResponseBaseDataBean>(
                                this, ResponseBaseDataBean.class,
                                ConsWhat.HTTPREQUESTCODE_SAVEMERCHANT));
    }

    /**
     * Checks the fields in order and stops with a message at the first empty one. Keys come from
     * string resources, the same ones setParkServiceContent reads back, so writer and reader
     * agree.
     */
    private String getParkServiceContent(View view) {
        Map<String, String> serviceList = new HashMap<String, String>();
        EditText et_capacity = getViewById(view,
                R.id.et_capacity);
        String capacity = et_capacity.getText().toString();
        if (TextUtils.isEmpty(capacity)) {
            EBSApplication.showToast(R.string.ple_input_can_park_the_truck_num);
            return null;
        }

        EditText et_infoNum = getViewById(view,
                R.id.et_infonum);
        String infoNum = et_infoNum.getText().toString();
        if (TextUtils.isEmpty(infoNum)) {
            EBSApplication.showToast(R.string.ple_input_source_info_num);
            return null;
        }
        // The unit literal appended here is what setParkServiceContent cuts on when reading back.
        serviceList.put(getString(R.string.can_park_the_truck), capacity + "辆");
        serviceList.put(getString(R.string.source_info_num), infoNum);

        CheckBox cb_addwater = getViewById(view,
                R.id.cb_addwater);
        CheckBox cb_hotel = getViewById(view, R.id.cb_hotel);
        CheckBox cb_restaurant = getViewById(view,
                R.id.cb_restaurant);
        // Check boxes are stored as "1" or "0", the flags the readers compare against.
        serviceList.put(getString(R.string.can_add_water), cb_addwater.isChecked() ? "1" : "0");
        serviceList.put(getString(R.string.can_privider_apartment), cb_hotel.isChecked() ? "1" : "0");
        serviceList.put(getString(R.string.can_privider_foods), cb_restaurant.isChecked() ? "1" : "0");
        // 停车场
        return JSON.toJSONString(serviceList);
    }

    /**
     * Both the cuisine and the main dish are trimmed and required.
     */
    private String getRestaurantServiceContent(View view) {
        Map<String, String> serviceList = new HashMap<String, String>();
        TextView tv_cookingType = getViewById(view,
                R.id.tv_cookingstyle);
        EditText et_mainCooking = getViewById(view,
                R.id.et_maincooking);
        String cookingType = tv_cookingType.getText().toString().trim();
        if (TextUtils.isEmpty(cookingType)) {
            EBSApplication.showToast(R.string.ple_choose_cuisine);
            return null;
        }

        String mainCooking = et_mainCooking.getText().toString().trim();
        if (TextUtils.isEmpty(mainCooking)) {
            EBSApplication.showToast(R.string.ple_input_flagship_dish);
            return null;
        }
        serviceList.put(getString(R.string.suisine), cookingType);
        serviceList.put(getString(R.string.flagship_dish), mainCooking);
        // 餐饮
        return JSON.toJSONString(serviceList);
    }

    /**
     * Brand, minimum and maximum are each required in turn; the prices must parse as BigDecimal,
     * and a NumberFormatException is shown with the same message as an empty field.
     */
    private String getHotelServiceContent(View view) {
        Map<String, String> serviceList = new HashMap<String, String>();
        EditText et_brand = getViewById(view, R.id.et_brand);
        EditText et_minprice = getViewById(view,
                R.id.et_minprice);
        EditText et_maxprice = getViewById(view,
                R.id.et_maxprice);

        String brand = et_brand.getText().toString();
        if (TextUtils.isEmpty(brand)) {
            EBSApplication.showToast(R.string.ple_input_brand);
            return null;
        }

        if (TextUtils.isEmpty(et_minprice.getText().toString())) {
            EBSApplication.showToast(R.string.ple_input_lowest_price);
            return null;
        }
        BigDecimal minprice;
        try {
            minprice = new BigDecimal(et_minprice.getText().toString());
        } catch (NumberFormatException e) {
            EBSApplication.showToast(R.string.ple_input_lowest_price);
            return null;
        }
        if (TextUtils.isEmpty(et_maxprice.getText().toString())) {
            EBSApplication.showToast(R.string.ple_input_highest_price);
            return null;
        }
        BigDecimal maxprice;
        try {
            maxprice = new BigDecimal(et_maxprice.getText().toString());
        } catch (NumberFormatException e) {
            EBSApplication.showToast(R.string.ple_input_highest_price);
            return null;
        }
        // When Arith.st returns true for (maxprice, minprice), the form is rejected with the
        // lowest_more_than_highest message.
        if (Arith.st(maxprice, minprice)) {
            EBSApplication.showToast(R.string.lowest_more_than_highest);
            return null;
        }
        serviceList.put(getString(R.string.brand), brand);
        // With 80 and 120, the stored price is "80元至120元", which setHotelServiceContent splits
        // back apart; BigDecimal keeps the scale as typed, so "80.50" stays "80.50".
        serviceList.put(getString(R.string.price), minprice + "元至" + maxprice
                + "元");
        return JSON.toJSONString(serviceList);
    }

    /**
     * Writes every service-area item, each as "1" or "0"; nothing is required, so this type never
     * returns null.
     */
    private String getServiceAreaServiceContent(View view) {
        Map<String, String> serviceList = new HashMap<String, String>();
        int count = mServiceAreaTypeAdapter.getCount();
        for (int i = 0; i < count; i++) {
            serviceList.put(mServiceAreaTypeAdapter.getItem(i).getName(),
                    mServiceAreaTypeAdapter.isChecked(i) ? "1" : "0");
        }
        return JSON.toJSONString(serviceList);
    }

    /**
     * The brand comes from the summary text. When the other-brand button is checked, the brand is
     * stored as the other_brand string and the free-text name is required and stored too. Only
     * checked oil types are written, each as "1".
     */
    private String getOilStationServiceContent(View view) {
        Map<String, String> serviceList = new HashMap<String, String>();
        TextView tv_brand = getViewById(view,
                R.id.tv_brand);

        EditText et_brand = getViewById(view,
                R.id.et_otheroilbrand);
        RadioButton rb_otherbrand = getViewById(view,
                R.id.rb_otheroilbrand);
        String brand = tv_brand.getText().toString().trim();
        if (rb_otherbrand.isChecked()) {
            brand = getString(R.string.other_brand);
            String brandName = et_brand.getText().toString();
            if (TextUtils.isEmpty(brandName)) {
                EBSApplication.showToast(R.string.ple_input_other_brand);
                return null;
            } else {
                serviceList.put(getString(R.string.other_brand_name), brandName);
            }
        }
        serviceList.put(getString(R.string.brand), brand);
        Integer[] checkItemPositions = mOilStationOilTypeAdapter
                .getCheckItemPositions();
        for (int position : checkItemPositions) {
            serviceList.put(mOilStationOilTypeAdapter.getItem(position)
                    .getName(), "1");
        }
        // 油站
        return JSON.toJSONString(serviceList);
    }

    /**
     * The route is trimmed before the empty check, while the goods type is checked untrimmed.
     */
    private String getLogisticServiceContent(View view) {
        Map<String, String> serviceList = new HashMap<String, String>();
        EditText et_line = getViewById(view, R.id.et_line);
        EditText et_type = getViewById(view, R.id.et_type);
        String line = et_line.getText().toString().trim();
        if (TextUtils.isEmpty(line)) {
            EBSApplication.showToast(R.string.ple_input_logistics_line);
            return null;
        }

        String type = et_type.getText().toString();
        if (TextUtils.isEmpty(type)) {
            EBSApplication.showToast(R.string.ple_input_goods_type);
            return null;
        }
        serviceList.put(getString(R.string.logistic), line);
        serviceList.put(getString(R.string.goods_type), type);
        // 物流公司
        return JSON.toJSONString(serviceList);
    }

    /**
     * The specification is trimmed before the empty check, while the charge is checked untrimmed.
     */
    private String getWeightServiceContent(View view) {
        Map<String, String> serviceList = new HashMap<String, String>();
        EditText et_standard = getViewById(view,
                R.id.et_standard);
        EditText et_charge = getViewById(view,
                R.id.et_charge);
        String standard = et_standard.getText().toString().trim();
        if (TextUtils.isEmpty(standard)) {
            EBSApplication.showToast(R.string.ple_input_loadometer_specifications);
            return null;
        }

        String charge = et_charge.getText().toString();
        if (TextUtils.isEmpty(charge)) {
            EBSApplication.showToast(R.string.ple_input_price);
            return null;
        }
        serviceList.put(getString(R.string.loadometer_specifications), standard);
        serviceList.put(getString(R.string.loadometer_charge), charge);
        // 磅秤
        return JSON.toJSONString(serviceList);
    }

    /**
     * An empty summary means no box is checked, so at least one service is required; when the
     * other box is checked, its free text is required as well.
     */
    private String getRepairShopServiceContent(View view) {
        Map<String, String> serviceList = new HashMap<String, String>();
        TextView tv_service = getViewById(view,
                R.id.tv_repairservices);
        CheckBox cb_saletools = getViewById(view,
                R.id.cb_saletools);
        CheckBox cb_repairtyre = getViewById(view,
                R.id.cb_repairtyre);
        CheckBox cb_repairotherservice = getViewById(view,
                R.id.cb_repairotherservice);
        EditText et_otherService = getViewById(view,
                R.id.et_otherservice);

        String service = tv_service.getText().toString().trim();
        if (TextUtils.isEmpty(service)) {
            EBSApplication.showToast(R.string.ple_choose_repair_service);
            return null;
        }
        if (cb_repairotherservice.isChecked()) {
            String otherService = et_otherService.getText().toString();
            if (TextUtils.isEmpty(otherService)) {
                EBSApplication.showToast(R.string.ple_input_other_service_content);
                return null;
            } else {
                serviceList.put(getString(R.string.other_service), otherService);
            }
        }
        serviceList.put(getString(R.string.sale_tools), cb_saletools.isChecked() ? "1" : "0");
        serviceList.put(getString(R.string.tire), cb_repairtyre.isChecked() ? "1" : "0");
        serviceList.put(getString(R.string.other), cb_repairotherservice.isChecked() ? "1" : "0");
        // 修理厂
        return JSON.toJSONString(serviceList);
    }

    /**
     * Fallback for types without a dedicated form: a single trimmed, required text field.
     */
    private String getServiceContent(View view) {
        Map<String, String> serviceList = new HashMap<String, String>();
        EditText et_serviceContent = getViewById(view,
                R.id.et_servicecontent);
        String serviceContent = et_serviceContent.getText().toString().trim();
        if (TextUtils.isEmpty(serviceContent)) {
            EBSApplication.showToast(getString(R.string.ple_input_service_content));
            return null;
        }
        serviceList.put(getString(R.string.service_content), serviceContent);
        // 其他
        return JSON.toJSONString(serviceList);
    }

    /**
     * Routes check-box changes by the parent's id: park boxes rebuild the park summary from that
     * parent, both repair parents rebuild the repair summary, and boxes under any other parent are
     * ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (((View) buttonView.getParent()).getId()) {
        case R.id.layout_parkservice:
            setParkService((ViewGroup) buttonView.getParent());
            break;
        case R.id.layout_repairotherservice:
            setRepairService();
            break;
        case R.id.layout_repairservices:
            setRepairService();
            break;
        }
    }

    /**
     * A save is made only when no file failed. Otherwise the dialog is closed and the grid is
     * rebuilt over the upload list, so the user can submit again.
     */
    @Override
    public void onResult(int what, List<UploadFileResultBean> mUploadedFile,
            List<UploadFileBean> mFailUploadFile) {
        if (mFailUploadFile.size() <= 0) {
            saveMerchantData2Service(mUploadedFile);
        } else {
            EBSApplication.showToast(getString(R.string.LoadingPicError));
            PromptManager.closeProgressDialog();
            mImageAdapter = new GvImageAdapter(getContext(),
                    mlist_innerPics, 6);
            mgv_innerPics.setAdapter(mImageAdapter);
        }
    }

    /**
     * 接口调用接返回-成功
     * 
     * @param status
     *            返回状态
     * @param entity
     *            返回结果
     */
    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // Responses that arrive after the activity starts finishing are dropped before any view or
        // activity call.
        if (isActivityFinishing()) {
            return;
        }

        // Only the save request is handled: on success the returned data is handed to the
        // activity, which moves to step 2.
        if (what == ConsWhat.HTTPREQUESTCODE_SAVEMERCHANT) {
            super.onSuccess(what, status, entity);
            ((MerchantCollectionActivity) getActivity())
                    .setmReceiptinfo(((ResponseBaseDataBean) entity).getData());
            ((MerchantCollectionActivity) getActivity()).setCollectionStep(2);
        }
    }

    /**
     * 接口调用接返回-失败
     * 
     * @param status
     *            返回状态
     * @param ex
     *            异常
     */
    @Override
    public void onFail(int what, int status, AppException ex) {
        // The same finishing guard as onSuccess.
        if (isActivityFinishing()) {
            return;
        }

        if (what == ConsWhat.HTTPREQUESTCODE_SAVEMERCHANT) {
            // A positive status goes to the base handler; any other status closes the progress
            // dialog and shows a generic error here.
            if (status > 0) {
                super.onFail(what, status, ex);
            } else {
                PromptManager.closeProgressDialog();
                EBSApplication
                        .showToast(getString(R.string.LoadingDealerInfoError));
            }
        }
    }
}
