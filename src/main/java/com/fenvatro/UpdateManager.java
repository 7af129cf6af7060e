package com.fenvatro;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.fenvatro.e14041610253065.R;
import com.fenvatro.util.Log;
import com.fenvatro.widget.CustomDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 软件版本更新：提示有新版本，下载安装包并交给系统安装
 * @note 对话框在创建本对象的线程中显示，该线程需有Looper
 *
 */
public class UpdateManager {
	private static final String Tag = "UpdateManager";
	// 下载中
	private static final int DOWN_UPDATE = 1;
	// 下载完成
	private static final int DOWN_OVER = 2;
	// 下载失败
	private static final int DOWN_ERROR = 3;
	// 安装包文件名
	private static final String saveFileName = "update.apk";

	private Context mContext;
	private CustomDialog noticeDialog;
	private CustomDialog downloadDialog;
	private ProgressBar mProgress;
	private int progress;
	private File apkFile;
	// 取消下载标志
	private volatile boolean interceptFlag = false;
	private onCancelListener mOnCancelListener;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				mProgress.setProgress(progress);
				break;
			case DOWN_OVER:
				downloadDialog.dismiss();
				installApk();
				break;
			case DOWN_ERROR:
				MyApp.getInstance().ShowToast("下载更新失败");
				break;
			default:
				break;
			}
		}
	};

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	/**
	 * 设置取消更新的监听
	 */
	public void setOnCancelListener(onCancelListener listener) {
		this.mOnCancelListener = listener;
	}

	/**
	 * 提示用户有新版本
	 */
	public void checkUpdateInfo() {
		showNoticeDialog();
	}

	private void showNoticeDialog() {
		noticeDialog = new CustomDialog.Builder(mContext)
				.setTitle("软件版本更新")
				.setMessage("发现新版本，是否下载更新？")
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showDownloadDialog();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						cancel();
					}
				}).create();
		noticeDialog.setCancelable(false);
		noticeDialog.show();
	}

	// 显示下载进度并开始下载
	private void showDownloadDialog() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.progress);
		downloadDialog = new CustomDialog.Builder(mContext)
				.setTitle("软件版本更新")
				.setContentView(v)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						interceptFlag = true;
						dialog.dismiss();
						cancel();
					}
				}).create();
		downloadDialog.setCancelable(false);
		downloadDialog.show();
		downloadApk();
	}

	private void cancel() {
		if (mOnCancelListener != null) {
			mOnCancelListener.onCancel(mContext);
		}
	}

	// 下载安装包的线程
	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				URL url = new URL(MyApp.getInstance().getConfig().getDownUrl());
				conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				is = conn.getInputStream();
				fos = new FileOutputStream(apkFile);
				int count = 0;
				byte buf[] = new byte[1024];
				int numread;
				while (!interceptFlag && (numread = is.read(buf)) != -1) {
					fos.write(buf, 0, numread);
					count += numread;
					if (length > 0 && count * 100L / length != progress) {
						progress = (int) (count * 100L / length);
						// 更新进度
						mHandler.sendEmptyMessage(DOWN_UPDATE);
					}
				}
				fos.close();
				is.close();
				conn.disconnect();
				if (!interceptFlag) {
					// 下载完成，通知安装
					progress = 100;
					mHandler.sendEmptyMessage(DOWN_UPDATE);
					mHandler.sendEmptyMessage(DOWN_OVER);
				}
			} catch (Exception e) {
				Log.e(Tag, "下载更新失败", e);
				mHandler.sendEmptyMessage(DOWN_ERROR);
			} finally {
				// 下载失败时也关闭文件、输入流和连接
				try {
					if (fos != null)
						fos.close();
					if (is != null)
						is.close();
				} catch (Exception e) {
					Log.e(Tag, "关闭下载流失败", e);
				}
				if (conn != null)
					conn.disconnect();
			}
		}
	};

	// 下载安装包到应用缓存目录
	private void downloadApk() {
		interceptFlag = false;
		apkFile = new File(mContext.getExternalCacheDir(), saveFileName);
		new Thread(mdownApkRunnable).start();
	}

	// 交给系统安装程序
	private void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * 取消更新的监听
	 */
	public interface onCancelListener {
		public void onCancel(Context context);
	}
}
