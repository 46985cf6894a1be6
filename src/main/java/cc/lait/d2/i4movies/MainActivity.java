/*
 * Hosts a three-tab screen whose tab buttons swap fragments inside one FrameLayout, while the
 * activity tracks which tab is current. On creation it binds views, sets up the global image
 * loader, registers itself in the activity list, starts the ad service and opens tab 0. Every tab
 * change goes through select. It first undoes the old tab's highlight and hides its fragment. It
 * then highlights the new tab and either creates that tab's fragment on the first visit or shows
 * the kept one, all in one transaction.
 */
package cc.lait.d2.i4movies;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.lait.d2.i4movies.fragment.Main_NoteFragment;
import cc.lait.d2.i4movies.fragment.Main_ProfileFragment;
import cc.lait.d2.i4movies.fragment.Main_squareFragment;
import cc.lait.d2.i4movies.service.ADService;
import cc.lait.d2.i4movies.utils.ActivityManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MainActivity extends AppCompatActivity {
    private Fragment f_movie;
    private Fragment f_square;
    private Fragment f_profile;
    /**
     * Index of the current tab: 0, 1 or 2, or -1 before the first selection, so that resetBg and
     * hideFragment then do nothing.
     */
    private int tag;


    @Bind(R.id.main_fl)
    FrameLayout mainFl;

    @Bind(R.id.main_note)
    ImageButton mainNote;
    @Bind(R.id.main_note_t)
    TextView mainNoteT;
    @Bind(R.id.main_square)
    ImageButton mainSquare;
    @Bind(R.id.main_square_t)
    TextView mainSquareT;
    @Bind(R.id.main_profile)
    ImageButton mainProfile;
    @Bind(R.id.main_profile_t)
    TextView mainProfileT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);


        //init imgLoader
        ImageLoaderConfiguration configuration
                = ImageLoaderConfiguration.createDefault(this);
        // The image loader is initialized before select runs, so it is ready before the first tab
        // fragment is created.
        ImageLoader.getInstance().init(configuration);

        //add self to activity list
        ActivityManager.getInstance().addActivity(this);

        //start ad service
        ADService.startAction(this);

        // Starting at -1 makes the first select(0) skip resetBg and hideFragment, because both
        // only act on 0 to 2.
        tag=-1;
        select(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Tapping the tab that is already shown does nothing, so no transaction is built for an
     * unchanged tab; square and profile use the same check.
     */
    @OnClick(R.id.main_note)
    void movie(){
        if(tag!=0){
            select(0);

        }
    }
    @OnClick(R.id.main_square)
    void square(){
        if(tag!=1){
            select(1);
        }
    }
    @OnClick(R.id.main_profile)
    void profile(){
        if(tag!=2){
            select(2);
        }
    }
    public void noReturn(View view){

    }


    /**
     * Restores the unselected background and sub-title color of the tab in tag; it must run before
     * select overwrites tag.
     */
    private void resetBg(){
        switch (tag){
            case 0:
                mainNote.setBackgroundResource(R.drawable.tabbar1);
                mainNoteT.setTextColor(getResources().getColor(R.color.sub_title));
                break;
            case 1:
                mainSquare.setBackgroundResource(R.drawable.tabbar2);
                mainSquareT.setTextColor(getResources().getColor(R.color.sub_title));
                break;
            case 2:
                mainProfile.setBackgroundResource(R.drawable.tabbar3);
                mainProfileT.setTextColor(getResources().getColor(R.color.sub_title));
                break;
            default:

                break;
        }
    }


    /**
     * Hides the current tab's fragment inside the caller's transaction; the null check covers a
     * tab that was never opened.
     */
    private void hideFragment(FragmentTransaction ft){
        switch (tag){
            case 0:
                if(f_movie !=null){
                    ft.hide(f_movie);
                }
                break;
            case 1:
                if(f_square !=null){
                    ft.hide(f_square);
                }
                break;
            case 2:
                if(f_profile !=null){
                    ft.hide(f_profile);
                }
                break;

            default:

                break;
        }
    }


    /**
     * Example: at start tag is -1, so select(0) only highlights tab 0 and adds the note fragment.
     * A later select(1) resets tab 0 to tabbar1, hides the note fragment, highlights tab 1 and
     * adds the square fragment. A value outside 0 to 2 still clears the old highlight and hides
     * its fragment, but it leaves tag unchanged and shows nothing.
     */
    private void select(int i){
        resetBg();

        FragmentManager fm=getFragmentManager();
        FragmentTransaction ft=fm.beginTransaction();
        hideFragment(ft);

        switch (i){
            case 0:
                tag=0;

                mainNote.setBackgroundResource(R.drawable.tabbar12);
                mainNoteT.setTextColor(getResources().getColor(R.color.white));

                // A fragment is created and added only once and is afterwards just shown or
                // hidden, so each tab keeps its state across switches.
                if(f_movie==null){
                    f_movie =new Main_NoteFragment();
                    ft.add(R.id.main_fl, f_movie);
                }else {
                    ft.show(f_movie);
                }
                break;
            case 1:
                tag=1;

                mainSquare.setBackgroundResource(R.drawable.tabbar22);
                mainSquareT.setTextColor(getResources().getColor(R.color.white));

                if(f_square==null){
                    f_square=new Main_squareFragment();
                    ft.add(R.id.main_fl,f_square);
                }else {
                    ft.show(f_square);
                }
                break;
            case 2:
                tag=2;

                mainProfile.setBackgroundResource(R.drawable.tabbar32);
                mainProfileT.setTextColor(getResources().getColor(R.color.white));

                if(f_profile==null){
                    f_profile=new Main_ProfileFragment();
                    ft.add(R.id.main_fl,f_profile);
                }else {
                    ft.show(f_profile);
                }

                break;
            default:

                break;
        }

        // A single commit applies the hide and the add or show together.
        ft.commit();
    }
}
