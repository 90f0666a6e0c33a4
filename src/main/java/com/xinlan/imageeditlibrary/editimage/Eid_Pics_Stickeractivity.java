/*
 * Holds one shared path, fixed when the class loads, below the root of shared external storage;
 * being public, static and not final, any code in the process can read or replace it.
 */
package com.xinlan.imageeditlibrary.editimage;

import android.os.Environment;

import java.io.File;

/**
 * Of the sticker screen only its hand-off file stands here: a bitmap written to tempImageFile,
 * with the "img" preference set to "image", opens in the editor, which then deletes the file.
 */
public class Eid_Pics_Stickeractivity {
    public static File tempImageFile = new File(Environment.getExternalStorageDirectory(),
            "Android/data/com.dalvelia.eid.maker.design.eidphoto/files/sticker_temp.png");
}
