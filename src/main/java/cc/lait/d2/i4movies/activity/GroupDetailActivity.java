/*
 * Shows the posts of one group in a pull-to-refresh list. The group name and id arrive as intent
 * extras: the name titles the screen and the id goes into every request URL. ListTask loads the
 * first page and keeps only entries with a non-empty video list. On success it creates the adapter
 * and attaches the refresh and load-more listener, so a LoadTask can start only after the adapter
 * exists. LoadTask then either reloads the first page or fetches the page after the last row
 * shown, with at most one running at a time.
 */
package cc.lait.d2.i4movies.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.lait.d2.i4movies.R;
import cc.lait.d2.i4movies.adapter.Group_detail_adapter;
import cc.lait.d2.i4movies.beans.Gson_group_note2_bean;
import cc.lait.d2.i4movies.custom.CustomTitleBar;
import cc.lait.d2.i4movies.utils.OkHttpUtil;
import cc.lait.d2.i4movies.utils.URLUtil;

import com.google.gson.Gson;

import info.qualetro.simplehud.SimpleHUD;

import java.util.ArrayList;
import java.util.List;

import medusa.theone.waterdroplistview.view.WaterDropListView;

public class GroupDetailActivity extends Activity implements WaterDropListView.IWaterDropListViewListener {

    protected String gName;
    protected int id;

    /**
     * Extra keys used by both actionStart and preInit; the two sides must agree on them.
     */
    private static final String extName = "name";
    private static final String extID = "id";

    @Bind(R.id.group_lv)
    WaterDropListView groupLv;

    Group_detail_adapter adapter;
    List<Gson_group_note2_bean.DataEntity> mData;
    private OkHttpUtil okHttpUtil;
    private Context context;

    protected static ListTask listTask;
    private LoadTask loadTask;
    private static final int TYPE_FLUSH = 2;
    private static final int TYPE_LOAD = 3;
    /**
     * Page size for every request; onLoadMore also uses it to judge whether another page may
     * exist.
     */
    private static final int LOAD_NUM = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the extras and builds the title bar before the content view is set.
        preInit();
        setContentView(R.layout.activity_group_detail);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tasks write to the bound views, so they end before unbind clears them.
        listTask.cancel(false);
        if (loadTask != null) {
            loadTask.cancel(false);
        }
        ButterKnife.unbind(this);
    }

    public static void actionStart(Context context, String name, int id) {
        Intent intent = new Intent(context, GroupDetailActivity.class);
        intent.putExtra(extName, name);
        intent.putExtra(extID, id);
        context.startActivity(intent);
    }

    private void preInit() {
        Intent i = getIntent();
        id = i.getIntExtra(extID, -1);
        gName = i.getStringExtra(extName);

        CustomTitleBar ct = new CustomTitleBar(this);
        ct.setTitle(gName);
    }

    private void init() {
        okHttpUtil = OkHttpUtil.getInstance();
        context = this;
        mData = new ArrayList<>();
        // A refresh builds its URL from the same arguments (id, 0, LOAD_NUM), so a refresh reloads
        // exactly this first page.
        String url = URLUtil.getInstance().getGroupNotes(id, 0, LOAD_NUM);
        listTask = new ListTask();
        //网络操作需要在done中操作
        listTask.execute(url);
    }

    @Override
    public void onRefresh() {
        // Starts a refresh only when no LoadTask is pending or running, so a pull made during a
        // load is ignored.
        if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadTask = new LoadTask();
            loadTask.execute(TYPE_FLUSH);
        }
    }

    @Override
    public void onLoadMore() {
        // More rows are requested only when the list holds a nonzero multiple of LOAD_NUM: with 20
        // rows it asks for more, while with 17 or 0 rows it stops the footer at once.
        if (mData.size() != 0 && mData.size() % LOAD_NUM == 0) {
            if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                loadTask = new LoadTask();
                loadTask.execute(TYPE_LOAD);
            }
        } else {
            groupLv.stopLoadMore();
        }
    }

    class LoadTask extends AsyncTask<Integer, Void, Integer> {
        /**
         * Rows of this task's page, collected off the main thread and merged into mData only in
         * onPostExecute.
         */
        private List<Gson_group_note2_bean.DataEntity> page = new ArrayList<>();

        @Override
        protected Integer doInBackground(Integer... params) {
            String url;
            if (params[0] == TYPE_FLUSH) {
                url = URLUtil.getInstance().getGroupNotes(id, 0, LOAD_NUM);
            } else {
                // A load-more request passes the id of the last row shown as its cursor.
                url = URLUtil.getInstance().
                        getGroupNotes(id, mData.get(mData.size() - 1).getId(), LOAD_NUM);
            }
            try {
                String rst = okHttpUtil.run(url);
                Gson_group_note2_bean bean = new Gson().fromJson(rst, Gson_group_note2_bean.class);
                // A status code of "0" counts as success; any other code, or any exception while
                // fetching or parsing, yields 0.
                if (bean.getStatus().getCode().equals("0")) {
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (bean.getData().get(i).getVideoList() != null &&
                                bean.getData().get(i).getVideoList().size() > 0) {
                            page.add(bean.getData().get(i));
                        }
                    }
                    // Returning the request type lets onPostExecute tell a refresh from a
                    // load-more; both types are positive, so 0 can signal failure.
                    return params[0];
                }
            } catch (Exception e) {
                return 0;
            }
            return 0;

        }

        @Override
        protected void onPostExecute(Integer i) {
            super.onPostExecute(i);
            if (i > 0) {
                // The rows change on the main thread, where the list reads them.
                if (i == TYPE_FLUSH) {
                    mData.clear();
                }
                mData.addAll(page);
                adapter.notifyDataSetChanged();
                // A refresh ends the pull gesture and jumps back to the first row, while a
                // load-more only ends the footer.
                if (i == TYPE_FLUSH) {
                    groupLv.stopRefresh();
                    groupLv.setSelection(0);
                } else if (i == TYPE_LOAD) {
                    groupLv.stopLoadMore();
                }
            } else {
                // On failure both indicators are stopped, because the result no longer says which
                // one was running.
                groupLv.stopLoadMore();
                groupLv.stopRefresh();
            }
        }
    }

    class ListTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            String url = params[0];
            try {
                String s = okHttpUtil.run(url);
                Gson gson = new Gson();
                Gson_group_note2_bean bean = gson.fromJson(s, Gson_group_note2_bean.class);
                if (!bean.getStatus().getCode().equals("0")) {
                    return false;
                } else {
                    // Rows without videos are dropped here as in LoadTask, so mData only ever
                    // holds entries that have videos.
                    mData.clear();
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (bean.getData().get(i).getVideoList() != null &&
                                bean.getData().get(i).getVideoList().size() > 0) {
                            mData.add(bean.getData().get(i));
                        }
                    }
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean s) {
            super.onPostExecute(s);
            if (s) {
                // The adapter, click handling and pull listener are set only on success, so after
                // a failed first load the list stays empty and refresh is never offered.
                adapter = new Group_detail_adapter(context, mData, gName);
                groupLv.setAdapter(adapter);
                groupLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The list position is reduced by one before indexing mData, so position 1
                        // opens the first row's post.
                        NoteDetailActivity.ActionStart(context, mData.get(position - 1).getId());
                    }
                });
                groupLv.setPullLoadEnable(true);
                groupLv.setWaterDropListViewListener(GroupDetailActivity.this);
            } else {
                SimpleHUD.showErrorMessage(context, "获取数据异常");
            }
        }


    }

}
