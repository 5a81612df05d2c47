/*
 * Supplies speaker entries to an Android list widget, inflating one row per entry and recycling
 * rows through a view holder kept in the row's tag. Each row shows the speaker name over a
 * background chosen from its selection flag and id. setSpeakers swaps the backing list and
 * setSelected marks the entry at a position as the only selected one, and each then triggers a
 * redraw.
 */
package app.speech;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import quavivex.android.yuedunovel.library.R;

public class SpeakerAdapter extends BaseAdapter
{
    Context context;
    ArrayList<Speaker> speakers;

    @Override
    public Object getItem(int position) {
        return getSpeaker(position);
    }

    public SpeakerAdapter(Context context, ArrayList<Speaker> speakers)
    {
        this.context = context;
        this.speakers = speakers;
    }

    @Override
    public int getCount() {
        return speakers.size() > 0 ? speakers.size() : 0;
    }

    public Speaker getSpeaker(int position)
    {
        // Positions at or past the count return null instead of throwing.
        return (position < getCount()) ? speakers.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if(view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.speak_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) view.findViewById(R.id.speaker_name_tv);
            viewHolder.backgroundView = (ImageView) view.findViewById(R.id.speaker_bg_iv);
            // The holder is stored in the tag so that recycled rows skip the findViewById lookups.
            view.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) view.getTag();
        }

        Speaker speaker = getSpeaker(position);
        viewHolder.nameView.setText(speaker.name);

        //set background:
        viewHolder.backgroundView.setBackgroundResource(R.drawable.btn_voice_normal);
        // Backgrounds are applied in order so later checks win: the add entry keeps its add image
        // even when it is selected.
        if(speaker.selected)
            viewHolder.backgroundView.setBackgroundResource(R.drawable.btn_voice_choose);

        if(speaker.id.equals("add"))
            viewHolder.backgroundView.setBackgroundResource(R.drawable.btn_speaker_add);

        return view;
    }

    public void setSpeakers(ArrayList<Speaker> speakers)
    {
        // The list is replaced only by a non-empty one, so an empty or null list keeps the current
        // speakers.
        if(speakers != null && speakers.size() != 0)
        {
            this.speakers = null;
            this.speakers = speakers;
            notifyDataSetChanged();
        }
    }

    public void setSelected(int position)
    {
        if(this.speakers != null && this.speakers.size() != 0)
        {
            Speaker selecedSpeaker = getSpeaker(position);
            // Selection is compared by reference; a position past the end yields null, so every
            // entry is cleared.
            for (Speaker speaker : this.speakers)
                speaker.selected = selecedSpeaker == speaker;
            notifyDataSetChanged();
        }
    }

    /**
     * Caches a row's child views between getView calls.
     */
    private static class ViewHolder
    {
        TextView nameView;
        ImageView backgroundView;
    }
}
