package com.midero.emojibattle.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.mob.tools.utils.Data;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Description: 下载图片图片显示，七牛图片效果
 */
public class CacheImage {
    /**
     * Broadcast action that scanDirAsync sends, with the folder's file URI as its data.
     */
    public static final String ACTION_MEDIA_SCANNER_SCAN_DIR = "android.intent.action.MEDIA_SCANNER_SCAN_DIR";

    public String saveImage(String image_url_first, String image_url_end,
                            Context context, boolean mSwitch){
        String fileName = "";
        FileOutputStream outStream = null;
        String basePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TTdoutu";
        try{
            byte[] data = getImage(image_url_first, image_url_end);
            System.out.println(")))");
            File f = new File(basePath);
            // The extension is the four characters from the last dot of image_url_first: for
            // ".../a.gif?watermark/1/image/" that is ".gif", because the query suffix holds no
            // dot. A URL with no dot, or with fewer than four characters after it, throws here and
            // ends in the catch block.
            fileName = basePath+"/"+new Data().toString()+Math.random()+image_url_first.substring(image_url_first.lastIndexOf("."), image_url_first.lastIndexOf(".")+4);
            if (!f.exists() && !f.isDirectory()) {
                // mkdir makes only the last level of the path.
                f.mkdir();
            }
            outStream = new FileOutputStream(fileName);
            // A null from getImage makes write throw, which ends in the catch block with the
            // toast.
            outStream.write(data);
            outStream.close();
            // The stream is closed before the broadcasts and the upload, so they see the whole
            // file.
            scanFileAsync(context, fileName);  //扫描文件
            scanDirAsync(context, basePath);  //扫描文件夹
            QianNiuBigUpdown.updown(fileName, context, mSwitch);
        }catch (Exception e) {
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }finally{
            if(outStream!=null){
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileName;
    }

    /**
     * 通过拼接的地址获取图片的字节数组
     */
    public byte[] getImage(final String image_url_first, final String image_url_end) throws Exception {
        URL url = new URL(image_url_first+image_url_end);
        System.out.println("0");
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        System.out.println("01");
        InputStream inStream = conn.getInputStream();
        System.out.println("02");
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            return readStream(inStream);
        }
        return null;
    }

    public static byte[] readStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }

    /**
     * 扫描新文件
     * @param ctx
     * @param path
     */
    public void scanFileAsync(Context ctx,String path) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(path)));
        ctx.sendBroadcast(scanIntent);
    }
/**
 * 扫描新文件夹
 * @param ctx
 * @param path
 */
    public void scanDirAsync(Context ctx,String path) {
        Intent scanIntent = new Intent(ACTION_MEDIA_SCANNER_SCAN_DIR);
        scanIntent.setData(Uri.fromFile(new File(path)));
        ctx.sendBroadcast(scanIntent);
    }
}
