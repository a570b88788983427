/*
 * A RecyclerView adapter over a list: subclasses make the holder from the inflater and bind one
 * item to it.
 */
package com.obdevex.kids.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final LayoutInflater inflater;
    /**
     * The adapter's own list: setData copies items into it, so later changes to the caller's list
     * do not show. getData returns this same list, so edits made through it need a notify call
     * before rows update.
     */
    private final List<T> data = new ArrayList<>();

    public SimpleAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    protected abstract VH createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    protected abstract void bindViewHolder(T data, VH holder, int pos);

    public List<T> getData() {
        return data;
    }

    /**
     * Clears first, so an empty list empties the view; notifyDataSetChanged then redraws every
     * row.
     */
    public void setData(List<T> items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(inflater, parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Hands the subclass the item at this position first, then the holder and the position.
        bindViewHolder(data.get(position), holder, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
