/*
 * Feeds the picture grid. setData stores two parallel lists, image URIs and names, and each cell
 * shows the image and name at the same index. Until setData is called the count is zero, so
 * binding never runs on missing lists.
 */
package com.obdevex.kids.ui.oscardshowactivity;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 商店AR 详情 大图
 */
public class PicturesAdapter extends RecyclerView.Adapter<PicturesAdapter.ViewHolder> {

    private List<Uri> uris;
    private List<String> picName;
    private LayoutInflater layoutInflater;

    public PicturesAdapter(LayoutInflater layoutInflater) {
        this.layoutInflater = layoutInflater;
    }

    /**
     * Stores the given lists themselves and redraws everything. The names list must be at least as
     * long as the URIs, since the count follows the URIs.
     */
    public void setData(List<Uri> data, List<String> picname) {
        this.uris = data;
        this.picName = picname;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_oscard2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.simpleDraweeView.setImageURI(uris.get(position));
        holder.pic_name.setText(picName.get(position));
    }

    @Override
    public int getItemCount() {
        return uris == null ? 0 : uris.size();
    }

    /**
     * Looks up the image and name views once per cell, so binding does not search again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView pic_name;
        public SimpleDraweeView simpleDraweeView;

        public ViewHolder(View itemView) {
            super(itemView);
            simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
            pic_name = (TextView) itemView.findViewById(R.id.pic_name);
        }
    }
}
