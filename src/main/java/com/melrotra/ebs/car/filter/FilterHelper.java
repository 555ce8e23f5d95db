/*
 * Static helpers that turn car filter selections into request parameters. Field names come from
 * the string array R.array.car_config_field, indexed by the CarFilterFragment position constants,
 * and map-valued selections are flattened into "key:value" lists. getRequestParamsMap drives this,
 * using getItemValue for horsepower ranges and convertMapParams for map selections. The two
 * isTractor methods check the category entry of either a request map or a position-keyed selection
 * map.
 */
package com.melrotra.ebs.car.filter;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.utils.CommUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 控制筛选的一些工厂类
 */
public class FilterHelper {

    /**
     * Positions listed in positionType are skipped. For the chassis, top-param and top-match
     * positions the value is cast to Map<String, String> and becomes JSON when isJsonData is true,
     * otherwise "k:v,…". The max-power label is mapped through getItemValue to "min:max", and a
     * zero bound is left out, so a value of "0:200" yields only maxHorsepower 200. An unmatched
     * label is sent as maxHorsepower unchanged. Any other position is copied under its field name,
     * and carType is added as "type" only when it is above 0.
     */
    public static Map<String, Object> getRequestParamsMap(boolean isJsonData, Map<Integer, Object> selFilterMap, int carType, int... positionType) {
        Map<String, Object> mapParam = new HashMap<>();
        if (!CommUtil.isEmpty(selFilterMap)) {
            for (Map.Entry<Integer, Object> integerStringEntry : selFilterMap.entrySet()) {
                if (positionType != null) {
                    boolean isContinue = false;
                    for (int integer : positionType) {
                        if (integer == integerStringEntry.getKey()) {
                            isContinue = true;
                            break;
                        }
                    }
                    if (isContinue) {
                        continue;
                    }
                }
                if (integerStringEntry.getKey() != CarFilterFragment.POSITION_CHASSIS && integerStringEntry.getKey() != CarFilterFragment.POSITION_TOP_PARAM && integerStringEntry.getKey() != CarFilterFragment.POSITION_TOP_MATCH)
                    if (integerStringEntry.getKey() == CarFilterFragment.POSITION_MAX_POWER) {
                        if (integerStringEntry.getValue() != null) {
                            String power = integerStringEntry.getValue().toString();
                            String powerValue = getItemValue(power);
                            if (powerValue != null) {
                                String[] checkPower = powerValue.split(":");
                                int min = Integer.parseInt(checkPower[0]);
                                int max = Integer.parseInt(checkPower[1]);
                                if (min != 0) {
                                    mapParam.put("minHorsepower", min);
                                }
                                if (max != 0) {
                                    mapParam.put("maxHorsepower", max);
                                }
                            } else {
                                mapParam.put("maxHorsepower", power);
                            }
                        }
                    } else {
                        mapParam.put(FilterHelper.getFieldArray()[integerStringEntry.getKey()], integerStringEntry.getValue());
                    }
                else {
                    mapParam.put(FilterHelper.getFieldArray()[integerStringEntry.getKey()], isJsonData ? JSON.toJSONString(integerStringEntry.getValue()) : FilterHelper.convertMapParams((Map<String, String>) integerStringEntry.getValue()));
                }
            }

        }
        if (carType > 0) {
            mapParam.put("type", carType);
        }
        return mapParam;
    }

    /**
     * Reads the power and power_1 arrays as parallel lists, so the label at index i maps to the
     * value at the same index. Returns null when no label matches.
     */
    public static String getItemValue(String power) {
        String powerValue = null;
        String[] StrPower = EBSApplication.getInstance().getResources().getStringArray(R.array.power);
        String[] checkPower = EBSApplication.getInstance().getResources().getStringArray(R.array.power_1);
        for (int i = 0; i < StrPower.length; i++) {
            if (CommUtil.equals(power, StrPower[i])) {
                powerValue = checkPower[i];
                break;
            }
        }
        return powerValue;
    }


    /**
     * Joins the entries as "key:value" separated by commas, in the map's iteration order. {A=x,
     * B=y} gives "A:x,B:y", and an empty map gives "".
     */
    public static String convertMapParams(Map<String, String> map) {
        StringBuffer sb = new StringBuffer();
        if (!CommUtil.isEmpty(map)) {
            for (Map.Entry<String, String> stringStringEntry : map.entrySet()) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(stringStringEntry.getKey()).append(':').append(stringStringEntry.getValue());
            }
        }
        return sb.toString();
    }

    /**
     * Same join as convertMapParams, but keys only: {A=x, B=y} gives "A,B".
     */
    public static String convertMapParamsToName(Map<String, String> map) {
        StringBuffer sb = new StringBuffer();
        if (!CommUtil.isEmpty(map)) {
            for (Map.Entry<String, String> stringStringEntry : map.entrySet()) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(stringStringEntry.getKey());
            }
        }
        return sb.toString();
    }


    /**
     * A null map counts as a tractor. Otherwise the category field's value, as a string, must
     * contain the tractor resource string. isTractor2 instead requires exact equality on the map
     * keyed by position.
     */
    public static <T> boolean isTractor(Map<String, T> mapParam) {
        return mapParam == null || CommUtil.objectToString(mapParam.get(getFieldArray()[CarFilterFragment.POSITION_CAR_CATEGORY])).contains(EBSApplication.getInstance().getResources().getString(R.string.tractor));
    }

    public static <T> boolean isTractor2(Map<Integer, T> mapParam) {
        return mapParam == null || CommUtil.equals(mapParam.get(CarFilterFragment.POSITION_CAR_CATEGORY), EBSApplication.getInstance().getResources().getString(R.string.tractor));
    }


    /**
     * Reads the array from application resources on every call. Positions are used directly as
     * indexes into it.
     */
    public static String[] getFieldArray() {
        return EBSApplication.getInstance().getResources().getStringArray(R.array.car_config_field);
    }
}
