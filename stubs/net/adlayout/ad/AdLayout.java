/* Stand-in for the AdLayout ad service's SDK, which no registry serves: see the README. */
package net.adlayout.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A banner: the stand-in shows a plain grey bar, 50dp high, where an ad would be. onDestroy takes
 * it off the screen.
 */
public class AdLayout extends View {
	private static final int HEIGHT_DP = 50;

	public AdLayout(Context context) {
		super(context);
		setBackgroundColor(0xFF505050);
	}

	/** The grey bar loads no ad, so there is nothing to tell a listener. */
	public void setAdLayoutListener(AdLayoutListener listener) {
	}

	public void onDestroy() {
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).removeView(this);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}
}
