/*
 * Shows a finished repair report: the fault description, the repaired items, the outlet's photos
 * and an optional voice note. initData reads an order detail object from the "bundle" extra and
 * fills each part of the screen. The voice note is cached on external storage under an MD5-based
 * name. If that file is empty, it is downloaded to a temp file and renamed once the download
 * succeeds. The play row toggles playback through MediaTools, and onPause stops any playback still
 * running.
 */
package com.melrotra.ebs.repair;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.melrotra.ebs.R;
import com.melrotra.ebs.ViewPagerActivity;
import com.melrotra.ebs.adapter.GvPicsAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.bean.OutRepairOrderDetailDto;
import com.melrotra.ebs.http.WTHttpClient;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.FileUtils;
import com.melrotra.ebs.utils.Md5Utils;
import com.melrotra.ebs.utils.MediaTools;
import com.melrotra.ebs.widget.view.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 费用结算
 * 
 */
public class RepairExpenseAccount extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private ArrayAdapter<String> mDealerInfoAdapter;

	private MyGridView mgv_ea_repair;

	private TextView ea_describe;

	private List<ImageBean> mListDealerPics;

	private MyGridView ea_companypics;

	/**
	 * Raw picture URLs; onItemClick checks this list before opening the photo viewer.
	 */
	private List<String> pics;

	private final int VOICE = 1;

	// 语音播放
	private LinearLayout line_play_audio;

	// 语音路径
	private String mVoicePath;
	// 语音下载路径
	private String mVoiceUrl;

	private LinearLayout ll_record;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_expense_account);
		initView();
		initData();
	}

	private void initView() {
		setTitle(R.string.repair_report_info);
		mgv_ea_repair = (MyGridView) findViewById(R.id.mgv_ea_repair);
		ea_describe = (TextView) findViewById(R.id.ea_describe);
		line_play_audio = (LinearLayout) findViewById(R.id.line_play_audio);
		ea_companypics = (MyGridView) findViewById(R.id.ea_companypics);
		ll_record = (LinearLayout)findViewById(R.id.ll_record);
		// Stays hidden until a playable file is ready, so the user cannot start playback with no
		// path.
		line_play_audio.setVisibility(View.GONE);

		ea_companypics.setOnItemClickListener(this);

		findViewById(R.id.line_play_audio).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final ImageView iconIv = (ImageView) findViewById(R.id.iv_record_play);
						// A second tap on the row stops playback, and the icon goes back to the
						// play image.
						if (MediaTools.isPlaying()) {
							MediaTools.stopRecord();
							iconIv.setImageResource(R.drawable.icon_bofang);
						} else {
							iconIv.setImageResource(R.drawable.icon_music_stop);
							// When playback ends, the completion callback resets the icon.
							MediaTools.playRecord(mVoicePath,
									new MediaPlayer.OnCompletionListener() {
										@Override
										public void onCompletion(MediaPlayer mp) {
											iconIv.setImageResource(R.drawable.icon_bofang);
										}
									});
						}
					}
				});
	}

	private void initData() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		OutRepairOrderDetailDto outRepairOrderDetailDto = (OutRepairOrderDetailDto) bundle
				.getSerializable(OutRepairOrderDetailDto.KEY);
		ea_describe.setText(outRepairOrderDetailDto.getTroubleDesc());
		
		mVoiceUrl = outRepairOrderDetailDto.getTroubleRecord();
		
		// With no record URL, the whole record section is hidden and no download starts.
		if(CommUtil.isEmpty(mVoiceUrl)) {
			
			ll_record.setVisibility(View.GONE);
		} else {
		/*----------------添加语音 --------------------*/
		final File realFile = new File(Environment.getExternalStorageDirectory(), Md5Utils.md5(mVoiceUrl) + ".amr");
		if (!FileUtils.isEmptyFile(realFile.getPath())) {
			line_play_audio.setVisibility(View.VISIBLE);
			mVoicePath = realFile.toString();
		} else {
			File tempFile = new File(FileUtils.getTempPath(),realFile + ".temp");
			WTHttpClient.getInstance(this).getHttpClient()
					.get(mVoiceUrl,new FileAsyncHttpResponseHandler(tempFile) {
								@Override
								public void onFailure(int statusCode, Header[] headers,Throwable throwable, File file) {
									EBSApplication.showToast(R.string.record_download_fail);
								}
								@Override
								public void onSuccess(int statusCode,Header[] headers, File file) {
									// The view is updated only while the activity is still active,
									// so a download that finishes after the screen closes does not
									// change its views.
									if (!isFinishing()) {
										line_play_audio.setVisibility(View.VISIBLE);
										file.renameTo(realFile);
										mVoicePath = realFile.toString();
									}
								}
							});
		}
		}
		// Each item string from the order becomes one text cell in the grid.
		mDealerInfoAdapter = new ArrayAdapter<String>(this,
				R.layout.layout_context_textview, R.id.tv_textview,
				outRepairOrderDetailDto.getItems());
		mgv_ea_repair.setAdapter(mDealerInfoAdapter);

		mListDealerPics = new ArrayList<ImageBean>();
		pics = outRepairOrderDetailDto.getPics();

		if (outRepairOrderDetailDto.getPics() != null
				&& outRepairOrderDetailDto.getPics().size() > 0) {

			for (String picUrl : outRepairOrderDetailDto.getPics()) {
				// Each URL is wrapped as an ImageBean for the grid adapter and the photo viewer.
				mListDealerPics.add(new ImageBean(picUrl, true));
			}

			ea_companypics
					.setAdapter(new GvPicsAdapter(this, mListDealerPics));
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops playback when the screen leaves the foreground.
		if (MediaTools.isPlaying()) {
			MediaTools.stopRecord();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		// The viewer gets the full list and the tapped position, so it opens on the tapped photo.
		case R.id.ea_companypics:
			if (pics != null && pics.size() > 0) {
				ViewPagerActivity.changePhotoActivity(this, mListDealerPics,
						position);
			}
			break;
		}
	}
}
