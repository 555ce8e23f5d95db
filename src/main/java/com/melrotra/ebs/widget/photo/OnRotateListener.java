/*
 * Callback for a rotation by degrees about the pivot point px, py.
 */
package com.melrotra.ebs.widget.photo;

interface OnRotateListener {

    void onRotate(float degrees, float px, float py);

}
