/*
 * Turns note entries into item_note rows for a main list, showing a cover image, the entry's own
 * group name and its text. The image rule is the same as in the group detail adapter: first video
 * cover, otherwise first picture, otherwise "". That rule makes rows with no image unclickable
 * through isEnabled. getView reuses rows through a ViewHolder kept in each row's tag and loads
 * covers through the shared ImageLoader. getItem yields null and the id is the position, so
 * callers index their own list.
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

public class Main_movie_adapter extends BaseAdapter {
    private List<Gson_group_note2_bean.DataEntity> mData;
    private LayoutInflater mInflater;
    private ImageLoader il;

    public Main_movie_adapter(Context context,List<Gson_group_note2_bean.DataEntity> datas){
        this.mData=datas;
        this.mInflater=LayoutInflater.from(context);
        this.il=ImageLoader.getInstance();
    }

    @Override
    public boolean isEnabled(int position) {
        // Example: an entry with a null video list and an empty picList gives "" and reports
        // disabled, though it is still drawn.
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
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View cv, ViewGroup parent) {

        ViewHolder h;
        // A row inflates only on first use; recycled rows reuse the holder stored in the tag.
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
            // Rows without an image show the placeholder drawable directly instead of a loaded
            // picture.
            h.pic.setImageResource(R.drawable.notification_icon_bg);
        }
        // Each entry is expected to carry a group collection, because its gname is read with no
        // null check. Both labels get a black shadow with blur 10 and offset (11, 5).
        h.name.setText(mData.get(i).getGroupCollection().getGname());
        h.name.setShadowLayer(10, 11, 5, h.name.getResources().getColor(R.color.black));
        h.des.setText(mData.get(i).getContent());
        h.des.setShadowLayer(10, 11, 5, h.des.getResources().getColor(R.color.black));

        return cv;
    }

    /**
     * Example: a video list holding one entry with cover "c.jpg" returns "c.jpg" even if pictures
     * also exist. The pictures are read only when the video list is null or empty.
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
