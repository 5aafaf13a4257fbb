/*
 * Uploads a local file under the given key. On success it starts a new thread that downloads a
 * watermarked copy of another stored image through CacheImage.saveImage, which saves that copy and
 * starts a second upload. The uploaded file's address serves as the watermark. The switch passed
 * on is the static mSwitch that the constructor sets, so a QianNiuUpdown must be constructed
 * before updown is called for the chosen value to apply.
 */
package com.midero.emojibattle.utils;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;
import android.widget.Toast;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.midero.emojibattle.application.MyApplication;

import org.json.JSONObject;

/**
 * Description: 七牛图片上传
 */
public class QianNiuUpdown {
    static long sizes;
    static int flag=0;
    static boolean mSwitch;
    public QianNiuUpdown(boolean mSwitch){
        this.mSwitch=mSwitch;
    }

    public static void updown(final String filePath,
                              final Context context, final Handler mHandler,
                              final String fileName, final String imageUrlThird, final String imageUrl){
        String token = "YOUR_QINIU_UPLOAD_TOKEN";
        final String objectKey = fileName;
        // A missing connection only shows a toast; the upload below is still attempted.
        if (!NetworkConnected.isNetworkConnected(context)) { // 检查网络连接
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        }
        MyApplication.getUploadManager().put(filePath, objectKey, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, final ResponseInfo info, JSONObject res) {
                        //res包含hash、key等信息，具体字段取决于上传策略的设置。

                        if(key.equals(objectKey) && info.isOK()){
                            // saveImage does blocking network and file I/O, so it gets a thread of
                            // its own.
                            new Thread(){
                                @Override
                                public void run() {
                                    CacheImage cacheImage = new CacheImage();
                                    // The uploaded file's full address is URL-safe Base64 on one
                                    // line, as the watermark image.
                                    String encodeImage = new String(Base64.encode((ConstantSet.imageAdress+objectKey).getBytes(), Base64.URL_SAFE | Base64.NO_WRAP)).trim();
                                    // saveImage joins the two parts into one URL. The first part
                                    // keeps the base image path, so the saved file takes that
                                    // image's extension.
                                    cacheImage.saveImage(ConstantSet.imageAdress + imageUrl + "?watermark/1/image/", encodeImage+"/dissolve/100/gravity/SouthEast/dx/0/dy/0/ws/1", context, mSwitch);
                                }
                            }.start();
                        }  else{
                            Toast.makeText(context, "上传失败", Toast.LENGTH_LONG).show();
                        }
                    }
                }, null);

    }
}
