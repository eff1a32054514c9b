/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.entity.text;

import java.util.ArrayList;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A string in a font. Its size follows the font and the string: as wide as its widest line and
 * as high as its lines, each line broken at the newlines and, with AutoWrap.WORDS, between words
 * to keep it within the wrap width.
 */
public class Text extends RectangularShape {
	private final Font mFont;
	private final TextOptions mTextOptions;
	private CharSequence mText;

	public Text(float pX, float pY, Font pFont, CharSequence pText, TextOptions pTextOptions,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0, pVertexBufferObjectManager);
		mFont = pFont;
		mTextOptions = pTextOptions;
		updateText(pText);
	}

	public CharSequence getText() {
		return mText;
	}

	public void setText(CharSequence pText) {
		updateText(pText);
	}

	private void updateText(CharSequence pText) {
		mText = pText;
		ArrayList<String> lines = new ArrayList<String>();
		for (String paragraph : pText.toString().split("\n", -1)) {
			if (mTextOptions.getAutoWrap() == AutoWrap.WORDS) {
				wrapWords(paragraph, lines);
			} else {
				lines.add(paragraph);
			}
		}
		float width = 0;
		for (String line : lines) {
			width = Math.max(width, mFont.getTextWidth(line));
		}
		mWidth = width;
		mHeight = lines.size() * mFont.getLineHeight();
	}

	private void wrapWords(String pParagraph, ArrayList<String> pLines) {
		String line = "";
		for (String word : pParagraph.split(" ")) {
			String longer = line.isEmpty() ? word : line + " " + word;
			if (!line.isEmpty() && mFont.getTextWidth(longer) > mTextOptions.getAutoWrapWidth()) {
				pLines.add(line);
				line = word;
			} else {
				line = longer;
			}
		}
		pLines.add(line);
	}
}
