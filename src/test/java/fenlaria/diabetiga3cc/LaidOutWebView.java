package fenlaria.diabetiga3cc;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.View;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Host part for the chart screen's "save as image": Robolectric's WebView has no web engine, which
 * on a device takes the frame that layout gives it. Here the frame goes to View, so the laid-out
 * WebView has a size and its drawing cache can be taken.
 */
@Implements(WebView.class)
public class LaidOutWebView extends ShadowWebView {
	@RealObject
	private WebView webView;

	@Implementation
	protected boolean setFrame(int left, int top, int right, int bottom) {
		return reflector(ViewFrame.class, webView).setFrame(left, top, right, bottom);
	}

	@ForType(View.class)
	interface ViewFrame {
		@Direct
		boolean setFrame(int left, int top, int right, int bottom);
	}
}
