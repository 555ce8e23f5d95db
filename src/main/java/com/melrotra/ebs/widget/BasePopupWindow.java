/*
 * Holds only a nested callback interface for popups, which reports a click with position and text,
 * and a dismiss.
 */
package com.melrotra.ebs.widget;

public class BasePopupWindow {
	public interface PopOnListener {
		void onClick(int position, String data);

		void onDismiss();
	}
}
