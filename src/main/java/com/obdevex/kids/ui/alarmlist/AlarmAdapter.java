/*
 * Binds alarm records to swipe-deletable list rows: it turns each record's week mask into a day
 * list or a single summary label, and colours the row by its on/off state. Each bind creates one
 * ListenerWrapper holding that row's holder, its record and the adapter's current Listener. Switch
 * toggles, delete taps and row taps are therefore all reported with the record the row shows.
 * setListener must be called before rows are bound, because each wrapper copies the listener at
 * bind time.
 */
package com.obdevex.kids.ui.alarmlist;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.network.response.QueryAlarmResult;
import com.obdevex.kids.view.SimpleAdapter;
import com.obdevex.kids.view.SwipeInit;

public class AlarmAdapter extends SimpleAdapter<QueryAlarmResult.Data, AlarmAdapter.ViewHolder> {
    private Listener listener;
    /**
     * Day names indexed by position in the seven-character padded binary string, so index 0 is the
     * highest bit (Saturday) and index 6 the lowest (Sunday); the reversed order below is what
     * makes that lookup line up with the bits.
     */
    private final String[] strings;
    Context context;
    public AlarmAdapter(LayoutInflater inflater,Context context) {
        super(inflater);
        this.context=context;
        Resources res = inflater.getContext().getResources();
        strings = new String[]{
                res.getString(R.string.week_saturday), res.getString(R.string.week_friday),
                res.getString(R.string.week_thursday), res.getString(R.string.week_wednesday),
                res.getString(R.string.week_tuesday), res.getString(R.string.week_monday),
                res.getString(R.string.week_sunday),
        };
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_alarm, parent, false);
        // The holder is built around whatever view swipeDeleteSupport returns, so every id looked
        // up in ViewHolder, including swipe_delete_button, must be reachable from that view.
        return new ViewHolder(SwipeInit.swipeDeleteSupport(view, true));
    }

    @Override
    protected void bindViewHolder(QueryAlarmResult.Data data, ViewHolder holder, int pos) {
        // week is a bitmask: bit 0 is Sunday, bit 6 is Saturday
        if (data.week == 62) {
            // 62 is bits 1 to 5 (Monday to Friday) and gets one weekday label; 65 (bits 0 and 6,
            // the weekend) and 127 (all seven bits) are handled the same way below.
            holder.weeks_tv.setText(data.name+", " + context.getString(R.string.week_days));
        } else if (data.week == 65) {
            holder.weeks_tv.setText(data.name+", " + context.getString(R.string.week_weekend));
        } else if (data.week == 127) {
            holder.weeks_tv.setText(data.name+", " + context.getString(R.string.week_all));
        } else {
            // Left-pad the mask to seven digits: for week 5, toBinaryString gives "101", which is
            // copied into the last three slots to make "0000101".
            char[] next = new char[]{'0', '0', '0', '0', '0', '0', '0'};
            char[] tmp = Integer.toBinaryString(data.week).toCharArray();
            System.arraycopy(tmp, 0, next, next.length - tmp.length, tmp.length);
            StringBuilder builder = new StringBuilder();
            // Walks from the lowest bit up, so Sunday comes first; for "0000101" slots 6 and 4 are
            // set, giving strings[6] then strings[4], Sunday then Tuesday.
            for (int i=next.length-1;i>=0;i--) {
                if ('1' == next[i]) {
                    builder.append("、");
                    builder.append(strings[i]);
                }
            }

            // Every day was prefixed with a separator, so the leading one is dropped; a mask of 0
            // leaves the builder empty and the row shows just the name followed by ", ".
            if (builder.length() > 0) {
                builder.deleteCharAt(0);
            }
            String weeks = builder.toString();
            holder.weeks_tv.setText(data.name+", " + weeks);
        }
        holder.time_tv.setText(data.time);

        // detach the listener of a recycled holder so setChecked does not report the previous item
        holder.is_open_switch.setOnCheckedChangeListener(null);
        // Only isopen == 1 counts as on; any other value shows the switch off and the texts
        // dimmed.
        if (data.isopen == 1) {
            holder.is_open_switch.setChecked(true);
            holder.time_tv.setTextColor(Color.parseColor("#333333"));
            holder.weeks_tv.setTextColor(Color.parseColor("#222222"));
        } else {
            holder.is_open_switch.setChecked(false);
            holder.time_tv.setTextColor(Color.parseColor("#c7c7c7"));
            holder.weeks_tv.setTextColor(Color.parseColor("#999999"));
        }
        // A fresh wrapper per bind makes a recycled holder report the record it now shows, not the
        // one it showed before.
        ListenerWrapper listenerWrapper = new ListenerWrapper(holder, data, listener);
        holder.is_open_switch.setOnCheckedChangeListener(listenerWrapper);
        holder.swipe_delete_button.setOnClickListener(listenerWrapper);
        holder.list_item_view.setOnClickListener(listenerWrapper);
    }

    /**
     * One object serves the switch, the delete button and the row body; onClick tells a delete
     * from a plain row tap only by the clicked view's id.
     */
    static class ListenerWrapper implements Switch.OnCheckedChangeListener, View.OnClickListener {
        private QueryAlarmResult.Data data;
        private Listener listener;
        private ViewHolder holder;

        public ListenerWrapper(ViewHolder holder, QueryAlarmResult.Data data, Listener listener) {
            this.data = data;
            this.listener = listener;
            this.holder = holder;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Repeats the bind-time colours so the row changes at once on a toggle, without
            // waiting for a rebind.
            if (isChecked) {
                holder.time_tv.setTextColor(Color.parseColor("#333333"));
                holder.weeks_tv.setTextColor(Color.parseColor("#222222"));
            } else {
                holder.time_tv.setTextColor(Color.parseColor("#c7c7c7"));
                holder.weeks_tv.setTextColor(Color.parseColor("#999999"));
            }
            // The record is not modified here; the listener receives the new state and decides
            // what to do with it.
            if (listener != null) {
                listener.onChange(data, isChecked);
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.swipe_delete_button) {
                listener.onDelete(data);
            } else {
                listener.onClick(data);
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onDelete(QueryAlarmResult.Data data);

        /**
         * isOpen is the switch's new state, which may differ from the record's stored isopen.
         */
        void onChange(QueryAlarmResult.Data data, boolean isOpen);

        void onClick(QueryAlarmResult.Data data);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final Switch is_open_switch;
        public final TextView weeks_tv;
        public final TextView time_tv;
        public final View swipe_delete_button, list_item_view;

        public ViewHolder(View itemView) {
            super(itemView);
            is_open_switch = (Switch) itemView.findViewById(R.id.is_open_switch);
            weeks_tv = (TextView) itemView.findViewById(R.id.weeks_tv);
            time_tv = (TextView) itemView.findViewById(R.id.time_tv);
            swipe_delete_button = itemView.findViewById(R.id.swipe_delete_button);
            list_item_view = itemView.findViewById(R.id.list_item_view);
        }
    }
}
