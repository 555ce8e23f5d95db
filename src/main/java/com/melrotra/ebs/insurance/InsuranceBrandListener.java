/*
 * Callback that hands the listener an insurance company and its list position.
 */
package com.melrotra.ebs.insurance;

import com.melrotra.ebs.bean.InsuranceCompanyBean;

public interface InsuranceBrandListener {
	public void orderControl(InsuranceCompanyBean item,int position);
}
