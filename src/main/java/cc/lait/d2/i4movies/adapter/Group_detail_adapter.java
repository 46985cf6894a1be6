/*
 * Turns a list of note entries into item_note rows, each with a cover image, one group name shared
 * by every row and the note's text. getPicUrl picks the image: the first video's cover URL if
 * there are videos, otherwise the first picture, otherwise "". The same rule decides isEnabled, so
 * rows with no image are drawn but can't be clicked. It also drives getView, which either loads
 * the URL or shows the placeholder. The list is held by reference, so changes to it appear after
 * notifyDataSetChanged.
 */
package cc.lait.d2.i4movies.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.lait.d2.i4movies.R;
import cc.lait.d2.i4movies.beans.Gson_group_note2_bean;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Group_detail_adapter extends BaseAdapter {
    private List<Gson_group_note2_bean.DataEntity> mData;
    private LayoutInflater mInflater;
    private ImageLoader il;
    /**
     * An empty string leaves every row's name label blank.
     */
    private String name;

    public Group_detail_adapter(Context context,List<Gson_group_note2_bean.DataEntity> datas,String name){
        this.mData=datas;
        this.mInflater=LayoutInflater.from(context);
        this.il=ImageLoader.getInstance();
        this.name=name;
    }

    /**
     * Example: an entry with an empty video list and picList ["a.jpg"] gives "a.jpg" and is
     * enabled. An entry with both lists null gives "" and is disabled.
     */
    @Override
    public boolean isEnabled(int position) {
        if(getPicUrl(position).equals("")){
            return false;
        }
        return super.isEnabled(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem always yields null here, so callers reach an entry by indexing the list they
        // passed in.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position.
        return i;
    }

    @Override
    public View getView(int i, View cv, ViewGroup parent) {

        ViewHolder h;
        // The first use of a row inflates it, attached to nothing, and stores a ViewHolder in its
        // tag. Recycled rows get their holder back from the tag without calling findViewById
        // again.
        if (cv == null) {
            cv = mInflater.inflate(R.layout.item_note, parent, false);
            h = new ViewHolder(cv);
            cv.setTag(h);
        }else{
            h=(ViewHolder)cv.getTag();
        }

        if(!getPicUrl(i).equals("")) {

            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.notification_icon_bg)
                    .showImageOnFail(R.drawable.notification_icon_bg)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            il.displayImage(getPicUrl(i), h.pic, options);

        }else{
            // Recycled rows must be reset here, or a row without a picture would keep the previous
            // row's image, and the previous row's pending load must not paint it later.
            il.cancelDisplayTask(h.pic);
            h.pic.setImageResource(R.drawable.notification_icon_bg);
        }

        // Because name is fixed for the adapter, every row takes the same branch. The shadow has
        // blur radius 10, is offset 11 right and 5 down, and is drawn in black.
        if(!name.equals("")){
            h.name.setText(name);
            h.name.setShadowLayer(10, 11, 5, h.name.getResources().getColor(R.color.black));
        }else{
            h.name.setText("");
        }

        h.des.setText(mData.get(i).getContent());
        h.des.setShadowLayer(10, 11, 5, h.des.getResources().getColor(R.color.black));

        return cv;
    }

    /**
     * A video takes precedence over pictures: an entry with both a video and pictures uses the
     * video's cover. Null and empty lists are treated the same, and either one falls through to
     * "".
     */
    private String getPicUrl(int i) {
        String returnUrl="";
        if(mData.get(i).getVideoList()!=null&&mData.get(i).getVideoList().size()!=0){
            returnUrl=mData.get(i).getVideoList().get(0).getCoverUrl();
        }else if(mData.get(i).getPicList()!=null&&mData.get(i).getPicList().size()!=0){
            returnUrl=mData.get(i).getPicList().get(0);
        }
        return returnUrl;
    }

    /**
     * Caches the three child views of one item_note row so that recycled rows skip the lookups.
     */
    class ViewHolder{
        public ImageView pic;
        public TextView name;
        public TextView des;
        public ViewHolder(View v) {
            pic = (ImageView) v.findViewById(R.id.note_pic);
            name = (TextView) v.findViewById(R.id.note_group);
            des=(TextView)v.findViewById(R.id.note_des);
        }
    }
}
