package com.selteza.model;

/**
 * Holds one row of a search result. WordSearcher keeps a list of these, and the fields stay null
 * or zero until set.
 */
public class WordSearchResult
{
	private String title;
	private String reference;
	private String author;
	private int type;
	private int id;
	
	/**
	 * @param reference the reference to set
	 */
	public void setReference(String reference)
	{
		this.reference = reference;
	}
	
	/**
	 * @return the reference
	 */
	public String getReference()
	{
		return reference;
	}
	
	/**
	 * @param author the author to set
	 */
	public void setAuthor(String author)
	{
		this.author = author;
	}
	
	/**
	 * @return the author
	 */
	public String getAuthor()
	{
		return author;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(int type)
	{
		this.type = type;
	}
	
	/**
	 * @return the type
	 */
	public int getType()
	{
		return type;
	}
	
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}
	
	/**
	 * @return the title
	 */
	public String getTitle()
	{
		return title;
	}
	public void setId(int id)
	{
		this.id=id;
	}
	
	public int getId()
	{
		return id;
	}
}
