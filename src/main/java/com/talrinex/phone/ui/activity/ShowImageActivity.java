/*
 * Full-screen image preview that shows either one image or a swipeable list, chosen by the
 * "isList" extra set by the two start overloads. In list mode the "url" extra holds a JSON array
 * that Gson parses into imagePreList items, which MyAdapter turns into one PhotoView page each. In
 * single mode the standalone PhotoView shows that one address. Both paths load through
 * loadlingImage, which picks a remote or local source from the string's form.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlerio.common.domain.imagePreList;
import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.customview.PhotoViewPager;

import java.io.File;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片预览页面
 */
public class ShowImageActivity extends BaseActivity {
    @BindView(R.id.photo_view)
    PhotoView acImagecontent;
    @BindView(R.id.viewPager)
    PhotoViewPager mViewPager;
    /**
     * Filled only in list mode; MyAdapter reads it, so the pager must not be given an adapter
     * before parsing.
     */
    private List<imagePreList> mImagePreLists;

    @Override
    public int getLayoutId() {

        return R.layout.activity_image;
    }

    /**
     * Adds nothing; the extras are read in init.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Here url carries the JSON array of images, not a single address, and isCurrentIndex is the
     * page shown first.
     */
    public static void start(Context context, String url, int isCurrentIndex) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("isList", true);
        intent.putExtra("isCurrentIndex", isCurrentIndex);
        intent.setClass(context, ShowImageActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("isList", false);
        intent.setClass(context, ShowImageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // An intent without "isList" falls back to single-image mode.
        boolean isList = intent.getBooleanExtra("isList", false);
        initShow(intent, url, isList);
    }

    private void initShow(Intent intent, String url, boolean isList) {
        if (isList) {
            mImagePreLists = new Gson().fromJson(url, new TypeToken<List<imagePreList>>() {
            }.getType());
            final int isCurrentIndex = intent.getIntExtra("isCurrentIndex", 0);
            // Keeps three pages on each side of the current one alive, so nearby images stay
            // loaded while swiping.
            mViewPager.setOffscreenPageLimit(3);
            mViewPager.setAdapter(new MyAdapter());
            // An index outside this range is ignored and the pager opens on its first page.
            if (isCurrentIndex >= 0 && isCurrentIndex <= mImagePreLists.size()) {
                mViewPager.setCurrentItem(isCurrentIndex);
            }
            mViewPager.setVisibility(View.VISIBLE);
            acImagecontent.setVisibility(View.GONE);
        } else {
            mViewPager.setVisibility(View.GONE);
            acImagecontent.setVisibility(View.VISIBLE);
            loadlingImage(url, acImagecontent);
        }
    }

    /**
     * Each page is a new PhotoView that instantiateItem returns as its own key, which is why
     * isViewFromObject compares by identity.
     */
    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImagePreLists.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView iv = new PhotoView(ShowImageActivity.this);
            String url = mImagePreLists.get(position).getUrl();
            loadlingImage(url, iv);
            // The two -1 values are ViewGroup.LayoutParams.MATCH_PARENT for width and height, so
            // each page fills the pager.
            container.addView(iv, -1, -1);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages beyond the offscreen limit are removed here and rebuilt, with a fresh load,
            // when swiped back into range.
            container.removeView((View) object);
        }
    }

    private void loadlingImage(final String url, ImageView iv) {
        // A string containing "homework" that does not start with "http" is prefixed with a fixed
        // base address before loading; "homework/a.jpg" is prefixed, while a full "http…homework…"
        // address is used as is.
        if (url.contains("homework")) {
            String source = url;
            if (!source.startsWith("http")) {
                source = "https://res.sample-cdn.example/" + url;
            }
            Glide.with(mContext).load(source).apply(new RequestOptions()
                    .placeholder(R.mipmap.load_img)
                    .error(R.mipmap.load_error).diskCacheStrategy(DiskCacheStrategy.ALL)).into(iv);
        } else {
            // Other strings starting with "http" load as remote addresses, and anything else is
            // treated as a local file path. All three branches use the same placeholder, error
            // image and full disk caching.
            if (url.startsWith("http")) {
                Glide.with(mContext).load(url).apply(new RequestOptions()
                        .placeholder(R.mipmap.load_img)
                        .error(R.mipmap.load_error).diskCacheStrategy(DiskCacheStrategy.ALL)).into(iv);
            } else {
                Glide.with(mContext).load(Uri.fromFile(new File(url))).apply(new RequestOptions()
                        .placeholder(R.mipmap.load_img)
                        .error(R.mipmap.load_error).diskCacheStrategy(DiskCacheStrategy.ALL)).into(iv);
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
