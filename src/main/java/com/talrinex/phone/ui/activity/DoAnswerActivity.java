/*
 * Runs the screen where a student writes a homework answer: rich text with inline images, attached
 * pictures from a gallery picker, and recorded voice clips. On start it reads an answer bean from
 * the intent extra. It splits the bean's HTML answer into text and image blocks in the editor, and
 * sorts its materials into pictures, voice clips and other materials that are passed back
 * untouched. Recorder callbacks drive the ring progress bar and tip text through setProgressBar
 * states. Picker results rebuild imageList from the originally loaded pictures plus the new
 * selection. On submit, local voice and picture paths are uploaded through FileManagerPresenter,
 * and onUploadSuccess writes the returned urls back by index before the bean is returned with
 * RESULT_OK; text-only answers skip the upload.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.AmrVideoAdapter;
import com.talrinex.phone.adapter.ShowImageAdapter;
import com.talrinex.phone.api.module.HomeWorkAnswerBean;
import com.talrinex.phone.api.module.HomeWorkMaterial;
import com.talrinex.phone.api.module.VideoAmrInfo;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.core.homework.presenter.FileManagerPresenter;
import com.talrinex.phone.core.homework.view.FileManagerView;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.customview.NoScrollRecyclerView;
import com.talrinex.phone.customview.RingProgressBar;
import com.talrinex.phone.customview.dialog.SelectDialog;
import com.talrinex.phone.customview.richText.RichTextEditor;
import com.talrinex.phone.customview.video.AudioRecordButton2;
import com.talrinex.phone.customview.video.MediaManager;
import com.talrinex.phone.util.DensityUtil;
import com.talrinex.phone.util.ImageFactory;
import com.talrinex.phone.util.MyToast;
import com.talrinex.phone.util.StringUtils;
import com.talrinex.phone.util.audio.AudioRecorderWav;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to layout changes of the root layout to detect the soft keyboard, and implements
 * FileManagerView so the presenter can report upload results and failures back here.
 */
public class DoAnswerActivity extends BaseActivity implements View.OnLayoutChangeListener, FileManagerView {

    @BindView(R.id.et_ans_text)
    RichTextEditor etAnsText;
    @BindView(R.id.iv_ans_pic)
    ImageView ivAnsPic;
    @BindView(R.id.iv_ans_amr)
    ImageView ivAnsAmr;
    @BindView(R.id.tv_ans_put)
    TextView tvAnsPut;
    @BindView(R.id.voice_btn)
    AudioRecordButton2 voiceBtn;
    @BindView(R.id.tv_tip_video)
    TextView tvTipVideo;
    @BindView(R.id.rl_amr_content)
    RelativeLayout rlAmrContent;
    @BindView(R.id.no_rv)
    NoScrollRecyclerView noRv;
    @BindView(R.id.rv_show_image)
    RecyclerView rvShowImage;
    @BindView(R.id.view_rpg)
    public RingProgressBar mProgressBar;
    @BindView(R.id.ll_image_count)
    LinearLayout llImageCount;
    @BindView(R.id.tv_image_count)
    TextView tvImageCount;
    @BindView(R.id.answer_scroll)
    ScrollView mScrollView;
    @BindView(R.id.llll)
    LinearLayout mLinearLayout;

    /**
     * Request code for the picker; it is checked together with the picker's own result codes in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Result code under which the picker returns a selection that may be appended to the current
     * one instead of replacing it.
     */
    public static final int RESULT_CODE_BACK_CAI = 1006;
    /**
     * Pixel threshold for keyboard detection, set in init to a ninth of the window height; for
     * example, a 1920-pixel window gives 213.
     */
    private int keyHeight = 0;

    private SelectDialog customDialog;
    private HomeWorkAnswerBean mHomeWorkAnswerBean;
    private ShowImageAdapter mShowImageAdapter;
    private AmrVideoAdapter mAmrVideoAdapter;
    private List<VideoAmrInfo> mVideoAmrInfoList;
    /**
     * Last recording state stored by setProgressBar; state 2 does not store itself, so
     * onMove(false) can restore the state that was active before the slide-to-cancel gesture.
     */
    private int mState;
    /**
     * Recorded seconds, truncated from putProgress and reset by state 0; getTime formats it for
     * the tip text.
     */
    private int mTime;
    /**
     * Prefix of the tip text for the current state; newThreadUi appends the elapsed time unless
     * the idle text is showing.
     */
    private String mStateStr;
    private FileManagerPresenter mFileManagerPresenter;
    /**
     * True while no recording is running; putProgress ignores ticks while it is true, and
     * backHomework uses it to warn during a recording.
     */
    private boolean mIsfinish = true;
    /**
     * Index of the clip marked as playing. -2 means nothing has been played since the screen
     * opened, and -1 means playback was stopped or the playing clip was removed.
     */
    private int mPosition = -2;
    /**
     * Key used both to read the incoming answer bean and to return the finished bean in the result
     * intent.
     */
    public static final String BEAN_EXTRAL = "bean_extral";

    /**
     * Pictures chosen through the picker in this session, excluding those loaded from the bean;
     * onActivityResult appends them after the surviving originals.
     */
    ArrayList<ImageItem> images = new ArrayList<>(16);
    //其他类型的资料，原样回传
    ArrayList<HomeWorkMaterial> otherMaterials = new ArrayList<>();
    //获取的初始图片的集合
    ArrayList<HomeWorkMaterial> imageList = new ArrayList<>();
    /**
     * Snapshot of the pictures loaded from the bean, filled once in initAnswer; initGetImage
     * compares against it to find which originals are still attached.
     */
    ArrayList<HomeWorkMaterial> imageGetList = new ArrayList<>();
    //最终数据封装
    ArrayList<HomeWorkMaterial> mMaterialLists = new ArrayList<>();

    @Override
    public void init() {
        // Registration is required for getAnswer to receive events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        //监听键盘弹出
        mLinearLayout.addOnLayoutChangeListener(this);
        keyHeight = DensityUtil.getWindowHeight(this) / 9;
        noRv.setLayoutManager(new LinearLayoutManager(this));
        rvShowImage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Null when the screen is opened through start(), which adds no extra; initAnswer then
        // skips all loading and a fresh bean is created below.
        mHomeWorkAnswerBean = (HomeWorkAnswerBean) getIntent().getSerializableExtra(BEAN_EXTRAL);
        mVideoAmrInfoList = new ArrayList<>(16);
        //最长录制3分钟
        mProgressBar.setMax(180);
        // Runs before the null fallback, so it only sees a bean that actually came in the intent.
        initAnswer();
        if (mHomeWorkAnswerBean == null) {
            mHomeWorkAnswerBean = new HomeWorkAnswerBean();
        }

        // The adapters wrap the same list instances that the listeners edit, so later changes only
        // need setNewData to refresh them.
        mShowImageAdapter = new ShowImageAdapter(imageList);
        mAmrVideoAdapter = new AmrVideoAdapter(mVideoAmrInfoList);
        setPicVisibility();
        noRv.setAdapter(mAmrVideoAdapter);
        rvShowImage.setAdapter(mShowImageAdapter);
        initListen();
        initBackDialog();
        mFileManagerPresenter = new FileManagerPresenter(this);
        mFileManagerPresenter.attachView(this);
        // The keyboard request is delayed half a second after the layout is built.
        etAnsText.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInput();
            }
        }, 500);

    }

    /**
     * Shows the picture counter badge with the size of imageList, or hides it when the list is
     * empty.
     */
    private void initImageCount() {
        if (imageList != null && imageList.size() > 0) {
            llImageCount.setVisibility(View.VISIBLE);
            tvImageCount.setText("" + imageList.size());
        } else {
            llImageCount.setVisibility(View.GONE);
        }
    }

    private void initAnswer() {
        if (mHomeWorkAnswerBean != null) {
            if (!TextUtils.isEmpty(mHomeWorkAnswerBean.getAnswer())) { // 文字内容
                // A split into more than one segment means the answer contains at least one img
                // tag, so it is rebuilt block by block; otherwise the whole string goes into one
                // text block.
                if (StringUtils.cutStringByImgTag(mHomeWorkAnswerBean.getAnswer()).size() > 1) { // 含有图片
                    // Posted to the editor's queue, so clearing and rebuilding the blocks happens
                    // on the main thread after the current layout pass.
                    etAnsText.post(new Runnable() {
                        @Override
                        public void run() {
                            etAnsText.clearAllLayout();
                            showDataSync(mHomeWorkAnswerBean.getAnswer());
                            tvAnsPut.setEnabled(true);
                        }
                    });

                } else { // 没有图片
                    etAnsText.clearAllLayout();
                    etAnsText.addEditTextAtIndex(etAnsText.getLastIndex(), mHomeWorkAnswerBean.getAnswer());
                }

            }
            // When an inline image is removed from the editor, its local file is deleted through
            // deleteFile, and a toast confirms the deletion only when it succeeds.
            etAnsText.setOnRtImageDeleteListener(new RichTextEditor.OnRtImageDeleteListener() {
                @Override
                public void onRtImageDelete(String imagePath) {
                    if (!TextUtils.isEmpty(imagePath)) {
                        if (deleteFile(imagePath)) {
                            ToastUtils.showShort("删除成功：" + imagePath);
                        }
                    }
                }
            });
            etAnsText.setOnRtImageClickListener(new RichTextEditor.OnRtImageClickListener() {
                @Override
                public void onRtImageClick(String imagePath) {
                    ShowImageActivity.start(DoAnswerActivity.this, imagePath);
                }
            });

            //显示视频，音频，图片
            for (HomeWorkMaterial homeWorkMaterial : mHomeWorkAnswerBean.getMaterials()) {
                int type = -1;
                switch (homeWorkMaterial.getType()) {
                    case "1":
                        type = 0;
                        break;
                    case "2":
                        type = 2;
                        break;
                    case "3":
                        type = 3;
                        break;
                    case "4":
                        type = 1;
                        break;
                }
                switch (type) {
                    case 0:
                        otherMaterials.add(homeWorkMaterial);
                        break;
                    case 1:
                        otherMaterials.add(homeWorkMaterial);
                        break;
                    case 2:
                        imageList.add(homeWorkMaterial);
                        break;
                    case 3:
                        VideoAmrInfo videoAmrInfo = new VideoAmrInfo(homeWorkMaterial.getTime(),
                                homeWorkMaterial.getSize(), homeWorkMaterial.getUrl(), homeWorkMaterial.getName());
                        mVideoAmrInfoList.add(videoAmrInfo);
                        break;
                    default:
                        otherMaterials.add(homeWorkMaterial);
                        break;
                }
            }
            if (imageList.size() > 0) {
                rvShowImage.setVisibility(View.VISIBLE);
            }
            // Copied once here, so later additions to imageList never count as originals.
            imageGetList.addAll(imageList);
            // With three or more clips loaded, the record button is given the max-count flag; the
            // same check follows each add and remove.
            if (mVideoAmrInfoList != null && mVideoAmrInfoList.size() >= 3) {
                voiceBtn.setWetherMaxCount(true);
            } else {
                voiceBtn.setWetherMaxCount(false);
            }
        }
    }


    /**
     * Overrides Context.deleteFile but treats the argument as a full file path. It returns false
     * for directories and for missing paths, and otherwise returns the result of File.delete.
     */
    @Override
    public boolean deleteFile(String fileUrl) {
        File file = new File(fileUrl);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Splits the HTML on an io thread and appends the blocks on the main thread in segment order.
     * An img segment becomes an empty text block followed by an image block, and the stream ends
     * with one more empty text block. Errors are dropped, so the editor keeps whatever was
     * appended before the failure.
     */
    private void showDataSync(final String html) {
        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) {
                        showEditData(emitter, html);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String text) {
                        // Guards against the editor being gone when a segment arrives after the
                        // screen has ended.
                        if (etAnsText != null) {
                            if (text.contains("<img") && text.contains("src=")) {
                                String imagePath = StringUtils.getImgSrc(text);
                                etAnsText.addEditTextAtIndex(etAnsText.getLastIndex(), "");
                                etAnsText.addImageViewAtIndex(etAnsText.getLastIndex(), imagePath);
                            } else {
                                etAnsText.addEditTextAtIndex(etAnsText.getLastIndex(), text);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        if (etAnsText != null) {
                            etAnsText.addEditTextAtIndex(etAnsText.getLastIndex(), "");
                        }
                    }


                });
    }

    /**
     * Emits each piece from cutStringByImgTag in order, then completes; any exception during
     * splitting is passed to onError instead of completing.
     */
    protected void showEditData(ObservableEmitter<String> emitter, String html) {
        try {
            List<String> textList = StringUtils.cutStringByImgTag(html);
            for (int i = 0; i < textList.size(); i++) {
                String text = textList.get(i);
                emitter.onNext(text);
            }
            emitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }

    /**
     * 点击事件
     */
    private void initListen() {

        // Only the edit block that had focus when this runs gets the watcher, so isAnswerEmpty is
        // re-run on typing in that block.
        if (etAnsText.getLastFocusEdit() != null) {
            etAnsText.getLastFocusEdit().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    isAnswerEmpty();
                }
            });
        }

        mShowImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShowImageActivity.start(DoAnswerActivity.this, imageList.get(position).getUrl());
            }
        });

        // The picture is also removed from images by path, since onActivityResult rebuilds
        // imageList from images and would otherwise bring it back. Removing an original from
        // imageList also drops it from initGetImage, which frees a slot in the picker limit.
        mShowImageAdapter.setOnPicClose(new ShowImageAdapter.OnPicClose() {
            @Override
            public void onClose(int position) {
                //首先删除images中对应的图片
                initRemove(imageList.get(position).getUrl());
                imageList.remove(position);
                mShowImageAdapter.setNewData(imageList);
                setPicVisibility();
                isAnswerEmpty();

            }
        });

        mAmrVideoAdapter.setOnVideoClose(new AmrVideoAdapter.OnVideoClose() {
            @Override
            public void onClose(int position) {
                // If the removed clip is the one the adapter is playing, playback is paused and
                // the adapter's play position cleared before the index is gone.
                if (mAmrVideoAdapter.getVoicePlayPosition() != -1 && position == mAmrVideoAdapter.getVoicePlayPosition()) {
                    MediaManager.pause();
                    mAmrVideoAdapter.setVoicePlayPosition(-1);
                }
                // Keeps mPosition pointing at the same clip after the removal shifts later items.
                // For example, if clip 2 is playing and clip 0 is removed, mPosition becomes 1; if
                // clip 2 itself is removed, it becomes -1.
                if (position == mPosition) {
                    mPosition = -1;
                } else if (position < mPosition) {
                    mPosition--;
                }
                mVideoAmrInfoList.remove(position);
                mAmrVideoAdapter.setNewData(mVideoAmrInfoList);
                isAnswerEmpty();
                if (mVideoAmrInfoList != null && mVideoAmrInfoList.size() >= 3) {
                    voiceBtn.setWetherMaxCount(true);
                } else {
                    voiceBtn.setWetherMaxCount(false);
                }
            }

            @Override
            public void isPlay(boolean isPlay, int position) {
                // On the first play since opening, the tapped clip is marked directly. Afterwards
                // every clip is cleared except the tapped one, which is toggled: tapping the clip
                // already at mPosition unmarks it and sets -1, and any other clip becomes the only
                // marked one.
                if (mPosition == -2) {
                    mVideoAmrInfoList.get(position).setPlay(true);
                    mPosition = position;
                    mAmrVideoAdapter.setNewData(mVideoAmrInfoList);
                } else {
                    for (int i = 0; i < mVideoAmrInfoList.size(); i++) {
                        if (i == position) {
                            if (mPosition == position) {
                                mVideoAmrInfoList.get(i).setPlay(false);
                                mPosition = -1;
                            } else {
                                mVideoAmrInfoList.get(i).setPlay(true);
                                mPosition = position;
                            }
                        } else {
                            mVideoAmrInfoList.get(i).setPlay(false);
                        }
                    }
                    mAmrVideoAdapter.setNewData(mVideoAmrInfoList);
                }
            }
        });

        // The counter lives in the listener instance and hides the recording panel on every second
        // touch event; returning false leaves the editor's own touch handling intact.
        etAnsText.setOnTouchListener(new View.OnTouchListener() {
            int count = 0;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                count++;
                if (count == 2) {
                    rlAmrContent.setVisibility(View.GONE);
                    count = 0;
                }
                return false;
            }
        });

        voiceBtn.setAudioFinishRecorderListener(new AudioRecordButton2.AudioFinishRecorderListener() {
            @Override
            public void onFinished(float seconds, long fileSize, String filePath, String fileName) {
                ivAnsAmr.setImageResource(R.mipmap.icon_ans_amr);
                //录制结束
                mIsfinish = true;
                setProgressBar(0);
                if (seconds != 0 && !TextUtils.isEmpty(filePath)) {
                    VideoAmrInfo amrVideoInfo = new VideoAmrInfo(seconds,
                            Formatter.formatFileSize(mContext, fileSize), filePath, fileName);
                    mVideoAmrInfoList.add(amrVideoInfo);
                    mAmrVideoAdapter.setNewData(mVideoAmrInfoList);
                    isAnswerEmpty();
                    srollView();
                }
                if (mVideoAmrInfoList != null && mVideoAmrInfoList.size() >= 3) {
                    voiceBtn.setWetherMaxCount(true);
                } else {
                    voiceBtn.setWetherMaxCount(false);
                }
            }

            @Override
            public void putProgress(final float time) {
                if (!mIsfinish) {
                    mTime = (int) time;
                    newThreadUi(time);
                }
            }

            @Override
            public void onMove(boolean move) {
                if (move) {
                    setProgressBar(2);
                } else {
                    setProgressBar(mState);
                }
            }

            @Override
            public void onDecode() {
                setProgressBar(4);
            }

            @Override
            public void onStart() {
                mIsfinish = false;
                setProgressBar(1);
                ivAnsAmr.setImageResource(R.mipmap.icon_ans_open_blue);
                tvTipVideo.setVisibility(View.VISIBLE);
                for (int i = 0; i < mVideoAmrInfoList.size(); i++) {
                    mVideoAmrInfoList.get(i).setPlay(false);
                }
                mPosition = -1;
                mAmrVideoAdapter.setNewData(mVideoAmrInfoList);
                stopPlayVoice();
            }
        });
    }

    /**
     * Waits half a second, after the adapter has been given the new clip, before scrolling the
     * answer view to its bottom.
     */
    private void srollView() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }

        }, 500);
    }

    /**
     * 监听键盘弹出
     */
    @Override
    public void onLayoutChange(View view, int i, int i1, int i2, int bottom, int i4, int i5, int i6, int oldBottom) {
        //底部上移超过keyHeight即视为键盘弹起，隐藏录音区域
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            newVideoHide();
        }


    }

    /**
     * Removes only the first picked item whose path equals the given url; originals from the bean
     * are not in images, so for them nothing happens.
     */
    private void initRemove(String addRess) {
        for (int i = 0; i < images.size(); i++) {
            if (addRess.equals(images.get(i).path)) {
                images.remove(i);
                break;
            }
        }
    }

    /**
     * 录音进度
     */
    private void newThreadUi(final float time) {
        // The extra thread only posts back to the UI thread, so all view updates still run on the
        // main thread.
        new Thread() {
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Between 150 and 160 seconds of the 180-second maximum, the ring switches
                        // once to the warning state; the mState check keeps it from being
                        // re-applied on every tick.
                        if (time > 150 && time < 160 && mState != 3) {
                            setProgressBar(3);
                        }
                        mProgressBar.setProgress((int) time);
                        // The idle text from state 0 is shown alone, while other prefixes get the
                        // formatted time appended.
                        if (mStateStr.equals("点击录制")) {
                            tvTipVideo.setText(mStateStr);
                        } else {
                            tvTipVideo.setText(mStateStr + getTime());
                        }
                    }
                });

            }
        }.start();
    }

    private void newVideoHide() {
        new Thread() {
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        rlAmrContent.setVisibility(View.GONE);
                    }
                });

            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //回调监听
        if (voiceBtn != null) {
            // Lets the record button react to the screen ending before the shared recorder is
            // stopped below.
            voiceBtn.onDes();
        }

        EventBus.getDefault().unregister(this);
        // Clears every sticky event on the default bus, including the SAVA_ANSWER_RECALL reply
        // posted by getAnswer.
        EventBus.getDefault().removeAllStickyEvents();
        // The recorder and media player are shared singletons, so they are stopped and released
        // here or they would outlive the screen.
        AudioRecorderWav.getInstance().stopRecordAndFile();
        MediaManager.pause();
        MediaManager.release();
    }

    /**
     * 根据录音状态更新进度环、提示文字和按钮图标
     *
     * @param state 0 正常，1 录制中，2 上滑取消，3 即将到达最长时间，4 获取录音文件中
     */
    public void setProgressBar(int state) {
        // States 0, 1, 3 and 4 store themselves in mState, while state 2 is a temporary overlay
        // for the slide gesture. Only state 0 resets mTime, and states 0 and 4 reset the ring to
        // zero.
        switch (state) {
            case 0:
                mTime = 0;
                mProgressBar.setRingProgressColor(ContextCompat.getColor(this, R.color.video_normal));
                mProgressBar.setProgress(0);
                mStateStr= "点击录制";
                tvTipVideo.setText("点击录制");
                voiceBtn.setImageResource(R.mipmap.icon_ans_video);
                tvTipVideo.setTextColor(ContextCompat.getColor(this, R.color.text_bg));
                mState = state;
                break;
            case 1:
                mProgressBar.setRingProgressColor(ContextCompat.getColor(this, R.color.blue1));
                mProgressBar.invalidate();
                mStateStr="点击结束";
                tvTipVideo.setText("点击结束" + getTime());
                voiceBtn.setImageResource(R.mipmap.icon_ans_video2);
                tvTipVideo.setTextColor(ContextCompat.getColor(this, R.color.blue1));
                mState = state;
                break;
            case 2:
                mProgressBar.setRingProgressColor(ContextCompat.getColor(this, R.color.video_cancle));
                mProgressBar.invalidate();
                mStateStr="上滑取消";
                tvTipVideo.setText("上滑取消" + getTime());
                voiceBtn.setImageResource(R.mipmap.icon_ans_video3);
                tvTipVideo.setTextColor(ContextCompat.getColor(this, R.color.video_cancle));
                break;
            case 3:
                mProgressBar.setRingProgressColor(ContextCompat.getColor(this, R.color.icon_red));
                tvTipVideo.setTextColor(ContextCompat.getColor(this, R.color.icon_red));
                voiceBtn.setImageResource(R.mipmap.icon_ans_video1);
                mProgressBar.invalidate();
                mStateStr="点击结束";
                tvTipVideo.setText("点击结束" + getTime());
                mState = state;
                break;
            case 4:
                mProgressBar.setRingProgressColor(ContextCompat.getColor(this, R.color.video_normal));
                mProgressBar.setProgress(0);
                tvTipVideo.setText("录音文件获取中...");
                voiceBtn.setImageResource(R.mipmap.icon_ans_video_disable);
                tvTipVideo.setTextColor(ContextCompat.getColor(this, R.color.text_bg));
                mState = state;
                break;
        }
    }

    /**
     * Values above 60 are split into minutes and seconds: 125 gives two spaces then 2'5". Exactly
     * 60 stays as 60" because the test is strictly greater.
     */
    private String getTime() {
        String time;
        if (mTime > 60) {
            time = "  " + mTime / 60 + "'" + mTime % 60 + "\"";
        } else {
            time = "  " + mTime + "\"";
        }
        return time;
    }

    public void stopPlayVoice() {
        MediaManager.pause();
    }


    /**
     * Keeps the picture strip and the counter badge in step with imageList after each add or
     * remove.
     */
    private void setPicVisibility() {
        if (imageList.size() == 0) {
            rvShowImage.setVisibility(View.GONE);
        } else {
            rvShowImage.setVisibility(View.VISIBLE);
        }
        initImageCount();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1004 and 1005 replace images with the picker's full result, one after selection
        // and one after preview.
        if (resultCode == 1004) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            }
        } else if (resultCode == 1005) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");

            }
        } else if (resultCode == RESULT_CODE_BACK_CAI) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                //选择返回状态
                ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                //返回多张图片时直接替换
                if (imageItems.size() > 1) {
                    images = imageItems;
                } else {
                    //已选图片数量未超过剩余可选数量
                    if (images.size() < 9 - initGetImage().size()) {
                        //未达到9张时追加
                        if (images.size() < 9) {
                            images.addAll(imageItems);
                        } else {
                            ToastUtils.showShort("最多选择9张图片!");
                        }

                    } else {
                        ToastUtils.showShort("最多选择9张图片!");
                    }

                }
            }
        }

        // Both filters remove items from images. If nothing is left, the method returns before
        // imageList is rebuilt, so the old pictures stay on screen.
        if (images != null && images.size() != 0) {
            if (filter(images)) {
                return;
            }
            if (tipImageSize()) {
                return;
            }
            ArrayList<HomeWorkMaterial> imageG = initGetImage();
            // Rebuilt in a fixed order, surviving originals first and then every picked item as a
            // type "2" material with its formatted size, local path and time 0.
            imageList.clear();
            //首先把种子数据加进来
            imageList.addAll(imageG);
            for (ImageItem item : images) {
                HomeWorkMaterial homeWorkMaterial = new HomeWorkMaterial(item.name, "2", Formatter.formatFileSize(mContext, item.size), item.path, 0);
                imageList.add(homeWorkMaterial);
            }
            mShowImageAdapter.setNewData(imageList);
            isAnswerEmpty();
            setPicVisibility();
        }
    }

    /**
     * Scans images but removes from the list passed in; the only caller passes images, so both are
     * the same list. Paths not ending in jpg, jpeg, png or gif (case-insensitive) are dropped with
     * one toast. Returns true when nothing is left.
     */
    private boolean filter(ArrayList<ImageItem> data) {
        List<ImageItem> del = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            ImageItem imageItem = this.images.get(i);
            String extension = images.get(i).path.toLowerCase();
            if (!extension.endsWith("jpg") && !extension.endsWith("jpeg") && !extension.endsWith("png") && !extension.endsWith("gif")) {
                del.add(imageItem);
            }
        }
        if (del.size() > 0) {
            ToastUtils.showShort("图片目前只支持jpg/jpeg/png/gif格式");
            data.removeAll(del);
        }
        return data.size() == 0;
    }

    /**
     * 上传图片要求图片不能超过20M
     *
     * @return 过滤后没有图片时返回 true
     */
    private boolean tipImageSize() {
        // The limit 20971520 is 20 × 1024 × 1024 bytes. The index steps back after each removal so
        // the element that moves into the freed slot is still checked. Returns true when no
        // pictures are left.
        int count = 0;
        for (int i = 0; i < images.size(); i++) {
            ImageItem imageItem = this.images.get(i);
            if (imageItem.size > 20971520) {
                count++;
                images.remove(i);
                i--;
            }
        }
        if (count > 0) {
            ToastUtils.showShort("请上传20M以内的图片");
        }
        return images.size() == 0;
    }

    /**
     * Writes a compressed copy next to the picked file, then points the item at the copy. If
     * compression throws, the assignment is skipped and the original path stays.
     */
    private void initPhoto(int i) {
        try {
            ImageFactory.compressAndGenImage(images.get(i).path, images.get(i).path.replace(".", "_copy."), 2000, false);
            images.get(i).path = images.get(i).path.replace(".", "_copy.");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    private ArrayList<HomeWorkMaterial> initGetImage() {
        ArrayList<HomeWorkMaterial> imageG = new ArrayList<>(16);
        //寻找最终剩下的数量，这里存在一个问题就是当添加图片时，候选中的数量可能大于最大的数量 但是没关系
        for (HomeWorkMaterial bean : imageGetList) {
            for (HomeWorkMaterial imageBean : imageList) {
                if (imageBean.getUrl().equals(bean.getUrl())) {
                    imageG.add(imageBean);
                }
            }
        }
        return imageG;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_do_answer;
    }

    /**
     * No bean extra is added here, so initAnswer does nothing and the answer goes into a new bean.
     */
    public static void start(Context activity) {
        Intent intent = new Intent();
        intent.setClass(activity, DoAnswerActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and connects the @OnClick handler; views are null before this
        // call.
        ButterKnife.bind(this);

    }

    @OnClick({R.id.iv_ans_back, R.id.tv_ans_put, R.id.iv_ans_pic, R.id.iv_ans_amr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back arrow closes at once when nothing has been entered; otherwise it goes
            // through backHomework, which submits the answer.
            case R.id.iv_ans_back:
                // 返回
                hideInput();
                if (isAnswerEmpty()) {
                    finish();
                } else {
                    backHomework();
                }
                break;

            case R.id.tv_ans_put:
                backHomework();
                break;
            case R.id.iv_ans_pic:
                //选择图片
            {
                hideInput();
                // The picker limit is nine minus the originals still attached, and the current
                // selection is passed along so the picker starts from it.
                ImagePicker.getInstance().setSelectLimit(9 - initGetImage().size());
                ImagePicker.getInstance().setCrop(false);
                Intent intent = new Intent(this, ImageGridActivity.class);
                intent.putExtra("IMAGES", images);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                break;
            }
            case R.id.iv_ans_amr:
                initVideoView();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same rule as the back arrow: close when empty, otherwise submit.
        if (isAnswerEmpty()) {
            finish();
        } else {
            backHomework();
        }
    }

    private void initBackDialog() {
        // The negative button closes the screen without saving, and the positive button only
        // dismisses the dialog.
        customDialog = new SelectDialog(this, R.style.CustomDialog);
        customDialog.setContent("退出后将无法保存您的作业，请您确认操作。");
        customDialog.setButtonColor(ContextCompat.getColor(this, R.color.text_bg),
                ContextCompat.getColor(this, R.color.blue1));
        customDialog.setOnNegateListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    customDialog.dismiss();
                    finish();
                } catch (Exception e) {
                    MyToast.show(DoAnswerActivity.this, "操作异常,请重试!");
                }
            }
        });
        customDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
    }

    /**
     * 返回还是提交结束作业
     */
    private void backHomework() {
        //上传之前还是要判断当前输入框发否有内容
        if (TextUtils.isEmpty(getEditData()) && mVideoAmrInfoList.size() <= 0
                && imageList.size() <= 0) {

            // With no text, clip or picture, nothing is submitted; a toast appears only if a
            // recording is running.
            if (!mIsfinish) {
                //录制期间
                ToastUtils.showShort("您正在录制语音!");
            }
        } else if (mVideoAmrInfoList.size() > 3) {
            ToastUtils.showShort("只能上传3条语音消息!");
        } else if (imageList.size() > 9) {
            ToastUtils.showShort("最多选择9张图片!");
        } else {

            initPutInfo();
        }
    }

    /**
     * 作业组装上传给自己用的
     */
    private void initPutInfo() {
        // Voice clips are added before pictures, and each list adds one url per material in the
        // same order. onUploadSuccess depends on this, because it writes server urls by index. For
        // example, 2 clips and 3 pictures give 5 paths, where urls 0–1 go to the clips and 2–4 to
        // the pictures.
        progressDialog.show();
        mHomeWorkAnswerBean.setAnswer(getEditData());
        //重新提交时不保留上次组装的数据
        mMaterialLists.clear();
        List<String> localUrls = new ArrayList<>(16);
        for (VideoAmrInfo videoAmrInfo : mVideoAmrInfoList) {
            HomeWorkMaterial materialsBean = new HomeWorkMaterial(videoAmrInfo.getName(), "3", videoAmrInfo.getFileSize(),
                    videoAmrInfo.getFilePath(), (int) videoAmrInfo.getSeconds());
            mMaterialLists.add(materialsBean);
            localUrls.add(videoAmrInfo.getFilePath());
        }
        for (HomeWorkMaterial imageBean : imageList) {
            localUrls.add(imageBean.getUrl());
            mMaterialLists.add(imageBean);
        }

        // Empty only for a text-only answer. The pass-through materials are appended after the
        // uploaded ones so they never take part in the index mapping.
        if (localUrls.size() == 0) {
            //无语音和图片 直接回传到前一个页面
            progressDialog.dismiss();


            mMaterialLists.addAll(otherMaterials);
            this.mHomeWorkAnswerBean.setMaterials(mMaterialLists);
            Intent data = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable(BEAN_EXTRAL, mHomeWorkAnswerBean);
            data.putExtras(bundle);
            setResult(RESULT_OK, data);
            finish();

        } else {
            mFileManagerPresenter.homeWorkUploadFiles(localUrls);
        }
    }

    /**
     * Hides the keyboard and toggles the recording panel; opening is delayed by 200 ms, after the
     * keyboard hide has been requested.
     */
    private void initVideoView() {
        hideInput();
        if (rlAmrContent.getVisibility() == View.VISIBLE) {
            rlAmrContent.setVisibility(View.GONE);
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    rlAmrContent.setVisibility(View.VISIBLE);
                }

            }, 200);
        }
    }

    /**
     * 用于判断是否有有效的作业 文字，音频，图片
     *
     * @return true 代表没有作业
     */
    private boolean isAnswerEmpty() {
        // Inline images count as content because getEditData turns them into img tags. Besides
        // returning the result, it enables or disables the submit button.
        if (TextUtils.isEmpty(getEditData()) && mVideoAmrInfoList.size() == 0
                && imageList.size() == 0) {
            tvAnsPut.setEnabled(false);

            return true;
        } else {
            tvAnsPut.setEnabled(true);
            return false;
        }
    }


    /**
     * 把编辑内容拼接成字符串，图片以img标签表示
     *
     * @return 拼接后的内容
     */
    private String getEditData() {
        // Each block adds either its text or an img tag; text wins if a block has both, and blocks
        // with neither add nothing.
        List<RichTextEditor.EditData> editList = etAnsText.buildEditData();
        StringBuffer mAllContent = new StringBuffer();
        for (RichTextEditor.EditData itemData : editList) {
            if (itemData.inputStr != null) {
                mAllContent.append(itemData.inputStr);
            } else if (itemData.imagePath != null) {
                mAllContent.append("<img src=\"").append(itemData.imagePath).append("\"/>");

            }
        }
        return mAllContent.toString();
    }

    /**
     * 隐藏键盘
     */
    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the editor's window token, so it works whichever edit block has focus.
        imm.hideSoftInputFromWindow(etAnsText.getWindowToken(), 0);
    }

    /**
     * 弹出键盘
     */

    private void showInput() {
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Forced mode asks for the keyboard even without a direct user tap on the field.
        inputManager.showSoftInput(etAnsText,
                InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onUploadSuccess(List<String> serverUrls) {
        progressDialog.dismiss();


        // A size mismatch is only logged. The urls are still written to mMaterialLists by
        // position, so they line up only when the presenter returns one url per uploaded path in
        // the same order.
        if (serverUrls.size() != mMaterialLists.size()) {
            LogUtil.e("onUploadSuccess ", "数据处理错误 size 不一致");
        }
        for (int i = 0; i < serverUrls.size(); i++) {
            mMaterialLists.get(i).setUrl(serverUrls.get(i));
        }
        // The answer text is read again from the editor, and pass-through materials are appended
        // after the uploaded ones before the bean is returned.
        this.mHomeWorkAnswerBean.setAnswer(getEditData());
        mMaterialLists.addAll(otherMaterials);
        this.mHomeWorkAnswerBean.setMaterials(mMaterialLists);
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BEAN_EXTRAL, mHomeWorkAnswerBean);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onDownloadSuccess(String path) {
        // Each failure callback only closes the progress dialog; the entered answer stays on
        // screen, and a new submit clears mMaterialLists before building it again.
        progressDialog.dismiss();
    }

    @Override
    public void getUploadTokenFail() {
        progressDialog.dismiss();
    }

    @Override
    public void netError(boolean netError) {
        progressDialog.dismiss();
    }


    @Override
    public void systemError(boolean netError) {
        progressDialog.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAnswer(MessageEvent messageEvent) {
        // Events arriving while the screen is finishing are ignored.
        if (this.isFinishing()) {
            return;
        }
        if (messageEvent.type == EventConstant.SAVA_ANSWER) {
            System.out.println("SAVA_ANSWER");
            // Replies with the current editor content, including img tags, as a sticky event, so a
            // subscriber that registers later still receives it.
            EventBus.getDefault().postSticky(new MessageEvent(getEditData(), EventConstant.SAVA_ANSWER_RECALL));
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
