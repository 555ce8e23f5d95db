/*
 * Builds a horizontal tab strip at runtime. createView stacks four things inside this FrameLayout:
 * a top divider, a RadioGroup of equal-width buttons whose ids equal their indices, a bottom line
 * and a coloured indicator bar one tab wide. Every checked change runs through
 * OnRgsExtraCheckedChanged, whether it comes from a tap or from a FragmentTabAdapter registered
 * through setAdapter. That method slides the indicator to the tab's index and notifies the
 * OnMyRadioGroupChangedListener. Text colour, divider flag and divider colour are read while the
 * buttons are built, so their setters take effect only if called before createView.
 */
package com.melrotra.ebs.widget.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.FragmentTabAdapter;
import com.melrotra.ebs.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 附带动画的RadioGroup
 *
 */
public class MyRadioGroup extends FrameLayout implements FragmentTabAdapter.OnRgsExtraCheckedChangedListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Indicator bar height in dp, converted to pixels in createBottomView.
     */
    private static final int lineh = 3;// 下划线高度
    /**
     * Passed to setTextSize, so the value is in sp.
     */
    private static final int textSize = 15;

    private OnMyRadioGroupChangedListener onMyRadioGroupChangedListener;
    private RadioGroup radioGroup;
    private View view;// 底部下划线指示器
    /**
     * Width of one tab in pixels: screen width divided by count. It is both the indicator's width
     * and the distance it slides per index.
     */
    private int transX;// 左右移动值
    private List<RadioButton> buttons = new ArrayList<RadioButton>();
    private int count = 1;
    /**
     * Parsed by Color.parseColor each time a vertical divider is made.
     */
    private String lineColor = "#E5E5E5";
    //是否显示底部和中间分割线
    private boolean isDrawDevideLine = true;

    private boolean isInit;
    private ColorStateList textColor;
    /**
     * Index of the last checked tab, which is also that button's view id.
     */
    private int current;

    public MyRadioGroup(Context context) {
        super(context);
        init();
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors call this, so a later setTextColor replaces the default selector.
     */
    public void init() {
        textColor = getContext().getResources().getColorStateList(
                R.color.car_tv_bottom_selector);
    }

    public RadioGroup getRadioGroup() {
        return radioGroup;
    }

    public void setTextColor(ColorStateList textColor) {
        this.textColor = textColor;
    }

    public void setDrawDevideLine(boolean drawDevideLine) {
        this.isDrawDevideLine = drawDevideLine;
    }

    /**
     * count must be at least 1, since zero makes the transX division throw ArithmeticException. A
     * second call without removeAllViews adds another full set of children and appends more
     * entries to buttons.
     */
    public void createView(final int count, int selectIndex) {
        this.count = count;
        View viewTop = new View(getContext());
        LayoutParams viewlpTop = new LayoutParams(
                DensityUtil.getWidth(getContext()),
                getResources().getDimensionPixelOffset(R.dimen.divider_height));
        viewlpTop.gravity = Gravity.TOP;
        viewTop.setLayoutParams(viewlpTop);
        viewTop.setBackgroundColor(getResources().getColor(R.color.line_background_color));
        addView(viewTop);

        radioGroup = new RadioGroup(getContext());
        radioGroup.setOnCheckedChangeListener(this);
        radioGroup.setOrientation(RadioGroup.HORIZONTAL);
        LayoutParams rglp = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.title_bar_height));
        radioGroup.setLayoutParams(rglp);
        // Dividers go only between buttons, so with count 3 the group holds button, divider,
        // button, divider, button. The buttons list keeps only the buttons, indexed like their
        // ids.
        for (int i = 0; i < count; i++) {
            RadioButton radioButton = createRadioButton(i);
            radioGroup.addView(radioButton);
            if (i != count - 1&&isDrawDevideLine)
                radioGroup.addView(createverticalView());
            buttons.add(radioButton);
        }

        addView(radioGroup);
        // With a 1080-pixel-wide screen and count 4, each tab is 270 pixels wide.
        transX = DensityUtil.getWidth(getContext()) / count;
        View view = new View(getContext());
        LayoutParams viewlp = new LayoutParams(DensityUtil.getWidth(getContext()), 1);
        viewlp.gravity = Gravity.BOTTOM;
        view.setLayoutParams(viewlp);
        view.setBackgroundColor(getResources().getColor(R.color.line_background_color));
        addView(view);
        // The indicator must exist before check runs, because check fires onCheckedChanged at once
        // and OnRgsExtraCheckedChanged does nothing while view is null.
        createBottomView();
        radioGroup.check(selectIndex);
        // When starting past the first tab, the indicator is hidden while it slides from 0 to its
        // place. trantAnimator's end listener shows it again after the 1000 ms run.
        if (selectIndex > 0)
            this.view.setVisibility(View.INVISIBLE);
    }

    public void createView(final int count) {
        createView(count, 0);
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        buttons.clear();
    };

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Resizes the indicator bar, so it needs createView to have run first; before that, view is
     * null.
     */
    public void setLineHeight(int height) {
        LayoutParams viewlp = (LayoutParams) view.getLayoutParams();
        viewlp.height = height;
        view.setLayoutParams(viewlp);
    }

    /**
     * The bar is bottom-aligned at the left; its translationX decides which tab it sits under.
     */
    public void createBottomView() {
        View view = new View(getContext());
        LayoutParams viewlp = new LayoutParams(transX,
                DensityUtil.dip2px(getContext(), MyRadioGroup.lineh)); // 高度为3
        viewlp.gravity = Gravity.BOTTOM;
        view.setLayoutParams(viewlp);
        view.setBackgroundColor(getResources().getColor(R.color.tv_botton_pre));
        this.view = view;
        addView(view);
    }

    public View createverticalView() {
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor(lineColor));
        RadioGroup.LayoutParams viewlp = new RadioGroup.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.divider_height),
                LayoutParams.MATCH_PARENT);
        // Weight 0 keeps each divider at its fixed width, while buttons with width 0 and weight 1
        // share the rest evenly.
        viewlp.weight = 0;
        view.setLayoutParams(viewlp);
        return view;
    }

    public void setLineColor(String lineColor) {
        this.lineColor = lineColor;
    }

    public RadioButton createRadioButton(final int i) {
        final CustRadioButton rb = new CustRadioButton(getContext());
        rb.setBackgroundColor(0);
        rb.setPadding(0, 0, 0, 0);
        // Using the index as id lets check(index), findViewById(checkedId) and
        // buttons.get(checkedId) all address the same tab.
        rb.setId(i);
        rb.setSingleLine(true);
        rb.setButtonDrawable(getResources().getDrawable(
                android.R.color.transparent));
        rb.setGravity(Gravity.CENTER);
        rb.setTextSize(textSize);
        rb.setTextColor(textColor);
        rb.setChecked(false);
        RadioGroup.LayoutParams rblp = new RadioGroup.LayoutParams(0, LayoutParams.MATCH_PARENT);
        rblp.weight = 1;
        rblp.gravity = Gravity.CENTER;
        rb.setLayoutParams(rblp);


        // onMyRadioGroupReClickListener fires with the tab index only when rb.isLastChecked()
        // returns true and a listener is set. Ordinary selection is reported through
        // onCheckedChanged instead.
        rb.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (rb.isLastChecked()&&onMyRadioGroupChangedListener != null) {
                    onMyRadioGroupChangedListener.onMyRadioGroupReClickListener(radioGroup, i);
                }
            }
        });

        return rb;
    }

    /**
     * strs needs at least as many entries as there are buttons, or strs[i] throws
     * ArrayIndexOutOfBoundsException. Extra entries are ignored.
     */
    public void setRadioButtonTitle(String[] strs) {
        for (int i = 0; i < buttons.size(); i++) {
            RadioButton button = buttons.get(i);
            button.setText(strs[i]);
        }
    }

    /**
     * When buttons is not empty, current must be a valid index into it. The indicator moves to the
     * absolute offset transX * current, so with transX 270 and current 2 it ends at 540 pixels
     * from wherever it started.
     */
    public void trantAnimator(int current) {

        invalidate();
        if (buttons.size() > 0) {
            buttons.get(current).setChecked(true);
        }
        int tranX = this.transX * current;
        final AnimatorSet set = new AnimatorSet();
        ValueAnimator transrAnim = ObjectAnimator.ofFloat(view,
                "translationX", tranX);
        set.setDuration(1000);
        set.play(transrAnim);
        set.start();
        // The listener is attached right after start, but the animation ends on a later frame, so
        // onAnimationEnd still runs. It removes itself and makes the indicator visible.
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                set.removeListener(this);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });

    }

    /**
     * Routes the adapter's checked-change calls into OnRgsExtraCheckedChanged, so they move the
     * indicator too.
     */
    public void setAdapter(FragmentTabAdapter fragmentTabAdapter) {
        fragmentTabAdapter.setOnRgsExtraCheckedChangedListener(this);
    }

    /**
     * Treats checkedId as the tab index. It records it in current, slides the indicator, checks
     * the matching button and notifies the listener. Nothing happens while the indicator has not
     * been created.
     */
    @Override
    public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId,
                                         int index) {
        if (view != null) {
            this.current = checkedId;
            trantAnimator(current);
            RadioButton rb = (RadioButton) radioGroup.findViewById(checkedId);
            if (rb != null)
                rb.setChecked(true);
            if (onMyRadioGroupChangedListener != null) {
                onMyRadioGroupChangedListener.onMyRadioGroupChangedListener(radioGroup, checkedId);
            }
        }
    }

    public int getCurrent() {
        return current;
    }

    public void setOnMyRadioGroupChangedListener(
            OnMyRadioGroupChangedListener onMyRadioGroupChangedListener) {
        this.onMyRadioGroupChangedListener = onMyRadioGroupChangedListener;
    }

    public static interface OnMyRadioGroupChangedListener {
        public void onMyRadioGroupChangedListener(RadioGroup radioGroup,
                                                  int checkedId);

        public void onMyRadioGroupReClickListener(RadioGroup radioGroup,
                                                  int checkedId);
    }

    /**
     * Sends the group's own changes down the same path as adapter-driven ones.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        this.OnRgsExtraCheckedChanged(group, checkedId, 0);
    }

}
