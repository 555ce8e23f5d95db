/*
 * Hosts the three collection steps (base info, service type, finish) in one container, showing one
 * at a time and keeping the step radio group in step with it. It holds the store bean and passes
 * it to the first two steps. It forwards area, cooking-type, image and radio events from outside
 * to the matching step, but only while that step is visible, so events that arrive for a hidden
 * step are dropped.
 */
package com.melrotra.ebs.conveniencemerchant;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.bean.ConvenienceServiceBean;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.bean.city.CityDBBean;

import java.util.ArrayList;
import java.util.List;

public class MerchantCollectionFragment extends BaseFragment {
    private RadioGroup rg_step;

    /**
     * Index of the step last shown; initView applies it again, so a recreated view opens on the
     * same step.
     */
    private int curStepIndex;
    private List<Fragment> mStepFragments;

    private MerchantCollectionBaseInfoFragment mStepOneFragment;// 第一步
    private MerchantCollectionServiceTypeFragment mStepTwoFragment;// 第二步
    private MerchantCollectionFinishFragment mStepThreeFragment;// 第三步

    private FragmentManager mFM;
    private ConvenienceServiceBean mConvenienceService;// 当前操作的门店

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_merchantcollection, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so mConvenienceService survives.
        // initView creates the step fragments once and reuses them when the view is created again.
        setRetainInstance(true);
    }
    private void initView(View view) {

        rg_step = (RadioGroup) view.findViewById(R.id.rg_collectionstep);
        // The step fragments are created only once, because the instance is retained.
        if (mStepFragments == null) {
        mStepFragments = new ArrayList<Fragment>();
        mStepOneFragment = new MerchantCollectionBaseInfoFragment();
        mStepTwoFragment = new MerchantCollectionServiceTypeFragment();
        mStepThreeFragment = new MerchantCollectionFinishFragment();
        mStepFragments.add(mStepOneFragment);
        mStepFragments.add(mStepTwoFragment);
        mStepFragments.add(mStepThreeFragment);
        // The steps receive the bean held when they are created. setUpdateInfo passes it again
        // when it is set later.
        mStepOneFragment.setmConvenienceService(mConvenienceService);
        mStepTwoFragment.setConvenienService(mConvenienceService);
        }
        // The child manager is fetched each time the view is created; setCollectionStep uses it
        // right away.
        mFM = getChildFragmentManager();

        setCollectionStep(curStepIndex);
    }
    public void clearCacheData(){
        mStepOneFragment.clearCacheData();
        mStepTwoFragment.clearCacheData();
        mStepThreeFragment.clearCacheData();
    }
    /**
     * Passes the current bean to the first two steps again and has each refill its fields from it;
     * their views must already exist.
     */
    public void setUpdateInfo(){
        mStepOneFragment.setmConvenienceService(mConvenienceService);
        mStepOneFragment.setUpdateBaseInfo();
        mStepTwoFragment.setConvenienService(mConvenienceService);
        mStepTwoFragment .setUpdateServiceTypeInfo();
    }
    public ConvenienceServiceBean getmConvenienceService() {
        return mConvenienceService;
    }

    public void setmConvenienceService(ConvenienceServiceBean mConvenienceService) {
        this.mConvenienceService = mConvenienceService;

    }
    /**
     * stepIndex must be 0 to 2, because it indexes both the radio group's children and
     * mStepFragments. Each fragment is added when missing and hidden in its own transaction, then
     * the chosen one is shown. For example, setCollectionStep(1) checks the second radio button
     * and shows the service-type step. commitAllowingStateLoss lets this run even after state has
     * been saved.
     */
    public void setCollectionStep(int stepIndex) {
        curStepIndex = stepIndex;
        if (rg_step != null) {
            rg_step.clearCheck();
            ((RadioButton) rg_step.getChildAt(stepIndex)).setChecked(true);
        }
        for (Fragment fragment : mStepFragments) {
            FragmentTransaction transaction = mFM.beginTransaction();
            if (!fragment.isAdded()) {
                transaction.add(R.id.frame_collection_step, fragment);
            }
            transaction.hide(fragment).commitAllowingStateLoss();
        }
        mFM.beginTransaction().show(mStepFragments.get(stepIndex))
                .commitAllowingStateLoss();
    }

    public int getCurStepIndex() {
        return curStepIndex;
    }

    /**
     * Only RadioButton views are passed on, and only while the service-type step is visible.
     */
    public void setCheckedView(View v) {
        if (v instanceof RadioButton) {
            if (mStepTwoFragment.isVisible())
                mStepTwoFragment.setMerchantTypeChecked((RadioButton) v);
        }
    }

    public void setArea(int what, CityDBBean area) {
        // The what code is not used; the area reaches step one only while it is visible.
        if (mStepOneFragment.isVisible())
            mStepOneFragment.setArea(area);
    }

    public void setCookingType(int checkPostion, String cookingType) {
        if (mStepTwoFragment.isVisible())
            mStepTwoFragment.setCookingType(checkPostion, cookingType);
    }

    public void setmReceiptinfo(String receiptinfo){
        mStepThreeFragment.setmReceiptinfo(receiptinfo);
    }

    /**
     * Each path is wrapped in an ImageBean with the flag false. Only request code 33 is handled,
     * and only while the service-type step is visible; other codes are ignored.
     */
    public void setImages(int what, List<String> imagePaths) {
        List<ImageBean> mListPics = new ArrayList<ImageBean>();
        for (String imgPath : imagePaths) {
            mListPics.add(new ImageBean(imgPath, false));
        }
        switch (what) {
            case 33:
                if (mStepTwoFragment.isVisible())
                    mStepTwoFragment.setPics(mListPics);
                break;
            default:
                break;
        }
    }

    /**
     * Same rule as setImages: only code 33 with the service-type step visible.
     */
    public void deleteImage(int what, int position) {
        switch (what) {
            case 33:
                if (mStepTwoFragment.isVisible())
                    mStepTwoFragment.deleteImage(position);
                break;
            default:
                break;
        }
    }
}
