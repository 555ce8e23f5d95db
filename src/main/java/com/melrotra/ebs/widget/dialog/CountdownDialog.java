/*
 * A CountdownBaseDialog showing a single text view, with the title passed to the constructor.
 * Content can be set as HTML or as plain text; both paths write to one cached view.
 */
package com.melrotra.ebs.widget.dialog;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.CountdownBaseDialog;

public class CountdownDialog extends CountdownBaseDialog{

	/**
	 * Looked up on the first setter call and then reused.
	 */
	private TextView tv_content = null;
	
	
	
	public CountdownDialog(Context context,String title) {
		super(context);
		setTitleText(title);
		
	}

	@Override
	public View getContent(LayoutInflater inflater) {

		return inflater.inflate(R.layout.layout_textview, null);
	}
	
	public void setContentText(String text){
		
		if (tv_content == null) {
			tv_content = (TextView) getContentView().findViewById(R.id.tv_textview);
		}
		// Markup is interpreted, so "<br>" becomes a line break. Literal text should go through
		// setContentPlainText.
		tv_content.setText(Html.fromHtml(text));
	}
	
	public void setContentPlainText(String text){
		if (tv_content == null) {
			tv_content = (TextView) getContentView().findViewById(R.id.tv_textview);
		}
		tv_content.setText(text);
	}

}
