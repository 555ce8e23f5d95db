/*
 * Records microphone audio into the file given to setSavePath while the button is held down. A
 * press runs startRecording, which builds one MediaRecorder, starts it and keeps it in recorder.
 * Lifting the finger runs finishRecord. A cancelled gesture, or the view leaving its window, runs
 * cancelRecord. Both of these go through stopRecording to stop and release the recorder and
 * restore the button text. The listener gets the path only when stopping succeeded and at least
 * MIN_RECORD_MILLIS passed; otherwise the file is deleted. A non-null recorder is what marks a
 * recording in progress.
 */
package com.melrotra.ebs.widget.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;

/**
 * @Description: 按住录音的按钮。按下开始用MediaRecorder录到setSavePath给的文件，抬起结束并回调
 * OnFinishedRecordListener；录音不足1秒或被取消（手势被打断）时删掉文件，不回调
 */
public class RecordButton extends Button {

	/** 最短录音时长（毫秒） */
	private static final long MIN_RECORD_MILLIS = 1000;

	private String mFileName;
	private OnFinishedRecordListener finishedListener;
	private MediaRecorder recorder;
	/**
	 * Elapsed-realtime moment at which recording started. It is set only after start() succeeds.
	 */
	private long startTime;
	/** 按下前按钮上的文字，录音结束后恢复 */
	private CharSequence normalText;

	public RecordButton(Context context) {
		super(context);
	}

	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecordButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置录音文件的保存路径，每次录音都写到这个文件
	 */
	public void setSavePath(String path) {
		mFileName = path;
	}

	public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
		finishedListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mFileName == null) {
			// Recording is possible only once a save path is set.
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			setPressed(true);
			startRecording();
			break;
		case MotionEvent.ACTION_UP:
			setPressed(false);
			finishRecord();
			break;
		case MotionEvent.ACTION_CANCEL:
			setPressed(false);
			cancelRecord();
			break;
		default:
			break;
		}
		// Every event is consumed once a path is set, so the view keeps getting the UP or CANCEL
		// of the gesture it started.
		return true;
	}

	private void startRecording() {
		// A recording already in progress is left running, not replaced.
		if (recorder != null) {
			return;
		}
		File file = new File(mFileName);
		File dir = file.getParentFile();
		// Creates missing parent folders so the recorder can write the file; a bare file name has
		// no parent and is used as is.
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		recorder = new MediaRecorder();
		// MediaRecorder needs source, format, encoder, output, prepare and start in this order; a
		// failure at any step lands in the catch.
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(mFileName);
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			// No microphone or no permission: nothing is recorded.
			recorder.release();
			recorder = null;
			Toast.makeText(getContext(), "无法录音", Toast.LENGTH_SHORT).show();
			return;
		}
		startTime = SystemClock.elapsedRealtime();
		normalText = getText();
		setText("松开 结束");
	}

	/**
	 * 停止录音，成功时返回true
	 */
	private boolean stopRecording() {
		if (recorder == null) {
			return false;
		}
		boolean ok = true;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// stop() throws when no data was recorded.
			ok = false;
		}
		recorder.release();
		recorder = null;
		if (normalText != null) {
			setText(normalText);
		}
		return ok;
	}

	private void finishRecord() {
		if (recorder == null) {
			return;
		}
		// The duration is measured before stopping. For example, held from 5000 to 5800 ms gives
		// 800, which is below 1000, so the file is deleted and the too-short toast shows.
		long duration = SystemClock.elapsedRealtime() - startTime;
		boolean ok = stopRecording();
		if (!ok || duration < MIN_RECORD_MILLIS) {
			new File(mFileName).delete();
			Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
			return;
		}
		if (finishedListener != null) {
			finishedListener.onFinishedRecord(mFileName);
		}
	}

	private void cancelRecord() {
		if (recorder == null) {
			return;
		}
		stopRecording();
		// Deletes what was written whether or not stop succeeded; the listener is not called.
		new File(mFileName).delete();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Releases a recording still running when the view leaves the window; with none running it
		// does nothing.
		cancelRecord();
		super.onDetachedFromWindow();
	}

	/**
	 * 录音完成的回调
	 */
	public interface OnFinishedRecordListener {
		/**
		 * @param audioPath 录音文件路径
		 */
		void onFinishedRecord(String audioPath);
	}
}
