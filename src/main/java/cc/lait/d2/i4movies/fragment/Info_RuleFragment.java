/*
 * Inflates the agreement page and gives its back arrow and its title one listener that calls the
 * activity's onBackPressed, so a tap there acts like the back key.
 */
package cc.lait.d2.i4movies.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.lait.d2.i4movies.R;

/**
 * The user agreement. Its back arrow and title go back.
 */
public class Info_RuleFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_info_rule, container, false);
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getActivity() returns null once the fragment is detached, so this works only
                // while the page is attached.
                getActivity().onBackPressed();
            }
        };
        v.findViewById(R.id.info_rule_back).setOnClickListener(back);
        v.findViewById(R.id.info_rule_title).setOnClickListener(back);
        return v;
    }
}
