/*
 * Base picture screen for the identity and organization documents of an insurance order. initData
 * takes a serialized list of already-chosen uploads from the intent and puts each one back into
 * its slot, keeping the upload result, an ImageBean for its path and the shown image in step. The
 * image views and radioGp must be bound before initData runs, because it loads images into them
 * and drives the radio group.
 */
package com.melrotra.ebs.insurance;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.base.BasePicActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.bean.UploadFileResultBean;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.widget.view.MyRadioGroup;

import java.util.List;

public class BaseProvideImageActivity extends BasePicActivity  {

	/** 个人证件 */
	protected static final int PARER_TYPE_PERSONAL = 0;
	/** 组织机构代码证 */
	protected static final int PARER_TYPE_ORGANIZATION = 1;

	protected LinearLayout layout_persionParaers, layout_organization;
	protected MyRadioGroup radioGp;
	protected ImageView iv_idcard_positive, iv_idcard_over, iv_organizationpic;
	protected int parerType = PARER_TYPE_PERSONAL; // 证件类型 
	protected boolean checkData = false;
	// 图选择返回数据
	protected UploadFileResultBean mIDCardPositiveResult, mIDCardOverResult, mOrganizationResult;

	// 当前选 中的图片
	protected ImageBean mIDCardPositive, mIDCardOver, mOrganization;

	@SuppressWarnings("unchecked")
	protected void initData() {

		// The "bundle" extra must be present, since it is dereferenced here and again below
		// without a null check.
		List<UploadFileResultBean> pics = (List<UploadFileResultBean>) getBundleExtra("bundle").getSerializable("INTENT_DATA");
		if (!CommUtil.isEmpty(pics)) {
			for (UploadFileResultBean pic : pics) {
				// Content type picks the slot: 0 fills the mIDCardPositive slot, 1 the mIDCardOver
				// slot and 2 the organization slot. Other types are skipped, and a later entry of
				// the same type replaces an earlier one.
				if (pic.getContentType() == 0) {
					mIDCardPositiveResult = pic;
					mIDCardPositive = new ImageBean(mIDCardPositiveResult.getFilePath(), false);
					ImageLoader.getInstance().displayImage("file:///" + mIDCardPositiveResult.getFilePath(), iv_idcard_positive, getImageShowOptions());

				} else if (pic.getContentType() == 1) {
					mIDCardOverResult = pic;
					mIDCardOver = new ImageBean(mIDCardOverResult.getFilePath(), false);
					ImageLoader.getInstance().displayImage("file:///" + mIDCardOverResult.getFilePath(), iv_idcard_over, getImageShowOptions());

				} else if (pic.getContentType() == 2) {
					mOrganizationResult = pic;
					mOrganization = new ImageBean(mOrganizationResult.getFilePath(), false);
					ImageLoader.getInstance().displayImage("file:///" + mOrganizationResult.getFilePath(), iv_organizationpic, getImageShowOptions());

				}

			}
		}

		parerType = getBundleExtra("bundle").getInt("INTENT_POSITION");
		// When an organization picture exists, the radio group is moved to index 1. This is posted
		// with a 500 ms delay on the application handler, so it runs after initData has returned.
		if (mOrganizationResult != null) {
			EBSApplication.getInstance().getHdler().postDelayed(new Runnable() {

				@Override
				public void run() {
					radioGp.trantAnimator(1);
				}
			}, 500);
		}
	}


}
