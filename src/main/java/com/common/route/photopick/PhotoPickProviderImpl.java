package com.common.route.photopick;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.common.common.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picks a picture with the system's screens: the album (ACTION_GET_CONTENT of images) or the
 * camera (ACTION_IMAGE_CAPTURE, whose picture comes back in the result). A fragment without a view
 * (the pick launcher) takes the screen's result; the picture is saved as a JPEG in the app's cache
 * (cut to a centred square when isCrop) and its path goes to the callback. Nothing is called back
 * when the user picks nothing.
 */
public class PhotoPickProviderImpl implements PhotoPickProvider {

    private static final String LAUNCHER = "photo_pick_launcher";
    private static final int REQUEST_ALBUM = 1803;
    private static final int REQUEST_CAMERA = 1804;

    @Override
    public void registerPickLauncher(Activity activity) {
        launcher(activity);
    }

    @Override
    public void unregisterPickLauncher(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        Fragment launcher = manager.findFragmentByTag(LAUNCHER);
        if (launcher != null) {
            manager.beginTransaction().remove(launcher).commitAllowingStateLoss();
        }
    }

    private static PickLauncher launcher(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        PickLauncher launcher = (PickLauncher) manager.findFragmentByTag(LAUNCHER);
        if (launcher == null) {
            launcher = new PickLauncher();
            manager.beginTransaction().add(launcher, LAUNCHER).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return launcher;
    }

    @Override
    public void pickPicFromAlbum(Activity activity, boolean isCrop, PhotoPickCallBack callBack) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        launcher(activity).pick(pick, REQUEST_ALBUM, isCrop, callBack);
    }

    @Override
    public void pickPicFromCamera(Activity activity, boolean isCrop, PhotoPickCallBack callBack) {
        launcher(activity).pick(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA, isCrop, callBack);
    }

    /**
     * Starts the system's screen and turns its result into a saved picture.
     */
    public static class PickLauncher extends Fragment {
        private PhotoPickCallBack callBack;
        private boolean crop;

        void pick(Intent intent, int requestCode, boolean crop, PhotoPickCallBack callBack) {
            this.callBack = callBack;
            this.crop = crop;
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode != Activity.RESULT_OK || data == null || callBack == null) {
                return;
            }
            Bitmap picture = null;
            if (requestCode == REQUEST_CAMERA) {
                Bundle extras = data.getExtras();
                picture = extras == null ? null : (Bitmap) extras.get("data");
            } else if (requestCode == REQUEST_ALBUM && data.getData() != null) {
                picture = read(data.getData());
            }
            if (picture == null) {
                Logger.LogD(TAG, "no picture in the result");
                return;
            }
            if (crop) {
                int side = Math.min(picture.getWidth(), picture.getHeight());
                picture = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
            }
            File file = new File(getActivity().getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                Logger.LogD(TAG, "picture not saved: " + e.getMessage());
                return;
            }
            callBack.onImagePickSuccess(file.getAbsolutePath());
        }

        private Bitmap read(Uri uri) {
            try (InputStream in = getActivity().getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Logger.LogD(TAG, "picture not read: " + e.getMessage());
                return null;
            }
        }
    }
}
