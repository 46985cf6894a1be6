/*
 * Binds a list of square entries to a grid, one cell per entry, showing its picture through the
 * shared ImageLoader and its title. getView reuses a recycled cell and the ViewHolder kept in that
 * cell's tag, so findViewById runs only when a cell is first inflated. The list is stored as
 * passed, so getCount and getView always read it as it stands at that moment.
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
import cc.lait.d2.i4movies.beans.Gson_square_info_bean;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * One grid cell per square entry: its picture and its title.
 */
public class Square_gv_adapter extends BaseAdapter {
    /**
     * Held as passed in and indexed directly by getCount, getItem and getView; a null list makes
     * getCount throw.
     */
    private List<Gson_square_info_bean.DataEntity> mData;
    private LayoutInflater mInflater;
    private ImageLoader il;

    public Square_gv_adapter(Context context, List<Gson_square_info_bean.DataEntity> datas) {
        this.mData = datas;
        this.mInflater = LayoutInflater.from(context);
        this.il = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is also the id, so an id names the same entry only while the list keeps its
        // order.
        return i;
    }

    @Override
    public View getView(int i, View cv, ViewGroup parent) {
        ViewHolder h;
        // A null cv means there is no recycled cell: inflate one and store its holder in the tag.
        // Otherwise the tag already holds the holder made when that cell was inflated.
        if (cv == null) {
            cv = mInflater.inflate(R.layout.item_square, parent, false);
            h = new ViewHolder(cv);
            cv.setTag(h);
        } else {
            h = (ViewHolder) cv.getTag();
        }
        // Built anew on each call: the same placeholder shows while loading and after a failure,
        // images are cached on disk, and RGB_565 takes two bytes per pixel instead of four.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.notification_icon_bg)
                .showImageOnFail(R.drawable.notification_icon_bg)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        il.displayImage(mData.get(i).getPicUrl(), h.pic, options);
        h.title.setText(mData.get(i).getTitle());
        return cv;
    }

    /**
     * Keeps the two child views of one cell, so they are looked up once per inflated cell.
     */
    class ViewHolder {
        public ImageView pic;
        public TextView title;

        public ViewHolder(View v) {
            pic = (ImageView) v.findViewById(R.id.square_item_pic);
            title = (TextView) v.findViewById(R.id.square_item_title);
        }
    }
}
