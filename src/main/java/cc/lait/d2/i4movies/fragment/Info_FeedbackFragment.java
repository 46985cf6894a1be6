/*
 * Shows a feedback form whose title row and back button both return to the previous screen and
 * whose submit button hands the form text to an email app. Views are bound in onCreateView and
 * released in onDestroyView, so the bound fields are usable only between those two calls.
 */
package cc.lait.d2.i4movies.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.lait.d2.i4movies.R;

public class Info_FeedbackFragment extends Fragment {
    private View v;
    @Bind(R.id.info_ll_title)
    RelativeLayout infoLlTitle;
    @Bind(R.id.info_feed_c)
    EditText infoFeedC;
    @Bind(R.id.info_feed_u)
    EditText infoFeedU;
    @Bind(R.id.info_feed_back)
    ImageButton infoFeedBack;
    @Bind(R.id.info_feed_submit)
    Button infoFeedSubmit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        v = inflater.inflate(R.layout.fragment_info__feedback, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.info_ll_title)
    void info_ll_title() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.info_feed_back)
    void info_feed_back() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.info_feed_submit)
    void info_feed_submit() {
        // ACTION_SENDTO with a mailto URI limits the choice to apps that handle email. The body
        // joins the two fields with " --- ", so "abc" and "xyz" become "abc --- xyz", and empty
        // fields still leave the separator.
        Intent i = new Intent(Intent.ACTION_SENDTO);
        i.setData(Uri.parse("mailto:feedback@app.example"));
        i.putExtra(Intent.EXTRA_SUBJECT, "反馈：快看电影APP");
        i.putExtra(Intent.EXTRA_TEXT, infoFeedC.getText() + " --- " + infoFeedU.getText());
        startActivity(i);
    }
}
