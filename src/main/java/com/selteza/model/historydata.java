/*
 * Pairs a keyword with a parent id and a category id in plain public fields.
 */
package com.selteza.model;

public class historydata {

    public String keyword="";
    public int parentid=0;
    public int categoryid=0;

    public historydata(String keyword,int parentid,int categoryid)
    {
        this.keyword=keyword;
        this.parentid=parentid;
        this.categoryid=categoryid;
    }

}
