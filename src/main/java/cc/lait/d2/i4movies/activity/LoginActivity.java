package cc.lait.d2.i4movies.activity;

import android.app.Activity;
import android.os.Bundle;

import cc.lait.d2.i4movies.R;
import cc.lait.d2.i4movies.fragment.Login_mianFragment;

/**
 * Hosts the login pages in login_fl, starting on Login_mianFragment. A login page that succeeds
 * sets result 2 and finishes this activity.
 */
public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.login_fl, new Login_mianFragment())
                    .commit();
        }
    }
}
