/*
 * Fades ViewPager pages by offset: alpha is 1 minus the absolute position inside the range -1 to 1
 * and 0 outside it, so position -0.25 gives 0.75 and 0.6 gives 0.4.
 */
package com.talrinex.phone.player.common.viewpager;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

public class FadeInOutPageTransformer implements ViewPager.PageTransformer
{
    @Override
    @SuppressLint("NewApi")
    public void transformPage(View view, float position)
    {
        if (position < -1)
        {

            view.setAlpha(0);

        } else if (position < 0)
        {

            view.setAlpha(1 + position);
        } else if (position < 1)
        {

            view.setAlpha(1 - position);
        } else
        {

            view.setAlpha(0);

        }

    }
}
