/*
 * Replaces an activity's window title with a custom bar that has a back icon, a text title and an
 * optional right icon, all found by id once in the constructor and changed afterwards through the
 * setters. The constructor must run before the activity adds any content of its own. It also sets
 * the activity's content view to the same custom_title layout.
 */
package cc.lait.d2.i4movies.custom;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.lait.d2.i4movies.R;

public class CustomTitleBar {
    private Activity mActivity;
    private RelativeLayout root;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private TextView title;

    public CustomTitleBar(Activity activity) {
        mActivity = activity;
        // Must precede setContentView below, because Android refuses feature requests once content
        // has been added.
        activity.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        activity.setContentView(R.layout.custom_title);
        activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
        root = (RelativeLayout) activity.findViewById(R.id.custom_root);
        title = (TextView) activity.findViewById(R.id.custom_title);
        leftIcon = (ImageView) activity.findViewById(R.id.custom_back);
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon always delegates to the activity's normal back handling.
                mActivity.onBackPressed();
            }
        });
        rightIcon = (ImageView) activity.findViewById(R.id.custom_icon);
    }

    public void setBg(int color) {
        root.setBackgroundColor(color);
    }

    public void setBackIcon(int drawableID) {
        leftIcon.setBackgroundResource(drawableID);
    }

    public void setTitle(String t) {
        title.setText(t);
    }

    public void setTitle(String t, int color) {
        setTitle(t);
        title.setTextColor(color);
    }

    /**
     * Unlike the other overloads, this changes the title view's background, not its text.
     */
    public void setTitle(int drawableID) {
        title.setBackgroundResource(drawableID);
    }

    public void setIcon(int drawableID) {
        // Made visible here and never hidden by this class, so once set the icon stays shown.
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setBackgroundResource(drawableID);
    }

    public void setIcon(int img, View.OnClickListener listener) {
        setIcon(img);
        // Each call replaces the listener from any earlier call.
        rightIcon.setOnClickListener(listener);
    }
}
