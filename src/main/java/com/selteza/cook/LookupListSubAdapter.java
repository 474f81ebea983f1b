/*
 * Same row-drawing scheme as LookupListMainAdapter at a slightly smaller text size, 0.8 of
 * Define.font_size against 0.9, for a second title list in ViewActivity. The selected position is
 * fixed when the adapter is created.
 */
package com.selteza.cook;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selteza.model.Define;
import com.selteza.model.WordSearchResult;

import java.util.List;

public class LookupListSubAdapter extends ArrayAdapter<WordSearchResult> {
	
	private int resource_id = 0;
	int txt_ViewResourceId = 0;
	private ViewActivity act = null;
	private int m_nSelectedId = -1;

	public LookupListSubAdapter(Context context, int resource,
			int textViewResourceId, List<WordSearchResult> objects,
			String searchWord) {
		super(context, resource, textViewResourceId, objects);
		
		resource_id = resource;
		txt_ViewResourceId = textViewResourceId;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Building this adapter with a context that is not a ViewActivity throws
		// ClassCastException here.
		act = (ViewActivity) context;
		m_nSelectedId = act.getSelectedItemId();
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		if (position < getCount()) {
			final WordSearchResult wordSearchResult = getItem(position);
			// Every row is freshly inflated, ignoring convertView, because the sublist background
			// below is only ever set and never cleared.
			convertView = mInflater.inflate(resource_id, parent, false);

			ViewHolder holder = new ViewHolder();
			holder.txtquestion = (TextView)convertView.findViewById(txt_ViewResourceId);
			holder.txtquestion.setText(Html.fromHtml(wordSearchResult.getTitle()));
			
			holder.txtquestion.setTextColor(0xFF632110);
			holder.txtquestion.setTextSize((float) (Define.font_size * 0.8));

			// The typeface is created from the asset again on every getView call.
			Typeface tf = Typeface.createFromAsset(act.getAssets(),
			            "chongbong.ttf");
			        holder.txtquestion.setTypeface(tf);
			convertView.setTag(holder);
			if(position == m_nSelectedId)
			{
				convertView.setBackgroundResource(R.drawable.sublist);
			}
		}
		
		return convertView;
	}
	private final LayoutInflater mInflater;
	
	public class ViewHolder {
		public TextView txtquestion;
	}
}
