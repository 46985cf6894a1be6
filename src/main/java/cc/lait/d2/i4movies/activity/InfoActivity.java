/*
 * Shows one of three info fragments in a single container, chosen by the intent's "tag" extra, and
 * slides out to the right when finishing.
 */
package cc.lait.d2.i4movies.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.Log;

import cc.lait.d2.i4movies.R;
import cc.lait.d2.i4movies.fragment.Info_FeedbackFragment;
import cc.lait.d2.i4movies.fragment.Info_RuleFragment;
import cc.lait.d2.i4movies.fragment.Info_aboutFragment;

public class InfoActivity extends Activity {
    Fragment info_rule ,info_about,info_feed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        // The screen's horizontal and vertical density are read only to log them; nothing else
        // uses the values.
        float xdpi = getResources().getDisplayMetrics().xdpi;
        float ydpi = getResources().getDisplayMetrics().ydpi;
        Log.i("xdpi:ydpi",xdpi+" : "+ydpi);

        selectContent();
    }

    private void selectContent() {
        // The launching intent must carry a "tag" extra: a switch on a null String throws
        // NullPointerException. An unknown value commits an empty transaction and leaves the
        // container blank.
        String tag=getIntent().getStringExtra("tag");

        FragmentManager fm=getFragmentManager();
        FragmentTransaction ft=fm.beginTransaction();

        switch (tag){
            case "rule":
                if(info_rule==null){
                    info_rule=new Info_RuleFragment();
                    ft.add(R.id.info_fl,info_rule);
                }else {
                    ft.show(info_rule);
                }
                break;
            case "about":
                if(info_about==null){
                    info_about=new Info_aboutFragment();
                    ft.add(R.id.info_fl,info_about);
                }else {
                    ft.show(info_about);
                }
                break;
            case "feed":
                if(info_feed==null){
                    info_feed=new Info_FeedbackFragment();
                    ft.add(R.id.info_fl,info_feed);
                }else {
                    ft.show(info_feed);
                }
                break;
            default:

                break;
        }

        ft.commit();
    }

    /**
     * Overriding finish makes every way of closing this activity play the stand and out_to_right
     * animations, which are set right after super.finish.
     */
    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.stand,R.anim.out_to_right);
    }
}
