/*
 * Static helpers that start view animations: a fade between two alpha values, and a scale-in or
 * scale-out anchored to a corner of the parent. Both do nothing when the view is null and report
 * to the given listener.
 */
package com.selteza.cook;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class Graphics {
	/**
	 * 动画时长
	 */
	private static final int ANIMATION_TIME = 500;
	public static final int ZPT_RIGHT = 0;
	public static final int ZPT_LEFT = 1;
	public static final int ZPT_TOP = 2;
	public static final int ZT_IN = 0;
	public static final int ZT_OUT = 1;
	
	/**
	 * 淡出动画(alpha值 0-1)
	 * @param view 视图
	 * @param fromAlpha 动画开始alpha值
	 * @param toAlpha 动画结束alpha值
	 * @param nDuration 动画时长
	 * @param nRepeat 重复次数
	 * @param bReverse true ：动画往返交替进行 false：动画只进行一次
	 * @param bFillAfter 动画播放后view状态
	 * @param con 动画结束后回调
	 */
	public static void FadeAnimation(View view, float fromAlpha, float toAlpha,
			int nDuration, int nRepeat, boolean bReverse, boolean bFillAfter, Animation.AnimationListener con) {
		if (view != null) {
			AlphaAnimation aniFade = new AlphaAnimation(fromAlpha, toAlpha);
			aniFade.setAnimationListener(con);
			aniFade.setDuration(nDuration);
			// nRepeat counts total plays, so 1 gives a repeat count of 0 and plays once, while 0
			// gives -1, which Animation treats as repeating forever.
			aniFade.setRepeatCount(nRepeat - 1);
			if (bReverse)
				aniFade.setRepeatMode(Animation.REVERSE);
			aniFade.setFillAfter(bFillAfter);
			view.startAnimation(aniFade);
		}
	}

	public static void zoomAnimation(View view, int zoomType, int zoomPosType, Animation.AnimationListener con) {
		if (view != null) {
			float fromValue;
			float toValue;
			float pivotX = 0f;
			float pivotY = 0f;
			// Zoom in grows from 0 to full size; any other type shrinks from full size to 0, and
			// fill-after then leaves the view at scale 0.
			fromValue = zoomType == ZT_IN ? 0 : 1;
			toValue = zoomType == ZT_IN ? 1 : 0;
			// Only ZPT_RIGHT moves the pivot to the parent's right edge; pivotY stays 0 for every
			// type, so scaling is anchored at the top-right or top-left corner.
			pivotX = zoomPosType == ZPT_RIGHT ? 1f : 0f;
			if (zoomPosType == ZPT_TOP)
				pivotY = 0f;
			ScaleAnimation animation = new ScaleAnimation(
					fromValue,
					toValue,
					fromValue,
					toValue,
					Animation.RELATIVE_TO_PARENT,
					pivotX,
					Animation.RELATIVE_TO_PARENT,
					pivotY
			 );
			animation.setInterpolator(new AccelerateInterpolator(2f));
			animation.setDuration(ANIMATION_TIME);
			animation.setAnimationListener(con);
			animation.setFillAfter(true);
			view.startAnimation(animation);
		}
	}
}
