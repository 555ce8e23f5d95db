/*
 * Binds message rows and keeps a multi-selection used while the list is in edit mode. In edit mode
 * each row shows a checkbox whose state mirrors membership of its bean in selList. Clicking the
 * checkbox adds or removes the bean. An icon shows read or unread state, and the body is the
 * digest when there is one, otherwise the full content, rendered as HTML.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.MessageBean;
import com.melrotra.ebs.utils.CommUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息Adapter
 */
public class MessageAdapter extends EsBaseAdapter<MessageBean> {

	/**
	 * Read at bind time only; setIsEditState does not refresh the list, so the caller must rebind
	 * for the checkboxes to appear or disappear.
	 */
	private boolean isEditState;
	/**
	 * Holds bean references, and contains/remove rely on MessageBean equality; getSelList hands
	 * out this live list, so caller changes affect what rows show as checked.
	 */
	private List<MessageBean> selList = new ArrayList<MessageBean>();

	public MessageAdapter(Context context, List<MessageBean> mList) {
		super(context, mList);
	}

	public void setIsEditState(boolean isEditState) {
		this.isEditState = isEditState;
	}

	public List<MessageBean> getSelList() {
		return selList;
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.message_item, null);
		}

		final MessageBean messageBean = mList.get(position);

		TextView tv_title = (TextView) getViewById(convertView, R.id.tv_title);
		TextView tv_content = (TextView) getViewById(convertView,R.id.tv_content);
		TextView tvDate = (TextView) getViewById(convertView, R.id.tv_date);
		final CheckBox cbChoice = (CheckBox) getViewById(convertView,R.id.cb_msg_choice);
		ImageView ivFlag = (ImageView) getViewById(convertView,R.id.iv_msg_read_flag);

		if (isEditState) {
			cbChoice.setVisibility(View.VISIBLE);
			// Outside edit mode the checkbox is only hidden, and its checked state is refreshed
			// the next time the row is bound in edit mode.
			cbChoice.setChecked(selList.contains(messageBean));
		} else {
			cbChoice.setVisibility(View.GONE);
		}
		// State 0 selects the unread icon; every other value shows the read icon.
		if (messageBean.getState() == 0) {//未读
			ivFlag.setImageResource(R.drawable.xiaoxi);
		} else {
			ivFlag.setImageResource(R.drawable.xiaoxiyidu);
		}
		// A new listener is attached on each bind so that a recycled checkbox acts on the bean of
		// the row it now shows. The click toggles membership and then forces the box to match
		// selList.
		cbChoice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (selList.contains(messageBean)) {
					selList.remove(messageBean);
					cbChoice.setChecked(false);
				} else {
					selList.add(messageBean);
					cbChoice.setChecked(true);
				}
			}
		});
		tv_title.setText(messageBean.getTitle());
		// The digest wins when non-empty; otherwise the full content is rendered, also as HTML.
		if (!CommUtil.isEmpty(messageBean.getDigest())) {
			tv_content.setText(Html.fromHtml(messageBean.getDigest()));
		} else {
			tv_content.setText(Html.fromHtml(messageBean.getContent()));
		}
		tvDate.setText(messageBean.getSendTimeString());

		return convertView;
	}
}
