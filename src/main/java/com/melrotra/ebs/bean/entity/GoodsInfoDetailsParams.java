/*
 * Groups the confirmation details for each kind of goods into one serializable bean: truck,
 * attachments, certificates, parts, truck loan and repair. Each is a separate nullable reference
 * with plain accessors. Nothing links the six, so a caller may fill any subset, and readers must
 * null-check the ones they use.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.AttachInfoConfirmParams;
import com.melrotra.ebs.bean.CarInfoConfirmParams;
import com.melrotra.ebs.bean.CarLoanInfoConfirmParams;
import com.melrotra.ebs.bean.FittingInfoConfirmParams;
import com.melrotra.ebs.bean.LicenseInfoConfirmParams;
import com.melrotra.ebs.bean.RepairInfoConfirmParams;

public class GoodsInfoDetailsParams extends BaseBean {

	/**
	 * Fixed at 1L, so adding or removing fields does not change the version number Java
	 * serialization checks.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every group starts null, and no constructor here fills any of them.
	 */
	private CarInfoConfirmParams inBuyTruckDto;// 车辆信息
	private AttachInfoConfirmParams inBuySubordinateDto;// 附加信息
	private LicenseInfoConfirmParams inBuyCertificateDto;// 手续信息
	private FittingInfoConfirmParams inBuyPartDto;// 配件信息
	private CarLoanInfoConfirmParams inBuyTruckLoanDto;// 贷款信息
	private RepairInfoConfirmParams inBuyRepairDto;// 维修商品信息

	public CarInfoConfirmParams getInBuyTruckDto() {
		return inBuyTruckDto;
	}

	public void setInBuyTruckDto(CarInfoConfirmParams inBuyTruckDto) {
		this.inBuyTruckDto = inBuyTruckDto;
	}

	public AttachInfoConfirmParams getInBuySubordinateDto() {
		return inBuySubordinateDto;
	}

	public void setInBuySubordinateDto(
			AttachInfoConfirmParams inBuySubordinateDto) {
		this.inBuySubordinateDto = inBuySubordinateDto;
	}

	public LicenseInfoConfirmParams getInBuyCertificateDto() {
		return inBuyCertificateDto;
	}

	public void setInBuyCertificateDto(
			LicenseInfoConfirmParams inBuyCertificateDto) {
		this.inBuyCertificateDto = inBuyCertificateDto;
	}

	public FittingInfoConfirmParams getInBuyPartDto() {
		return inBuyPartDto;
	}

	public void setInBuyPartDto(FittingInfoConfirmParams inBuyPartDto) {
		this.inBuyPartDto = inBuyPartDto;
	}

	public CarLoanInfoConfirmParams getInBuyTruckLoanDto() {
		return inBuyTruckLoanDto;
	}

	public void setInBuyTruckLoanDto(CarLoanInfoConfirmParams inBuyTruckLoanDto) {
		this.inBuyTruckLoanDto = inBuyTruckLoanDto;
	}

	public RepairInfoConfirmParams getInBuyRepairDto() {
		return inBuyRepairDto;
	}

	public void setInBuyRepairDto(RepairInfoConfirmParams inBuyRepairDto) {
		this.inBuyRepairDto = inBuyRepairDto;
	}

}
