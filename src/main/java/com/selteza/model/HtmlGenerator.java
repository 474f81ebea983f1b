/*
 * Builds one complete HTML page for a recipe from its title, material list, guide text and an
 * image path, through a lazily created shared instance. Each piece of recipe text passes through
 * getHtmlString before it is appended to a StringBuffer, so it is parsed as HTML and written back
 * out. The material row, its image and the second heading appear only when the material text is
 * non-empty. Without material text the page holds just the title and the guide.
 */
package com.selteza.model;

import android.text.Html;

public class HtmlGenerator 
{
	static HtmlGenerator mInstance = null;

	/**
	 * Creates the shared instance on the first call and returns that same object on later calls.
	 */
	public static HtmlGenerator getInstance() 
	{
		if (mInstance == null) 
		{
			mInstance = new HtmlGenerator();
		}
		return mInstance;
	}

	public String getHtmlData(String m_title, String m_material,
			String m_guide, String path) 
	{
		StringBuffer data = new StringBuffer();
    	
		data.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\"> \n");
		data.append("<html class=\"js\"> \n");
		data.append("<head> \n");
		data.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"><title></title> \n");
		data.append("<meta name=\"viewport\" content=\"target-densitydpi=low-dpi; width=device-width; initial-scale=1; maximum-scale=2; user-scalable=0;\"/> \n");
		data.append("</head> \n");
		
		data.append("<body style=\"font-family: Fixed; font-size:14px; font-weight:normal;\"> \n");
		data.append("<table width=\"100%\" style=\"solid #222222\" align=\"center\"> \n");
		data.append("<tr> \n");
		data.append("<td style=\"font-size:36px;color:red; border-bottom:3px solid #222222\"><center><b>" + getHtmlString(m_title) + "</b></center></td> \n \n");
		data.append("</tr> \n");
		data.append("<tr> \n");
		data.append("<td> \n");
		data.append("<table width=\"100%\" align=\"center\"> \n");
		
		// An empty material string skips this whole row, including the image, so path goes unused
		// in that case.
		if(m_material.length() != 0)
		{
			data.append("<tr> \n");
			data.append("<td width=\"30%\"> \n");
			data.append("<table> \n");
			data.append("<tr><td style=\"font-size:30px;color:red;\"><b> \n");
			data.append(getHtmlString("음식감 "));
			data.append("</b></td></tr> \n");
			// Each line is converted separately; for example, "rice\nsalt" gives two entries,
			// appended back to back with no separator added here.
			String[] srarray = m_material.split("\n");
			
			data.append("<tr><td style=\"font-size:28px;padding-left:80px\"> \n");
			
			for(int i = 0; i < srarray.length; i ++)
			{
				data.append(getHtmlString( srarray[i] ));
			}
			
			data.append("</td></tr> \n");
			data.append("</table> \n");
			data.append("</td>\n");
			data.append(" <td width=\"60%\" align=\"right\" style=\"padding-top:20px;padding-right:100px\"> \n");
			// path is inserted as given into the src attribute and does not pass through
			// getHtmlString.
			data.append(" <img class=\"first\" src=\"" + path + "\" height=\"300\" width=\"300\" style=\"border:1px solid #eeeeee\"/> \n");
			data.append(" </td> \n");		
			
			data.append(" </tr> \n ");
		}
		data.append("<tr> \n");
		
		data.append("<td width=\"30%\"> \n");
		data.append("<table> \n");
		
		// This is the same test as above, so the heading for the guide appears only when there are
		// materials.
		if(m_material.length() != 0)
		{
			data.append("<tr><td style=\"font-size:30px;color:red;\"><b> \n");
			data.append(getHtmlString("만드는 방법 "));
			data.append("</b></td></tr> \n");
		}
		data.append("</table> ");
		data.append(" </td> ");
		data.append("</tr> \n");
		data.append("</table> ");
		data.append("</td> \n");
		data.append(" </tr> ");
		data.append(" </tr> \n ");
		
		data.append("<tr> \n");
		data.append("<td style=\"font-size:28px;padding-left:40px\" width=\"100%\"> \n");
		data.append(getHtmlString(m_guide));
		
		data.append(" </td> ");
		data.append("</tr> \n");
		data.append("</table> \n");

		data.append(" </BODY> ");
		data.append(" </HTML> ");

		return data.toString();
	}

	/**
	 * The single-argument overloads of Html.fromHtml and Html.toHtml are deprecated on newer
	 * Android API levels, hence the suppression.
	 */
	@SuppressWarnings("deprecation")
	private String getHtmlString(String src) 
	{
    	// Html.fromHtml parses the input as HTML, so tags in it are interpreted, and Html.toHtml
    	// writes the result back as Android's own markup, escaping characters such as < and &.
    	return Html.toHtml( Html.fromHtml( src));
	}
}
