package com.melrotra.ebs.conveniencemerchant.cashbook;

import java.util.List;

/** One slice of the cashbook report with the entries under it. */
public class PieDataDto extends PieData {
    private static final long serialVersionUID = 1L;

    private List<PieData> list;

    public List<PieData> getList() {
        return list;
    }

    public void setList(List<PieData> list) {
        this.list = list;
    }
}
