/*
 * Shows one note fetched by id, with its cover image or video, its text, its praise and review
 * counts and a list of replies, and lets a logged-in user praise it, reply to it and share it.
 * ActionStart puts the id into the intent; onCreate binds the views, and init reads the id and
 * starts NoteTask. When NoteTask succeeds it calls bindData, which fills the views and starts
 * ReviewTask for the replies. The note and reviewDatas fields are shared state written by the
 * background tasks and read by the click handlers and the share dialog. Each user action first
 * passes isLogin.
 */
package cc.lait.d2.i4movies.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import zennorex.VideoViewPlayingActivity;

import cc.lait.d2.i4movies.R;
import cc.lait.d2.i4movies.adapter.Review_lv_adapter;
import cc.lait.d2.i4movies.beans.Gson_add_note_rst_bean;
import cc.lait.d2.i4movies.beans.Gson_note_detail_bean;
import cc.lait.d2.i4movies.beans.Gson_review_bean;
import cc.lait.d2.i4movies.custom.CustomTitleBar;
import cc.lait.d2.i4movies.custom.ShareDialog;
import cc.lait.d2.i4movies.utils.CharConvert;
import cc.lait.d2.i4movies.utils.OkHttpUtil;
import cc.lait.d2.i4movies.utils.SharedPreferencesUtils;
import cc.lait.d2.i4movies.utils.URLUtil;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import info.qualetro.simplehud.SimpleHUD;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class NoteDetailActivity extends Activity {
    /**
     * Intent extra key that carries the note id from ActionStart to init.
     */
    private final static  String extNid="id";
    /**
     * Created in init only when an id is present, on the thread running onCreate; share callbacks
     * post codes 1, 2 and 3 to it so the toasts are shown from that thread's looper.
     */
    Handler shareHandler;
    /**
     * Note id from the intent, or -1 when the extra is absent; -1 stops init before anything is
     * loaded.
     */
    private int nid;
    private NoteTask noteTask;
    private ReviewTask reviewTask;
    private AddReviewTask addReviewTask;
    /**
     * Replaced by NoteTask on its background thread, then read on the main thread by bindData, the
     * praise and share handlers and the video click.
     */
    private Gson_note_detail_bean.DataEntity note;
    /**
     * Replies shown in the list. ReviewTask appends the fetched ones and AddReviewTask appends
     * each posted one, and the adapter is built over this same list.
     */
    private List<Gson_review_bean.DataEntity> reviewDatas;
    @Bind(R.id.note_root)LinearLayout noteRoot;
    @Bind(R.id.item_movie_lv1_pic)ImageView itemMovieLv1Pic;
    @Bind(R.id.item_movie_lv1_pic2)ImageView itemMovieLv1Pic2;
    @Bind(R.id.item_movie_lv1_content)TextView itemMovieLv1Content;
    @Bind(R.id.item_movie_lv1_praise)TextView itemMovieLv1Praise;
    @Bind(R.id.item_movie_lv1_review)TextView itemMovieLv1Review;
    @Bind(R.id.item_movie_lv1_share)ImageView itemMovieLv1Share;
    @Bind(R.id.item_movie_lv1_reviewlv)ListView itemMovieLv1Reviewlv;
    @Bind(R.id.review_text)EditText reviewText;
    @Bind(R.id.review_submit)Button reviewSubmit;
    @Bind(R.id.review_ll)LinearLayout reviewLl;

    /**
     * URL of the image shown, reused as the shared image; empty when the note has neither videos
     * nor pictures.
     */
    String imageUrl2;
    private ImageLoader imageLoader;
    ShareDialog shareDialog;
    private OkHttpUtil okHttpUtil;
    private Review_lv_adapter reviewLvAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomTitleBar ctb=  new CustomTitleBar(this);
        ctb.setTitle("详情");
        // The title bar's more icon goes through share, so it checks login exactly like the share
        // view.
        ctb.setIcon(R.drawable.icon_more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });
        setContentView(R.layout.activity_note_detail);
        // Binding must follow setContentView, and init must follow binding, because the tasks init
        // starts write to the bound views.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Starts this screen for the given note id, which reaches init through the extra key.
     */
    public static void ActionStart( Context context,int id) {
        Intent i = new Intent(context, NoteDetailActivity.class);
        i.putExtra(extNid,id);
        context.startActivity(i);
    }

    @OnClick(R.id.item_movie_lv1_review)
    void reviewOn(){
        if(isLogin()){
            reviewLl.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.review_submit)
    void reviewSubmit(){
        if(isLogin()){
            // Empty text shows an error instead of sending a request; text made only of spaces has
            // nonzero length and is still sent.
            if(reviewText.getText().toString().length()>0){
                // mid is the stored user value, empty when none is saved; it goes with the note id
                // and the text into the reply URL.
                String mid=(String)SharedPreferencesUtils.getParam(this,"mid","");
                String text=String.valueOf(reviewText.getText());
                String url=URLUtil.getInstance().addReview(mid,""+nid,text);
                // A new task is made per tap, since an AsyncTask can be executed only once; the
                // field keeps the latest one so onDestroy can cancel it.
                addReviewTask=new AddReviewTask();
                addReviewTask.execute(url);
            }else{
                SimpleHUD.dismissDelay=500;
                SimpleHUD.showErrorMessage(this,"回复内容不能为空");
            }

        }

    }

    @OnClick(R.id.item_movie_lv1_praise)
    void tvparise(){
        if(isLogin()) {
            SimpleHUD.dismissDelay=500;
            SimpleHUD.showSuccessMessage(this, "点赞成功");
            // Shows the loaded count plus one without updating note, so with 7 loaded every tap
            // shows 8. The label changes before the request goes out, and the answer is only
            // logged.
            itemMovieLv1Praise.setText("" + (note.getPraiseCount() + 1));
            String url = URLUtil.getInstance().parise((String) SharedPreferencesUtils.getParam(this, "mid", ""), "" + note.getId());
            PariseTask ptask = new PariseTask();
            ptask.execute(url);
        }
    }

    @OnClick(R.id.item_movie_lv1_share)
    void share(){
        // The share dialog opens only for a logged-in user, both from this view and from the title
        // bar icon.
        if(isLogin()) {
            showShare();
        }
    }

    void init(){
        // -1 is the default when the extra is missing.
        nid=getIntent().getIntExtra(extNid,-1);
        if(nid!=-1){
            String url= URLUtil.getInstance().getNoteDetail(nid);
            Log.i("--url",url);
            imageLoader=ImageLoader.getInstance();
            // Placeholder so note is not null before NoteTask replaces it.
            note=new Gson_note_detail_bean.DataEntity();
            okHttpUtil=OkHttpUtil.getInstance();
            noteTask=new NoteTask();
            // The note request starts before reviewDatas exists, but the list is first used by
            // ReviewTask, which bindData starts only after NoteTask succeeds.
            noteTask.execute(url);
            reviewDatas=new ArrayList<>();
            // ShareSDK is set up here, before any share dialog can send through a platform.
            ShareSDK.initSDK(this);
            shareHandler=new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch(msg.what){
                        case 1:Toast.makeText(NoteDetailActivity.this,"分享成功",Toast.LENGTH_SHORT).show();break;
                        case 2:Toast.makeText(NoteDetailActivity.this,"分享失败",Toast.LENGTH_SHORT).show();break;
                        case 3:Toast.makeText(NoteDetailActivity.this,"你取消了分享",Toast.LENGTH_SHORT).show();break;
                    }
                    // Returning false lets the Handler also run its own handleMessage, which does
                    // nothing by default.
                    return false;
                }
            });
        }
    }

    /**
     * Runs on the main thread after NoteTask succeeds. The cover is the first video's cover if any
     * video exists, else the first picture, else none. For example, a note with no videos and
     * pictures [a, b] shows a, keeps the second picture view gone and sets no click handler.
     */
    private void bindData() {
        // Images are cached in memory and on disk and decoded as RGB_565, which takes two bytes
        // per pixel instead of four.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.notification_icon_bg)
                .showImageOnFail(R.drawable.notification_icon_bg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        imageUrl2="";

        if(note.getVideoList()!=null && note.getVideoList().size()!=0){
            imageUrl2=note.getVideoList().get(0).getCoverUrl();
            Log.i("--1", imageUrl2);
        }else if(note.getPicList()!=null && note.getPicList().size()!=0){
            imageUrl2=note.getPicList().get(0);
            Log.i("--2", imageUrl2);
        }else{
            imageUrl2="";
        }

        // The picture view is only made visible when there is a URL; nothing here hides it
        // otherwise.
        if(!imageUrl2.equals("")){
            itemMovieLv1Pic.setVisibility(View.VISIBLE);
            Log.i("--3",imageUrl2);
            imageLoader.displayImage(imageUrl2, itemMovieLv1Pic, options);
        }

        // Only video notes get the second picture view and the click handlers that open the first
        // video.
        if(note.getVideoList()!=null&&note.getVideoList().size()!=0){
            itemMovieLv1Pic2.setVisibility(View.VISIBLE);
            itemMovieLv1Pic.setOnClickListener(new MOnclick());
            itemMovieLv1Pic2.setOnClickListener(new MOnclick());
        }else{
            itemMovieLv1Pic2.setVisibility(View.GONE);
        }

        // Empty content hides the text view.
        if(!note.getContent().equals("")){
            itemMovieLv1Content.setVisibility(View.VISIBLE);
            itemMovieLv1Content.setText(note.getContent());
        }else{
            itemMovieLv1Content.setVisibility(View.GONE);
        }

        itemMovieLv1Praise.setText(""+note.getPraiseCount());
        itemMovieLv1Review.setText(""+note.getReviewCount());

        // Replies are loaded only once the note is known, using the id from the response rather
        // than nid.
        String reviewUrl= URLUtil.getInstance().getReviewList(""+note.getId());
        reviewTask=new ReviewTask();
        reviewTask.execute(reviewUrl);

    }

    /**
     * Builds a new dialog on each call. The chosen item's ItemText label picks the platform, and
     * every choice, matched or not, dismisses the dialog.
     */
    private void showShare() {
        shareDialog=new ShareDialog(this);
        shareDialog.setCancelButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        shareDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, Object> item=(HashMap<String, Object>) parent.getItemAtPosition(position);
                // Link back to the note, built from the loaded note's id.
                String shareUrl="http://m.share-host.example/movie-detail.html?nid="+note.getId()+"&from=message&isappinstalled=1";
                if(item.get("ItemText").equals("微博")){
                    Platform.ShareParams sp = new Platform.ShareParams();
                    // The Weibo text is the content cut to its first 100 chars, then a space and
                    // the link; for example, 250 chars of content become 100 chars, a space and
                    // the URL.
                    if(note.getContent().length()<100) {
                        sp.setText(note.getContent() + " " + shareUrl);
                    }else{
                        sp.setText(note.getContent().substring(0,100) + " " + shareUrl);
                    }
                    sp.setImageUrl(imageUrl2);
                    Platform sinaWeibo = ShareSDK.getPlatform( SinaWeibo.NAME);
                    sinaWeibo.setPlatformActionListener(new MPlatformActionListener());
                    sinaWeibo.share(sp);
                }else if(item.get("ItemText").equals("微信好友")){
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setShareType(4);
                    sp.setTitle("" + note.getTitle());
                    // WeChat text is limited to the first 140 chars, and the link goes separately
                    // through setUrl rather than into the text.
                    if(note.getContent().length()<140){
                        sp.setText(note.getContent());
                    }else{
                        sp.setText(note.getContent().substring(0,140));
                    }
                    sp.setImageUrl(imageUrl2);
                    sp.setUrl(shareUrl);
                    Platform wechat= ShareSDK.getPlatform( Wechat.NAME);
                    wechat.setPlatformActionListener(new MPlatformActionListener());
                    wechat.share(sp);
                }else if(item.get("ItemText").equals("朋友圈")){
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setShareType(4);
                    sp.setTitle(""+note.getTitle());
                    if(note.getContent().length()<140){
                        sp.setText(note.getContent());
                    }else{
                        sp.setText(note.getContent().substring(0,140));
                    }
                    sp.setImageUrl(imageUrl2);
                    sp.setUrl(shareUrl);
                    Platform wechatMoments= ShareSDK.getPlatform( WechatMoments.NAME);
                    wechatMoments.setPlatformActionListener(new MPlatformActionListener());
                    wechatMoments.share(sp);
                }else if(item.get("ItemText").equals(getString(R.string.app_name))){
                    Log.i("yq", getString(R.string.app_name));
                }
                shareDialog.dismiss();
            }
        });
    }

    /**
     * Login is judged only by a nonempty stored source value. When it is missing, this method
     * shows the error itself, so callers just return.
     */
    private boolean isLogin(){
        boolean canDo;
        String source=(String)SharedPreferencesUtils.getParam(this,"source","");
        if(source==null||source.equals("")){
            SimpleHUD.dismissDelay=500;
            SimpleHUD.showErrorMessage(this,"请先登录");
            canDo=false;
        }else{
            canDo=true;
        }
        return canDo;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tasks write to the bound views, so they end before unbind clears them.
        if (noteTask != null) {
            // cancel(false) lets a running request finish but skips onPostExecute, which would
            // touch the views. PariseTask is not kept or cancelled; it touches no view.
            noteTask.cancel(false);
        }
        if (reviewTask != null) {
            reviewTask.cancel(false);
        }
        if (addReviewTask != null) {
            addReviewTask.cancel(false);
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Every call to finish plays the stand and out_to_bottom animations.
        overridePendingTransition(R.anim.stand, R.anim.out_to_bottom);
    }

    /**
     * Returns "1" on success and null otherwise, also for an answer that is not the expected JSON.
     */
    class NoteTask extends  AsyncTask<String,Void,String>{
        @Override
        protected String doInBackground(final String... params) {
            try {
                String rst=okHttpUtil.run(params[0]);
                Gson gson=new Gson();
                Gson_note_detail_bean gnote=gson.fromJson(rst, Gson_note_detail_bean.class);
                // Code "0" means success; any other code leaves the placeholder note in place.
                if(gnote.getStatus().getCode().equals("0")){
                    Log.i("--gnote", gnote.getData().toString());
                    note=gnote.getData();
                    return "1";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A failed load hides the whole note body and leaves the replies unloaded.
            if("1".equals(result)){
                noteRoot.setVisibility(View.VISIBLE);
                bindData();
            }else{
                noteRoot.setVisibility(View.GONE);
            }


        }
    }

    class ReviewTask extends  AsyncTask<String,Void,String>{
        @Override
        protected String doInBackground(String... params) {
            try {
                String rst=okHttpUtil.run(params[0]);
                Gson gson=new Gson();
                Gson_review_bean gr=gson.fromJson(rst, Gson_review_bean.class);
                if(gr.getStatus().getCode().equals("0")){
                        // Appends to the shared list rather than replacing it; bindData starts
                        // this task once per successful note load.
                        reviewDatas.addAll(gr.getData());
                    return "1";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // On success the adapter is created over the shared reviewDatas list, so later
            // additions show after notifyDataSetChanged.
            if(result!=null) {
                reviewLvAdapter = new Review_lv_adapter(NoteDetailActivity.this, R.layout.item_reviewlist, reviewDatas);
                itemMovieLv1Reviewlv.setAdapter(reviewLvAdapter);
            }else{
                SimpleHUD.dismissDelay=500;
                SimpleHUD.showErrorMessage(NoteDetailActivity.this, "获取回复列表异常");
            }

        }
    }

    class AddReviewTask extends  AsyncTask<String,Void,Boolean>{
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                String rst=okHttpUtil.run(params[0]);
                Gson gson=new Gson();
                Gson_add_note_rst_bean gr=gson.fromJson(rst, Gson_add_note_rst_bean.class);
                if(gr.getStatus().getCode().equals("0")){
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            SimpleHUD.dismissDelay=500;
            if(success){
                // The new reply is built locally from the stored avatar and nickname and today's
                // month and day, not read back from the server.
                Gson_review_bean.DataEntity newdata=new Gson_review_bean.DataEntity();
                newdata.setAvatar((String)SharedPreferencesUtils.getParam(NoteDetailActivity.this,"avatar",""));
                newdata.setNickName((String)SharedPreferencesUtils.getParam(NoteDetailActivity.this,"nickname",""));
                long timenow=System.currentTimeMillis();
                SimpleDateFormat sdf=new SimpleDateFormat("MM月dd日");
                String date=sdf.format(new Date(timenow));
                newdata.setTime(date);
                // The text is read here before the field is cleared below; clearing it first would
                // store an empty reply.
                newdata.setText(String.valueOf(reviewText.getText()));
                reviewDatas.add(newdata);
                // The list has no adapter yet when the review list failed to load.
                if (reviewLvAdapter == null) {
                    reviewLvAdapter = new Review_lv_adapter(NoteDetailActivity.this, R.layout.item_reviewlist, reviewDatas);
                    itemMovieLv1Reviewlv.setAdapter(reviewLvAdapter);
                }
                reviewLvAdapter.notifyDataSetChanged();
                // Brings the end of the list, where the new reply was appended, into view.
                itemMovieLv1Reviewlv.setSelection(reviewDatas.size());
                reviewText.setText("");
                // Each posted review raises the count by one.
                note.setReviewCount(note.getReviewCount()+1);
                itemMovieLv1Review.setText(""+note.getReviewCount());
                SimpleHUD.showSuccessMessage(NoteDetailActivity.this, "回复成功！");
            }else{
                SimpleHUD.showErrorMessage(NoteDetailActivity.this, "网络异常！");
            }
        }
    }

    /**
     * Sends the praise request with its own OkHttp client instead of okHttpUtil and only logs the
     * answer; nothing on screen depends on the result.
     */
    class PariseTask extends AsyncTask<String,Void,Void>{
        private OkHttpClient client = new OkHttpClient();
        @Override
        protected Void doInBackground(String... params) {
            Request request = new Request.Builder()
                    .url(params[0])
                    .build();
            try {
                Response response = client.newCall(request).execute();
                Log.i("parise rst",response.body().string());
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Opens the note's first video in the player. It is attached only when the video list is
     * nonempty, so get(0) always has an element.
     */
    class MOnclick implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            String url=note.getVideoList().get(0).getVideoUrl();
            // The URL goes through CharConvert before it becomes the intent data.
            url = CharConvert.convert(url);
            //跳转至显示播放器
            Intent intent = new Intent();
            intent.setClass(NoteDetailActivity.this, VideoViewPlayingActivity.class);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }


    /**
     * Each callback only posts a code to shareHandler, whose looper shows the toast: 1 for done, 2
     * for error, 3 for cancelled.
     */
    class MPlatformActionListener implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Logger.i("onComplete" + platform.getName() + "--" + i);
            shareHandler.sendEmptyMessage(1);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Logger.i("error" + platform.getName() + "--" + throwable.toString());
            shareHandler.sendEmptyMessage(2);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            shareHandler.sendEmptyMessage(3);
        }
    }

}
