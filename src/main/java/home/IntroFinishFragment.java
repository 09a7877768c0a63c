/*
 * Last intro page: it inflates a layout whose button, through NavigationClickListener's default
 * branch, opens MainActivity and closes the intro activity, and it paints the view with the color
 * string from its arguments.
 */
package home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.streamingvpn.R;

public class IntroFinishFragment extends Fragment {
    public static final int PAGE_INDEX;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The arguments must hold a color string that Color.parseColor accepts, such as #RRGGBB,
        // or it throws IllegalArgumentException.
        view.setBackgroundColor(Color.parseColor(getArguments().getString("color")));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_intro_finish, container, false);

        ((Button) v.findViewById(R.id.intro_finish_button)).setOnClickListener(new NavigationClickListener(1, this));
        return v;
    }

    static {
        PAGE_INDEX = 0;
    }
}
