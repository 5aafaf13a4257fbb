/*
 * Drives an RLListView with generated labels. A pull-to-refresh rebuilds the list after 4 seconds,
 * and a pull-to-load appends ten labels after 2 seconds. Both post to a Handler, change items,
 * then call onLoad to stop the indicators.
 */
package com.zt.refreshlistview;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class RLListViewActivity extends Activity implements RLListView.IXListViewListener {
    private RLListView mListView;
    private ArrayAdapter<String> mAdapter;
    private ArrayList<String> items = new ArrayList<String>();
    private Handler mHandler;
    private int start = 0;
    /**
     * refreshCnt is static, so it keeps counting across instances of this activity.
     */
    private static int refreshCnt = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rllist_view);

        mListView = (RLListView) findViewById(R.id.listView);
        geneItems();

        mListView.setPullLoadEnable(true);

        mAdapter = new ArrayAdapter<String>(this, R.layout.list_item, items);
        mListView.setAdapter(mAdapter);

        mListView.setXListViewListener(this);

        mHandler = new Handler();
    }

    private void geneItems() {
        for (int i = 0; i != 10; ++i) {
            // The pre-increment numbers the labels start+1 to start+10; from 0 they end in 1 to
            // 10, leaving start at 10.
            items.add("\u93c1\u7248\u5d41" + (++start));
        }
    }

    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("\u9352\u6c2c\u57b0");
    }

    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // On the first refresh refreshCnt becomes 1, so the ten new labels end in 2 to 11.
                start = ++refreshCnt;
                items.clear();
                geneItems();
                mAdapter = new ArrayAdapter<String>(RLListViewActivity.this, R.layout.list_item, items);
                mListView.setAdapter(mAdapter);
                onLoad();
            }
        }, 4000);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                geneItems();
                // The adapter wraps items directly, so appending and notifying is enough here.
                mAdapter.notifyDataSetChanged();
                onLoad();
            }
        }, 2000);
    }

}
