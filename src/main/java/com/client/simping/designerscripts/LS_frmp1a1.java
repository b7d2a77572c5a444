/*
 * Auto-scales the layout with rate 0.3, then sets panel1's height to the parent height less 100
 * scaled units.
 */
package com.client.simping.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_frmp1a1 
{
	public static void LS_general(anywheresoftware.b4a.BA ba,
            android.view.View view, anywheresoftware.b4a.keywords.LayoutValues LV,
            java.util.Map userdata, Map<String, LayoutBuilder.ViewWrapperAndAnchor> designerCreatedViews, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate((double)(0.3));
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(designerCreatedViews);
// Overrides the scaled height: a height of 1280 and scale 2 give 1280 - 200 = 1080.
designerCreatedViews.get("panel1").vw.setHeight((int)((1d)*(height) * 1 - (100d)*(scale)));
return;
}
}
