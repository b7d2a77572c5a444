/*
 * Rescales the views in anchorViews through LayoutBuilder at a fixed 0.3 scale rate, with no
 * per-view adjustments.
 */
package com.client.simping.designerscripts;

public class LS_ximageslider_video { 
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPane, anywheresoftware.b4a.keywords.LayoutValues refSize, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> anchorViews, int _width,int _height,float _scale) throws Exception{
// The rate is set first so that scaleAll below uses 0.3.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(anchorViews);
}
}
