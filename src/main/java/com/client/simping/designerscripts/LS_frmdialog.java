/*
 * Auto-scales the dialog layout with rate 0.3, then fixes panel1's top at 100 scaled units.
 */
package com.client.simping.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_frmdialog 
{
	public static void LS_general(anywheresoftware.b4a.BA ba,
            android.view.View view, anywheresoftware.b4a.keywords.LayoutValues LV,
            java.util.Map userdata, Map<String, LayoutBuilder.ViewWrapperAndAnchor> designerCreatedViews, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate((double)(0.3));
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(designerCreatedViews);
// Set after scaleAll so the scaled top is overwritten; scale 2 gives a top of 200.
designerCreatedViews.get("panel1").vw.setTop((int)((100d)*(scale)));
return;
}
}
