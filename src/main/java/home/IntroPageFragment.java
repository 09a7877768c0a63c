/*
 * Intro page built entirely from its arguments: an image and a title given as resource ids, body
 * text rendered as HTML, and a background color string.
 */
package home;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.streamingvpn.R;

public class IntroPageFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_intro, container, false);

        Bundle args = getArguments();
        ((ImageView)v.findViewById(R.id.intro_image)).setImageResource(args.getInt("image"));
        ((TextView) v.findViewById(R.id.intro_title)).setText(args.getInt("title"));

        // A text_id resource takes precedence, and the raw text string is used only without it;
        // both pass through Html.fromHtml, so any markup in them is rendered.
        if(args.containsKey("text_id")) {
            ((TextView) v.findViewById(R.id.intro_text)).setText(Html.fromHtml(this.getString(args.getInt("text_id"))));
        }
        else {
            ((TextView) v.findViewById(R.id.intro_text)).setText(Html.fromHtml(args.getString("text")));
        }

        return v;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The color string must parse with Color.parseColor, which throws IllegalArgumentException
        // otherwise.
        view.setBackgroundColor(Color.parseColor(getArguments().getString("color")));
    }

}
