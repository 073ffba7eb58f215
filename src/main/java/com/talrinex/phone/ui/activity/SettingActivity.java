/*
 * Settings screen that keeps four on/off preferences, shows cache and expired-video sizes, and
 * routes each row tap to a screen, a dialog or a version check. init reads the preferences through
 * SPUtils, sets the switches, and only then registers this activity as their listener;
 * onCheckedChanged writes each change back and logs a count event. click shows a SelectBlueDialog
 * for cache or expired videos, and its confirm action updates the labels again. A version check
 * flows from QueryNewVersionPresenter into queryNewVersionView, then into showAlertDialog, and
 * ends in Utils.downloadApk. If write permission must be requested first, the download resumes in
 * onRequestPermissionsResult. apkUrl and totalExpiredVodSize are the state these callbacks share.
 */
package com.talrinex.phone.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.core.main.presenter.QueryNewVersionPresenter;
import com.talrinex.phone.core.main.view.QueryNewVersionView;
import com.talrinex.phone.customview.dialog.SelectBlueDialog;
import com.talrinex.phone.customview.dialog.UpdateVersionDialog;
import com.talrinex.phone.flutter.FlutterParams;
import com.talrinex.phone.flutter.MyFlutterActivity;
import com.talrinex.phone.manager.DataCleanManager;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.FileUtils;
import com.talrinex.phone.util.MyToast;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.SystemUtil;
import com.talrinex.phone.util.UIUtils;
import com.talrinex.phone.util.Utils;
import com.suke.widget.SwitchButton;
import com.taobao.sophix.SophixManager;

import java.util.HashSet;

import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements SwitchButton.OnCheckedChangeListener {

  @BindView(R.id.sb_tz)
  public SwitchButton sbTz;
  @BindView(R.id.sb_ht)
  public SwitchButton sbHt;
  @BindView(R.id.sb_xf)
  public SwitchButton sbXf;
  @BindView(R.id.sb_wl)
  public SwitchButton sbWl;
  @BindView(R.id.tv_cache)
  public TextView tvCache;
  @BindView(R.id.tv_expired_vod_size)
  public TextView expiredVodSize;

  @BindView(R.id.tv_qxd)
  public TextView tvQxd;

  /**
   * Created and attached to queryNewVersionView in init, so version results come back through that
   * anonymous view.
   */
  private QueryNewVersionPresenter mQueryNewVersionPresenter;
  /**
   * Download address of a newer build, set only by queryNewVersionSuccess and read by both
   * download paths; null until a newer version has been reported.
   */
  private String apkUrl;

  //默认开关状态
  private boolean is_notification = false;
  private boolean voice_play = false;
  private boolean video_play = false;
  private boolean mobile_network = false;

  /**
   * One set instance handed to both FileUtils calls, so measuring and deleting expired videos
   * share whatever those calls record in it.
   */
  private HashSet<String> vidSet;
  /**
   * Byte count cached by getExpiredVodSize; click reads it to choose between the "nothing expired"
   * dialog (0) and the delete dialog (non-zero).
   */
  private long totalExpiredVodSize = 0;

  @Override
  public int getLayoutId() {
    return R.layout.activity_setting;
  }

  @Override
  public void init() {
    setTitle("个人设置");
    //初始化开关状态
    is_notification = SPUtils.getConfigBoolean("is_notification", true);
    // Three switches default to on when never saved, while mobile_network defaults to off.
    voice_play = SPUtils.getConfigBoolean("voice_play", true);
    video_play = SPUtils.getConfigBoolean("video_play", true);
    mobile_network = SPUtils.getConfigBoolean("mobile_network", false);
    vidSet = new HashSet<>();

    mQueryNewVersionPresenter = new QueryNewVersionPresenter(this);
    mQueryNewVersionPresenter.attachView(queryNewVersionView);
    // The switches are set before any listener is attached, so restoring saved state runs before
    // onCheckedChanged is hooked up and cannot write preferences or log counts.
    sbTz.setChecked(is_notification);
    sbHt.setChecked(voice_play);
    sbXf.setChecked(video_play);
    sbWl.setChecked(mobile_network);

    sbTz.setOnCheckedChangeListener(this);
    sbHt.setOnCheckedChangeListener(this);
    sbXf.setOnCheckedChangeListener(this);
    sbWl.setOnCheckedChangeListener(this);

    findViewById(R.id.tv_next).setVisibility(View.GONE);
    //检测已下载过期视频
    expiredVodSize.setText(getExpiredVodSize());
    // The cache label is filled once here and refreshed only after a successful clear in the
    // dialog.
    setCacheSize();
    setVideoLevel();
  }

  private void setVideoLevel() {
    // download_level true, or absent, shows "高清"; false shows "流畅".
    tvQxd.setText(SPUtils.getConfigBoolean("download_level", true) ? "高清" : "流畅");
  }

  private void setCacheSize() {
    // Any exception from measuring the cache is ignored and leaves the label with its layout text.
    try {
      String totalCacheSize = DataCleanManager.getTotalCacheSize(mContext);
      tvCache.setText(totalCacheSize);
    } catch (Exception e) {

    }
  }

  @Override
  public void onCheckedChanged(SwitchButton view, boolean isChecked) {
    // Each switch id maps to one preference key and one count event, and the "type" field carries
    // "开" or "关" from isChecked.
    switch (view.getId()) {
      case R.id.sb_tz:
        SPUtils.saveConfigBoolean("is_notification", isChecked);
        CountUtils.addAppCount(this, AppCountEnum.C10066, "type", isChecked ? "开" : "关");
        break;
      case R.id.sb_ht:
        SPUtils.saveConfigBoolean("voice_play", isChecked);
        CountUtils.addAppCount(this, AppCountEnum.C10067, "type", isChecked ? "开" : "关");
        break;
      case R.id.sb_xf:
        SPUtils.saveConfigBoolean("video_play", isChecked);
        CountUtils.addAppCount(this, AppCountEnum.C10068, "type", isChecked ? "开" : "关");
        break;
      case R.id.sb_wl:
        SPUtils.saveConfigBoolean("mobile_network", isChecked);
        CountUtils.addAppCount(this, AppCountEnum.C10071, "type", isChecked ? "开" : "关");
        break;
    }
  }

  @OnClick({R.id.about_layout, R.id.new_version_layout, R.id.rl_expired_vod, R.id.rl_download_path, R.id.rl_cache, R.id.rl_password, R.id.rl_level})
  public void click(View view) {
    switch (view.getId()) {
      case R.id.about_layout:
        String version = "v" + SystemUtil.getVersionName();
        FlutterParams aboutUsWindow = new FlutterParams();
        aboutUsWindow.addParam("version", version);
        MyFlutterActivity.startFlutterActivity(this, "ABOUT_US_PAGE", aboutUsWindow);

        CountUtils.addAppCount(this, AppCountEnum.C10075);
        break;
      case R.id.new_version_layout:
        // The result arrives in queryNewVersionView, not here; the click only starts the query and
        // logs the tap.
        mQueryNewVersionPresenter.queryNewVersion("16");
        CountUtils.addAppCount(this, AppCountEnum.C10074);
        break;
      case R.id.rl_download_path:
        VideoDownloadPathActivity.start(mContext);
        break;
      case R.id.rl_level:
        VideoLevelActivity.start(mContext);
        break;
      case R.id.rl_cache:
      case R.id.rl_expired_vod:
        // Both rows log C10064 first and then their own event below.
        CountUtils.addAppCount(this, AppCountEnum.C10064);

        int type;
        String title;
        String message;
        // type picks the confirm action: 0 clears the cache, 1 only dismisses, 2 deletes expired
        // videos. For example, with totalExpiredVodSize at 0 the expired row shows the "暂不存在过期视频"
        // message, and confirming does nothing else.
        if (view.getId() == R.id.rl_cache) {
          CountUtils.addAppCount(this, AppCountEnum.C10072);

          title = "清除缓存?";
          type = 0;
          message = "确定清除手机缓存?";
        } else {
          CountUtils.addAppCount(this, AppCountEnum.C10073);
          title = "友情提示";
          if (totalExpiredVodSize == 0) {
            type = 1;
            message = "棒棒的,您的手机暂不存在过期视频哦.";
          } else {
            type = 2;
            message = "确定删除过期视频?删除过期视频不会删除您目前正在使用的视频哦.";
          }
        }
        SelectBlueDialog customDialog = new SelectBlueDialog(mContext, R.style.CustomDialog);
        customDialog.setTitle(title);
        customDialog.setSureText("确定", ContextCompat.getColor(this, R.color.icon_red));
        customDialog.setContent(message);
        customDialog.setOnNegateListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            customDialog.dismiss();
          }
        });
        // The positive listener branches on dialogType, which is fixed when the dialog is built,
        // not when it is confirmed.
        final int dialogType = type;
        customDialog.setOnPositiveListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (dialogType == 0) {
              DataCleanManager.clearAllCache(mContext);
              MyToast.show(mContext, "清除成功");
              setCacheSize();
            } else if (dialogType == 1) {
              //already clean, nothing happens

            } else if (dialogType == 2) {
              deleteDepressedVods();
              // Re-measuring also resets totalExpiredVodSize, so after a full delete the next tap
              // on the row gets type 1.
              expiredVodSize.setText(getExpiredVodSize());
              MyToast.show(mContext, "清除成功");
            }
            customDialog.dismiss();
          }
        });
        customDialog.show();
        break;
      case R.id.rl_password:
        // Without a login the password row opens the login screen instead and logs no count.
        if (SPUtils.getIsLogin()) {
          ChangePasswordActivity.start(mContext);
          CountUtils.addAppCount(this, AppCountEnum.C10070);
        } else {
          LoginMainActivity.start(mContext);
        }
        break;
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Runs on every return to this screen, so a level changed elsewhere shows on coming back; on
    // first launch the label is set by both init and here.
    setVideoLevel();
  }

  public static void start(Context context) {
    Intent intent = new Intent();
    intent.setClass(context, SettingActivity.class);
    context.startActivity(intent);
  }

  /**
   * 获取过期视频size
   */
  private String getExpiredVodSize() {
    // Updating the field is a side effect that click depends on, so every path that changes the
    // files must call this to keep the dialog choice correct.
    totalExpiredVodSize = FileUtils.getExpiredVodSizeL(this, vidSet);
    return Formatter.formatFileSize(mContext, totalExpiredVodSize);
  }

  /**
   * 删除过期视频
   */
  private void deleteDepressedVods() {
    FileUtils.deleteDepressedVods(this, vidSet);
  }

  /**
   * When must is true the cancel button is hidden, leaving only the download action; the version
   * label is shown as "-V" + apkName + "-".
   */
  private void showAlertDialog(String apkName, String size, String content, boolean must) {
    UpdateVersionDialog customDialog = new UpdateVersionDialog(mContext, R.style.CustomDialog);
    customDialog.setVersionCode("-V" + apkName + "-");
    customDialog.setVersionHitn(content);
    customDialog.setSize(size);
    customDialog.showCancle(!must);
    customDialog.setOnPositiveListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // On Marshmallow and later with unwritable storage, write permission is requested with
        // code 0 unless already granted. The download then continues in onRequestPermissionsResult.
        if (!Environment.getExternalStorageDirectory().canWrite() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //申请WRITE_EXTERNAL_STORAGE权限
            ActivityCompat.requestPermissions(SettingActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
          } else {
            Utils.downloadApk(SettingActivity.this, apkUrl);
          }
        } else {
          Utils.downloadApk(SettingActivity.this, apkUrl);
        }
        // The dialog closes on every path, including while the permission prompt is pending.
        customDialog.dismiss();
      }
    });
    customDialog.setOnNegateListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        customDialog.dismiss();
      }
    });
    customDialog.show();
  }

  /**
   * Receives presenter results; only the success case acts, and the other two callbacks are empty.
   */
  QueryNewVersionView queryNewVersionView = new QueryNewVersionView() {
    @Override
    public void queryNewVersionSuccess(JSONObject json) {
      try {
        JSONObject jsonObject = json.getJSONObject("data").getJSONObject("version");
        //检查版本
        if (jsonObject.getInt("version") > SystemUtil.getVersionCode()) {
          apkUrl = jsonObject.getString("url");
          // A missing "must" gives 0 through optInt, so the update is optional. A missing name,
          // size or content throws in getString, and the catch below leaves the user with no
          // dialog or toast.
          showAlertDialog(jsonObject.getString("name"), jsonObject.getString("size"), jsonObject.getString("content"), jsonObject.optInt("must") == 1);
          if (jsonObject.getString("size").equals("21")) {
            //执行热修复
            SophixManager.getInstance().queryAndLoadNewPatch();
          }
        } else {
          MyToast.show(mContext, "当前为最新版本");
        }
      } catch (Exception e) {

      }
    }

    @Override
    public void queryNewVersionFailed(ViewType viewType) {
    }

    @Override
    public void checkNewVersionSuccess(JSONObject json) {

    }
  };

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only the first grant result is checked, and only request code 0 starts the download. A
    // denial for any request code shows the same toast.
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      switch (requestCode) {
        case 0:
          Utils.downloadApk(this, apkUrl);
          break;
      }
    } else {
      UIUtils.showToast("申请权限被拒绝,可能无法使用部分功能");
    }
  }
}
