package com.melrotra.ebs.widget.picker;

/**
 * Implemented to learn the index of the item that becomes selected.
 */
public interface LoopListener {

    /**
     * item is selected callback
     */
    void onItemSelect(int index);
}
