/*
 * Positions a bottom menu bar and three buttons from the parent's width and height; the views are
 * moved and sized directly, with no scaleAll call.
 */
package com.client.simping.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_frmbtmmenu 
{
	public static void LS_general(anywheresoftware.b4a.BA ba,
            android.view.View view, anywheresoftware.b4a.keywords.LayoutValues LV,
            java.util.Map userdata, Map<String, LayoutBuilder.ViewWrapperAndAnchor> designerCreatedViews, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate((double)(0.3));
// The bar takes 20% of the parent height, so a height of 1280 gives 256.
designerCreatedViews.get("btmmenu").vw.setHeight((int)((0.2)*(height)));
designerCreatedViews.get("btn1").vw.setLeft((int)((1d)*(width) * 0.05));
// btn2 is centred horizontally
designerCreatedViews.get("btn2").vw.setLeft((int)((1d)*(width) * 0.5 - (double)(designerCreatedViews.get("btn2").vw.getWidth()) * 0.5));
// Right edge minus left edge reduces to btn2's current width: with width 1000 and btn2 200, this
// is 600 - 400 = 200.
designerCreatedViews.get("btn2").vw.setWidth((int)((1d)*(width) * 0.5 + (double)(designerCreatedViews.get("btn2").vw.getWidth()) * 0.5 - ((1d)*(width) * 0.5 - (double)(designerCreatedViews.get("btn2").vw.getWidth()) * 0.5)));
// Puts btn3's right edge at 95% of the width: with width 1000 and btn3 150, the left is 800.
designerCreatedViews.get("btn3").vw.setLeft((int)((1d)*(width) * 0.95 - (double)(designerCreatedViews.get("btn3").vw.getWidth())));
return;
}
}
