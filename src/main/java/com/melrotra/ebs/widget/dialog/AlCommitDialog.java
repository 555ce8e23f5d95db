/*
 * A CustBaseDialog whose content is a single text view. The constructor's two strings go straight
 * to setTitleText. Text can then be set either as HTML markup or as literal text.
 */
package com.melrotra.ebs.widget.dialog;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.CustBaseDialog;

public class AlCommitDialog extends CustBaseDialog{

	/**
	 * Found on the first call to either setter and reused afterwards, so both setters write to the
	 * same view.
	 */
	private TextView tv_content = null;
	
	
	
	public AlCommitDialog(Context context,String cancelText,String sureText) {
		super(context);
		setTitleText(cancelText, sureText);
		
	}

	@Override
	public View getContent(LayoutInflater inflater) {

		return inflater.inflate(R.layout.layout_textview, null);
	}
	
	public void setContentText(String text){
		
		if (tv_content == null) {
			tv_content = (TextView) getContentView().findViewById(R.id.tv_textview);
		}
		// Html.fromHtml parses markup, so "<b>ok</b>" shows a bold "ok". Use setContentPlainText
		// when angle brackets must appear literally.
		tv_content.setText(Html.fromHtml(text));
	}
	
	public void setContentPlainText(String text){
		if (tv_content == null) {
			tv_content = (TextView) getContentView().findViewById(R.id.tv_textview);
		}
		tv_content.setText(text);
	}

}
