// Replacement (written for this project) for the maker's unpublished picture chooser: picks one file from the public Pictures folder.
package com.youyi.yychosesdk.SDK;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class YYChoseSDK {

    private Activity mActivity;

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photos, boolean isCamera);

        void onCancel();
    }

    public static YYChoseSDK getInstance(Activity a) {
        return new YYChoseSDK(a);
    }

    private YYChoseSDK(Activity a) {
        mActivity = a;
    }

    public void chosePic(boolean camera, int count, final OnSelectListener l) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        final List<File> files = new ArrayList<>();
        File[] all = dir == null ? null : dir.listFiles();
        if (all != null) {
            for (File file : all) {
                if (file.isFile()) {
                    files.add(file);
                }
            }
        }
        if (files.isEmpty()) {
            if (l != null) {
                l.onCancel();
            }
            return;
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });
        String[] names = new String[files.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = files.get(i).getName();
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("选择图片")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (l != null) {
                            ArrayList<Photo> photos = new ArrayList<>();
                            photos.add(new Photo(files.get(which).getAbsolutePath()));
                            l.onResult(photos, false);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (l != null) {
                            l.onCancel();
                        }
                    }
                })
                .show();
    }
}
