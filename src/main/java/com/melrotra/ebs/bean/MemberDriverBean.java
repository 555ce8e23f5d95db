/*
 * Holds one driver entry: two ids, names, a picture string, phone, plate, hire time, order
 * expense, a sex code and a check flag. Every accessor sets or returns a field as given, with no
 * validation.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;
import java.math.BigDecimal;

public class MemberDriverBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * driverId is a primitive long that starts at 0, while id below is a wrapper Long that starts
     * null, so the two show an unset state differently.
     */
    private long driverId;
    private String driverName;
    private String headPic;
    /**
     * The hire time is kept as text; no date parsing or format check happens in this bean.
     */
    private String hiringTime;
    private Long id;
    private String licensePlateNum;
    /**
     * BigDecimal keeps exact decimal amounts; it is null until set, so callers must guard before
     * arithmetic.
     */
    private BigDecimal orderExpense;
    private String phone;
    /**
     * Held as a bare int code, starting at 0; the bean puts no limit on its range.
     */
    private int sex;
    private String userName;
    /**
     * Starts false and changes only through setCheck.
     */
    private boolean check;

    public long getDriverId() {
        return driverId;
    }

    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getHiringTime() {
        return hiringTime;
    }

    public void setHiringTime(String hiringTime) {
        this.hiringTime = hiringTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLicensePlateNum() {
        return licensePlateNum;
    }

    public void setLicensePlateNum(String licensePlateNum) {
        this.licensePlateNum = licensePlateNum;
    }

    public BigDecimal getOrderExpense() {
        return orderExpense;
    }

    public void setOrderExpense(BigDecimal orderExpense) {
        this.orderExpense = orderExpense;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
