/*
 * Loads a grid of square entries with one server request and opens a group's detail when an entry
 * is tapped. init starts GridTask, which stores the parsed response in the bean field. On success
 * its onPostExecute builds the grid adapter and click handler from bean.getData(); otherwise it
 * shows an error HUD. The icon opens the movie search screen.
 */
package cc.lait.d2.i4movies.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.lait.d2.i4movies.R;
import cc.lait.d2.i4movies.activity.GroupDetailActivity;
import cc.lait.d2.i4movies.activity.MovieSearchActivity;
import cc.lait.d2.i4movies.adapter.Square_gv_adapter;
import cc.lait.d2.i4movies.beans.Gson_square_info_bean;
import cc.lait.d2.i4movies.utils.OkHttpUtil;
import cc.lait.d2.i4movies.utils.URLUtil;

import com.google.gson.Gson;

import info.qualetro.simplehud.SimpleHUD;

public class Main_squareFragment extends Fragment {
    /**
     * Written on the GridTask background thread and read later on the main thread by the adapter
     * and click handler.
     */
    Gson_square_info_bean bean;
    Square_gv_adapter adapter;
    /**
     * Static, so it holds the task from the most recently created view across all instances; each
     * init replaces it.
     */
    static GridTask gridTask;
    OkHttpUtil okHttpUtil;
    private Context context;
    @Bind(R.id.square_icon)   ImageView squareIcon;
    @Bind(R.id.square_gv)   GridView squareGv;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_square, container, false);
        ButterKnife.bind(this,view);
        init();
        return view;
    }
    private void init() {
        okHttpUtil=OkHttpUtil.getInstance();
        // Captured here so the adapter and click handler use the same activity context.
        context =getActivity();
        gridTask=new GridTask();
        gridTask.execute(URLUtil.getInstance().getSquare());
    }
    @OnClick(R.id.square_icon) void search(){
        startActivity(new Intent(getActivity(), MovieSearchActivity.class));
        getActivity().overridePendingTransition(R.anim.in_from_right,R.anim.stand);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The task writes to the grid, so it ends before unbind clears it.
        gridTask.cancel(false);
        ButterKnife.unbind(this);
    }
    class GridTask extends AsyncTask<String,Void,Boolean>{
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                String rst=okHttpUtil.run(params[0]);
                Gson gson=new Gson();
                bean=gson.fromJson(rst,Gson_square_info_bean.class);
                // Only code "0" counts as success. Other codes, and any exception from the
                // request, the parse or a null field, return false.
                if (bean.getStatus().getCode().equals("0")){
                    return true;
                }else{
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        }
        @Override
        protected void onPostExecute(Boolean s) {
            super.onPostExecute(s);
            if (s){
                adapter=new Square_gv_adapter(context, bean.getData());
                squareGv.setAdapter(adapter);
                squareGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                        // The tapped position indexes bean.getData() directly, and that item's
                        // title and tid are passed to the detail screen.
                        GroupDetailActivity.actionStart(context, bean.getData().get(i).getTitle(), bean.getData().get(i).gettid());
                        Log.d("id","-"+ bean.getData().get(i).gettid());
                    }
                });
            }else{
                // Failure shows a HUD and leaves the grid without an adapter.
                SimpleHUD.showErrorMessage(getActivity(),"获取数据异常");
            }
        }
    }
}
