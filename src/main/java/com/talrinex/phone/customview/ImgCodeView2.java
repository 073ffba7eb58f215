/*
 * Image-code input row: inflates a titled text box beside an image that the caller fills through
 * setImgBitMap. A tap on the image, or a countdown's finish callback while the row is marked
 * visible, asks the LoginProvider for a fresh image and empties the typed text. Without a provider
 * a tap does nothing, and destroy clears the provider and sets the flags so that neither path
 * fetches again.
 */
package com.talrinex.phone.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrinex.phone.R;
import com.talrinex.phone.connector.LoginProvider;

public class ImgCodeView2 extends LinearLayout implements View.OnClickListener, CountDownTimerView.FinishCallBack {


    public ExpandEdittext2 editImg;
    public ImageView imgCode;
    public LinearLayout imgLayout;

    private Context mContext;
    /**
     * Set only by setLocalVisible and cleared by destroy, so it tracks that call rather than the
     * View's own visibility, and it gates the countdown refresh.
     */
    private boolean isVisible=false;
    private boolean isDestroy = false;


    public ImgCodeView2(Context context) {
        super(context);
    }

    private LoginProvider loginProvider;

    /**
     * Builds the child views from img_code_view and wires up the image tap.
     */
    public ImgCodeView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.img_code_view, this);

        editImg = (ExpandEdittext2) findViewById(R.id.edit_img);
        imgCode = (ImageView) findViewById(R.id.img_code);
        imgLayout = (LinearLayout) findViewById(R.id.img_layout);
        editImg.setTitle("图形验证码");
        editImg.setHint("请输入图形验证码");
        imgCode.setOnClickListener(this);
        editImg.setEditSmallSize();

    }

    public void setImgBitMap(Bitmap bitmap){
        imgCode.setImageBitmap(bitmap);
    }

    public String getInputImgCode(){
        return editImg.getText();
    }

    public void setLoginProvider(LoginProvider loginProvider) {
        this.loginProvider = loginProvider;
    }

    public void setLocalVisible(){
        this.setVisibility(View.VISIBLE);
        isVisible = true;
        editImg.requestFocus();

    }

    public boolean isVisible(){
        return isVisible;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_code:

                if(loginProvider != null){
                    loginProvider.getImgCode(mContext);
                    // A new image makes the old typed code stale, so the field is emptied.
                    editImg.editContainer.setText("");
                }


                break;
        }

    }

    @Override
    public void onFinish() {
        // After destroy, isDestroy stays true, so a late countdown finish never fetches again.
        if(isVisible && !isDestroy){
            loginProvider.getImgCode(mContext);
            editImg.editContainer.setText("");
        }
    }

    /**
     * 释放引用并停止刷新图形验证码
     */
    public void destroy(){
        isVisible = false;
        isDestroy = true;
        mContext = null;
        loginProvider = null;

    }


    /**
     * Empties the typed image code.
     */
    public void clearInput(){
        editImg.editContainer.setText("");
    }

    public boolean getConform(){

        return true;
    }




}
