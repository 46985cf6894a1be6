/*
 * Shows a paged list of notes fetched from the server and opens a note's detail on tap. When the
 * view is created, MTask fetches the first page behind a loading HUD. On success it builds the
 * adapter, enables pull-to-load and registers this fragment as the list listener, so onRefresh and
 * onLoadMore can only run after that. LoadTask then handles refresh (TYPE_FLUSH) and load-more
 * (TYPE_LOAD), and both tasks fill the shared mData list that the adapter reads. onDestroyView
 * cancels the tasks before the views are unbound.
 */
package cc.lait.d2.i4movies.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.lait.d2.i4movies.R;
import cc.lait.d2.i4movies.activity.MovieSearchActivity;
import cc.lait.d2.i4movies.activity.NoteDetailActivity;
import cc.lait.d2.i4movies.adapter.Main_movie_adapter;
import cc.lait.d2.i4movies.beans.Gson_group_note2_bean;
import cc.lait.d2.i4movies.utils.OkHttpUtil;
import cc.lait.d2.i4movies.utils.URLUtil;

import com.google.gson.Gson;

import info.qualetro.simplehud.SimpleHUD;

import java.util.ArrayList;
import java.util.List;

import medusa.theone.waterdroplistview.view.WaterDropListView;

public class Main_NoteFragment extends Fragment implements WaterDropListView.IWaterDropListViewListener {
    @Bind(R.id.note_search)
    ImageView search;
    @Bind(R.id.note_lv)
    WaterDropListView noteLv;
    /**
     * Stays null until MTask's first fetch succeeds; LoadTask only runs after that, because the
     * list listener is registered at the same point.
     */
    Main_movie_adapter adapter;
    /**
     * The rows the adapter shows. MTask adds the first page from its background thread before any
     * adapter exists. LoadTask changes the list only in onPostExecute.
     */
    protected List<Gson_group_note2_bean.DataEntity> mData;
    /**
     * At most one refresh or load-more runs at a time; a new one starts only when this is null or
     * FINISHED.
     */
    private LoadTask loadTask;
    private MTask mTask;
    OkHttpUtil okHttpUtil;

    /**
     * LoadTask returns these type values on success, and 0 on failure, so both must stay non-zero
     * and different from each other.
     */
    private static final int TYPE_FLUSH = 2;
    private static final int TYPE_LOAD = 3;
    /**
     * Page size. It also lets onLoadMore detect a short, final page.
     */
    private static final int LOAD_NUM = 10;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main__note, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        okHttpUtil=OkHttpUtil.getInstance();
        mData = new ArrayList<>();
        // The first page asks for LOAD_NUM rows with 0 as the second argument; when paging,
        // LoadTask passes the last row's id there.
        String url= URLUtil.getInstance().getListCategoryNotes(LOAD_NUM,0);
        mTask = new MTask();
        mTask.execute(url);
    }

    @OnClick(R.id.note_search) void setSearch(){
        startActivity(new Intent(getActivity(),MovieSearchActivity.class));
        getActivity().overridePendingTransition(R.anim.in_from_right,R.anim.stand);
    }

    @Override
    public void onRefresh() {
        // A request that arrives while another task is still running is dropped, not queued.
        if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadTask = new LoadTask();
            loadTask.execute(TYPE_FLUSH);
        }
    }

    @Override
    public void onLoadMore() {
        // With 20 rows, 20 % 10 == 0, so a full page may have more behind it and a fetch starts.
        // With 23 rows the last page was short, so only the footer is stopped. With 0 rows the
        // check also passes, and doInBackground falls back to the first page.
        if (mData.size() % LOAD_NUM == 0 ) {
            if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                loadTask = new LoadTask();
                loadTask.execute(TYPE_LOAD);
            }
        } else {
            noteLv.stopLoadMore();
        }
    }
    class LoadTask extends AsyncTask<Integer, Void, Integer> {
        private List<Gson_group_note2_bean.DataEntity> page;

        @Override
        protected Integer doInBackground(Integer... params) {
            String url = "";
            // with no data yet there is no last id to page from, so load the first page
            if (params[0] == TYPE_FLUSH || mData.isEmpty()) {
                url = URLUtil.getInstance().getListCategoryNotes(LOAD_NUM,0);
            } else {
                // Example: if the last row has id 57, the next page is requested with 57 as the
                // cursor.
                url = URLUtil.getInstance().getListCategoryNotes(LOAD_NUM,mData.get(mData.size()-1).getId());
            }
            try {
                String rst=okHttpUtil.run(url);
                Gson_group_note2_bean bean=new Gson().fromJson(rst,Gson_group_note2_bean.class);
                // Only code "0" counts as success. Other codes, and any exception from the
                // request, the parse or a null field, return 0.
                if (bean.getStatus().getCode().equals("0")){
                    page = bean.getData();
                    // Returning the request type tells onPostExecute whether to replace the rows
                    // or append to them.
                    return params[0];
                }else {
                    return 0;
                }
            }catch (Exception e){
                return 0;
            }
        }

        @Override
        protected void onPostExecute(Integer i) {
            super.onPostExecute(i);
            if (i > 0) {
                // Clearing only after a successful fetch means a failed refresh keeps the old
                // rows. The rows change on the main thread, where the list reads them.
                if (i == TYPE_FLUSH) {
                    mData.clear();
                }
                // page is set only on the success path, and that is the only case that reaches
                // this line.
                mData.addAll(page);
                adapter.notifyDataSetChanged();
                if (i == TYPE_FLUSH) {
                    noteLv.stopRefresh();
                    // After a refresh the list scrolls back to its top.
                    noteLv.setSelection(0);
                } else if (i == TYPE_LOAD) {
                    noteLv.stopLoadMore();
                }
            } else {
                // On failure both indicators are stopped, because the task does not record which
                // one started it.
                noteLv.stopLoadMore();
                noteLv.stopRefresh();
            }
        }
    }
    /**
     * The initial load, started once from init. It also sets up the adapter and the listeners that
     * the other paths depend on.
     */
    class MTask extends AsyncTask<String,Void,Boolean>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            SimpleHUD.showLoadingMessage(getActivity(), "加载中", false);
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                String rst=okHttpUtil.run(strings[0]);
                Gson_group_note2_bean bean=new Gson().fromJson(rst,Gson_group_note2_bean.class);
                if (bean.getStatus().getCode().equals("0")){
                    // This runs on the background thread, while no adapter has been built from
                    // mData yet.
                    mData.addAll(bean.getData());
                    return true;
                }else {
                    return false;
                }
            }catch (Exception e){
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // The HUD is dismissed on both success and failure.
            SimpleHUD.dismiss();
            // On failure no adapter or listener is set, so the list stays empty and cannot trigger
            // a refresh or load-more.
            if (aBoolean) {
                adapter = new Main_movie_adapter(getActivity(),mData);
                noteLv.setAdapter(adapter);

                noteLv.setPullLoadEnable(true);
                noteLv.setWaterDropListViewListener(Main_NoteFragment.this);
                noteLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                        // Click positions are one more than mData indexes, so position 1 maps to
                        // mData.get(0).
                        Log.d("i,id","="+(i-1)+"--"+mData.get(i-1).getId());
                        NoteDetailActivity.ActionStart(getActivity(),mData.get(i-1).getId());
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The tasks write to the list, so they end before unbind clears it.
        mTask.cancel(false);
        // loadTask is null if no refresh or load-more was ever requested.
        if (loadTask != null) {
            loadTask.cancel(false);
        }
        ButterKnife.unbind(this);
    }
}
