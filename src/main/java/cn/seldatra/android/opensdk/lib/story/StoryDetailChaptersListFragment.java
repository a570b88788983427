/*
 * The story detail's chapter list. A tap on a chapter goes to the hosting activity's
 * OnListFragmentInteractionListener; a chapter without play_url is marked locked.
 */
package cn.seldatra.android.opensdk.lib.story;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seldatra.android.opensdk.R;
import cn.seldatra.android.opensdk.lib.audioinfo.AudioInfoBean.DataBean.ChaptersBean;

import java.util.ArrayList;
import java.util.List;

public class StoryDetailChaptersListFragment extends Fragment {
    /**
     * Public so the hosting screen can reach the adapter; newInstance fills it with the very list
     * object the caller passed.
     */
    public final ChaptersAdapter chaptersAdapter = new ChaptersAdapter();
    /**
     * Set in onAttach from the hosting context and called on every row tap.
     */
    private OnListFragmentInteractionListener listener;

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(ChaptersBean item, int position);
    }

    public static StoryDetailChaptersListFragment newInstance(boolean isFree, List<ChaptersBean> chapters) {
        StoryDetailChaptersListFragment fragment = new StoryDetailChaptersListFragment();
        Bundle args = new Bundle();
        args.putBoolean("isFree", isFree);
        // The arguments get a copied ArrayList, which Bundle can store because ChaptersBean is
        // Serializable. A null chapters list throws NullPointerException here. The adapter instead
        // keeps the caller's list itself, so later changes to that list show after a notify.
        args.putSerializable("chapters", new ArrayList<>(chapters));
        fragment.setArguments(args);
        fragment.chaptersAdapter.setMValues(chapters);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement OnListFragmentInteractionListener, or this cast
        // throws ClassCastException on attach.
        listener = (OnListFragmentInteractionListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is a RecyclerView built in code; no layout resource is inflated.
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(chaptersAdapter);
        return list;
    }

    public class ChaptersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<ChaptersBean> mValues = new ArrayList<>();

        /**
         * Only swaps the reference; an adapter already attached to a list needs
         * notifyDataSetChanged afterwards to redraw.
         */
        public void setMValues(List<ChaptersBean> values) {
            mValues = values;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // 12 dp turned into pixels and truncated by the cast: density 2.0 gives 24 px, 1.5
            // gives 18 px on each side.
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final ChaptersBean chapter = mValues.get(position);
            TextView row = (TextView) holder.itemView;
            // A null or empty play_url shows the idy_chapter_locked text formatted with the
            // chapter name; otherwise just the name.
            row.setText(TextUtils.isEmpty(chapter.play_url)
                    ? row.getContext().getString(R.string.idy_chapter_locked, chapter.chapter_name) : chapter.chapter_name);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not the one bound, since rows may have
                    // moved since binding; after removal it can be RecyclerView.NO_POSITION (-1).
                    listener.onListFragmentInteraction(chapter, holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }
    }
}
