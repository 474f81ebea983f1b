/*
 * Holds app-wide settings as static fields: a default font size, default screen dimensions, scale
 * factors, a font size, and the data directory and image index and data file paths.
 */
package com.selteza.model;

public class Define {

	public static final String APP_ID = "";
	public static final int DEFAULT_FONT_SIZE = 40;
	public static float DEFAULT_WIDTH = 1024;
	public static float DEFAULT_HEIGHT = 720;
	public static float scaleX = 1.0f;
	public static float scaleY = 1.0f;
	public static int ddz = 6;
	
	
	public static float font_size = 100.0f;
	
	public static String szDataPath = "/Cook/";
	public static String szImgIndex = "/Cook/CookImg.idx";
	public static String szImgData = "/Cook/CookImg.dat";
	public static boolean bIsDataExist = false;
}
