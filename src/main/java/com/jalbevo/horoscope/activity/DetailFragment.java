/*
 * Shows one horoscope feed entry as formatted HTML text. newInstance copies the entry's content
 * string into the fragment, and onCreate replaces it with the copy kept in saved state.
 * onCreateView cleans and cuts the string before display, and onSaveInstanceState stores the
 * cleaned result, so content is the one piece of state all methods share.
 */
package com.jalbevo.horoscope.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbevo.horoscope.R;
import com.jalbevo.horoscope.feed.FeedItem;

public final class DetailFragment extends Fragment  {

    /**
     * Kept non-null by the default here and by newInstance, which turns a null feed content into
     * an empty string; the length and equals checks below depend on that.
     */
    private String content = "";
    private FeedItem horoscope;

    public static DetailFragment newInstance(FeedItem data) {
        final DetailFragment fragment = new DetailFragment();
        if (data != null) {
            fragment.content = data.getContent();
            fragment.horoscope = data;
        }
        if (fragment.content == null) {
            fragment.content = "";
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("DetailFragment:Content")) {
                // Restore data that has been persisted in saved instance state
                content = savedInstanceState.getString("DetailFragment:Content");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_detail, container, false);

        TextView txtHoro = (TextView)view.findViewById(R.id.txt_horo);

        // The cleaned text is written back to content, so saved state and getPlainText see it too;
        // repeating the cleaning after a restore changes nothing more.
        if(content.length() > 0) {
            content = content.replace("`", "'");
            content = content.replace("\" ", "");
            content = content.replace("\t", "");
        }

        truncateAt("More horoscopes!");

        txtHoro.setText(toSpanned(content));
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("DetailFragment:Content", content);
    }

    public String getPlainText() {
        return toSpanned(content).toString();
    }

    public void truncateAt(String trunc) {
        if (trunc != null && !trunc.equals("") && content != null && !content.equals("")) {
            int idx = content.indexOf(trunc);
            // idx > 0 leaves text that starts with the marker untouched; for "Leo today... More
            // horoscopes! ..." everything from the marker on is dropped.
            if (idx > 0) {
                content = content.substring(0, idx);
            }
        }
    }

    /**
     * Parses the HTML into styled text: API 24 and later take the mode argument, while older
     * releases only have the one-argument form.
     */
    public CharSequence toSpanned(String str) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            return Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY);
        } else{
            return Html.fromHtml(str);
        }
    }

}
