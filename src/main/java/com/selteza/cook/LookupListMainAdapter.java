/*
 * Adapter for a title list inside ViewActivity that draws each result's title in the custom font
 * and marks the selected row with the sublist background. The selected position is read once from
 * the activity when the adapter is built, so a later selection needs a new adapter.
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

public class LookupListMainAdapter extends ArrayAdapter<WordSearchResult> {
	
	private int resource_id = 0;
	int txt_ViewResourceId = 0;
	private ViewActivity act = null;
	private int m_nSelectedId = -1;

	public LookupListMainAdapter(Context context, int resource,
			int textViewResourceId, List<WordSearchResult> objects,
			String searchWord) {
		super(context, resource, textViewResourceId, objects);
		
		resource_id = resource;
		txt_ViewResourceId = textViewResourceId;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The context must be a ViewActivity, or this cast throws ClassCastException.
		act = (ViewActivity) context;
		m_nSelectedId = act.getSelectedItemId();
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		if (position < getCount()) {
			final WordSearchResult wordSearchResult = getItem(position);
			// A new row is inflated on every call instead of reusing convertView, so the highlight
			// background set below never carries over to a recycled row.
			convertView = mInflater.inflate(resource_id, parent, false);

			ViewHolder holder = new ViewHolder();
			holder.txtquestion = (TextView)convertView.findViewById(txt_ViewResourceId);
			holder.txtquestion.setText(Html.fromHtml(wordSearchResult.getTitle()));
			holder.txtquestion.setTextColor(0xFF632110);
			holder.txtquestion.setTextSize((float) (Define.font_size * 0.9));
			Typeface tf = Typeface.createFromAsset(act.getAssets(),
			            "chongbong.ttf");
			if(tf != null){
				holder.txtquestion.setTypeface(tf);
			}
	            
			convertView.setTag(holder);
			
			// The selection is matched against the list position, not the result's id.
			if(position == m_nSelectedId)
			{
				convertView.setBackgroundResource(R.drawable.sublist);
			}
		}
		
		return convertView;
	}
	
	private final LayoutInflater mInflater;
	public static class ViewHolder {
		public TextView txtquestion;
	}
}
