/*
 * Static helpers for Android screens: they check the network, turn Base64 text into bitmaps,
 * autofill SMS codes, normalise image URLs, slide views in and out, open a chat client, and
 * download and install an update APK once its package name and signature match this app. They also
 * take cropped screenshots and save them as JPEG, route link types to activities, adjust and
 * format times, look for installed packages and pad a view under a translucent status bar. The
 * only shared state is the static SMS config and the AutoVerifyCode singleton. listenForSmsCode
 * starts that singleton and releaseSmsCodeListener stops it, so the two are called in that order.
 */
package com.talrinex.phone.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.talrinex.phone.LiveApplication;
import com.talrinex.phone.R;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.customview.autoVerifyCode.AutoVerifyCode;
import com.talrinex.phone.customview.autoVerifyCode.AutoVerifyCodeConfig;
import com.talrinex.phone.customview.autoVerifyCode.callback.OnInputCompleteListener;
import com.talrinex.phone.customview.dialog.ScheduleDialog;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.ui.activity.CourseInfoActivity;
import com.talrinex.phone.ui.activity.HomeRecommendActivity;
import com.talrinex.phone.ui.activity.HomeZhuanTiActivity;
import com.talrinex.phone.ui.activity.WebViewActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import okhttp3.Call;

public class Utils
{

	/**
	 * Accepts only four-digit codes from SMS bodies that start with the fixed bracketed prefix and
	 * contain the keyword. It is public, static and mutable, so reassigning it changes every later
	 * listenForSmsCode call.
	 */
	public static AutoVerifyCodeConfig config = new AutoVerifyCodeConfig.Builder().codeLength(4).smsCodeType(273).smsBodyStartWith("【示例应用】")
			.smsBodyContains("验证码").build();

	/**
	 * 描述：网络是否可用.
	 */
	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// This returns true while a connection is still being set up, not only once it is
		// connected. A null info means there is no active network.
		return info != null && info.isConnectedOrConnecting();
	}

	// base64转为bitmap
	public static Bitmap getImgFromBase64String(String base64String)
	{
		// Null or empty input is logged and gives null. decodeByteArray also returns null when the
		// decoded bytes are not an image.
		if (TextUtils.isEmpty(base64String))
		{
			LogUtil.e("getImgFromBase64String param is null");
			return null;
		}
		byte[] bytes = Base64.decode(base64String, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/**
	 * 开始监听短信验证码
	 */

	public static void listenForSmsCode(Activity activity, EditText editText)
	{
		// A missing or finishing activity is skipped, so no listener is bound to a screen that is
		// going away.
		if (activity == null || activity.isFinishing())
		{
			return;
		}
		// This binds the activity, the shared config, a callback that only logs the code, and the
		// target EditText, then starts listening. The listener stays active until
		// releaseSmsCodeListener is called.
		AutoVerifyCode.getInstance().with(activity).config(config).inputCompleteCallback(new OnInputCompleteListener() {
			@Override
			public void onInputComplete(String code)
			{
				Log.e("@@", "自动输入验证码完成" + code);
			}
		}).into(editText).start();
	}

	/**
	 * 销毁短信验证
	 */
	public static void releaseSmsCodeListener()
	{
		AutoVerifyCode.getInstance().release();
	}

	/**
	 * 获取图片地址
	 */
	public static String getImgUrl(String targetUrl)
	{
		// Values starting with "http" (https included) are returned unchanged, and the fixed
		// resource host is put before other values with exactly one slash. For example,
		// "img/a.png" and "/img/a.png" both become host + "/img/a.png". Null or empty input gives
		// "".
		if (!TextUtils.isEmpty(targetUrl))
		{
			if (!targetUrl.startsWith("http"))
			{
				if (targetUrl.startsWith("/"))
				{
					targetUrl = "https://res.app.example" + targetUrl;
				}
				else
				{
					targetUrl = "https://res.app.example" + "/" + targetUrl;
				}
			}
			return targetUrl;
		}
		else
		{
			return "";
		}
	}

	/**
	 * Slides the view vertically over 600 ms. Entering moves it from 160 dp below up to its place;
	 * exiting moves it down 160 dp and then sets it GONE when the animation ends.
	 */
	public static void setFromButtomAnimation(Context context, final boolean isEnter, final View animatView)
	{
		// The view is made visible first so that an exit animation can also be seen before the
		// view is hidden.
		animatView.setVisibility(View.VISIBLE);

		TranslateAnimation animation = null;
		if (isEnter)
		{
			animation = new TranslateAnimation(0, 0, DensityUtil.dip2px(160, context), 0);
		}
		else
		{
			animation = new TranslateAnimation(0, 0, 0, DensityUtil.dip2px(160, context));

		}
		animation.setDuration(600);
		animatView.clearAnimation();
		animatView.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0)
			{

			}

			@Override
			public void onAnimationRepeat(Animation arg0)
			{
			}

			@Override
			public void onAnimationEnd(Animation arg0)
			{
				if (isEnter)
				{
					animatView.setVisibility(View.VISIBLE);
				}
				else
				{
					animatView.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * 跳转QQ
	 */
	public static void chatQQ(Activity mActivity, String qq)
	{
		if (TextUtils.isEmpty(qq))
		{
			return;
		}
		// The number is put into the chat URI as given, with no encoding.
		String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1";
		// The intent is started only if the client package is installed; otherwise the user gets a
		// toast.
		if (isQQClientAvailable(mActivity))
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			mActivity.startActivity(intent);
		}
		else
		{
			ToastUtils.showShort("您的QQ版本过低或您当前未安装QQ,请安装最新版QQ后再试");
		}
	}

	/**
	 * 下载apk
	 */
	public static void downloadApk(final Context context, String url)
	{
		if (TextUtils.isEmpty(url))
		{
			LogUtil.e("", "");
			return;
		}
		// The download runs only when external storage is mounted; otherwise a toast asks the user
		// to insert a card.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			final ScheduleDialog customDialog = new ScheduleDialog(context, R.style.CustomDialog);
			customDialog.show();
			// Uses the app-specific external directory and falls back to the public storage root
			// when that returns null.
			File apkDir = context.getExternalFilesDir(null);
			if (apkDir == null)
			{
				apkDir = Environment.getExternalStorageDirectory();
			}
			// The file name contains the current version name, so version 2.1 is saved as apkDir +
			// "/sgkt_v2.1.apk".
			OkHttpUtils.get().url(url).build().execute(new FileCallBack(apkDir.getAbsolutePath(), "/sgkt_v" + SystemUtil.getVersionName() + ".apk")
			{

				@Override
				public void onError(Call call, Exception e, int id)
				{
					// TODO 下载失败界面
					customDialog.dismiss();
					UIUtils.showToast("下载失败");
					LogManager.reportError(e, "app更新下载失败");
				}

				@Override
				public void onResponse(File response, int id)
				{
					// TODO 下载成功界面
					customDialog.dismiss();
					// The APK is installed only if its package name and signer set match the
					// running app. Otherwise the file is deleted and the user is told the download
					// failed.
					if (!isSignedAsThisApp(context, response))
					{
						response.delete();
						UIUtils.showToast("下载失败");
						return;
					}
					AppUtils.installApp(response);
				}

				@Override
				public void inProgress(float progress, long total, int id)
				{
					// Progress runs from 0 to 1 and is turned into a whole percent. The int cast
					// applies to total before the divisions. For 15,728,640 bytes at progress 0.4:
					// jd = 40, jg = 15, and the dialog shows "6M" done, since 15*40/100 is
					// truncated to 6.
					int jd = (int) (100 * progress);
					int jg = (int) total / 1024 / 1024;
					customDialog.setTvJd("更新中 (" + jd + "%)");
					customDialog.setProgress(jd);
					customDialog.setTvJg("共" + jg + "M/");
					customDialog.setTvJwc(jg * jd / 100 + "M");
					// The progress dialog is also dismissed here, once the truncated percentage
					// reaches 100.
					if (jd == 100)
					{
						customDialog.dismiss();
						return;
					}
				}

			});
		}
		else
		{
			UIUtils.showToast("没有sdcard，请安装上再试");
			return;
		}
	}

	/**
	 * Any exception, such as a missing package or an unreadable archive, gives false.
	 */
	private static boolean isSignedAsThisApp(Context context, File apk)
	{
		try
		{
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			// getPackageArchiveInfo returns null when the file cannot be parsed as a package.
			if (archive == null || !context.getPackageName().equals(archive.packageName) || archive.signatures == null)
			{
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Comparing sets ignores order and duplicates, so both sides must hold exactly the
			// same distinct signatures.
			return installed.signatures != null
					&& new HashSet<>(Arrays.asList(archive.signatures)).equals(new HashSet<>(Arrays.asList(installed.signatures)));
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Captures the window's decor view and crops off 35 dp on each side, 80 dp at the top and 103
	 * dp at the bottom. For example, at density 2 in a 1080x1920 window the crop starts at
	 * (70,160) and is 940x1554.
	 */
	public static Bitmap screenShot(Activity activity)
	{
		Bitmap bitmap = null;
		// 获取屏幕
		View decorView = activity.getWindow().getDecorView();
		// 允许当前窗口保存缓存信息
		decorView.setDrawingCacheEnabled(true);
		decorView.buildDrawingCache();
		bitmap = decorView.getDrawingCache();
		getStatusBarHeight(activity);
		int width = DensityUtil.getWindowWidth(activity);
		int height = DensityUtil.getWindowHeight(activity);
		int padding = DensityUtil.dip2px(activity, 35);
		int paddingTop = DensityUtil.dip2px(activity, 80.0F);
		int paddingBottom = DensityUtil.dip2px(activity, 103);
		bitmap = Bitmap.createBitmap(bitmap, padding, paddingTop, width - padding * 2, height - paddingBottom - paddingTop);
		decorView.destroyDrawingCache();
		return bitmap;
	}

	public static int getStatusBarHeight(Context context)
	{

		int result = 0;
		// Looks up the platform dimen resource by name; if it is not found, the id is 0 and the
		// method returns 0.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0)
		{
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/***
	 * 保存此次app截屏 到指定的位置，不影响现有的界面
	 * 
	 * @param filePath
	 *            保存位置
	 * @param fileName
	 *            文件名
	 * @param activity
	 *            activity
	 */
	public static void saveCurScreenShot(final File filePath, String fileName, Activity activity)
	{
		// A null directory makes the call do nothing. Missing directories are created first.
		if (filePath != null)
		{
			if (!filePath.exists())
			{
				filePath.mkdirs();
			}
			if (TextUtils.isEmpty(fileName))
			{
				// An empty name falls back to "temp.jpg", so later calls overwrite the same file.
				fileName = "temp.jpg";
			}
			File file = new File(filePath, fileName);
			Bitmap screenShot = screenShot(activity);
			try
			{
				if (!file.exists())
				{
					file.createNewFile();
				}
				// save is called with recycle false so the bitmap is recycled here whether or not
				// the save worked. The toast appears only on success.
				if (save(screenShot, file, Bitmap.CompressFormat.JPEG, false))
				{
					Toast.makeText(LiveApplication.getApplication(), "保存成功，图片地址为 " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
				}
				// Any exception is printed and otherwise ignored, so the caller gets no signal of
				// failure.
				if (!screenShot.isRecycled())
				{
					screenShot.recycle();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/***
	 * 保存bitmap到指定的位置
	 * 
	 * @param src
	 *            要保存的指定bitmap
	 * @param file
	 *            保存到bitmap的文件
	 * @param format
	 *            指定的格式
	 * @param recycle
	 *            是否需要清空掉bitmap
	 * @return
	 */
	public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format, boolean recycle)
	{
		// A null or zero-sized bitmap gives false without touching the file.
		if (isEmptyBitmap(src))
		{
			return false;
		}

		OutputStream os;
		boolean ret = false;
		try
		{
			os = new BufferedOutputStream(new FileOutputStream(file));
			// Writes at quality 100. The result is compress's return value, and an IOException
			// while opening leaves it false.
			ret = src.compress(format, 100, os);
			// 写出缓冲区内容并关闭文件
			os.close();
			if (recycle && !src.isRecycled())
			{
				src.recycle();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();

		}
		return ret;
	}

	public static boolean isEmptyBitmap(final Bitmap src)
	{
		return src == null || src.getWidth() == 0 || src.getHeight() == 0;
	}

	/**
	 * Link types "1" and "4" open the web view with the URL. "2" and "3" open the course page, and
	 * a count event is recorded when flag is 1, 2 or 3. "5" and "6" open their own screens, and
	 * any other type shows an upgrade toast. An empty URL only logs. Any exception, including a
	 * null type in the switch, is caught and ignored.
	 */
	public static void jumpTypeToActivity(String type, String linkUrl, Context mContext, int flag)
	{
		if (TextUtils.isEmpty(linkUrl))
		{
			LogUtil.e("", "跳转地址为空");
			return;
		}
		try
		{

			switch (type)
			{

				case "1":
				case "4":
					// 跳转网页
					Intent intent = new Intent(mContext, WebViewActivity.class);
					intent.putExtra("url", linkUrl);
					mContext.startActivity(intent);
					break;
				case "2":
					CourseInfoActivity.start(mContext, linkUrl);
					if (flag == 1 || flag == 2 || flag == 3)
					{
						CountUtils.addAppCount(mContext, AppCountEnum.C10022,"type", "首页");
					}
					break;
				case "3":
					CourseInfoActivity.start(mContext, linkUrl);
					if (flag == 1 || flag == 2 || flag == 3)
					{
						CountUtils.addAppCount(mContext, AppCountEnum.C10022,"type", "首页");
					}
					break;
				// 跳转至专题
				case "5":
					HomeZhuanTiActivity.start(mContext, linkUrl);
					break;
				case "6":
					// 跳至首页推荐位
					HomeRecommendActivity.start(mContext, linkUrl);
					break;

				default:
					ToastUtils.showShort("不支持的跳转类型，请您升级APP");
					break;
			}
		}
		catch (Exception e)
		{

		}

	}

	/**
	 * 获取当前时间
	 * 
	 * @param time
	 * @return
	 */
	public static long getCurrentTime(long time)
	{
		// A positive time within one minute of now, in either direction, is snapped to now; other
		// positive values are kept, and zero or negative values become now. For example, with now
		// = 100,000 and time = 70,000 the difference is 30,000, so 100,000 is returned.
		if (time > 0)
		{
			long currentTime = System.currentTimeMillis();
			long abs = Math.abs(currentTime - time);
			if (abs < 1000 * 60)
			{
				time = currentTime;
			}
		}
		else
		{
			time = System.currentTimeMillis();
		}
		return time;
	}

	/**
	 * Splits milliseconds into zero-padded hours, minutes and seconds, and the leftover
	 * milliseconds are not shown. For example, 3,725,500 gives "01:02:05". Hours are not capped,
	 * so 100 hours shows as "100".
	 */
	public static String formatTime(long time)
	{

		long hours = time / (1000 * 60 * 60);
		long oddMinu = time - 1000 * 60 * 60 * hours;
		long minutes = oddMinu / (1000 * 60);
		long oddSecond = oddMinu - 1000 * 60 * minutes;
		long second = oddSecond / 1000;
		long oddMs = oddSecond - 1000 * second;
		String mHs = hours < 10 ? "0" + hours : "" + hours;
		String mMi = minutes < 10 ? "0" + minutes : "" + minutes;
		String mSe = second < 10 ? "0" + second : "" + second;
		String mMs = oddMs < 10 ? "0" + oddMs : "" + oddMs;
		return mHs + ":" + mMi + ":" + mSe;

	}

	/**
	 * 是否安装了微信
	 */
	public static boolean isWeixinAvilible(Context context)
	{
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		// Walks every installed package looking for an exact package-name match. Package
		// visibility limits on newer platforms can shorten this list.
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if (pinfo != null)
		{
			for (int i = 0; i < pinfo.size(); i++)
			{
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm"))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 是否安装了QQ
	 */
	public static boolean isQQClientAvailable(Context context)
	{
		final PackageManager packageManager = context.getPackageManager();
		// Uses the same linear scan as isWeixinAvilible, but for the chat client's package name.
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		if (pinfo != null)
		{
			for (int i = 0; i < pinfo.size(); i++)
			{
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mobileqq"))
				{
					return true;
				}
			}
		}
		return false;
	}

	@TargetApi(19)
	public static void initAfterSetContentView(Activity activity, View top)
	{
		if (activity == null)
			return;
		// The translucent flag lets content draw under the status bar on API 19 and above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		if (top == null)
		{
			return;
		}
		// This sets the top padding to the status-bar height and resets left, right and bottom
		// padding to 0. It runs whenever top is non-null, whatever the API level.
		top.setPadding(0, Utils.getStatusBarHeight(activity), 0, 0);
	}

	public static boolean isLiveStreamingAvailable()
	{
		// Always returns true.
		return true;
	}

}
