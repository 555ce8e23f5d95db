package com.melrotra.ebs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.widget.view.NestRadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one fragment of a list at a time in a container, switched by a RadioGroup (or a
 * NestRadioGroup, whose buttons may sit in nested layouts). The n-th radio button of the group,
 * counted in layout order, selects the n-th fragment. A fragment is added the first time its tab
 * is chosen and then only shown or hidden, so it keeps its state.
 * <p>
 * The adapter becomes the group's OnCheckedChangeListener. After a switch it tells the
 * OnRgsExtraCheckedChangedListener (MyRadioGroup moves its indicator, MainActivity sets its title
 * bar).
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener,
        NestRadioGroup.OnCheckedChangeListener {

    private List<Fragment> fragments;
    private FragmentActivity fragmentActivity;
    private int fragmentContentId;
    private int currentTab;
    private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

    public FragmentTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments,
            int fragmentContentId, RadioGroup rgs) {
        this(fragmentActivity, fragments, fragmentContentId, rgs, 0);
    }

    /**
     * @param tabID index of the fragment shown first
     */
    public FragmentTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments,
            int fragmentContentId, RadioGroup rgs, int tabID) {
        this.fragmentActivity = fragmentActivity;
        this.fragments = fragments;
        this.fragmentContentId = fragmentContentId;
        showFirst(tabID);
        rgs.setOnCheckedChangeListener(this);
    }

    /**
     * @param tabID index of the fragment shown first
     */
    public FragmentTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments,
            int fragmentContentId, NestRadioGroup tabs, int tabID) {
        this.fragmentActivity = fragmentActivity;
        this.fragments = fragments;
        this.fragmentContentId = fragmentContentId;
        showFirst(tabID);
        tabs.setOnCheckedChangeListener(this);
    }

    private void showFirst(int index) {
        currentTab = index;
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        ft.add(fragmentContentId, fragments.get(index));
        ft.commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        onTabChecked(radioGroup, radioGroup, checkedId);
    }

    @Override
    public void onCheckedChanged(NestRadioGroup group, int checkedId) {
        onTabChecked(group, null, checkedId);
    }

    /**
     * @param group      the group whose button was checked
     * @param radioGroup the same group when it is a RadioGroup (passed on to the listener), or
     *                   null
     */
    private void onTabChecked(ViewGroup group, RadioGroup radioGroup, int checkedId) {
        int index = indexOfButton(group, checkedId);
        if (index < 0 || index >= fragments.size()) {
            return;
        }
        Fragment fragment = fragments.get(index);
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        // The tab left behind is told it is paused, and a tab shown again is told it resumed, so
        // a tab refreshes itself each time it is chosen.
        Fragment current = getCurrentFragment();
        if (current != fragment && current.isAdded()) {
            current.onPause();
        }
        if (fragment.isAdded()) {
            fragment.onResume();
        } else {
            ft.add(fragmentContentId, fragment);
        }
        showTab(ft, index);
        ft.commit();

        if (onRgsExtraCheckedChangedListener != null) {
            onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(radioGroup, checkedId,
                    index);
        }
    }

    /**
     * Shows the fragment at idx and hides the others.
     */
    private void showTab(FragmentTransaction ft, int idx) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (idx == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
        }
        currentTab = idx;
    }

    /**
     * Position of the radio button with id checkedId among the group's radio buttons in layout
     * order (dividers and other views are not counted), or -1.
     */
    private static int indexOfButton(ViewGroup group, int checkedId) {
        List<RadioButton> buttons = new ArrayList<RadioButton>();
        collectButtons(group, buttons);
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.get(i).getId() == checkedId) {
                return i;
            }
        }
        return -1;
    }

    private static void collectButtons(ViewGroup group, List<RadioButton> buttons) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                buttons.add((RadioButton) child);
            } else if (child instanceof ViewGroup) {
                collectButtons((ViewGroup) child, buttons);
            }
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentTab);
    }

    /**
     * The activity the tabs live in; the app's tab screens are BaseActivity screens.
     */
    public BaseActivity getActivity() {
        return (BaseActivity) fragmentActivity;
    }

    public OnRgsExtraCheckedChangedListener getOnRgsExtraCheckedChangedListener() {
        return onRgsExtraCheckedChangedListener;
    }

    public void setOnRgsExtraCheckedChangedListener(
            OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
        this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
    }

    /**
     * Told after a tab switch.
     */
    public static interface OnRgsExtraCheckedChangedListener {
        /**
         * @param radioGroup the RadioGroup whose button was checked (null for a NestRadioGroup)
         * @param checkedId  id of the checked button
         * @param index      index of the fragment now shown
         */
        public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
    }
}
