/*
 * List adapter for search results that shows each recipe title in a custom font beside a
 * thumbnail. For every row drawn, it looks up the recipe's image id. When Define.bIsDataExist is
 * set, it copies that image's bytes out of the packed data file into a jpg at getImagePath. It
 * then decodes that jpg and scales it by Define.scaleX and scaleY. readMyInt reads the offset and
 * size pairs from the index file.
 */
package com.selteza.cook;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selteza.database.MenuContentManager;
import com.selteza.model.Define;
import com.selteza.model.WordSearchResult;

import java.io.RandomAccessFile;
import java.util.List;

public class LookupItemAdapter extends ArrayAdapter<WordSearchResult> {

	private int resource_id = 0;
	int txt_ViewResourceId = 0;
	private Context m_context = null;

	public LookupItemAdapter(Context context, int resource,
			int textViewResourceId, List<WordSearchResult> objects,
			String searchWord) {
		super(context, resource, textViewResourceId, objects);
		m_context = context;
		resource_id = resource;
		txt_ViewResourceId = textViewResourceId;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Positions past the end return convertView unchanged, which may be null.
		if (position < getCount()) {
			WordSearchResult wordSearchResult = getItem(position);

			if (convertView == null) {
				convertView = mInflater.inflate(resource_id, parent, false);
			}
			// The row's views are looked up again on every call, recycled rows included.
			ViewItem holder = new ViewItem();
			holder.txtquestion = (TextView)convertView.findViewById(txt_ViewResourceId);
			holder.img_View = (ImageView) convertView.findViewById(R.id.item_img_view);

			holder.txtquestion.setText(Html.fromHtml(wordSearchResult.getTitle()));
			
			holder.txtquestion.setTextColor(0xFF632110);
			holder.txtquestion.setTextSize((float) (Define.font_size * 0.75));
			Typeface tf = Typeface.createFromAsset(m_context.getAssets(), "chongbong.ttf");
			holder.txtquestion.setTypeface(tf);
			convertView.setTag(holder);
			// The image id is always looked up in category 2; -1 means no image and skips the
			// thumbnail step below.
			int imageid = MenuContentManager.getInstance().getcookImage(2, wordSearchResult.getId());
			if(Define.bIsDataExist)
			{

				try (RandomAccessFile index_file = new RandomAccessFile(Define.szImgIndex, "r")) {
					// The index holds 8 bytes per image: offset, then size. For example, id 5's
					// entry starts at byte 40. An id of -1 seeks to -8, which throws and is caught
					// below; the index file is closed either way.
					index_file.seek(imageid * 8);

					int nPos = readMyInt(index_file);
					int nSize = readMyInt(index_file);

					// A size of 0, as readMyInt returns after a read failure, writes no file; the
					// decode below then uses whatever file already sits at that path.
					if(nSize > 0)
					{
						byte[] buffer = new byte[nSize];
						RandomAccessFile data_file = new RandomAccessFile(Define.szImgData, "r");
						data_file.seek(nPos);
						data_file.read(buffer);
						data_file.close();

						// The extracted bytes are written out again each time the row is drawn.
						RandomAccessFile temp_image = new RandomAccessFile(getImagePath(imageid), "rw");
						temp_image.write(buffer);
						temp_image.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			// A missing or undecodable file makes createScaledBitmap throw. The image view is
			// cleared first, so a recycled row then shows no picture rather than the last row's.
			holder.img_View.setImageDrawable(null);
			if(imageid != -1)
			{
				try
				{
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inPurgeable = true;
					holder.img_View.setAdjustViewBounds(true);
					Bitmap temp = BitmapFactory.decodeFile(getImagePath(imageid), opts);
					// The target size is 100 scaled and rounded, e.g. a scaleX of 1.5 gives
					// (int)(150 + 0.5) = 150 pixels wide.
					int dstWidth = (int)(100 * Define.scaleX + 0.5f);
					int dstHeight = (int)(100 * Define.scaleY + 0.5f);
					holder.img_View.setImageBitmap(Bitmap.createScaledBitmap(temp, dstWidth, dstHeight, true));
				}
				catch(Exception ex)
				{
				}
			}
		}
		return convertView;
	}
	private final LayoutInflater mInflater;

	/**
	 * Holds one row's title and thumbnail views.
	 */
	private class ViewItem {
		public TextView txtquestion;
		public ImageView img_View;
	}

	/**
	 * Reads four bytes as a little-endian int, with multipliers 2^24, 2^16 and 2^8, so bytes 0x10
	 * 0x27 0x00 0x00 give 0x2710 = 10000. On any read error it returns 0, and a last byte of 0x80
	 * or above wraps to a negative value.
	 */
	private int readMyInt(RandomAccessFile raf)
	{
		int readInt = 0;
		try {
			int temp0 = raf.readByte()&0xff;
			int temp1 = raf.readByte()&0xff;
			int temp2 = raf.readByte()&0xff;
			int temp3 = raf.readByte()&0xff;
			readInt = (temp3)*16*16*16*16*16*16 + (temp2)*16*16*16*16 + (temp1)*16*16 + temp0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return readInt;
	}
	public String getImagePath(int nIndex)
	{
		StringBuilder strbul = new StringBuilder();

		strbul.append(Define.szDataPath).append(String.valueOf(nIndex)).append(".jpg");

		return strbul.toString();
	}
}
