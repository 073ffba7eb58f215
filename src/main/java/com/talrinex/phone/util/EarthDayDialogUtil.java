/*
 * Runs a pop-up flow shown inside parentView, built on a NoScrollViewPager that holds either a
 * single page of five digits (type 1) or three pages: a prompt with accept and reject buttons, a
 * middle page, and a personalised certificate page. The host gets accept and reject clicks through
 * Listener, then calls setPageData with a number. For type 1 that number fills the digit page.
 * Otherwise the window is dimmed, the certificate text is filled in, and the pager moves to page 2
 * and then, three seconds later, to page 3, replaying the entry animation each time. From the
 * certificate the user can share a web link through the Umeng share SDK, or render the certificate
 * to a PNG on external storage and open it from an overlay image.
 */
package com.talrinex.phone.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.EarthDayViewPagerAdapter;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.customview.NoScrollViewPager;
import com.talrinex.phone.helper.PicassoHelp;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for every button on every page, and onClick dispatches on the view
 * id.
 */
public class EarthDayDialogUtil implements View.OnClickListener {
    public static int REQUEST_CODE_SETTING = 10023;
    private View mContentView;
    private View parentView;
    private ImageView ivClose;
    private TextView btShare;
    private TextView btSaveImg;
    private RelativeLayout mLl_content;
    private ImageView ivHead;
    private TextView mainDesc;
    private TextView bianhao;
    private TextView firstNum;
    private TextView secNum;
    private TextView thirdNum;
    private TextView fourthNum;
    private TextView fifthNum;
    private ImageView ivClose4;

    private EarthDayViewPagerAdapter adapter;
    private NoScrollViewPager mViewPage;
    private View page2;
    private View page3;
    private View page4;

    private Listener mListener;
    private AppCompatActivity mContext;
    /**
     * The adapter is built from this list, so its order fixes the indexes used by setCurrentItem:
     * 0 is the prompt, 1 is page2 and 2 is the certificate.
     */
    private List<View> mViews = new ArrayList<>();

    private View page1;
    private AnimationDrawable animationDrawable;
    private ImageView mainPage1;
    private ImageView rejectBt;
    private ImageView okBt;
    private LinearLayout bottonLaoyt1;
    private LinearLayout bottonLaoyt3;
    /**
     * Fixed at construction: 1 selects the single digit page, and any other value selects the
     * three-page flow.
     */
    private int type = 0;

    public EarthDayDialogUtil(AppCompatActivity mContext, View mContentView, Listener listener, View parentView, int type) {
        this.mContentView = mContentView;
        mListener = listener;
        this.parentView = parentView;
        this.mContext = mContext;
        this.type = type;
        mViewPage = mContentView.findViewById(R.id.earth_day_viewpage);
        // Swiping is turned off, so pages change only through setCurrentItem in setPage3Data.
        mViewPage.setScroll(false);
        setAnma();
        page4 = LayoutInflater.from(mContext).inflate(R.layout.earth_day4, null);
        initPage4();
        // The type 1 path returns here, so page1 and page3 and their fields stay null; setPageData
        // must route by type for that reason.
        if (type == 1) {
            mViews.add(page4);
            adapter = new EarthDayViewPagerAdapter(mViews);
            mViewPage.setAdapter(adapter);
            return;
        }
        initPage1();
        page2 = LayoutInflater.from(mContext).inflate(R.layout.earth_day2, null);
        page3 = LayoutInflater.from(mContext).inflate(R.layout.earth_day3, null);

        // initPage3 runs findViewById on page3, so page3 has to be inflated before it; page2 is
        // not wired to anything.
        initPage3();
        mViews.add(page1);
        mViews.add(page2);
        mViews.add(page3);
        adapter = new EarthDayViewPagerAdapter(mViews);
        mViewPage.setAdapter(adapter);
    }

    private void initPage1() {
        page1 = LayoutInflater.from(mContext).inflate(R.layout.earth_day1, null);
        rejectBt = page1.findViewById(R.id.bt_reject);
        mainPage1 = page1.findViewById(R.id.iv_img_main);

        bottonLaoyt1 = page1.findViewById(R.id.page1_button_layout);
        okBt = page1.findViewById(R.id.bt_ok);
        rejectBt.setOnClickListener(this);
        okBt.setOnClickListener(this);


        // The AnimationDrawable is read back from the background that was just set, and
        // setOneShot(false) makes it loop for as long as the page exists.
        mainPage1.setBackgroundResource(R.drawable.earth_day_anim);
        animationDrawable = (AnimationDrawable) mainPage1.getBackground();
        animationDrawable.setOneShot(false);
        animationDrawable.start();

        // The comparison is exact, so only a density of exactly 2.5 gets the larger bottom margin;
        // every other density keeps the margin from the layout.
        if (DensityUtil.getDensity(mContext) == 2.5) {
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) bottonLaoyt1.getLayoutParams();
            lp1.bottomMargin = DensityUtil.dip2px(mContext, 140);
            bottonLaoyt1.setLayoutParams(lp1);
        }
    }

    private void initPage3() {
        btShare = page3.findViewById(R.id.bt_share);
        btSaveImg = page3.findViewById(R.id.bt_save_img);
        mainDesc = page3.findViewById(R.id.main_desc);
        ivHead = page3.findViewById(R.id.iv_avatar);
        bianhao = page3.findViewById(R.id.bianhao);
        ivClose = page3.findViewById(R.id.iv_close);
        bottonLaoyt3 = page3.findViewById(R.id.page3_button_layout);
        mLl_content = page3.findViewById(R.id.ll_content);
        // The overlay image that later displays the captured certificate and opens the saved file
        // when tapped.
        mIv_content = page3.findViewById(R.id.iv_content);

        // The avatar is loaded only when an icon value has been stored; otherwise the image from
        // the layout stays.
        String icon = SPUtils.getString("icon");
        if (!TextUtils.isEmpty(icon)) {
            PicassoHelp.initIconImage(icon, ivHead);
        }

        if (DensityUtil.getDensity(mContext) == 2.5) {
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) ivHead.getLayoutParams();
            lp2.topMargin = DensityUtil.dip2px(mContext, 38);
            ivHead.setLayoutParams(lp2);

            RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) bottonLaoyt3.getLayoutParams();
            lp3.bottomMargin = DensityUtil.dip2px(mContext, 110);
            bottonLaoyt3.setLayoutParams(lp3);

            RelativeLayout.LayoutParams lpContent = (RelativeLayout.LayoutParams) mLl_content.getLayoutParams();
            lpContent.bottomMargin = DensityUtil.dip2px(mContext, 55);
            mLl_content.setLayoutParams(lpContent);
        }


        ivClose = page3.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        btShare.setOnClickListener(this);
        btSaveImg.setOnClickListener(this);
    }

    /**
     * Set by savePhotoToSDCard and reset to null when a write fails; the overlay's tap handler
     * reads it.
     */
    private File mPhotoFile;

    /**
     * 保存图片
     *
     * @param mFoldName     存放图片的文件夹名
     * @param mFileName     要保存的图片文件名字
     * @param mBitmapToSave 要保存的图片
     */
    public void savePhotoToSDCard(Bitmap mBitmapToSave, String mFoldName, String mFileName) {


        // If the folder cannot be created, opening the stream below fails, and the catch path
        // deletes the file and shows the failure toast.
        File file = new File(mFoldName);

        if (!file.exists()) {
            file.mkdirs();
        }

        // The caller passes a fixed name for each account, so a second save finds the file, shows
        // a toast and returns without overwriting it. mPhotoFile still points at that file, so
        // tapping the overlay can open it.
        mPhotoFile = new File(mFoldName, mFileName + ".png");

        if (mPhotoFile.exists()) {
            ToastUtils.showShort("已保存!");
            return;
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(mPhotoFile);
            // A null bitmap or a failed compress is turned into an IOException, so that case gets
            // the same cleanup as a stream error: the partial file is deleted and mPhotoFile is
            // cleared.
            if (mBitmapToSave == null || !mBitmapToSave.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                throw new IOException("bitmap not written");
            }
            fileOutputStream.flush();
            Uri uri = Uri.fromFile(mPhotoFile);
            // Asks the media scanner to index the new file so that gallery apps can see it.
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            ToastUtils.showShort("保存成功!");
        } catch (FileNotFoundException e) {
            mPhotoFile.delete();
            mPhotoFile = null;
            ToastUtils.showShort("保存失败!");
            e.printStackTrace();
        } catch (IOException e) {
            mPhotoFile.delete();
            mPhotoFile = null;
            ToastUtils.showShort("保存失败!");
            e.printStackTrace();
        } finally {
            // The stream is closed whether or not the write succeeded.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Time of the latest save click. The delayed hide checks it, so a timer from an earlier click
     * does not hide the overlay shown by a later click.
     */
    private long lastOneTime = 0;
    private ImageView mIv_content;

    /**
     * 将 View 绘制为 bitmap
     */
    private static Bitmap convertViewToBitmap(View view, Display display) {
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        // The bitmap takes the view's current laid-out size; a view that has not been measured has
        // zero size, createBitmap then throws, and onClick catches it.
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    private void initPage4() {
        firstNum = page4.findViewById(R.id.first_num);
        secNum = page4.findViewById(R.id.second_num);
        thirdNum = page4.findViewById(R.id.third_num);
        fourthNum = page4.findViewById(R.id.fourth_num);
        fifthNum = page4.findViewById(R.id.fifth_num);
        ivClose4 = page4.findViewById(R.id.iv_close2);
        ivClose4.setOnClickListener(this);
    }

    /**
     * A null or empty number hides the whole dialog. Shorter strings are padded with zeros on the
     * left to five characters, so "42" becomes "00042" and shows the digits 0,0,0,4,2. Longer
     * strings show only their first five characters.
     */
    public void setPage4Data(String num) {
        if (TextUtils.isEmpty(num)) {
            setDialogGone();
            return;
        }

        while (num.length() < 5) {
            num = "0" + num;
        }
        firstNum.setText("" + num.charAt(0));
        secNum.setText("" + num.charAt(1));
        thirdNum.setText("" + num.charAt(2));
        fourthNum.setText("" + num.charAt(3));
        fifthNum.setText("" + num.charAt(4));

    }

    /**
     * Routes by type because only the pages for that type were initialised in the constructor.
     */
    public void setPageData(String num) {
        if (type == 1) {
            setPage4Data(num);
        } else {
            setPage3Data(num);
        }
    }

    /**
     * Dims only this activity's window, not the system setting, to 80% of the current system
     * brightness on a 0–1 scale. For example, 200 gives 200/255*0.8 ≈ 0.63, and the default of 204
     * gives 0.64. The result is clamped to between 0.01 and 1.
     */
    public void setPage3Data(String num) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        int screenBrightness = getScreenBrightness();
        float value = screenBrightness / 255f * 0.8f;
        lp.screenBrightness = value;
        if (lp.screenBrightness > 1) {
            lp.screenBrightness = 1;
        } else if (lp.screenBrightness < 0.01f) {
            lp.screenBrightness = 0.01f;
        }
        mContext.getWindow().setAttributes(lp);


        String numb = num;
        // A missing number is shown as 1.
        if (TextUtils.isEmpty(num)) {
            numb = "1";
        }

        // The font tags colour the nickname and the number, and Html.fromHtml turns them into
        // styled text.
        String tempDesc = "地球卫士 <font color='#9d7814'>" + SPUtils.getNick() + "</font> ,谢谢你!" +
                "你是第 <font color='#9d7814'>" + numb + "</font> 位和T仔一起关灯的小可爱哦！";


        mainDesc.setText(Html.fromHtml(tempDesc));
        // Padding happens after the sentence is built, so for "7" the sentence shows 7 while the
        // serial ends in "00007".
        while (numb.length() < 5) {
            numb = "0" + numb;
        }

        bianhao.setText("TZ.178010" + numb);
        // Shows index 1 now and index 2 after 3000 ms. The Runnable is posted to the pager's UI
        // thread and runs even if the dialog has been hidden in the meantime.
        mViewPage.setCurrentItem(1);
        setAnma();
        mViewPage.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewPage.setCurrentItem(2);
                setAnma();
            }
        }, 3000);
    }


    /**
     * Shares a web card with a title and a mipmap thumbnail to WeChat Moments only;
     * umShareListener just logs the outcome.
     */
    private void share() {
        String tempUrl = "https://mp.weixin.qq.com/s/iJeCjmPz-QKKoE4-i2wzJA";

        UMWeb web = new UMWeb(tempUrl);
        web.setTitle("【限时福利】瞧你小碎步去领取超值千元课程的样子，像极了爱情");//标题
        UMImage thumb = new UMImage(mContext, R.mipmap.icon_earth_day_share);
        web.setThumb(thumb);  //缩略图

        new ShareAction(mContext)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Receives 1 when reject is tapped on the first page and 2 when ok is tapped.
     */
    public interface Listener {
        void onClickButton(int type);
    }

    /**
     * Only hides the container; the pager position, the views and the running animations are not
     * reset.
     */
    public void setDialogGone() {
        parentView.setVisibility(View.GONE);
    }

    /**
     * Unlike setPage3Data, this writes the system-wide brightness setting at 80% of the current
     * value, truncated, so 200 becomes 160. Writing system settings needs the WRITE_SETTINGS
     * permission to be granted on Android 6 and later, or putInt throws SecurityException.
     */
    public void changeLight() {
        // 得到系统亮度
        int screenBrightness = getScreenBrightness();
        LogUtil.e("###### screenBrightness =" + screenBrightness);
        int newBrightness = (int) (screenBrightness * 0.8);
        LogUtil.e("###### newBrightness =" + newBrightness);
        // newBrightness 是要改变亮度的值
        // 保存亮度
        EarthDayDialogUtil.saveBrightness(mContext.getContentResolver(), newBrightness);

    }

    public static void saveBrightness(ContentResolver resolver, int brightness) {
        // In automatic mode the light sensor would override a stored value, so the mode is
        // switched to manual before the value is written.
        Settings.System.putInt(resolver, "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL); //设置亮度之前，先切换为手动调节亮度模式
        Uri uri = Settings.System.getUriFor("screen_brightness");
        Settings.System.putInt(resolver, "screen_brightness", brightness);
        // Tells observers of the brightness setting that it has changed.
        resolver.notifyChange(uri, null);

    }

    /**
     * 动态获得当前全局亮度
     */
    private int getScreenBrightness() {
        // Returned if reading the setting throws; the setting uses a 0–255 scale.
        int nowBrightnessValue = 204;
        try {
            nowBrightnessValue = android.provider.Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {

        }
        return nowBrightnessValue;
    }

    private void setAnma() {
        // Grows from 70% to full size around the centre of the parent while fading in over 800 ms.
        // Both animations use setFillAfter, so the final state stays after they end.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
        scaleAnimation.setDuration(800);
        scaleAnimation.setFillAfter(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(800);
        alphaAnimation.setFillAfter(true);

        // false lets each child animation keep its own interpolator.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Runs on the whole content view, not on a single page, so every page change animates the
        // entire dialog.
        mContentView.startAnimation(animationSet);

    }

    @Override
    public void onClick(View v) {
        // Both close ids share the same hide, so the single digit page and the certificate page
        // close in the same way.
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.iv_close2:
                setDialogGone();
                break;
            case R.id.bt_share:
                // Returns early when UIUtils.isFastClick reports a click inside the 1500 ms
                // window, so quick repeat taps do not open several share sheets.
                if (UIUtils.isFastClick(1500)) {
                    return;
                }
                share();
                break;

            case R.id.bt_save_img:
                try {
                    // The time is recorded before the hide is posted so that the Runnable can
                    // compare against it.
                    lastOneTime = System.currentTimeMillis();
                    Bitmap savePictureBitmap = convertViewToBitmap(mLl_content, null);
                    mIv_content.setImageBitmap(savePictureBitmap);
                    mIv_content.setVisibility(View.VISIBLE);

                    mIv_content.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Hides only when no later save click has happened. With clicks at t=0
                            // and t=2000, the first Runnable fires at 5000 and finds 500 not
                            // greater than 2000, so the overlay stays. The second fires at 7000,
                            // finds 2500 greater than 2000, and hides it.
                            if (System.currentTimeMillis() - 4500 > lastOneTime) {
                                mIv_content.setVisibility(View.GONE);
                            }
                        }
                    }, 5000);

                    // Writes to the sgkt folder at the root of external storage, named from the
                    // account plus a fixed suffix; write failures are handled inside
                    // savePhotoToSDCard.
                    savePhotoToSDCard(savePictureBitmap, Environment.getExternalStorageDirectory().getAbsolutePath() + "/sgkt", SPUtils.getAccount() + "earth_cut");

                    // Tapping the overlay opens the saved file, and does nothing when no file is
                    // recorded.
                    mIv_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // mPhotoFile is null until a save has been attempted, and again after
                            // a failed one.
                            if (mPhotoFile == null) {
                                return;
                            }


                            OpenFileUtils.openFile(mContext, mPhotoFile.getPath());
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();

                }


                break;

            case R.id.bt_reject:
                // Reject notifies the host with 1 and hides the dialog. Ok notifies with 2 and
                // leaves visibility and the next step to the host.
                mListener.onClickButton(1);
                parentView.setVisibility(View.GONE);
                break;

            case R.id.bt_ok:

                if (UIUtils.isFastClick(2000)) {
                    return;
                }
                mListener.onClickButton(2);

                break;

            default:
                break;
        }
    }

    /**
     * Each callback only logs; none of them changes any UI or state.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtil.d("########## onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtil.d("########## onResult");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtil.d("########## onError");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtil.d("########## onCancel");
        }
    };


    /**
     * Builds a VIEW intent for an image path. NEW_TASK allows it to be started from a context that
     * is not an activity.
     */
    public Intent getImageFileIntent(String param, Context context) {

        File file = new File(param);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.talrinex.phone.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "image/*");
        return intent;

    }
}
