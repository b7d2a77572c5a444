package com.client.simping.designerscripts;

public class LS_mainpage { 
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPane, anywheresoftware.b4a.keywords.LayoutValues refSize, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> anchorViews, int _width,int _height,float _scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
// Scaling runs first, so lbukur's height read below is already scaled. With height 1000, scale 2
// and lbukur at 150, the list gets 810.
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(anchorViews);
// panel1 fills the full height minus 100 scaled units
anchorViews.get("panel1").vw.setHeight((int)(((_height)*(1.0))-(100.0)*_scale));
// the list takes the full height minus lbukur's height and a 20 unit gap
anchorViews.get("customlistview1").vw.setHeight((int)(((_height)*(1.0))-((anchorViews.get("lbukur").vw.getHeight())+(20.0)*_scale)));
}
}
