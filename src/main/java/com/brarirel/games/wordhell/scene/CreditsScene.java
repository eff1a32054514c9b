/*
 * Shows the app's credits as a block of text that scrolls up over a stretched background, with a
 * back button in the top-left corner. init builds everything once: the background, a
 * system-typeface font, and the credits text, which is formatted from a string resource using the
 * installed version name and a contact constant. onShow and onActivityResume start the scroll from
 * just below the screen. onHide and onActivityPause clear the scroll modifier, so the next start
 * begins again from the bottom. release unloads the font and background atlas and disposes the
 * back button.
 */
package com.brarirel.games.wordhell.scene;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import com.brarirel.games.wordhell.Constants;
import com.brarirel.games.wordhell.R;
import com.brarirel.games.wordhell.ui.UISprite;
import com.brarirel.games.wordhell.ui.button.ButtonBack;
import com.brarirel.games.wordhell.utility.Normalizer;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseLinear;

/**
 * <p>
 * The credits scene.
 * </p>
 * 
 * <p>
 * Shows credits information about the app.
 * </p>
 * 
 */
public class CreditsScene extends BaseScene {

	private ButtonBack m_btnBack;
	private Text m_credits;
	private Font m_font;
	private BitmapTextureAtlas m_bgAtlas;

	private void resetAndRunCredits() {
		// Centres the text horizontally and puts its top edge at the screen height, just off the
		// bottom. For example, a 480-wide screen and 300-wide text give x = (480 - 300) / 2 = 90.
		m_credits.setPosition((Normalizer.getScreenWidth() - m_credits.getWidth()) / 2, Normalizer.getScreenHeight());
		// Moves the text linearly over 30 seconds from its current y (the screen height just set)
		// to minus its own height. At that point its bottom edge sits at 0 and the text is fully
		// above the screen.
		m_credits.registerEntityModifier(new MoveYModifier(30, m_credits.getY(), -m_credits.getHeight(), new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				// Calls reset() on the scene itself, not on the text, when the scroll ends.
				CreditsScene.this.reset();
			}
		}, EaseLinear.getInstance()));
	}

	@Override
	public void onShow() {
		resetAndRunCredits();
		// Registered on every show, because showing is the only place the back button gets a touch
		// area.
		registerTouchArea(m_btnBack);
	}

	@Override
	public void onHide() {
		// Clearing the modifier stops the scroll, so the next onShow can restart it from below the
		// screen.
		m_credits.clearEntityModifiers();

	}

	@Override
	public void onActivityPause() {
		m_credits.clearEntityModifiers();
	}

	@Override
	public void onActivityResume() {
		// A resume always restarts the credits from the bottom, not from where the pause stopped
		// them.
		resetAndRunCredits();
	}

	@Override
	public void onBackPressed() {
		// The main menu is shown before the credits scene is hidden.
		SceneManager.getInstance().showScene(SceneConstants.SCENE_MAINMENU);
		SceneManager.getInstance().hideScene(SceneConstants.SCENE_CREDITS);
	}

	private void loadBackground() {
		// A 480x800 atlas holds the single background image at (0, 0). The image must be loaded
		// before the sprite that uses it is drawn.
		m_bgAtlas = new BitmapTextureAtlas(m_context.getTextureManager(), 480, 800, TextureOptions.DEFAULT);
		TextureRegion bgTexRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(m_bgAtlas, m_context, "bg/bg_1.png", 0, 0);

		m_bgAtlas.load();

		Sprite bgSprite = new Sprite(0, 0, bgTexRegion, m_context.getVertexBufferObjectManager());
		// Stretches the image to the full screen whatever the device size.
		bgSprite.setSize(Normalizer.getScreenWidth(), Normalizer.getScreenHeight());

		SpriteBackground bg = new SpriteBackground(bgSprite);
		setBackground(bg);

		UISprite overlay = UISprite.createFromAsset(m_context, 0.0f, 0.0f, "bg/bg_overlay.png");

		// Attached as a child, so the overlay draws above the sprite background.
		attachChild(overlay);
	}

	@Override
	public void init(BaseGameActivity p_context) {
		super.init(p_context);

		loadBackground();

		// Uses a 256x256 glyph atlas with the default typeface scaled from 24, no antialiasing and
		// opaque white.
		m_font = FontFactory.create(p_context.getFontManager(), m_context.getTextureManager(), 256, 256, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), Normalizer.getScreenY(24), false, 0xffffffff);

		m_font.load();

		// Fallback text, shown only if the package lookup below throws.
		String version = "ver.8.16.2.2.100";

		try {
			PackageInfo packageInfo = p_context.getPackageManager().getPackageInfo(p_context.getPackageName(), 0);
			version = "ver." + packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// The resource string takes the version as its first format argument and the contact
		// constant as its second.
		String creditsString = String.format(p_context.getResources().getString(R.string.app_credits), version, Constants.CONTACT_ADDRESS);

		// Created at (0, 0). resetAndRunCredits sets its real position once its size is known.
		m_credits = new Text(0, 0, m_font, creditsString, new TextOptions(HorizontalAlign.CENTER), p_context.getVertexBufferObjectManager());
		attachChild(m_credits);

		m_btnBack = ButtonBack.create(p_context, this);
		m_btnBack.setGravity(UISprite.GRAVITY_TOP | UISprite.GRAVITY_LEFT);
		attachChild(m_btnBack);
	}

	@Override
	public void release() {
		super.release();

		// Each resource is null-checked and then nulled, so calling release again is harmless.
		if (m_font != null) {
			m_font.unload();
			m_font = null;
		}

		if (m_btnBack != null) {
			m_btnBack.dispose();
			m_btnBack = null;
		}

		if (m_bgAtlas != null) {
			m_bgAtlas.unload();
			m_bgAtlas = null;
		}
	}

}
