/*
 * Lets the player enter a five-character high score name. init builds a centred panel with four
 * arrow buttons, an OK button and five Text slots drawn in a stroke font. The arrows move a cursor
 * over slots 0 to 4 or cycle the slot's letter through ALPHABET; the chosen indices live in m_name
 * and the shown glyphs in m_textChar. An update handler registered in onShow blinks the cursor's
 * character once per second, and onHide removes it. OK turns the indices into a string, replaces
 * spaces with underscores, stores the name in HighScoreManager and returns to the main menu.
 */
package com.brarirel.games.wordhell.scene;

import android.graphics.Color;
import android.graphics.Typeface;

import com.brarirel.games.wordhell.audio.AudioManager;
import com.brarirel.games.wordhell.score.HighScoreManager;
import com.brarirel.games.wordhell.ui.Button;
import com.brarirel.games.wordhell.ui.UISprite;
import com.brarirel.games.wordhell.ui.button.ButtonDown;
import com.brarirel.games.wordhell.ui.button.ButtonLeft;
import com.brarirel.games.wordhell.ui.button.ButtonRight;
import com.brarirel.games.wordhell.ui.button.ButtonUp;
import com.brarirel.games.wordhell.ui.button.IButtonDirectionListener;
import com.brarirel.games.wordhell.utility.Normalizer;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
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

public class NameInputScene extends BaseScene {
	// --------------------------------------------------------------
	// constants
	// -------------------------------------------------------------
	private final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ";
	
	// --------------------------------------------------------------
	// member variables
	// -------------------------------------------------------------
	private ButtonUp m_btnUp;
	private ButtonDown m_btnDown;
	private ButtonLeft m_btnLeft;
	private ButtonRight m_btnRight;
	
	private Text[] m_textChar;
	private Font m_font;
	private int m_cursorPos; // letter position for character infront of cursor
	/**
	 * One ALPHABET index per slot; each starts at 0, which is 'A' and matches the "A" each Text is
	 * created with.
	 */
	private int[] m_name;
	private Button m_btnOkay;
	/**
	 * Seconds since the last blink toggle; the blink on the character at the cursor flips when
	 * this reaches 1.
	 */
	private float m_blinkTime;
	private boolean m_isBlinkOn;

	// --------------------------------------------------------------
	// private functions
	// -------------------------------------------------------------
	private void loadBackground() {
		final BitmapTextureAtlas bgAtlas = new BitmapTextureAtlas(m_context.getTextureManager(), 480, 800, TextureOptions.DEFAULT);		
		final TextureRegion bgTexRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bgAtlas, m_context, "bg/bg_1.png", 0, 0);
		bgAtlas.load();
		
		final Sprite bgSprite = new Sprite(0, 0, bgTexRegion, m_context.getVertexBufferObjectManager());		
		bgSprite.setSize(Normalizer.getScreenWidth(), Normalizer.getScreenHeight());		
		
		final SpriteBackground bg = new SpriteBackground(bgSprite);
		setBackground(bg);
		
		// load background overlay
		final UISprite overlay = UISprite.createFromAsset(m_context, 0, 0, "bg/bg_overlay.png");		
		attachChild(overlay);
	}
	
	private void loadResources() {
		final UISprite overlay = UISprite.createFromAsset(m_context, 0, 0, "bg/nameinput/bg_nameInput.png");
		attachChild(overlay);
		overlay.setGravity(UISprite.GRAVITY_CENTER);
	
		// name bar
		UISprite bgInput = UISprite.createFromAsset(m_context, 0, 0,"bg/nameinput/bg_nameInputBar.png");
		// The bar and the dashes are children of the overlay, so GRAVITY_CENTER centres them
		// within it.
		overlay.attachChild(bgInput);
		bgInput.setGravity(UISprite.GRAVITY_CENTER);
		
		// dashes
		UISprite bgDashes = UISprite.createFromAsset(m_context, 0, 0,"bg/nameinput/bg_nameInputBar2.png");
		overlay.attachChild(bgDashes);
		bgDashes.setGravity(UISprite.GRAVITY_CENTER);
		
		// load buttons
		final IButtonDirectionListener arrowButtonListener = new IButtonDirectionListener() {			
			@Override
			public void onButtonPressed(int p_direction) {
				// Any other value is ignored and plays no sound.
				switch( p_direction ) {
				case IButtonDirectionListener.BUTTON_UP:
					AudioManager.getInstance().playButtonSfx();
					scrollLetterUp();
					break;
				case IButtonDirectionListener.BUTTON_DOWN:
					AudioManager.getInstance().playButtonSfx();
					scrollLetterDown();
					break;
				case IButtonDirectionListener.BUTTON_LEFT:
					AudioManager.getInstance().playButtonSfx();
					moveToPrev();
					break;
				case IButtonDirectionListener.BUTTON_RIGHT:
					AudioManager.getInstance().playButtonSfx();
					moveToNext();
					break;				
				}
			}
		};
		
		m_btnLeft = ButtonLeft.create(m_context, arrowButtonListener);
		overlay.attachChild(m_btnLeft);
		m_btnLeft.setMargin(15);
		m_btnLeft.setBelow(bgInput);
		// The left arrow is aligned with the bar's x. Right, Down and Up then chain rightwards in
		// that order, each with a margin of 15.
		m_btnLeft.setX(bgInput.getX());
		
		m_btnRight = ButtonRight.create(m_context, arrowButtonListener);
		overlay.attachChild(m_btnRight);
		m_btnRight.setMargin(15);
		m_btnRight.setBelow(bgInput);
		m_btnRight.setRightOf(m_btnLeft);
		
		m_btnDown = ButtonDown.create(m_context, arrowButtonListener);
		overlay.attachChild(m_btnDown);
		m_btnDown.setMargin(15);
		m_btnDown.setBelow(bgInput);
		m_btnDown.setRightOf(m_btnRight);
		
		m_btnUp = ButtonUp.create(m_context, arrowButtonListener);
		overlay.attachChild(m_btnUp);
		m_btnUp.setMargin(15);
		m_btnUp.setBelow(bgInput);
		m_btnUp.setRightOf(m_btnDown);	
		
		m_btnOkay = Button.createFromAsset(m_context, 0, 0, "buttons/btn_check.png", "buttons/btn_check_hit.png");
		overlay.attachChild(m_btnOkay);
		m_btnOkay.setGravity(UISprite.GRAVITY_CENTER_HORIZONTAL);
		// OK sits under the Up arrow and is centred horizontally in the overlay.
		m_btnOkay.setBelow(m_btnUp);
		m_btnOkay.setOnClickListener(new Button.OnClickListener() {			
			@Override
			public boolean onClick(Button p_button) {
				AudioManager.getInstance().playButtonSfx();
				
				StringBuilder str = new StringBuilder();
				
				// Reads all five slots; for example, indices {7,8,36,0,0} give "HI AA", which
				// becomes "HI_AA".
				for ( int i = 0; i < 5; ++i ) 
					str.append( ALPHABET.charAt(m_name[i]) );
				
				String name = str.toString();
				name = name.replace(" ", "_");
				
				// set high score name
				HighScoreManager.getInstance().setHighScoreName(name);
				
				// show main menu
				SceneManager.getInstance().showScene(SceneConstants.SCENE_MAINMENU);
				// The main menu is shown first, then this scene is hidden.
				SceneManager.getInstance().hideScene(SceneConstants.SCENE_NAMEINPUT);
				return true;
			}
		});
		
		// create font
		m_font = new StrokeFont(m_context.getFontManager(), 
				new BitmapTextureAtlas(m_context.getTextureManager(), 512, 512), 
				Typeface.createFromAsset(m_context.getAssets(), "fonts/frankie.ttf"),
				Normalizer.getScreenY(60), true, Color.WHITE, 2, Color.BLACK);
		// The font is loaded before the Texts that use it are built. Its size is 60 scaled by
		// Normalizer, with white glyphs and a 2-pixel black stroke.
		m_font.load();
		
		m_textChar = new Text[5];
		m_name = new int[5];

		// The slots sit at scaled x = 115, 170, 225, 280 and 335, all at y 325. They are attached
		// to the scene, not the overlay, so these are scene coordinates.
		float x = Normalizer.getScreenX(115);
		final float y = Normalizer.getScreenY(325);
		
		for ( int i = 0; i < 5; ++i ) {		
			m_textChar[i] = new Text(x, y, 
						m_font,
						"A", new TextOptions(HorizontalAlign.CENTER), m_context.getVertexBufferObjectManager());

			x += Normalizer.getScreenX(55);

			attachChild(m_textChar[i]);
		}
	}
	
	// --------------------------------------------------------------
	// overridden functions
	// -------------------------------------------------------------
	@Override
	public void init(BaseGameActivity p_context) {
		super.init(p_context);
		
		loadBackground();
		loadResources();	
	}
	
	// --------------------------------------------------------------
	// input controls logic
	// -------------------------------------------------------------
	private void updateCursor() {
		
	}
	
	/**
	 * Restarts the timer and forces the cursor's character visible. moveToNext and moveToPrev call
	 * this before moving, so the slot being left is never left hidden.
	 */
	private void resetBlink() {
		m_blinkTime = 0;
		m_isBlinkOn = true;
		m_textChar[m_cursorPos].setVisible(true);
	}
	
	private void moveToNext() {
		// The cursor stops at slot 4 and does not wrap; moveToPrev likewise stops at 0.
		if ( m_cursorPos != 4 ) {
			resetBlink();
			m_cursorPos++;
			
			updateCursor();
		}
	}
	
	private void moveToPrev() {
		if ( m_cursorPos != 0 ) {
			resetBlink();
			m_cursorPos--;
			
			updateCursor();
		}
	}
	
	private void scrollLetterUp() {
		m_name[m_cursorPos]++;
		
		// Wraps forward from index 36 (space) back to 0 ('A').
		if ( m_name[m_cursorPos] == ALPHABET.length() ) m_name[m_cursorPos] = 0;
		// A one-character substring, so each Text always shows a single glyph.
		m_textChar[m_cursorPos].setText(ALPHABET.substring(m_name[m_cursorPos], m_name[m_cursorPos] + 1));
		
		resetBlink();
	}
	
	private void scrollLetterDown() {
		m_name[m_cursorPos]--;
		
		// Wraps backward from 'A' to index 36, the space.
		if ( m_name[m_cursorPos] == -1 ) m_name[m_cursorPos] = ALPHABET.length() - 1;
		m_textChar[m_cursorPos].setText(ALPHABET.substring(m_name[m_cursorPos], m_name[m_cursorPos] + 1));
		
		resetBlink();
	}
	
	// --------------------------------------------------------------
	// Overridden functions
	// -------------------------------------------------------------
	@Override
	public void onShow() {		
		registerTouchArea(m_btnUp);
		registerTouchArea(m_btnDown);
		registerTouchArea(m_btnRight);
		registerTouchArea(m_btnLeft);
		registerTouchArea(m_btnOkay);
		
		resetBlink();
		// Starts the blink with the timer just reset, so the cursor's character shows for a full
		// second first.
		registerUpdateHandler(onUpdate);
	}
	
	@Override
	public void onHide() {
		clearUpdateHandlers();
	}
	
	@Override
	public void onBackPressed() {
		
	}
	
	@Override
	public void onActivityPause() {
		
	}
	
	@Override
	public void onActivityResume() {
		
	}
	
	// --------------------------------------------------------------
	// Update handler
	// -------------------------------------------------------------
	private IUpdateHandler onUpdate = new IUpdateHandler() {			
		@Override
		public void reset() {
		}
		
		@Override
		public void onUpdate(float p_secElapsed) {
			m_blinkTime += p_secElapsed;
			// Any excess time is dropped on reset; after frames of 0.6 s and 0.5 s the total of
			// 1.1 s flips the state and the timer restarts at 0.
			if ( m_blinkTime >= 1 ) {
				m_blinkTime = 0;
				m_isBlinkOn = !m_isBlinkOn;
				
				m_textChar[m_cursorPos].setVisible(m_isBlinkOn);
			}
		}
	};
}
