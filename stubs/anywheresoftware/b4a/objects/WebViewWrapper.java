// Stand-in for the B4A runtime's WebViewWrapper: a WebView (JavaScript on) raising PageFinished(url).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import anywheresoftware.b4a.BA;

public class WebViewWrapper extends ViewWrapper<WebView> {
	@Override
	public WebView createView(Context c) { WebView w = new WebView(c); w.getSettings().setJavaScriptEnabled(true); return w; }

	@Override
	public void innerInitialize(BA ba, String ev) {
		super.innerInitialize(ba, ev);
		// Only PageFinished is raised here, while the B4A WebView also raises OverrideUrl and its
		// other events.
		getObject().setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView v, String url) { if (!ev.isEmpty()) ba.raiseEvent(v, ev + "_pagefinished", url); }
		});
	}

	public void LoadHtml(String html) { getObject().loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null); }
	public void LoadUrl(String url) { getObject().loadUrl(url); }
	public void setZoomEnabled(boolean b) { getObject().getSettings().setBuiltInZoomControls(b); }
}
