/*
 * A dialog with one comment text box and a single commit button. Callers prefill the box with
 * setCommentText and read it back with getCommentText, and both look the EditText up in the
 * content view on each call.
 */
package com.melrotra.ebs.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseDialog;

public class AddOrderCommentDialog extends BaseDialog{
   

	public AddOrderCommentDialog(Context context) {
		super(context);
		
		// The cancel label is left empty, and the next call hides that button, so only the commit
		// button shows.
		setBtnText("", context.getResources().getString(R.string.commit));
		setBtnVisiable(false, true);
	}

	@Override
	public View getContent(LayoutInflater inflater) {
		
		return inflater.inflate(R.layout.layout_addordercomment, null);
	}
	

	public String getCommentText(){
		EditText et_commentcontent = (EditText) getContentView().findViewById(R.id.et_commentcontent);
		// trim removes surrounding whitespace, so an entry of only spaces comes back as an empty
		// string.
		return et_commentcontent.getText().toString().trim();
		
	}
	
	public void setCommentText(String text){
		EditText et_commentcontent = (EditText) getContentView().findViewById(R.id.et_commentcontent);
		et_commentcontent.setText(text);
		
	}
	
}
