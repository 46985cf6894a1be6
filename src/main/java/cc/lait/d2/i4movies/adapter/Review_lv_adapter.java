/*
 * An ArrayAdapter over review entries in which each row shows an avatar, nickname, time and text.
 * ArrayAdapter holds the list, so getItem returns real entries here. getView inflates the row on
 * first use and caches its four child views in a ViewHolder tag. It then fills them from the entry
 * at that position and starts loading the avatar through the shared ImageLoader.
 */
package cc.lait.d2.i4movies.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.lait.d2.i4movies.R;
import cc.lait.d2.i4movies.beans.Gson_review_bean;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Review_lv_adapter extends ArrayAdapter<Gson_review_bean.DataEntity> {
    private int resource;
    /**
     * The id passed in is kept as the row layout, which must contain the four review view ids that
     * getView looks up.
     */
    public Review_lv_adapter(Context context, int textViewResourceId, List<Gson_review_bean.DataEntity> objects){
        super(context, textViewResourceId, objects);
        resource=textViewResourceId;
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        Gson_review_bean.DataEntity data = getItem(position);
        View v;
        ViewHolder viewHolder;
        if (cv == null) {
            // Inflating with a null root means the parent's default layout parameters apply to the
            // row, not the root attributes of its own layout.
            v = LayoutInflater.from(getContext()).inflate(resource, null);
            viewHolder = new ViewHolder();
            viewHolder.avatar = (ImageView) v.findViewById(R.id.review_avatar);
            viewHolder.nickname = (TextView) v.findViewById(R.id.review_nickname);
            viewHolder.time= (TextView) v.findViewById(R.id.review_time);
            viewHolder.text= (TextView) v.findViewById(R.id.review_text);
            v.setTag(viewHolder);
        } else {
            v = cv;
            viewHolder = (ViewHolder) v.getTag();
        }

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.notification_icon_bg)
                .showImageOnFail(R.drawable.notification_icon_bg)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Every row sets its avatar, so a recycled row does not keep another review's picture; the
        // placeholder shows until the new image arrives or fails.
        ImageLoader.getInstance().displayImage(data.getAvatar(), viewHolder.avatar, options);
        viewHolder.nickname.setText(data.getNickName());
        viewHolder.time.setText(data.getTime());
        viewHolder.text.setText(data.getText());
        return v;
    }

    /**
     * Holds the four child views found once per inflated row.
     */
    class ViewHolder {
        ImageView avatar;
        TextView nickname;
        TextView text;
        TextView time;
    }
}
