/*
 * Swaps another view into the slot a target view holds in its parent and can swap the target back.
 * The first showLayout records the parent, the target's child index and its layout params, and
 * every later swap removes whatever sits at that index and adds the new view there with the same
 * params. resetView does nothing before a first swap. currentView tracks what fills the slot, so
 * showing the same view twice returns at once.
 */
package com.melrotra.ebs.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrotra.ebs.interfaces.IViewCallBack;

/**
 * Shows another view (loading, error, empty ...) in the place of a target view: the target is
 * taken out of its parent and the other view is put in at the same index with the same layout
 * parameters. resetView puts the target back.
 */
public class ViewGroupLayout implements IViewCallBack {

    private final View view;
    private ViewGroup parentView;
    private int viewIndex;
    private ViewGroup.LayoutParams params;
    private View currentView;

    public ViewGroupLayout(View view) {
        this.view = view;
    }

    private void init() {
        params = view.getLayoutParams();
        if (!(view.getParent() instanceof ViewGroup)) {
            throw new IllegalStateException("the target view has no parent to show other views in");
        }
        parentView = (ViewGroup) view.getParent();
        int count = parentView.getChildCount();
        for (int index = 0; index < count; index++) {
            if (view == parentView.getChildAt(index)) {
                viewIndex = index;
                break;
            }
        }
        currentView = view;
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Same as showLayout(view).
     */
    @Override
    public void setView(View view) {
        showLayout(view);
    }

    @Override
    public void showLayout(int layoutId) {
        showLayout(inflate(layoutId));
    }

    @Override
    public void showLayout(View showView) {
        if (parentView == null) {
            init();
        }
        if (currentView == showView) {
            return;
        }
        currentView = showView;
        if (parentView.getChildAt(viewIndex) != showView) {
            // A view still attached elsewhere is detached first, since addView throws
            // IllegalStateException for a view that already has a parent.
            ViewGroup oldParent = (ViewGroup) showView.getParent();
            if (oldParent != null) {
                oldParent.removeView(showView);
            }
            parentView.removeViewAt(viewIndex);
            parentView.addView(showView, viewIndex, params);
        }
    }

    @Override
    public void resetView() {
        if (parentView == null) {
            return;
        }
        showLayout(view);
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    @Override
    public View getCurrentLayout() {
        return currentView;
    }

    @Override
    public View inflate(int layoutId) {
        // Inflated with no root, so the layout's own root params are dropped; showLayout applies
        // the target's params instead.
        return LayoutInflater.from(view.getContext()).inflate(layoutId, null);
    }
}
