/*
 * Lets the user type feedback text, optionally attach one cropped image, and submit both, and
 * offers a phone-support shortcut in the title bar. Submitting is a chain of callbacks. The commit
 * click fetches the user's profile, and either profile result triggers a VIP course query. Every
 * course result fills vipMessage and calls initFeedContent, which appends account details and the
 * course list to the typed text and sends it with the uploaded image URL. Picking an image uploads
 * it at once as Base64, so imageUrl is set before commit only if that upload has finished. The
 * shared progressDialog is shown when each network chain starts and dismissed in its result
 * callbacks.
 */
package com.talrinex.phone.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.miguelbcr.ui.rx_paparazzo2.RxPaparazzo;
import com.miguelbcr.ui.rx_paparazzo2.entities.FileData;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.CourseItem;
import com.talrinex.phone.api.module.MyInfoNew;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.core.mine.presenter.ContactPresenter;
import com.talrinex.phone.core.mine.presenter.SuggestPresenter;
import com.talrinex.phone.core.mine.presenter.UpLoadPresenter;
import com.talrinex.phone.core.mine.view.ContactView;
import com.talrinex.phone.core.mine.view.SuggestView;
import com.talrinex.phone.core.mine.view.UpLoadImageView;
import com.talrinex.phone.core.userstudy.presenter.UserAllCoursePresenter;
import com.talrinex.phone.core.userstudy.view.VideoCourseView;
import com.talrinex.phone.listener.AfterTextChanged;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.MyToast;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.SVProgressHUD;
import com.talrinex.phone.util.StringUtil;
import com.talrinex.phone.util.UIUtils;
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.UCrop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.btn_commit)
    public Button btnCommit;
    @BindView(R.id.iv_clear_img)
    public ImageView ivClearImg;
    @BindView(R.id.iv_add)
    public ImageView ivAdd;
    @BindView(R.id.et_feed_back)
    public EditText etFeedBack;
    @BindView(R.id.et_ts)
    TextView etTs;
    /**
     * Local path of the picked image; reset to an empty string when the attachment is cleared.
     */
    private String photoPath;
    /**
     * Server URL returned by the last successful upload. It is passed as is to the feedback
     * request, so it is null when no image was attached or the image was cleared.
     */
    private String imageUrl;
    /**
     * Request code handed to the image picker and matched again in onActivityResult.
     */
    private static final int PICK_AVATAR_REQUEST = 14;
    private SuggestPresenter mSuggestPresenter;
    private UpLoadPresenter mUpLoadPresenter;
    private ContactPresenter mContactPresenter;
    private MyInfoNew mUser;
    private UserAllCoursePresenter userAllCoursePresenter;
    /**
     * Course summary written by every videoCourseView callback just before initFeedContent reads
     * it.
     */
    private String vipMessage = "";

    @Override
    public void init() {
        setTitle(getString(R.string.feed_back));
        setTvNext("电话客服");
        setTextNumber();
        mUpLoadPresenter = new UpLoadPresenter(this);
        mUpLoadPresenter.attachView(mUpLoadImageView);
        mSuggestPresenter = new SuggestPresenter(this);
        mSuggestPresenter.attachView(mSuggestView);

        mContactPresenter = new ContactPresenter(this);
        mContactPresenter.attachView(mContactView);

        userAllCoursePresenter = new UserAllCoursePresenter(mContext);
        userAllCoursePresenter.attachView(videoCourseView);
    }

    /**
     * 添加字数监听
     */
    private void setTextNumber() {
        // Updates the counter after each edit, so 37 characters show as "37/500"; the listener
        // only displays the count.
        etFeedBack.addTextChangedListener(new AfterTextChanged() {
            @Override
            public void TextChanged(Editable editable) {
                int number = editable.length();
                etTs.setText(number + "/500");
            }
        });
    }


    /**
     * 用户信息。
     */
    ContactView mContactView = new ContactView() {

        @Override
        public void getInfoSuccess(MyInfoNew info) {
            // Kept for initFeedContent. On failure mUser keeps its previous value, which is null
            // unless an earlier submit succeeded.
            mUser = info;
            //获取vip课程信息。
            userAllCoursePresenter.getAllCourseList(1, 10, 3);
        }

        @Override
        public void getInfoFailed(String message) {
            //获取vip课程信息。
            userAllCoursePresenter.getAllCourseList(1, 10, 3);
        }

    };

    /**
     * 当前用户vip课程
     */
    VideoCourseView videoCourseView = new VideoCourseView() {
        @Override
        public void getVideoCourseSuccess(List<CourseItem> courseItemList, int total) {
            // A null list and an empty list both give the no-course text.
            if (courseItemList == null || courseItemList.size() == 0) {
                vipMessage = "该用户没有报名vip课程";
            } else {
                // Reset before appending so a repeated submit does not add to the previous list;
                // two courses titled A and B give "《A》 《B》 ".
                vipMessage = "";
                for (CourseItem item : courseItemList) {
                    vipMessage += "《" + item.getTitle() + "》 ";
                }
            }
            initFeedContent();
        }

        @Override
        public void getVideoCourseFaild(String msg) {
            // The presenter's failure message is sent in place of the course list.
            vipMessage = msg;
            initFeedContent();
        }

        @Override
        public void netError() {
            vipMessage = "网络异常获取VIP课程信息失败!";
            initFeedContent();
        }

        @Override
        public void systemError() {
            vipMessage = "数据异常获取VIP课程信息失败!";
            initFeedContent();
        }

        @Override
        public void emptyData() {
            vipMessage = "该用户没有报名vip课程";
            initFeedContent();
        }
    };


    /**
     * 获取需要提交的字符串
     */
    private void initFeedContent() {
        String feedContent = "";
        // Read at send time, so edits made while the profile and course requests run are included.
        String feedBack = etFeedBack.getText().toString();
        // With a profile, the text gets a CRLF and then the account, the phone ("无" when empty)
        // and the nickname. Without a profile, a fixed no-profile note is appended directly.
        if (mUser != null) {
            MyInfoNew.UserDetailBean userDetail = mUser.getUserDetail();
            feedContent =
                    feedBack
                            + "\r\n"
                            + "【用户信息】："
                            + "用户账号："
                            + userDetail.getAccount()
                            + "   用户手机号："
                            + (TextUtils.isEmpty(userDetail.getPhone()) ? "无" : userDetail.getPhone())
                            + "    昵称："
                            + userDetail.getNickname()
                            + "    最近报名的vip课程："
                            + vipMessage;
        }else{
            feedContent = feedBack
                    + "【用户信息】：无(查询用户信息失败)"
                    + "    最近报名的vip课程："
                    + vipMessage;
        }

        // Final step of the submit chain; the progress dialog stays up until a SuggestView
        // callback dismisses it.
        mSuggestPresenter.suggest(SPUtils.getToken(), feedContent, imageUrl);
    }


    /**
     * 图片上传。
     */
    UpLoadImageView mUpLoadImageView = new UpLoadImageView() {
        @Override
        public void upLoadSuccess(String url) {
            // Stored for the next submit; a later upload overwrites it.
            imageUrl = url;
            progressDialog.dismiss();
            SVProgressHUD.showSuccessWithStatus(mContext, mContext.getString(R.string.upload_success));
        }

        @Override
        public void upLoadFailed() {
            progressDialog.dismiss();
            SVProgressHUD.showErrorWithStatus(mContext, mContext.getString(R.string.upload_false));
        }
    };

    /**
     * 意见反馈。
     */
    SuggestView mSuggestView = new SuggestView() {
        @Override
        public void suggestSuccess() {
            progressDialog.dismiss();
            // The dialog cannot be cancelled, so the activity closes only through the confirm
            // button.
            new AlertDialog.Builder(FeedBackActivity.this)
                    .setMessage(getString(R.string.feed_back_success))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.go_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    })
                    .show();
        }

        @Override
        public void suggestFailed() {
            // Only hides the progress; the typed text and image stay for another try.
            progressDialog.dismiss();
        }
    };


    @OnClick({R.id.iv_add, R.id.btn_commit, R.id.iv_clear_img, R.id.tv_next})
    public void onCilcik(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                showSelector(R.string.picker_image_folder, PICK_AVATAR_REQUEST);
                break;
            case R.id.btn_commit:
                KeyboardUtils.hideSoftInput(etFeedBack);
                // Spaces are stripped before the emptiness check, so text made only of spaces is
                // rejected with a toast.
                if (StringUtil.isNull(etFeedBack.getText().toString().replace(" ", ""))) {
                    UIUtils.showToast(getString(R.string.input_feed_back));
                    return;
                }
                commitData();
                break;
            case R.id.iv_clear_img:
                // Clearing drops both the local path and the uploaded URL, so the next submit
                // carries no image, and restores the add icon.
                ivClearImg.setVisibility(View.GONE);
                photoPath = "";
                imageUrl = null;
                ivAdd.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_tweet_add));
                break;
            case R.id.tv_next:
                // The click is counted before the permission check, so denied attempts are counted
                // too.
                CountUtils.addAppCount(this, AppCountEnum.C10065);
                // Without CALL_PHONE the user only gets a toast; no permission request is made
                // here.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    MyToast.show(mContext, "请开启拨打电话权限");
                    return;
                }
                PhoneUtils.call("000000000000");
                break;
        }
    }

    private void upload(File file, String extention) {
        // Shown here and dismissed by upLoadSuccess, by upLoadFailed or by the catch below.
        progressDialog.show();
        try {
            FileInputStream stream = new FileInputStream(file);
            // The buffer is sized to the whole file. Its bytes are Base64-encoded and sent with
            // the extension.
            byte[] b = new byte[(int) file.length()];
            stream.read(b);
            stream.close();
            //最终图片的BASE64表示
            String base64Str = EncodeUtils.base64Encode2String(b);
            mUpLoadPresenter.upLoadImage(SPUtils.getToken(), base64Str, extention);

        } catch (Exception e) {
            // Any read or encode error ends the upload here, with the same error HUD as a server
            // failure.
            progressDialog.dismiss();
            e.printStackTrace();
            SVProgressHUD.showErrorWithStatus(mContext, mContext.getString(R.string.upload_false));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the click handler to this activity.
        ButterKnife.bind(this);
    }

    private void commitData() {
        // Starts the chain: profile, then VIP courses, then the feedback request.
        progressDialog.show();
        mContactPresenter.getMyInfo(SPUtils.getToken());
    }

    private void showSelector(int title, final int requestCode) {
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = title;
        // One image only, which the picker crops to a 720×720 square.
        option.multiSelect = false;
        //裁剪为正方形
        option.crop = true;
        option.cropOutputImageWidth = 720;
        option.cropOutputImageHeight = 720;
        PickImageHelper.pickImage(this, requestCode, option);
    }


    /**
     * Second route to an image: a gallery pick with UCrop styled in the app's primary colours,
     * followed by the same preview and upload as onActivityResult.
     */
    public void openImageSelector(final View view) {
        final UCrop.Options options = new UCrop.Options();
        int color = ContextCompat.getColor(view.getContext(), R.color.colorPrimary);
        options.setToolbarColor(color);
        options.setStatusBarColor(ContextCompat.getColor(view.getContext(), R.color.colorPrimaryDark));
        options.setActiveWidgetColor(color);
        showDialog(view, options);
    }


    private void showDialog(final View view, UCrop.Options options) {
        RxPaparazzo.single(FeedBackActivity.this)
                .crop(options)
                .usingGallery()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<com.miguelbcr.ui.rx_paparazzo2.entities.Response<FeedBackActivity, FileData>>() {
                    @Override
                    public void accept(com.miguelbcr.ui.rx_paparazzo2.entities.Response<FeedBackActivity, FileData> response) throws Exception {
                        if (response.resultCode() == RESULT_OK) {
                            File file = response.data().getFile();
                            FeedBackActivity.this.photoPath = file.toString();
                            // The extension is the text after the last dot, so "/pics/a.jpg" gives
                            // "jpg". With no dot, lastIndexOf gives -1, so the whole path is used.
                            String extention = FeedBackActivity.this.photoPath.substring(FeedBackActivity.this.photoPath.lastIndexOf(".") + 1);
                            if (!StringUtil.isNull(photoPath)) {
                                ivClearImg.setVisibility(View.VISIBLE);
                            }
                            Picasso.with(UIUtils.getContext())
                                    .load(file)
                                    .placeholder(R.mipmap.load_img)
                                    .error(R.mipmap.load_error)
                                    .fit()
                                    .into(ivAdd);
                            upload(file, extention);
                        } else if (response.resultCode() == RESULT_CANCELED) {
                            Toast.makeText(FeedBackActivity.this, getString(R.string.cancel_album_access), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(FeedBackActivity.this, getString(R.string.error_unknown), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 图片选取回调
        if (requestCode == PICK_AVATAR_REQUEST) {
            // A null Intent is treated as the user cancelling the picker.
            if (data == null) {
                ToastUtils.showShort(getString(R.string.cancel_album_access));
                return;
            }
            // The picker returns the chosen file's path in the "file_path" extra.
            String avatarPath = data.getStringExtra("file_path");
            File file = new File(avatarPath);
            photoPath = file.toString();
            String extention = photoPath.substring(photoPath.lastIndexOf(".") + 1);
            if (!StringUtil.isNull(photoPath)) {
                ivClearImg.setVisibility(View.VISIBLE);
            }
            Picasso.with(UIUtils.getContext())
                    .load(file)
                    .placeholder(R.mipmap.load_img)
                    .error(R.mipmap.load_error)
                    .fit()
                    .into(ivAdd);
            // The upload starts right after the preview is requested; imageUrl is set only when it
            // succeeds.
            upload(new File(avatarPath), extention);
        }
    }


    /**
     * Launches this screen from any Context.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }
}
