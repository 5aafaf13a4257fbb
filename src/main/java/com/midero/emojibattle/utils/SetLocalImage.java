/*
 * Follows the same flow as the thumbnail loader, but builds every URL from ConstantSet.home plus
 * the given path. A GIF path is downloaded as bytes and decoded into an animated GifDrawable; when
 * decoding throws, it falls back to a bitmap request through the shared Volley queue. Any other
 * path goes straight to that bitmap request. A result lands in the view's background only while
 * the view's tag is null or equals the requested path.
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
import com.midero.emojibattle.application.MyApplication;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class SetLocalImage {

	public static void setGifImage(final GifImageView view, final String imageUrl) {
		if (imageUrl != null && !imageUrl.equals("")) {
			// The extension is the four characters from the last dot, so "img/b.GIF" gives ".GIF".
			// A mixed case such as ".Gif" falls to the bitmap branch.
			String style = imageUrl.substring(imageUrl.lastIndexOf("."), imageUrl.lastIndexOf(".") + 4);
			if (style.equals(".gif") || style.equals(".GIF")) {
				AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
				asyncHttpClient.get(ConstantSet.home + imageUrl, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						try {
							GifDrawable gifDrawable = new GifDrawable(responseBody);
							gifDrawable.start();
							if(view.getTag() == null || ((String) view.getTag()).equals(imageUrl))
								view.setBackgroundDrawable(gifDrawable);
						} catch (IOException e) {
							// Not a decodable GIF: fall back to loading it as a plain bitmap
							ImageRequest irequest = new ImageRequest(ConstantSet.home + imageUrl, new Response.Listener<Bitmap>() {

								@SuppressLint("NewApi")
								@Override
								public void onResponse(Bitmap response) {
									if(view.getTag() == null || ((String) view.getTag()).equals(imageUrl))
										view.setBackgroundDrawable(new BitmapDrawable(response));
								}
							}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
								}
							});
							MyApplication.getRq().add(irequest);
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					}
				});
			} else {
				System.out.println("complete1 " + ConstantSet.home + imageUrl);
				ImageRequest irequest = new ImageRequest(ConstantSet.home + imageUrl, new Response.Listener<Bitmap>() {

					@SuppressLint("NewApi")
					@Override
					public void onResponse(Bitmap response) {
						// The tag check keeps a reused view from showing an image it no longer
						// asks for.
						if(view.getTag() == null || ((String) view.getTag()).equals(imageUrl))
							view.setBackgroundDrawable(new BitmapDrawable(response));
					}
				}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
				MyApplication.getRq().add(irequest);
			}
		}
	}

}
