/*
 * The story detail's info page: the story's description.
 */
package cn.seldatra.android.opensdk.lib.story;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class StoryDetailInfoFragment extends Fragment {

    /**
     * Both values are stored in the arguments, which the system restores when it recreates the
     * fragment, so onCreateView reads the description from there rather than from a field.
     */
    public static StoryDetailInfoFragment newInstance(String description, String storyId) {
        StoryDetailInfoFragment fragment = new StoryDetailInfoFragment();
        Bundle args = new Bundle();
        args.putString("description", description);
        args.putString("storyId", storyId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getContext());
        // 16 dp in pixels, truncated: density 3.0 gives 48 px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        // getArguments is null for a fragment not made by newInstance, which throws here; a null
        // description shows as empty text.
        text.setText(getArguments().getString("description"));
        return text;
    }
}
