/*
 * Loads an image into a GifImageView's background, choosing the method by the file extension in
 * imageUrl. A GIF is fetched in full from imageAdress with AsyncHttpClient and played as a
 * GifDrawable. Anything else, or a GIF whose bytes fail to decode, is loaded as a still bitmap
 * from imageThumbAdress through the shared Volley queue. A failed request leaves the view's
 * background as it was.
 */
package com.midero.emojibattle.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.midero.emojibattle.R;
import com.midero.emojibattle.application.MyApplication;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Description: 根据图片的地址后缀分别显示 gif 和 jpg,png动态加载类型
 */
public class SetBigGifImage {
    public static void setGifImage(final GifImageView view ,final String imageUrl){
        // Takes the four characters from the last dot: "a.gif" gives ".gif", while "a.jpeg" gives
        // ".jpe" and so takes the bitmap path. A URL with no dot, or with fewer than four
        // characters after it, throws here.
        String image_url_end = imageUrl.substring(imageUrl.lastIndexOf("."), imageUrl.lastIndexOf(".")+4);
        // Only these two spellings count as GIF; ".Gif" goes to the bitmap path.
        if(image_url_end.equals(".gif")||image_url_end.equals(".GIF")){
            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.get(ConstantSet.imageAdress+imageUrl, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        GifDrawable gifFromBytes = new GifDrawable(responseBody);
                        gifFromBytes.start();
                        view.setBackgroundDrawable(gifFromBytes);
                    } catch (IOException e) {
                        ImageRequest irequest =new ImageRequest(ConstantSet.imageThumbAdress+imageUrl, new Response.Listener<Bitmap>() {
                            @SuppressLint("NewApi")
                            @Override
                            public void onResponse(Bitmap bitmap) {
                                view.setBackgroundDrawable(new BitmapDrawable(bitmap));
                            }
                        }, R.drawable.default_image, R.drawable.default_image, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        });
                        MyApplication.getRq().add(irequest);
                        e.printStackTrace();
                    }
                }

                // A failed GIF download is not retried and leaves the background unchanged.
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                }
            });

        }else{
            ImageRequest irequest =new ImageRequest(ConstantSet.imageThumbAdress+imageUrl, new Response.Listener<Bitmap>() {
                @SuppressLint("NewApi")
                @Override
                public void onResponse(Bitmap bitmap) {
                    view.setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
            }, R.drawable.default_image, R.drawable.default_image, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            MyApplication.getRq().add(irequest);
        }
    }

}
