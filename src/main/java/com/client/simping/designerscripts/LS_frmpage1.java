/*
 * Rescales the views in anchorViews at a fixed 0.3 rate, then overrides panel1's height with a
 * share of the available height; for example, a height of 1000 gives 880.
 */
package com.client.simping.designerscripts;

public class LS_frmpage1 { 
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPane, anywheresoftware.b4a.keywords.LayoutValues refSize, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> anchorViews, int _width,int _height,float _scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
// Scaling runs before the height line, so panel1's new height stays as set and is not rescaled
// afterwards.
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(anchorViews);
// panel1 takes 88% of the available height
anchorViews.get("panel1").vw.setHeight((int)((_height)*(0.88)));
}
}
