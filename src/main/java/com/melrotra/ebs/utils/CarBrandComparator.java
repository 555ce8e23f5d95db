package com.melrotra.ebs.utils;

import com.melrotra.ebs.bean.carloan.CarBrandBean;

import java.util.Comparator;

/**
 * Orders truck brands by their index key: "@" first, "#" (or no key) last, other keys A to Z;
 * brands under the same key keep their order.
 */
public class CarBrandComparator implements Comparator<CarBrandBean> {

    @Override
    public int compare(CarBrandBean lhs, CarBrandBean rhs) {
        String l = lhs.getSortKey() == null ? "#" : lhs.getSortKey();
        String r = rhs.getSortKey() == null ? "#" : rhs.getSortKey();
        if (l.equals(r)) {
            return 0;
        } else if (l.equals("@") || r.equals("#")) {
            return -1;
        } else if (l.equals("#") || r.equals("@")) {
            return 1;
        } else {
            return l.compareTo(r);
        }
    }
}
