/*
 * Builds a dialog holding a four-cell grid of share targets and a cancel button, and shows it from
 * the constructor. Picking a target or pressing cancel does only what the listeners attached
 * afterwards through the two setters do, and dismiss closes the dialog.
 */
package cc.lait.d2.i4movies.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import cc.lait.d2.i4movies.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows itself on creation: a grid of share targets and a cancel button. Each grid item is a
 * HashMap whose "ItemText" names the target.
 */
public class ShareDialog {
    private Dialog dialog;
    private GridView gridView;
    private Button cancelButton;

    public ShareDialog(Context context) {
        // images and names are paired by index. The loop runs over images, so names must be at
        // least as long and in the same order.
        int[] images = {R.drawable.share_weibo, R.drawable.share_wechat, R.drawable.share_moments, R.drawable.share_app};
        String[] names = {"微博", "微信好友", "朋友圈", context.getString(R.string.app_name)};
        ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < images.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // These keys must match the from array given to SimpleAdapter below, which binds
            // ItemImage to each cell's image view and ItemText to its text view.
            map.put("ItemImage", images[i]);
            map.put("ItemText", names[i]);
            items.add(map);
        }

        // Inflated with a null parent, since the dialog becomes its parent when setContentView
        // runs.
        View view = LayoutInflater.from(context).inflate(R.layout.share_dialog, null);
        gridView = (GridView) view.findViewById(R.id.share_gridView);
        gridView.setAdapter(new SimpleAdapter(context, items, R.layout.share_item,
                new String[]{"ItemImage", "ItemText"}, new int[]{R.id.share_item_image, R.id.share_item_text}));
        cancelButton = (Button) view.findViewById(R.id.share_cancel);

        dialog = new Dialog(context);
        // requestWindowFeature must come before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.show();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        gridView.setOnItemClickListener(listener);
    }

    public void setCancelButtonOnClickListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
