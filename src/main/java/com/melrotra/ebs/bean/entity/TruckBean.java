/*
 * Holds one truck listing as read from the server and turns its filter fields into request
 * parameters. Three key-value maps (chassis, top-body parameters, top-body configuration) are each
 * flattened into a sorted "key:value,key:value" string by getChassisListandmFttingList whenever
 * their setters run, and getMapParam sends those strings. getFactorInfo and setVaulues reach eight
 * single-value filter fields through the same position index 0 to 7, with 8 and 9 standing for the
 * maps, so a caller can read and write a field by index. getMapParam collects every non-empty
 * filter plus page, row count and type into one map, and copy clones an instance through a
 * fastjson round trip.
 */
package com.melrotra.ebs.bean.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.bean.PageBean;
import com.melrotra.ebs.bean.StoreBean;
import com.melrotra.ebs.utils.StringUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TruckBean extends PageBean {
    private static final long serialVersionUID = 1673245277697059219L;
    private long id;
    private String name;
    private String mainImage;
    private String city;//地区
    private BigDecimal maxPrice;//最大价格
    private BigDecimal minPrice;//最小价格
    
    /**
     * Values for the type field below; getMapParam sends type as it is, so these numbers reach the
     * request unchanged.
     */
    public static final int TYPE_PRESALE_CAR = 1;//预售车
    public static final int TYPE_EXSIT_CAR = 2;//现车
    public static final int PRESELL_TO_EXIST_TRUCK_3 = 3;//预售转现车
    
    
    /**
     * Holds one of the TYPE_ constants above; it stays 0 until set, and 0 matches none of them.
     */
    private int type ;//是否是预售车
    private String goodsDesc;//商品详情
    private long shelvesId;
    /**
     * Index used by getFactorInfo and setVaulues; only 0 to 9 select a field, and any other value
     * falls to their default branches.
     */
    private int postion;//排序的下标

    private long skuId;
    private List<StoreBean> skuIdAndStoreIdList;//skuid和storeid的集合
    private long collectionGoodsId;//当前收藏的id

    private int picsCount;

	/**
	 * The three maps start empty rather than null, but their derived strings (chassisMatch,
	 * topParam, topMatch) stay null until the matching setter runs.
	 */
	private Map<String,String> mChassisList = new HashMap<>();//底盘配置
	private Map<String,String> mTopParams = new HashMap<>();//上装参数
	private Map<String,String> mTopMatch = new HashMap<>();//上装配置

    private TreeMap<String,TreeMap<String,Object>> baseParams;//车辆参数

    private String tag;//车辆标签
    private String saleCities;//精选城市

    private List<String> skuIdAndStoreId; //车辆的skuId
  	/**
  	 * Derived from mTopParams by setmTopParams; writing it directly leaves it out of step with the
  	 * map.
  	 */
  	private String topParam;//上装参数

    private String engineBrand;//厂牌，（发动机品牌）
    private String gearBoxBrand;//变速箱品牌
    private String gearBoxModel;//传动系
    /**
     * Derived from mTopMatch by setmTopMatch.
     */
    private String topMatch;//上装配置
    /**
     * Derived from mChassisList by setmChassisList.
     */
    private String chassisMatch;//底盘配置
    private String color;//车身颜色
    private String rearAxleRatio;//后桥速比
    /**
     * These three start as "" while the other filter strings start as null, so getFactorInfo can
     * return either "" or null for an unset field.
     */
    private String cabModel = "";//驾驶室类型
    private String maxHorsepower = "";//马力数
    private String emissionStandard;//排放标准
    private String announcementModel;//公告型号
    private String truckDrive = "";

    private String truckId;//自己服务器返回的车型id

    private String truckBrandName ="";//品牌( 重汽)
    private String truckCategoryName ="";//自卸车，混泥土搅拌车
    private String truckTypeName ="";//牵引车,专用车
    private String truckSeriesName ="";//系列（豪沃）

    private BigDecimal minDeposit;//最小定金
    private BigDecimal maxDeposit;//最大定金
    /**
     * Defaults to zero so callers reading it get a number, whereas minDeposit and maxDeposit stay
     * null until set.
     */
    private BigDecimal maxGetIntegral = BigDecimal.ZERO;//积分

    private String salesVolume;//销量
    
    

    public TruckBean() {
    }

    /**
     * Assigns the maps directly instead of calling their setters, so chassisMatch, topParam and
     * topMatch are not rebuilt here and stay null.
     */
    public TruckBean(long id,
                     String mainImage,
                     String goodsDesc,
                     long shelvesId,
                     Map<String,String> mChassisList,
                     Map<String,String> mTopParams,
                     Map<String,String> mTopMatch) {
        this.id = id;
        this.mainImage = mainImage;
        this.goodsDesc = goodsDesc;
        this.shelvesId = shelvesId;
        this.mChassisList = mChassisList;
        this.mTopParams = mTopParams;
        this.mTopMatch = mTopMatch;
    }


	public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public List<StoreBean> getSkuIdAndStoreIdList() {
        return skuIdAndStoreIdList;
    }

    public void setSkuIdAndStoreIdList(List<StoreBean> skuIdAndStoreIdList) {
        this.skuIdAndStoreIdList = skuIdAndStoreIdList;
    }

    public List<String> getSkuIdAndStoreId() {
        return skuIdAndStoreId;
    }

    public void setSkuIdAndStoreId(List<String> skuIdAndStoreId) {
        this.skuIdAndStoreId = skuIdAndStoreId;
    }

    public long getShelvesId() {
        return shelvesId;
    }

    public void setShelvesId(long shelvesId) {
        this.shelvesId = shelvesId;
    }


    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public long getCollectionGoodsId() {
        return collectionGoodsId;
    }

    public void setCollectionGoodsId(long collectionGoodsId) {
        this.collectionGoodsId = collectionGoodsId;
    }

    public BigDecimal getMaxGetIntegral() {
        return maxGetIntegral;
    }

    public void setMaxGetIntegral(BigDecimal maxGetIntegral) {
        this.maxGetIntegral = maxGetIntegral;
    }

    public TreeMap<String, TreeMap<String, Object>> getBaseParams() {
        return baseParams;
    }

    public void setBaseParams(TreeMap<String, TreeMap<String, Object>> baseParams) {
        this.baseParams = baseParams;
    }

    public int getPicsCount() {
        return picsCount;
    }

    public void setPicsCount(int picsCount) {
        this.picsCount = picsCount;
    }


    public Map<String,String> getmChassisList() {
        return mChassisList;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    /**
     * Storing the map and rebuilding chassisMatch together keeps the string in step with the map;
     * passing null stores null and sets chassisMatch to "".
     */
    public void setmChassisList(Map<String,String> mChassisList) {
        this.mChassisList = mChassisList;
      	setChassisMatch(getChassisListandmFttingList(this.mChassisList));
    }

    public Map<String,String> getmTopParams() {
        return mTopParams;
    }

    /**
     * Same pattern as setmChassisList: the map is stored, then topParam is rebuilt from it.
     */
    public void setmTopParams(Map<String,String> mTopParams) {
        this.mTopParams = mTopParams;
        setTopParam(getChassisListandmFttingList(mTopParams));
    }

    public Map<String,String> getmTopMatch() {
        return mTopMatch;
    }

    /**
     * Rebuilds topMatch from the new map, so the string and map always change together.
     */
    public void setmTopMatch(Map<String,String> mTopMatch) {
        this.mTopMatch = mTopMatch;
        setTopMatch(getChassisListandmFttingList(mTopMatch));
    }

    public String getTopParam() {
        return topParam;
    }

    public void setTopParam(String topParam) {
        this.topParam = topParam;
    }

    public String getTopMatch() {
        return topMatch;
    }

    public void setTopMatch(String topMatch) {
        this.topMatch = topMatch;
    }

    public String getChassisMatch() {
        return chassisMatch;
    }

    public void setChassisMatch(String chassisMatch) {
        this.chassisMatch = chassisMatch;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getRearAxleRatio() {
        return rearAxleRatio;
    }

    public void setRearAxleRatio(String rearAxleRatio) {
        this.rearAxleRatio = rearAxleRatio;
    }

    public String getGearBoxBrand() {
        return gearBoxBrand;
    }

    public void setGearBoxBrand(String gearBoxBrand) {
        this.gearBoxBrand = gearBoxBrand;
    }

    public String getGearBoxModel() {
        return gearBoxModel;
    }

    public void setGearBoxModel(String gearBoxModel) {
        this.gearBoxModel = gearBoxModel;
    }

    public String getEngineBrand() {
        return engineBrand;
    }

    public void setEngineBrand(String engineBrand) {
        this.engineBrand = engineBrand;
    }

    public String getTruckSeriesName() {
        return truckSeriesName;
    }

    public void setTruckSeriesName(String truckSeriesName) {
        this.truckSeriesName = truckSeriesName;
    }

    public String getCabModel() {
        return cabModel;
    }

    public void setCabModel(String cabModel) {
        this.cabModel = cabModel;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public String getAnnouncementModel() {
        return announcementModel;
    }

    public void setAnnouncementModel(String announcementModel) {
        this.announcementModel = announcementModel;
    }

    public String getEmissionStandard() {
        return emissionStandard;
    }

    public void setEmissionStandard(String emissionStandard) {
        this.emissionStandard = emissionStandard;
    }

    public String getMaxHorsepower() {
        return maxHorsepower;
    }

    public void setMaxHorsepower(String maxHorsepower) {
        this.maxHorsepower = maxHorsepower;
    }

    public BigDecimal getMaxDeposit() {
        return maxDeposit;
    }

    public void setMaxDeposit(BigDecimal maxDeposit) {
        this.maxDeposit = maxDeposit;
    }

    public BigDecimal getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(BigDecimal maxPrice) {
        this.maxPrice = maxPrice;
    }

    public BigDecimal getMinDeposit() {
        return minDeposit;
    }

    public void setMinDeposit(BigDecimal minDeposit) {
        this.minDeposit = minDeposit;
    }

    public BigDecimal getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(BigDecimal minPrice) {
        this.minPrice = minPrice;
    }

    public String getSaleCities() {
        return saleCities;
    }

    public void setSaleCities(String saleCities) {
        this.saleCities = saleCities;
    }

    public String getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(String salesVolume) {
        this.salesVolume = salesVolume;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTruckBrandName() {
        return truckBrandName;
    }

    public void setTruckBrandName(String truckBrandName) {
        this.truckBrandName = truckBrandName;
    }

    public String getTruckCategoryName() {
        return truckCategoryName;
    }

    public void setTruckCategoryName(String truckCategoryName) {
        this.truckCategoryName = truckCategoryName;
    }

    public String getTruckDrive() {
        return truckDrive;
    }

    public void setTruckDrive(String truckDrive) {
        this.truckDrive = truckDrive;
    }

    public String getTruckId() {
        return truckId;
    }

    public void setTruckId(String truckId) {
        this.truckId = truckId;
    }

    public String getTruckTypeName() {
        return truckTypeName;
    }

    public void setTruckTypeName(String truckTypeName) {
        this.truckTypeName = truckTypeName;
    }


	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Returns goodsDesc under a second accessor name; there is no matching setter.
	 */
	public String getDetail() {
        return goodsDesc;
    }


    /**
     * Positions 0 to 7 return the matching single-value field, positions 8 and 9 return "" because
     * those filters live in the maps, and any other value also returns "". For example,
     * getFactorInfo(2) returns maxHorsepower, and getFactorInfo(1) returns null if engineBrand was
     * never set.
     */
    public String getFactorInfo(int postion){
	    String strType="";
        switch (postion){
            case 0://驾驶室
            strType=getCabModel();
            break;
            case 1://发动机
            strType=getEngineBrand();
            break;
            case 2://马力
            strType=getMaxHorsepower();
            break;
            case 3://变速厢品牌
            strType=getGearBoxBrand();
            break;
            case 4://传动系
            strType=getGearBoxModel();
            break;
            case 5://驱动方式
            strType=getTruckDrive();
            break;
            case 6://后桥速比
            strType=getRearAxleRatio();
            break;
            case 7://车身颜色
            strType=getColor();
            break;
            case 8://底盘配置
            strType="";
            break;
            case 9://上装配置
            strType="";
            break;
            default:break;
        }

        return strType;
    }

    /**
     * Mirrors getFactorInfo's indexes: 0 to 7 write strType into one field and ignore the maps, 8
     * uses only the chassis map, and 9 uses only the two top-body maps and ignores strType. Cases
     * 8 and 9 go through the map setters, so the derived strings are rebuilt as well.
     */
    public void setVaulues(int postion,String strType,Map<String, String> mChassisList, Map<String, String> mTopParams, Map<String, String> mTopMatch){
        switch (postion){
            case 0:
                setCabModel(strType);
                break;
            case 1:
                setEngineBrand(strType);
                break;
            case 2:
                setMaxHorsepower(strType);
                break;
            case 3:
                setGearBoxBrand(strType);
                break;
            case 4:
                setGearBoxModel(strType);
                break;
            case 5:
                setTruckDrive(strType);
                break;
            case 6:
                setRearAxleRatio(strType);
                break;
            case 7:
                setColor(strType);
                break;
            case 8:
                setmChassisList(mChassisList);
                break;
            case 9:
                setmTopParams(mTopParams);
                setmTopMatch(mTopMatch);
                break;
            default:
                break;
        }

    }

    /**
     * Builds a new instance by writing this one to a JSON string with fastjson and parsing it
     * back, so the result holds no references to the source object's fields. Only what fastjson
     * writes and reads back carries over. A null argument reaches toJSONString unchecked.
     */
    public static TruckBean copy(TruckBean  mTruckBean) {
        String str = JSON.toJSONString(mTruckBean);
        return JSON.parseObject(str,TruckBean.class);
    }

    /**
     * Returns "" for a null map. Otherwise the entries are joined as key:value pairs separated by
     * commas, with each value passed through StringUtil.transformMetachar and the keys left as
     * they are.
     */
    public String getChassisListandmFttingList(Map<String,String> map){
        if (map==null){
            return  "";
        }else {
            StringBuffer sb=new StringBuffer();
            // Copying into a TreeMap sorts the keys in natural String order, so the same map
            // contents always give the same string whatever order the source map iterates in. For
            // {"b":"2","a":"1"} the output is "a:1,b:2", assuming transformMetachar leaves those
            // values unchanged. TreeMap rejects a null key with a NullPointerException.
            TreeMap<String,String> treeMap=new TreeMap<>();
            treeMap.putAll(map);
            for (Map.Entry<String,String> entry:treeMap.entrySet()){
                sb.append(entry.getKey());
                sb.append(":");
                sb.append(StringUtil.transformMetachar(entry.getValue()));
                sb.append(",");
            }
            // Drops the comma after the last pair; for an empty map nothing was appended, the
            // buffer is empty, and the method returns "".
            if (sb.length()>0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        }
    }

    /**
     * Each string filter is added only when TextUtils.isEmpty is false, meaning it is neither null
     * nor "". Unset filters are therefore left out rather than sent empty. A null mTruckBean
     * throws on the first getter call.
     */
    public static Map<String, Object> getMapParam (TruckBean mTruckBean) {
        Map<String, Object> mapParam = new HashMap<>();
        if (!TextUtils.isEmpty(mTruckBean.getTruckBrandName())) {
            mapParam.put("truckBrandName", StringUtil.transformMetachar(mTruckBean.getTruckBrandName()));
        }
        if (!TextUtils.isEmpty(mTruckBean.getTruckTypeName())) {
            mapParam.put("truckTypeName", StringUtil.transformMetachar(mTruckBean.getTruckTypeName()));
        }
        if (!TextUtils.isEmpty(mTruckBean.getTruckCategoryName())) {
            mapParam.put("truckCategoryName", StringUtil.transformMetachar(mTruckBean.getTruckCategoryName()));
        }
        if (!TextUtils.isEmpty(mTruckBean.getTruckSeriesName())) {
            mapParam.put("truckSeriesName", StringUtil.transformMetachar(mTruckBean.getTruckSeriesName()));
        }
        if (!TextUtils.isEmpty(mTruckBean.getCabModel())) {
            mapParam.put("cabModel", StringUtil.transformMetachar(mTruckBean.getCabModel()));
        }

        if (!TextUtils.isEmpty(mTruckBean.getMaxHorsepower())) {
            mapParam.put("maxHorsepower", StringUtil.transformMetachar(mTruckBean.getMaxHorsepower()));
        }
        if (!TextUtils.isEmpty(mTruckBean.getEngineBrand())) {
            mapParam.put("engineBrand", StringUtil.transformMetachar(mTruckBean.getEngineBrand()));
        }

        if (!TextUtils.isEmpty(mTruckBean.getGearBoxBrand())) {
            mapParam.put("gearBoxBrand", StringUtil.transformMetachar(mTruckBean.getGearBoxBrand()));
        }
        if (!TextUtils.isEmpty(mTruckBean.getGearBoxModel())) {
            mapParam.put("gearBoxModel", StringUtil.transformMetachar(mTruckBean.getGearBoxModel()));
        }
        if (!TextUtils.isEmpty(mTruckBean.getTruckDrive())) {
            mapParam.put("truckDrive", StringUtil.transformMetachar(mTruckBean.getTruckDrive()));
        }
        if (!TextUtils.isEmpty(mTruckBean.getRearAxleRatio())) {
            mapParam.put("rearAxleRatio", StringUtil.transformMetachar(mTruckBean.getRearAxleRatio()));
        }
        if (!TextUtils.isEmpty(mTruckBean.getColor())) {
            mapParam.put("color", StringUtil.transformMetachar(mTruckBean.getColor()));
        }

        // The three derived strings go in without another transformMetachar call because
        // getChassisListandmFttingList already passed each value through it.
        if (!TextUtils.isEmpty(mTruckBean.getTopParam())) {
            mapParam.put("topParam", mTruckBean.getTopParam());
        }
        if (!TextUtils.isEmpty(mTruckBean.getTopMatch())) {
            mapParam.put("topMatch", mTruckBean.getTopMatch());
        }
        if (!TextUtils.isEmpty(mTruckBean.getChassisMatch())) {
            mapParam.put("chassisMatch", mTruckBean.getChassisMatch());
        }

        // The page number comes from the inherited getPageNo and is sent as a String, rows is
        // fixed at the Integer 10, and type is sent even when it is 0.
        mapParam.put("page",String.valueOf(mTruckBean.getPageNo()));
        mapParam.put("rows",10);
        mapParam.put("type", mTruckBean.getType());

        return mapParam;
    }

}
