/*
 * Asks the user to confirm quitting the app. init builds a centred backdrop, a word-wrapped
 * message, and OK and Cancel buttons that share one listener. OK finishes the activity and Cancel
 * hides the popup. onShow registers both buttons for touch, and onHide calls release, which
 * disposes the buttons and unloads the font.
 */
package com.brarirel.games.wordhell.scene;

import com.brarirel.games.wordhell.R;
import com.brarirel.games.wordhell.audio.AudioManager;
import com.brarirel.games.wordhell.ui.UISprite;
import com.brarirel.games.wordhell.ui.button.ButtonCancel;
import com.brarirel.games.wordhell.ui.button.ButtonOk;
import com.brarirel.games.wordhell.ui.button.IButtonOkCancelListener;
import com.brarirel.games.wordhell.utility.Normalizer;

import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.HorizontalAlign;

/**
 * <p>
 * The Exit popup.
 * </p>
 * 
 * <p>
 * Asks the user to confirm quitting the app.
 * </p>
 * 
 * 
 */
public class ExitPopup extends BasePopup {

	private ButtonOk m_btnOk;
	private ButtonCancel m_btnCancel;
	private Font m_font;

	@Override
	public void onShow() {

		registerTouchArea(m_btnOk);
		registerTouchArea(m_btnCancel);
	}

	@Override
	public void onHide() {

		// Hiding the popup frees its buttons and font immediately, not only when the popup is torn
		// down.
		release();
	}

	@Override
	public void init(BaseGameActivity p_context) {
		super.init(p_context);

		UISprite bgOverlay = UISprite.createFromAsset(m_context, 0.0f, 0.0f, "bg/bg_moreapps.png");
		attachChild(bgOverlay);
		bgOverlay.setGravity(UISprite.GRAVITY_CENTER);

		m_font = FontFactory.createFromAsset(m_context.getFontManager(), m_context.getTextureManager(), 256, 256, m_context.getAssets(), "fonts/ErikaOrmig.ttf",
				Normalizer.getScreenY(24), false, 0xffffffff);
		m_font.load();

		String strMsg = p_context.getResources().getString(R.string.msg_exit);
		// The text wraps by words at half the screen width and starts at a quarter of the width,
		// which centres it. For example, on a 480-wide screen it is 240 wide at x = 120.
		Text msg = new Text(0, 0, m_font, strMsg, new TextOptions(AutoWrap.WORDS, Normalizer.getScreenWidth() * 0.5f, HorizontalAlign.CENTER),
				p_context.getVertexBufferObjectManager());

		msg.setPosition(Normalizer.getScreenWidth() * 0.25f, Normalizer.getScreenY(150));
		attachChild(msg);

		IButtonOkCancelListener listener = new IButtonOkCancelListener() {
			@Override
			public void onOkCancel(int p_action) {
				// Both actions play the button sound. Any action other than OK or Cancel is
				// ignored.
				if (p_action == IButtonOkCancelListener.ACTION_OK) {
					// Play button sound
					AudioManager.getInstance().playButtonSfx();

					m_context.finish();

				} else if (p_action == IButtonOkCancelListener.ACTION_CANCEL) {
					// Play button sound
					AudioManager.getInstance().playButtonSfx();

					SceneManager.getInstance().hidePopup(SceneConstants.POPUP_EXIT);
				}
			}
		};

		m_btnOk = ButtonOk.create(p_context, listener);
		attachChild(m_btnOk);

		// OK's left edge sits at a quarter of the screen width. Cancel's right edge sits at three
		// quarters (x = 0.75w - its width). Both are placed 50 scaled units below the bottom of
		// the message.
		m_btnOk.setX(Normalizer.getScreenWidth() * 0.25f);
		m_btnOk.setY(msg.getY() + msg.getHeight() + Normalizer.getScreenY(50));

		m_btnCancel = ButtonCancel.create(p_context, listener);
		attachChild(m_btnCancel);
		m_btnCancel.setX(Normalizer.getScreenWidth() * 0.75f - m_btnCancel.getWidth());
		m_btnCancel.setY(msg.getY() + msg.getHeight() + Normalizer.getScreenY(50));
	}

	@Override
	public void release() {
		super.release();

		// Each field is nulled whether or not it was set, so repeated release calls are harmless.
		if (m_btnOk != null) {
			m_btnOk.dispose();
		}

		m_btnOk = null;

		if (m_btnCancel != null) {
			m_btnCancel.dispose();
		}

		m_btnCancel = null;

		if (m_font != null) {
			m_font.unload();
		}

		m_font = null;
	}

}
