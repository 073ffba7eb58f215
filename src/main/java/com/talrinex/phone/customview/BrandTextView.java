/*
 * A TextView that starts in the medium brand font, loaded from the app's assets in each of the
 * three constructors. setTextStyle can later switch it between the bold, medium and regular asset
 * fonts.
 */
package com.talrinex.phone.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class BrandTextView extends TextView {


    public BrandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/medium.otf"));
    }

    public BrandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/medium.otf"));
    }

    public BrandTextView(Context context) {
        super(context);
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/medium.otf"));
    }

    // 1: bold, 2: medium, otherwise regular
    public void setTextStyle(int style){
        // Each call builds a new Typeface from the asset file instead of reusing one. Any style
        // value other than 1 or 2, such as 0 or -1, falls through to the regular font.
        if(style==1){
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/bold.otf"));
        }else if(style==2){
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/medium.otf"));
        }else{
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/regular.otf"));
        }
    }




}
