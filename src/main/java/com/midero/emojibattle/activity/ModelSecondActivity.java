/*
 * Lists the models that the server returns for a request, using ModelAdapter rows of thumbnail and
 * text. onCreate posts params() to homeAddress, and a long enough reply goes to show(), which
 * fills list and the adapter. A tap passes its position to open(). Subclasses override these three
 * methods to change what is asked for, what is shown and where a tap leads. Screens pass values to
 * each other through ConstantSet's static title, flag and model id, set before each startActivity.
 */
package com.midero.emojibattle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.midero.emojibattle.R;
import com.midero.emojibattle.adapter.ModelAdapter;
import com.midero.emojibattle.application.MyApplication;
import com.midero.emojibattle.bean.ModelSecond;
import com.midero.emojibattle.bean.ResultModelSecond;
import com.midero.emojibattle.paint.ChangeEmoji;
import com.midero.emojibattle.utils.ConstantSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The models of the group named by ConstantSet's title; a tap opens the editor on that model.
 * MoreActivity and HotModelActivity change the request, the rows and the tap.
 */
public class ModelSecondActivity extends Activity {

	ListView mListView;
	/**
	 * Set only by show(), in row order with no header. So open(position) can index it directly,
	 * and taps can only come after show has run.
	 */
	List<ModelSecond> list;
	Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_model);
		((TextView) findViewById(R.id.title)).setText(ConstantSet.getTitle());
		mListView = (ListView) findViewById(R.id.model_listview);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				open(position);
			}
		});

		// The request runs once in onCreate, not on each resume as on the home screen.
		StringRequest sq = new StringRequest(Request.Method.POST, ConstantSet.homeAddress, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				// A reply of 45 characters or fewer holds no models.
				if (response.length() > 45) {
					show(response);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(ModelSecondActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
		}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley calls getParams when it builds the body; dispatch picks the subclass's
				// params(), so one request serves all three screens.
				return params();
			}
		};
		MyApplication.getRq().add(sq);
	}

	protected Map<String, String> params() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "getmodelsecond");
		map.put("model_group", ConstantSet.getTitle());
		return map;
	}

	protected void show(String response) {
		// thumbs and texts are filled in the same loop, so entry i of each belongs to model i.
		list = gson.fromJson(response, ResultModelSecond.class).getList();
		List<String> thumbs = new ArrayList<String>();
		List<String> texts = new ArrayList<String>();
		for (ModelSecond model : list) {
			thumbs.add(model.getModel_thumurl());
			texts.add(model.getEmoji_content());
		}
		mListView.setAdapter(new ModelAdapter(this, thumbs, texts));
	}

	protected void open(int position) {
		// The model id goes into ConstantSet before ChangeEmoji starts.
		ConstantSet.setModelId(list.get(position).getModelid());
		startActivity(new Intent(this, ChangeEmoji.class));
	}
}
