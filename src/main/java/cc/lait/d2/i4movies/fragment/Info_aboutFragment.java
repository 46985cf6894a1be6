/*
 * Fills the about page with the app name from resources and the versionName the package manager
 * reports for this app's own package. A tap on the back arrow or the title goes to the activity's
 * onBackPressed.
 */
package cc.lait.d2.i4movies.fragment;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.lait.d2.i4movies.R;

/**
 * Shows the app's name and version. Its back arrow and title go back.
 */
public class Info_aboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_info_about, container, false);
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        };
        v.findViewById(R.id.info_about_back).setOnClickListener(back);
        v.findViewById(R.id.info_about_title).setOnClickListener(back);

        // Starts empty, so if the lookup fails the label shows only its prefix.
        String version = "";
        try {
            // Flag 0 asks for no extra package details; only versionName is read.
            version = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) v.findViewById(R.id.info_about_name)).setText(R.string.app_name);
        ((TextView) v.findViewById(R.id.info_about_version)).setText("版本 " + version);
        return v;
    }
}
