/*
 * Shows the home screen: a list whose header is built by HomeHeadView, with HomeGrilAdapter
 * drawing homeList below it. Each resume posts act=gethome and refills homeList in place. The
 * search button posts act=search and puts a new SearchAdapter on the same list. A blank keyword
 * puts homeAdapter back. Both requests go through post(), which queues a Volley StringRequest on
 * MyApplication's shared queue and shows a toast on failure. Both replies pass through toList,
 * which reads them with Gson into ResultHomeEmoji.
 */
package com.midero.emojibattle.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.midero.emojibattle.R;
import com.midero.emojibattle.adapter.HomeGrilAdapter;
import com.midero.emojibattle.adapter.SearchAdapter;
import com.midero.emojibattle.application.MyApplication;
import com.midero.emojibattle.bean.HomeEmoji;
import com.midero.emojibattle.bean.ResultHomeEmoji;
import com.midero.emojibattle.utils.ConstantSet;
import com.midero.emojibattle.view.HomeHeadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页：横幅和分类按钮做列表头，下面三个一行的表情；搜索框的结果一个一行显示在同一列表里。
 */
public class HomeActivity extends Activity {

	EditText mSearchEdit;
	Button mSearchBt;
	ListView mListView;
	HomeGrilAdapter homeAdapter;
	/**
	 * homeAdapter holds this same list object, so onResume refills it in place rather than
	 * replacing it. If the field got a new list, the adapter would keep drawing the old one.
	 */
	List<HomeEmoji> homeList = new ArrayList<HomeEmoji>();
	Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		mSearchEdit = (EditText) findViewById(R.id.search_edit);
		mSearchBt = (Button) findViewById(R.id.search_bt);
		mListView = (ListView) findViewById(R.id.home_listview);
		// The header goes on before setAdapter, which older Android versions require. The list
		// then wraps the adapter, so row 0 is the header and grid rows start at 1.
		mListView.addHeaderView(new HomeHeadView(this).getView());
		homeAdapter = new HomeGrilAdapter(this, homeList);
		mListView.setAdapter(homeAdapter);

		mSearchBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// trim() turns a keyword of spaces, such as " ", into "", so it counts as blank.
				String keyword = mSearchEdit.getText().toString().trim();
				// An empty keyword shows the home emojis again.
				if (keyword.equals("")) {
					// The same adapter still holds homeList, so the grid comes back without a new
					// request.
					mListView.setAdapter(homeAdapter);
				} else {
					search(keyword);
				}
			}
		});
	}

	/**
	 * The home emojis are fetched on every resume, so an emoji made in the editor shows on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "gethome");
		post(ConstantSet.homeAddress1, map, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				// If toList returns an empty list, the grid is left empty rather than keeping the
				// old emojis.
				homeList.clear();
				homeList.addAll(toList(response));
				homeAdapter.notifyDataSetChanged();
			}
		});
	}

	private void search(String keyword) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "search");
		map.put("keyword", keyword);
		post(ConstantSet.searchAddress, map, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				// homeAdapter is only detached, not changed, so a later resume still refills
				// homeList behind the search results.
				mListView.setAdapter(new SearchAdapter(HomeActivity.this, toList(response)));
			}
		});
	}

	/**
	 * A reply of 45 characters or fewer holds no emojis.
	 */
	private List<HomeEmoji> toList(String response) {
		if (response.length() > 45) {
			return gson.fromJson(response, ResultHomeEmoji.class).getList();
		}
		return new ArrayList<HomeEmoji>();
	}

	/**
	 * map is final so the anonymous request can return it from getParams, and Volley sends it as
	 * the POST's form body.
	 */
	private void post(String address, final Map<String, String> map, Response.Listener<String> listener) {
		StringRequest sq = new StringRequest(Request.Method.POST, address, listener, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// On any error the success listener is not called, so the list keeps what it
				// showed before.
				Toast.makeText(HomeActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
		}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return map;
			}
		};
		MyApplication.getRq().add(sq);
	}
}
