/*
 * Groups the three evaluations of an order comment preview: the dealer's comment on the member,
 * the member's comment on the dealer, and the member's comments on the goods. Each is set and read
 * through plain accessors that do no checks.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.order.DealerCommentMemberBean;
import com.melrotra.ebs.bean.order.MemberCommentDealerBean;
import com.melrotra.ebs.bean.order.MemberCommentGoodsBean;

import java.util.List;

public class OrderCommentPreviewEntity extends BaseBean {
    /**
     * Fixed version id for Java serialization; changing it stops earlier serialized instances from
     * being read back.
     */
    private static final long serialVersionUID = 1L;

    private DealerCommentMemberBean dealerMemberEstimate;
    private MemberCommentDealerBean memberDealerEstimate;
    /**
     * Holds one entry per goods comment and stays null until the setter is called, so readers must
     * handle null.
     */
    private List<MemberCommentGoodsBean> memberGoodsEstimates;

    /**
     * @return the dealerMemberEstimate
     */
    public DealerCommentMemberBean getDealerMemberEstimate() {
        return dealerMemberEstimate;
    }

    /**
     * @param dealerMemberEstimate
     *            the dealerMemberEstimate to set
     */
    public void setDealerMemberEstimate(DealerCommentMemberBean dealerMemberEstimate) {
        this.dealerMemberEstimate = dealerMemberEstimate;
    }

    /**
     * @return the memberDealerEstimate
     */
    public MemberCommentDealerBean getMemberDealerEstimate() {
        return memberDealerEstimate;
    }

    /**
     * @param memberDealerEstimate
     *            the memberDealerEstimate to set
     */
    public void setMemberDealerEstimate(MemberCommentDealerBean memberDealerEstimate) {
        this.memberDealerEstimate = memberDealerEstimate;
    }

    /**
     * @return the memberGoodsEstimates
     */
    public List<MemberCommentGoodsBean> getMemberGoodsEstimates() {
        return memberGoodsEstimates;
    }

    /**
     * @param memberGoodsEstimates
     *            the memberGoodsEstimates to set
     */
    public void setMemberGoodsEstimates(List<MemberCommentGoodsBean> memberGoodsEstimates) {
        // Keeps the caller's list object itself, so later changes to that list show through the
        // getter.
        this.memberGoodsEstimates = memberGoodsEstimates;
    }
}
