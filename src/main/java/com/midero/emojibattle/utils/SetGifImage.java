/*
 * Loads an image from ConstantSet.imageThumbAdress plus a relative path into a GifImageView's
 * background, and picks the loader by the path's extension. A GIF path is fetched as raw bytes
 * with AsyncHttpClient and decoded into an animated GifDrawable. If decoding fails, and for every
 * other extension, the same URL is fetched as a bitmap through the application's shared Volley
 * queue. Each callback checks the view's tag before drawing, so the view's tag must be null or a
 * String.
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

public class SetGifImage {

	public static void setGifImage(final GifImageView view, final String imageUrl) {
		if (imageUrl != null && !imageUrl.equals("")) {
			// Takes four characters from the last dot, so "pics/a.gif" gives ".gif". Only exactly
			// ".gif" or ".GIF" takes the animated path.
			String style = imageUrl.substring(imageUrl.lastIndexOf("."), imageUrl.lastIndexOf(".") + 4);
			if (style.equals(".gif") || style.equals(".GIF")) {
				AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
				asyncHttpClient.get(ConstantSet.imageThumbAdress + imageUrl, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						try {
							GifDrawable gifDrawable = new GifDrawable(responseBody);
							gifDrawable.start();
							// A view whose tag has since been set to another URL is left alone, so
							// a late response can't overwrite a newer image.
							if(view.getTag() == null || ((String) view.getTag()).equals(imageUrl))
								view.setBackgroundDrawable(gifDrawable);
						} catch (IOException e) {
							// Not a decodable GIF: fall back to loading it as a plain bitmap
							ImageRequest irequest = new ImageRequest(ConstantSet.imageThumbAdress + imageUrl, new Response.Listener<Bitmap>() {

								@SuppressLint("NewApi")
								@Override
								public void onResponse(Bitmap response) {
									if(view.getTag() == null || ((String) view.getTag()).equals(imageUrl))
										view.setBackgroundDrawable(new BitmapDrawable(response));
								}
							}, R.drawable.default_image, R.drawable.default_image, Bitmap.Config.RGB_565, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
								}
							});
							// This fallback runs inside onSuccess, so a second network fetch of
							// the same URL follows the first.
							MyApplication.getRq().add(irequest);
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					}
				});
			} else {
				ImageRequest irequest = new ImageRequest(ConstantSet.imageThumbAdress + imageUrl, new Response.Listener<Bitmap>() {

					@SuppressLint("NewApi")
					@Override
					public void onResponse(Bitmap response) {
						if(view.getTag() == null || ((String) view.getTag()).equals(imageUrl))
							view.setBackgroundDrawable(new BitmapDrawable(response));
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
}
