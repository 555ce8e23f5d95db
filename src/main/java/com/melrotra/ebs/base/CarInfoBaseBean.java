/*
 * Response bean that pairs owner details in ownerInfoResultDto with a CarInfoEntity held under
 * page, with plain getters and setters and no checks.
 */
package com.melrotra.ebs.base;

import com.melrotra.ebs.driver.CarInfoEntity;

public class CarInfoBaseBean extends BaseBean {
    private CarHostInfoBean ownerInfoResultDto;
    private CarInfoEntity page;

    public CarHostInfoBean getOwnerInfoResultDto() {
        return ownerInfoResultDto;
    }

    public void setOwnerInfoResultDto(CarHostInfoBean ownerInfoResultDto) {
        this.ownerInfoResultDto = ownerInfoResultDto;
    }

    public CarInfoEntity getPage() {
        return page;
    }

    public void setPage(CarInfoEntity page) {
        this.page = page;
    }
}
