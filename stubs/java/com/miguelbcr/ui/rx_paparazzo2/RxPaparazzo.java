// Stand-in for RxPaparazzo 2 (com.miguelbcr.ui.rx_paparazzo2, not served): only the members this app calls.
package com.miguelbcr.ui.rx_paparazzo2;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.miguelbcr.ui.rx_paparazzo2.entities.FileData;
import com.miguelbcr.ui.rx_paparazzo2.entities.Response;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * single(activity).crop(options).usingGallery(): the system gallery picker, then UCrop (its
 * UCropActivity must be in the manifest) into a JPEG in the cache folder. Emits one Response:
 * RESULT_OK with the cropped file, or the picker's/cropper's result code.
 */
public class RxPaparazzo {
    /**
     * Does nothing in this stub, while the library needs this call from Application.onCreate
     * before any pick.
     */
    public static void register(Application application) {
    }

    public static <T extends Activity> SingleSelectionBuilder<T> single(T activity) {
        return new SingleSelectionBuilder<>(activity);
    }

    public static class SingleSelectionBuilder<T extends Activity> {
        private final T activity;
        private UCrop.Options options;

        SingleSelectionBuilder(T activity) {
            this.activity = activity;
        }

        public SingleSelectionBuilder<T> crop(UCrop.Options options) {
            this.options = options;
            return this;
        }

        public Observable<Response<T, FileData>> usingGallery() {
            return Observable.create(emitter -> new Handler(Looper.getMainLooper()).post(() -> {
                PickFragment fragment = new PickFragment();
                fragment.emitter = (ObservableEmitter) emitter;
                fragment.options = options;
                activity.getFragmentManager().beginTransaction().add(fragment, "RxPaparazzo").commitAllowingStateLoss();
            }));
        }
    }

    /** Headless fragment that runs the picker and the cropper for its activity. */
    public static class PickFragment extends Fragment {
        ObservableEmitter<Response<Activity, FileData>> emitter;
        UCrop.Options options;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (emitter == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(pick, 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (emitter == null) {
                return;
            }
            // The cropper runs on every gallery pick here, even when crop() was never called; the
            // library crops only after crop().
            if (resultCode == Activity.RESULT_OK && data != null && requestCode == 1 && data.getData() != null) {
                File output = new File(getActivity().getCacheDir(), "paparazzo_" + System.currentTimeMillis() + ".jpg");
                UCrop crop = UCrop.of(data.getData(), Uri.fromFile(output));
                if (options != null) {
                    crop.withOptions(options);
                }
                startActivityForResult(crop.getIntent(getActivity()), 2);
                return;
            }
            if (resultCode == Activity.RESULT_OK && (data == null || requestCode == 1)) {
                resultCode = Activity.RESULT_CANCELED;
            }
            FileData file = resultCode == Activity.RESULT_OK ? new FileData(new File(UCrop.getOutput(data).getPath())) : null;
            emitter.onNext(new Response<>(file, resultCode));
            emitter.onComplete();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
