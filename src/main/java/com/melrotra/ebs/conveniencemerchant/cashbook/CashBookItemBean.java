/*
 * Holds one cash-book entry with its category, amounts, creation time and remark; accessors only
 * read or assign fields, so nothing keeps income, expenditure and incomeExpenditure consistent.
 */
package com.melrotra.ebs.conveniencemerchant.cashbook;

import com.melrotra.ebs.base.BaseBean;
import java.math.BigDecimal;

/**
 * One cash-book entry. incomeExpenditure "1" is income, "2" expenditure.
 */
public class CashBookItemBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private BookCategory bookCategory;
    /**
     * Boxed, so it is null when no time was set; no unit or time zone is applied here.
     */
    private Long crtTime;
    /**
     * BigDecimal keeps money amounts exact; compare amounts with compareTo, since equals also
     * compares scale and finds 1.0 and 1.00 different.
     */
    private BigDecimal expenditure;
    /**
     * Primitive, so an unset id reads as 0, not null.
     */
    private int id;
    private BigDecimal income;
    /**
     * Held as a String, so the codes are matched as text.
     */
    private String incomeExpenditure;
    private String remark;

    public BookCategory getBookCategory() {
        return bookCategory;
    }

    public void setBookCategory(BookCategory bookCategory) {
        this.bookCategory = bookCategory;
    }

    public Long getCrtTime() {
        return crtTime;
    }

    public void setCrtTime(Long crtTime) {
        this.crtTime = crtTime;
    }

    public BigDecimal getExpenditure() {
        return expenditure;
    }

    public void setExpenditure(BigDecimal expenditure) {
        this.expenditure = expenditure;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public BigDecimal getIncome() {
        return income;
    }

    public void setIncome(BigDecimal income) {
        this.income = income;
    }

    public String getIncomeExpenditure() {
        return incomeExpenditure;
    }

    public void setIncomeExpenditure(String incomeExpenditure) {
        this.incomeExpenditure = incomeExpenditure;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /** The category of an entry: its id and its name. */
    public static class BookCategory extends BaseBean {
        /**
         * BookCategory is static, so it can be built without an entry; its id, like the entry's,
         * reads 0 when unset.
         */
        private static final long serialVersionUID = 1L;

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
