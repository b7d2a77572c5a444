/*
 * Auto-scales a layout: LS_general sets the scale rate to 0.3, then scales the views in
 * designerCreatedViews with that rate.
 */
package com.client.simping.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_frmp7 
{
	public static void LS_general(anywheresoftware.b4a.BA ba,
            android.view.View view, anywheresoftware.b4a.keywords.LayoutValues LV,
            java.util.Map userdata, Map<String, LayoutBuilder.ViewWrapperAndAnchor> designerCreatedViews, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate((double)(0.3));
// Comes after setScaleRate so that 0.3 is the rate applied.
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(designerCreatedViews);
return;
}
}
