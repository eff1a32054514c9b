/*
 * Shows five achievement rows over a stretched background, an overlay and a header, with a back
 * button in the top-left corner. init builds the background and then calls createRows. createRows
 * loads the saved achievement states and builds the first row from an asset. It then copies that
 * row four times, stacking each copy below the last. Each row gets its own icon, title and
 * description, chosen by whether that achievement is unlocked. release disposes the rows and
 * unloads the four fonts and the background atlas that init created. Back returns to the main
 * menu.
 */
package com.brarirel.games.wordhell.scene;

import android.graphics.Typeface;

import com.brarirel.games.wordhell.achievements.AchConstants;
import com.brarirel.games.wordhell.achievements.AchievementManager;
import com.brarirel.games.wordhell.ui.UISprite;
import com.brarirel.games.wordhell.ui.button.ButtonBack;
import com.brarirel.games.wordhell.utility.Normalizer;

import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.HorizontalAlign;

public class AchievementsScene extends BaseScene {

	//======================================================
	// MEMBERS
	//======================================================
	
	private ButtonBack 				m_btnBack 			= null;
	
	/**
	 * Unlocked rows use these fonts; the locked pair below draws titles and descriptions in locked
	 * rows.
	 */
	private Font					m_fontTitle			= null;
	private Font					m_fontDesc			= null;
	
	private Font					m_fontTitleLocked	= null;
	private Font					m_fontDescLocked	= null;
	
	private UISprite[]				m_rows				= null;
	
	private BitmapTextureAtlas		m_bgAtlas			= null;
	
	//======================================================
	// IMPLEMENTATION
	//======================================================
	
	private void createRows() {
		// Each font gets its own 256x256 atlas. Only the unlocked title is fully opaque; the other
		// three use the same partly transparent fill and stroke and differ only in size.
		m_fontTitle = new StrokeFont(
				m_context.getFontManager(), 
				new BitmapTextureAtlas(
						m_context.getTextureManager(), 256, 256),
				Typeface.createFromAsset(
						m_context.getAssets(), "fonts/MonstersAttack.ttf"),
				Normalizer.getScreenY(26f),
				true, 0xFFFFFFFF, 1f, 0xFF000000);
		m_fontTitle.load();
		
		m_fontDesc = new StrokeFont(
				m_context.getFontManager(), 
				new BitmapTextureAtlas(
						m_context.getTextureManager(), 256, 256),
				Typeface.createFromAsset(
						m_context.getAssets(), "fonts/MonstersAttack.ttf"),
				Normalizer.getScreenY(18f),
				true, 0xAFFFFFFF, 1f, 0xAF000000);
		m_fontDesc.load();
		
		m_fontTitleLocked = new StrokeFont(
				m_context.getFontManager(), 
				new BitmapTextureAtlas(
						m_context.getTextureManager(), 256, 256),
				Typeface.createFromAsset(
						m_context.getAssets(), "fonts/MonstersAttack.ttf"),
				Normalizer.getScreenY(26f),
				true, 0xAFFFFFFF, 1f, 0xAF000000);
		m_fontTitleLocked.load();
		
		m_fontDescLocked = new StrokeFont(
				m_context.getFontManager(), 
				new BitmapTextureAtlas(
						m_context.getTextureManager(), 256, 256),
				Typeface.createFromAsset(
						m_context.getAssets(), "fonts/MonstersAttack.ttf"),
				Normalizer.getScreenY(18f),
				true, 0xAFFFFFFF, 1f, 0xAF000000);
		m_fontDescLocked.load();
		
		// The row count is fixed at five, so the achievement state, icon, title and description
		// arrays need at least five entries.
		m_rows = new UISprite[5];
		
		// States are loaded first so the icons, fonts and alpha below match the stored progress.
		AchievementManager.getInstance().loadAchievements();
		final boolean[] achStates = AchievementManager.getInstance().getAchievementStates();
		
		m_rows[0] = UISprite.createFromAsset(m_context, 0, 0, 
				"bg/achievement_panel.png");
		m_rows[0].setGravity(UISprite.GRAVITY_CENTER_HORIZONTAL);
		m_rows[0].setY(Normalizer.getScreenY(40f));
		
		// The icon is a square 20 scaled units shorter than the row, drawn at 10,10 inside it.
		final float iconSize = m_rows[0].getHeight() - Normalizer.getScreenY(20f);
		final UISprite sprite = UISprite.createFromAsset(
				m_context, 10f, 10f, 
				achStates[0] ? AchConstants.ACHIEVEMENT_ICONS[0] : AchConstants.ACHIEVEMENT_ICONS_LOCKED[0]);
		
		sprite.setHeight(iconSize);
		sprite.setWidth(iconSize);
		m_rows[0].attachChild(sprite);
		
		// Title and description share one x, 5 scaled units right of the icon; only their y
		// differs (20 and 50).
		float descX = sprite.getRight() + Normalizer.getScreenX(5f);
		float descY = Normalizer.getScreenY(20f);
		
		float textX = descX;
		float textY = Normalizer.getScreenY(50f);
		
		// The wrap width is the row width minus the icon's right edge and 25 scaled units. This
		// one options object is reused for every text in all five rows.
		final TextOptions options = new TextOptions(
				AutoWrap.WORDS, m_rows[0].getWidth() - (Normalizer.getScreenX(25f) + sprite.getRight()), HorizontalAlign.CENTER);
		final Text name = new Text(
				descX, descY, achStates[0] ? m_fontTitle : m_fontTitleLocked,
				m_context.getString(AchConstants.ACHIEVEMENT_TITLE_IDS[0]),
				options,
				m_context.getVertexBufferObjectManager());
		m_rows[0].attachChild(name);
		
		final Text desc = new Text(
				textX, textY, achStates[0] ? m_fontDesc : m_fontDescLocked,
				m_context.getString(AchConstants.ACHIEVEMENT_DESC_IDS[0]),
				options,
				m_context.getVertexBufferObjectManager());
		m_rows[0].attachChild(desc);
		// Locked rows are dimmed to 0.75 on top of the locked fonts.
		m_rows[0].setAlpha(achStates[0] ? 1f : 0.75f);
		
		attachChild(m_rows[0]);
		
		// Each copy sits directly under the previous row, at y = previous y + previous height,
		// with no gap.
		for (int i = 1;i < 5;i++) {
			m_rows[i] = UISprite.copy(m_rows[0]);
			m_rows[i].setGravity(UISprite.GRAVITY_CENTER_HORIZONTAL);
			m_rows[i].setY(m_rows[i - 1].getY() + m_rows[i - 1].getHeight());
			attachChild(m_rows[i]);
			
			final UISprite icon = UISprite.createFromAsset(
					m_context, 10f, 10f, 
					achStates[i] ? AchConstants.ACHIEVEMENT_ICONS[i] : AchConstants.ACHIEVEMENT_ICONS_LOCKED[i]);
			
			icon.setHeight(iconSize);
			icon.setWidth(iconSize);
			m_rows[i].attachChild(icon);
			
			final Text nameTxt = new Text(
					descX, descY, achStates[i] ? m_fontTitle : m_fontTitleLocked,
					m_context.getString(AchConstants.ACHIEVEMENT_TITLE_IDS[i]),
					options,
					m_context.getVertexBufferObjectManager());
			m_rows[i].attachChild(nameTxt);
			
			final Text descTxt = new Text(
					textX, textY, achStates[i] ? m_fontDesc : m_fontDescLocked,
					m_context.getString(AchConstants.ACHIEVEMENT_DESC_IDS[i]),
					options,
					m_context.getVertexBufferObjectManager());
			m_rows[i].attachChild(descTxt);
			m_rows[i].setAlpha(achStates[i] ? 1f : 0.75f);
		}
	}
	
	@Override
	public void init(BaseGameActivity p_context) {
		super.init(p_context);
		
		// A 480x800 atlas holds the background, which the sprite then stretches to the full
		// screen.
		m_bgAtlas = new BitmapTextureAtlas(
				m_context.getTextureManager(), 
				480, 800,
				TextureOptions.DEFAULT);
		final TextureRegion _bgTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(m_bgAtlas, m_context, "bg/bg_1.png", 0, 0);
		m_bgAtlas.load();
		
		final Sprite _sprite = new Sprite (
				0, 0, _bgTextureRegion, m_context.getVertexBufferObjectManager());
		_sprite.setSize(Normalizer.getScreenWidth(), Normalizer.getScreenHeight());
		final SpriteBackground _bg = new SpriteBackground (_sprite);
		setBackground(_bg);
		
		final UISprite _overlay = UISprite.createFromAsset(
				m_context, 0, 0, "bg/bg_overlay.png");
		attachChild(_overlay);
		
		final UISprite _header = UISprite.createFromAsset(
				m_context, 0, 0, "bg/bg_achievements.png");
		_header.setGravity(UISprite.GRAVITY_CENTER);
		attachChild(_header);

		// The rows are attached after the overlay and header so they come later in the child list;
		// the back button is attached last.
		createRows();
		
		m_btnBack = ButtonBack.create(m_context, this);
		m_btnBack.setGravity(UISprite.GRAVITY_TOP | UISprite.GRAVITY_LEFT);
		attachChild(m_btnBack);
	}
	
	@Override
	public void release() {
		// super.release only queues the detaching on the update thread, while the rows here are
		// disposed at once.
		super.release();

		if (m_btnBack != null) {
			m_btnBack.dispose();
			m_btnBack = null;
		}
		
		// m_rows is set only in createRows, so release must follow init.
		for (int i = 0, num = m_rows.length;i < num;i++) {
			m_rows[i].detachChildren();
			m_rows[i].dispose();
			m_rows[i] = null;
		}
		m_rows = null;
		
		// What init loaded: the four fonts and the background's atlas.
		m_fontTitle.unload();
		m_fontDesc.unload();
		m_fontTitleLocked.unload();
		m_fontDescLocked.unload();
		m_bgAtlas.unload();
	}
	
	@Override
	public void onShow() {
		setTouchAreaBindingOnActionMoveEnabled(true);
		setTouchAreaBindingOnActionDownEnabled(true);
		
		// The back button is the only touch area this scene registers, so it must be re-registered
		// on every show.
		registerTouchArea(m_btnBack);
	}

	@Override
	public void onHide() {
	}
	
	@Override
	public void onActivityResume() {
	}
	
	@Override
	public void onActivityPause() {
	}
	
	
	@Override
	public void onBackPressed() {
		// The main menu is shown before this scene is hidden.
		SceneManager.getInstance().showScene(SceneConstants.SCENE_MAINMENU);
		SceneManager.getInstance().hideScene(SceneConstants.SCENE_ACHIEVEMENTS);
	}

}
