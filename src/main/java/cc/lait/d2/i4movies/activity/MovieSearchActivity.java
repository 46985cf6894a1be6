/*
 * Searches notes by keyword and lists only those that have videos. Each query submitted in the
 * SearchView starts a new QueryTask. The task URL-encodes the query, fetches and parses the result
 * off the main thread, and keeps the entries whose video list is non-empty. On success it replaces
 * dataList and attaches a new adapter and item-click handler, and a click opens NoteDetailActivity
 * for that entry's id. Cancel goes back through onBackPressed, and finish adds the exit animation.
 */
package cc.lait.d2.i4movies.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.lait.d2.i4movies.R;
import cc.lait.d2.i4movies.adapter.Group_detail_adapter;
import cc.lait.d2.i4movies.beans.Gson_group_note2_bean;
import cc.lait.d2.i4movies.utils.OkHttpUtil;
import cc.lait.d2.i4movies.utils.URLUtil;

import com.google.gson.Gson;

import info.qualetro.simplehud.SimpleHUD;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MovieSearchActivity extends Activity {

    @Bind(R.id.search_sv)
    SearchView searchSv;
    @Bind(R.id.search_cancel)
    TextView cancel;
    @Bind(R.id.search_lv)
    ListView searchLv;


    private static final String mid = "124674";
    private static final String ofid = "YOUR_OFID";
    String keyword;
    Group_detail_adapter adapter;
    OkHttpUtil okHttpUtil;
    /**
     * Backs both the adapter and the item-click lookup, so a list position always indexes the same
     * entry that was shown.
     */
    List<Gson_group_note2_bean.DataEntity> dataList;
    QueryTask queryTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_searc);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        okHttpUtil = OkHttpUtil.getInstance();
        dataList = new ArrayList<Gson_group_note2_bean.DataEntity>();
        searchSv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.i("query submit", query);
                keyword = query;
                // Each submit needs a new QueryTask, because an AsyncTask instance can only be
                // executed once.
                queryTask = new QueryTask();
                queryTask.execute(query);
                // Returning false lets the SearchView carry out its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                Log.i("query text change", newText);
                return false;
            }
        });

    }

    @OnClick(R.id.search_cancel)
    void setCancel(){
        onBackPressed();
    }


    class QueryTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Filled on the background thread and only copied into dataList in onPostExecute.
         */
        private List<Gson_group_note2_bean.DataEntity> page = new ArrayList<Gson_group_note2_bean.DataEntity>();

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // The query is encoded as UTF-8 for the URL, e.g. a space becomes "+".
                String key = URLEncoder.encode(params[0], "UTF-8");
                String rst = okHttpUtil.run(URLUtil.getInstance().searchNote(mid, ofid, key, 0));
                Gson gson = new Gson();
                Gson_group_note2_bean bean = gson.fromJson(rst, Gson_group_note2_bean.class);
                if (bean.getStatus().getCode().equals("0")) {
                    for (int i = 0; i < bean.getData().size(); i++) {
                        // Entries with a null or empty video list are dropped. E.g. three results
                        // where one has no videos leave two rows.
                        if (bean.getData().get(i).getVideoList() == null || bean.getData().get(i).getVideoList().size() <= 0) {

                        } else {
                            page.add(bean.getData().get(i));
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }

        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                // The rows change on the main thread, where the list reads them.
                dataList.clear();
                dataList.addAll(page);
                // A new adapter over the refreshed dataList is set after each successful search.
                adapter = new Group_detail_adapter(MovieSearchActivity.this, dataList, "");
                searchLv.setAdapter(adapter);
                searchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position maps straight into dataList, which is the same list the
                        // adapter shows.
                        NoteDetailActivity.ActionStart(MovieSearchActivity.this, dataList.get(position).getId());
                        overridePendingTransition(R.anim.in_from_right, R.anim.stand);

                    }
                });
            } else {
                SimpleHUD.showErrorMessage(MovieSearchActivity.this, "获取数据异常");
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.stand,R.anim.out_to_right);
    }
}
