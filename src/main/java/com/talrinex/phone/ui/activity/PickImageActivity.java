/*
 * A transparent-flow activity that starts either the camera, with the image written straight to
 * the output path, or the gallery, whose returned content is copied to that path. When NEED_CROP
 * is set it then crops the file in place. It reports back with RESULT_OK and the path, or with
 * RESULT_CANCELED on cancel or any error. Callers must supply a non-null output path.
 */
package com.talrinex.phone.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.talrinex.phone.base.BaseFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo (from 2) or picks one from the gallery (from 1), copies it to the output path,
 * optionally crops it to a centred outputX x outputY image, and returns the path as "file_path".
 */
public class PickImageActivity extends Activity {
    /**
     * Values for the FROM extra. Any value other than FROM_CAMERA uses the gallery.
     */
    public static final int FROM_LOCAL = 1;
    public static final int FROM_CAMERA = 2;

    private static final String FROM = "from";
    private static final String FILE_PATH = "file_path";
    private static final String MULTI_SELECT = "multi_select";
    private static final String MULTI_SELECT_MAX = "multi_select_max";
    private static final String SUPPORT_ORIGINAL = "support_original";
    private static final String NEED_CROP = "need_crop";
    private static final String OUTPUT_X = "output_x";
    private static final String OUTPUT_Y = "output_y";
    private static final int REQUEST_PICK = 1;

    private String mOutputPath;

    public static void start(Activity activity, int requestCode, int from, String outPath, boolean multiSelect, int maxCount,
                             boolean supportOriginal, boolean crop, int outputX, int outputY) {
        activity.startActivityForResult(makeIntent(activity, from, outPath, multiSelect, maxCount, supportOriginal, crop, outputX, outputY), requestCode);
    }

    /**
     * The fragment overload starts the request from the fragment, so the result is delivered to
     * that fragment.
     */
    public static void start(BaseFragment fragment, int requestCode, int from, String outPath, boolean multiSelect, int maxCount,
                             boolean supportOriginal, boolean crop, int outputX, int outputY) {
        fragment.startActivityForResult(makeIntent(fragment.getActivity(), from, outPath, multiSelect, maxCount, supportOriginal, crop, outputX, outputY), requestCode);
    }

    private static Intent makeIntent(Activity activity, int from, String outPath, boolean multiSelect, int maxCount,
                                     boolean supportOriginal, boolean crop, int outputX, int outputY) {
        Intent intent = new Intent(activity, PickImageActivity.class);
        intent.putExtra(FROM, from);
        intent.putExtra(FILE_PATH, outPath);
        intent.putExtra(MULTI_SELECT, multiSelect);
        intent.putExtra(MULTI_SELECT_MAX, maxCount);
        intent.putExtra(SUPPORT_ORIGINAL, supportOriginal);
        intent.putExtra(NEED_CROP, crop);
        intent.putExtra(OUTPUT_X, outputX);
        intent.putExtra(OUTPUT_Y, outputY);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera branch builds a File from this value, so a null path throws here.
        mOutputPath = getIntent().getStringExtra(FILE_PATH);
        Intent intent;
        // With no FROM extra the gallery is used.
        if (getIntent().getIntExtra(FROM, FROM_LOCAL) == FROM_CAMERA) {
            File file = new File(mOutputPath);
            // Creates the parent directory so the camera app has somewhere to write.
            file.getParentFile().mkdirs();
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The authority string must match a FileProvider declared in the manifest, and the
            // file must lie under one of its configured paths.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.talrinex.phone.fileprovider", file));
            // Lets the camera app write to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        }
        // If no app handles the intent, the exception ends this activity with RESULT_CANCELED.
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            // A capture given EXTRA_OUTPUT writes the file itself and usually returns no data URI,
            // so only a gallery result is copied.
            Uri uri = data == null ? null : data.getData();
            if (uri != null) {
                copy(getContentResolver().openInputStream(uri), mOutputPath);
            }
            if (getIntent().getBooleanExtra(NEED_CROP, false)) {
                // Crop size defaults to 720 x 720 when the extras are missing.
                crop(mOutputPath, getIntent().getIntExtra(OUTPUT_X, 720), getIntent().getIntExtra(OUTPUT_Y, 720));
            }
            Intent result = new Intent();
            result.putExtra(FILE_PATH, mOutputPath);
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * The nested finally blocks close the output stream and then the input stream, even when
     * reading or writing throws.
     */
    private static void copy(InputStream in, String path) throws Exception {
        try {
            new File(path).getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(path);
            try {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at end of stream. The buffer is never empty, so 0 does not
                // occur.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Cuts the largest centred region with the output aspect ratio and scales it to width x height.
     */
    private static void crop(String path, int width, int height) throws Exception {
        Bitmap source = BitmapFactory.decodeFile(path);
        int w = source.getWidth();
        int h = source.getHeight();
        // Example: a 1000x800 source cropped to 720x720 gives cropW = min(1000, 800) = 800 and
        // cropH = min(800, 1000) = 800, taken from x = 100, y = 0.
        int cropW = Math.min(w, h * width / height);
        int cropH = Math.min(h, w * height / width);
        Bitmap cut = Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        Bitmap scaled = Bitmap.createScaledBitmap(cut, width, height, true);
        // Overwrites the same file as JPEG at quality 90, whatever format the source had.
        OutputStream out = new FileOutputStream(path);
        scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }
}
