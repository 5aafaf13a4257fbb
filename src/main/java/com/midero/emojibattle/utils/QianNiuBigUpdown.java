/*
 * Uploads a saved image file. When the upload succeeds, the code can post a record of it to the
 * server, then opens a share dialog showing its address and keeps its key in ConstantSet.makeList,
 * saved through CollectHelper. All the work after the upload runs in the completion handler; a
 * wrong key or a failed response only shows a toast. The duplicate check uses the static isNewKey
 * field, which all calls share.
 */
package com.midero.emojibattle.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.midero.emojibattle.application.MyApplication;
import com.midero.emojibattle.widget.SharedEndDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description: 七牛图片上传
 */
public class QianNiuBigUpdown {
    static long sizes;
  static  int flag=0;
    static boolean  isNewKey = true;

    /**
     * Uploads the file under "image" plus its local path. On a good upload it may post a record,
     * then shows the share dialog and adds the key to the make list once.
     */
    public static void updown(final String filePath, final Context context, final  boolean mSwitch){
        String token = "YOUR_QINIU_UPLOAD_TOKEN";
        // The key is the local path with a prefix, so "/sdcard/TTdoutu/a.gif" becomes
        // "image/sdcard/TTdoutu/a.gif". The same key fills the record's URL fields, ends the
        // dialog's address and becomes the make-list entry.
        final String objectKey = "image"+filePath;
        MyApplication.getUploadManager().put(filePath, objectKey, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, final ResponseInfo info, JSONObject res) {
                        //res包含hash、key等信息，具体字段取决于上传策略的设置。
                        if(key.equals(objectKey) && info.isOK()){
                            // mSwitch only gates the record post; the dialog and the make-list
                            // update below run either way.
                            if(mSwitch){
                                StringRequest sq = new StringRequest(Request.Method.POST, ConstantSet.jiluAddress, new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        System.out.println("success  " + response);
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                                    }
                                }) {
                                    @Override
                                    protected Map<String, String> getParams() throws AuthFailureError {
                                        Map<String, String> map = new HashMap<>();
                                        map.put("act", "makePicture");
                                        map.put("emoji_url", objectKey);

                                        // The thumbnail field gets the same key as the full image.
                                        map.put("emoji_thumurl", objectKey);

                                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
                                        String t = format.format(new Date());
                                        map.put("emoji_time", t);

                                        // Content and model id are whatever ConstantSet holds at
                                        // that moment, and are null if they were never set.
                                        map.put("emoji_content", ConstantSet.getEmojiContent());
                                        map.put("emoji_screenurl", "0");
                                        map.put("t_model_id", ConstantSet.getModelId());
                                        return map;
                                    }

                                };
                                MyApplication.getRq().add(sq);
                            }

                            // The dialog gets the full image address: imageAdress plus the key.
                            final SharedEndDialog sharedEndDialog = new SharedEndDialog(context, ConstantSet.imageAdress+objectKey);
                            sharedEndDialog.getWindow().setGravity(Gravity.CENTER);
                            sharedEndDialog.setCanceledOnTouchOutside(true);
                            sharedEndDialog.show();
                            // isNewKey is static and shared by all uploads, so it is reset before
                            // each duplicate check.
                            isNewKey = true;
                            if(ConstantSet.makeList!=null){
                                // The loop checks every entry without stopping early; one match is
                                // enough to skip the add.
                                for(int i=0;i<ConstantSet.makeList.size();i++){
                                    if(objectKey.equals(ConstantSet.makeList.get(i))){
                                        isNewKey=false;
                                    }
                                }
                            }else{
                                // A null list is replaced with an empty one, so isNewKey stays
                                // true and the key is added.
                                ConstantSet.makeList=new ArrayList<String>();
                            }
                            if(isNewKey){
                                ConstantSet.getMakeList().add(objectKey);
                                CollectHelper collectHelper = new CollectHelper(context);
                                // Each time a new key is added, the whole make list is saved under
                                // the names "makeFile" and "makeKey".
                                collectHelper.saveData("makeFile", "makeKey", ConstantSet.getMakeList());
                                isNewKey = false;
                            }
                        }  else{
                            Toast.makeText(context, "上传失败", Toast.LENGTH_LONG).show();
                        }
                    }
                }, null);
    }

}
