package com.jallelix.games.core;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;

import com.jallelix.games.collitions.Rect2;
import com.jallelix.games.common.ByteUtils;
import com.jallelix.games.common.Env;
import com.jallelix.games.texture.Texture;
import com.jallelix.games.texture.TextureRegion;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * GSprite Class
 */
public final class GSprite {

	private static final String TAG = "GSPrite";

	private static final int TYPE_DEFAULT = 0;
	private static final int TYPE_FONT = 1;

	public static final int MODULE_MAPPING_NONE = -1;

	public static final int FLAG_ROT_90 = 0x00000001;
	public static final int FLAG_FLIP_X = 0x00000002;
	public static final int FLAG_FLIP_Y = 0x00000004;

	// Anchor point in sprite
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	// Anchor point combinations
	public static final int CENTER = VCENTER | HCENTER;
	public static final int HCENTER_TOP = HCENTER | TOP;
	public static final int HCENTER_BOTTOM = HCENTER | BOTTOM;
	public static final int LEFT_VCENTER = LEFT | VCENTER;
	public static final int LEFT_TOP = LEFT | TOP;
	public static final int LEFT_BOTTOM = LEFT | BOTTOM;
	public static final int RIGHT_VCENTER = VCENTER | RIGHT;
	public static final int RIGHT_TOP = RIGHT | TOP;
	public static final int RIGHT_BOTTOM = RIGHT | BOTTOM;

	// Placement of a sprite to another sprite
	public static final int POS_ABOVE = 128;
	public static final int POS_ABOVE_HCENTER = POS_ABOVE | HCENTER;
	public static final int POS_ABOVE_RIGHT = POS_ABOVE | RIGHT;
	public static final int POS_BELOW = 256;
	public static final int POS_BELOW_HCENTER = POS_BELOW | HCENTER;
	public static final int POS_BELOW_RIGHT = POS_BELOW | RIGHT;
	public static final int POS_LEFT = 512;
	public static final int POS_LEFT_VCENTER = POS_LEFT | VCENTER;
	public static final int POS_RIGHT = 1024;
	public static final int POS_RIGHT_VCENTER = POS_RIGHT | VCENTER;

	private static final int SPRITE_BATCHER_MAX_SIZE = 200;

	private void initModules(int size) {
		mModulesX = new int[size];
		mModulesY = new int[size];
		mModulesW = new int[size];
		mModulesH = new int[size];
	}

	private void destroyModules() {
		mModulesX = null;
		mModulesY = null;
		mModulesW = null;
		mModulesH = null;
	}

	private void loadModule(InputStream is, int index)
			throws IOException {
		mModulesX[index] = ByteUtils.readInt(is);
		mModulesY[index] = ByteUtils.readInt(is);
		mModulesW[index] = ByteUtils.readInt(is);
		mModulesH[index] = ByteUtils.readInt(is);
	}

	public int getModuleWidth(int module) {
		return mModulesW[module];

	}

	public int getModuleHeight(int module) {
		return mModulesH[module];
	}

	private void initModulesMapping(int size) {
		mModulesMappings = new SparseIntArray[size];
	}

	private void destroyModulesMapping() {
		this.mModulesMappings = null;
		this.mCurrentModuleMapping = null;
		mCurrentModuleMappingIndex = MODULE_MAPPING_NONE;
	}

	private void loadModulesMapping(InputStream is,
			int index) throws IOException {

		int size = ByteUtils.readInt(is);
		SparseIntArray mapping = new SparseIntArray(size);
		mModulesMappings[index] = mapping;

		for (int i = 0; i < size; i++) {

			int source = ByteUtils.readInt(is);
			int target = ByteUtils.readInt(is);

			mapping.put(source, target);
		}
	}

	public void setCurrModuleMaping(int mappingIndex) {
		if (mappingIndex > -1 && mappingIndex < mModulesMappings.length) {
			mCurrentModuleMapping = mModulesMappings[mappingIndex];
			mCurrentModuleMappingIndex = mappingIndex;
		} else {
			mCurrentModuleMapping = null;
			mCurrentModuleMappingIndex = MODULE_MAPPING_NONE;
		}
	}

	public int getCurrentModuleMapping() {
		return mCurrentModuleMappingIndex;
	}

	public int getModuleMappingsCount() {
		return mModulesMappings != null ? mModulesMappings.length
				: 0;
	}

	private void initFrames(int frameSizes) {
		mFmodulesModuleId = new int[frameSizes][];
		mFmodulesOX = new int[frameSizes][];
		mFmodulesOY = new int[frameSizes][];
		mFmodulesFlags = new int[frameSizes][];

		mTotalOfFrames = frameSizes;
	}

	private void destroyFrames() {
		mFmodulesModuleId = null;
		mFmodulesOX = null;
		mFmodulesOY = null;
		mFmodulesFlags = null;
	}

	private void loadFrame(InputStream is, int index)
			throws IOException {

		int framesModulesSize = ByteUtils.readInt(is);
		if (framesModulesSize <= 0)
			return;

		initFrameModules(index, framesModulesSize);

		for (int i = 0; i < framesModulesSize; i++) {
			loadFrameModule(is, index, i);
		}
	}

	public int getTotalOfFrames() {
		return mTotalOfFrames;
	}

	private void initFrameModules(int frameIndex,
			int frameModulesSizes) {
		mFmodulesModuleId[frameIndex] = new int[frameModulesSizes];
		mFmodulesOX[frameIndex] = new int[frameModulesSizes];
		mFmodulesOY[frameIndex] = new int[frameModulesSizes];
		mFmodulesFlags[frameIndex] = new int[frameModulesSizes];
	}

	private void loadFrameModule(InputStream is, int frameIndex,
			int index) throws IOException {
		mFmodulesModuleId[frameIndex][index] = ByteUtils.readInt(is);
		mFmodulesOX[frameIndex][index] = ByteUtils.readInt(is);
		mFmodulesOY[frameIndex][index] = ByteUtils.readInt(is);
		mFmodulesFlags[frameIndex][index] = ByteUtils.readInt(is);
	}

	private void initAnims(int animsSize) {
		mAFramesId = new int[animsSize][];
		mAFramesTime = new int[animsSize][];
		mAFramesOX = new int[animsSize][];
		mAFramesOY = new int[animsSize][];
		mAFramesFlags = new int[animsSize][];

		mTotalOfAnims = animsSize;
	}

	private void destroyAnims() {
		mAFramesId = null;
		mAFramesTime = null;
		mAFramesOX = null;
		mAFramesOY = null;
		mAFramesFlags = null;

		mTotalOfAnims = 0;
	}

	private void loadAnims(InputStream is, int animIndex)
			throws IOException {

		int aFramesSize = ByteUtils.readInt(is);

		if (aFramesSize <= 0)
			return;

		initAFrames(animIndex, aFramesSize);

		for (int i = 0; i < aFramesSize; i++) {
			loadAFrames(is, animIndex, i);
		}
	}

	public int getTotalOfAnims() {
		return mTotalOfAnims;
	}

	public int getTotalOfAFrames(int animIndex) {
		return mAFramesId[animIndex].length;
	}

	public int getAFrameTime(int animIndex, int frameIndex) {
		return mAFramesTime[animIndex][frameIndex];
	}

	private void initAFrames(int animIndex, int frameModulesSizes) {
		mAFramesId[animIndex] = new int[frameModulesSizes];
		mAFramesTime[animIndex] = new int[frameModulesSizes];
		mAFramesOX[animIndex] = new int[frameModulesSizes];
		mAFramesOY[animIndex] = new int[frameModulesSizes];
		mAFramesFlags[animIndex] = new int[frameModulesSizes];
	}

	private void loadAFrames(InputStream is, int animIndex, int index)
			throws IOException {
		mAFramesId[animIndex][index] = ByteUtils.readInt(is);
		mAFramesTime[animIndex][index] = ByteUtils.readInt(is);
		mAFramesOX[animIndex][index] = ByteUtils.readInt(is);
		mAFramesOY[animIndex][index] = ByteUtils.readInt(is);
		mAFramesFlags[animIndex][index] = ByteUtils.readInt(is);
	}

	public void setTexture(Texture texture) {
		mTexture = texture;
		loadTextureRegions();
	}

	private void loadTextureRegions() {

		mRegions = new TextureRegion[mModulesX.length];

		final int length = mModulesX.length;
		for (int i = 0; i < length; i++) {

			mRegions[i] = new TextureRegion(mTexture, mModulesX[i],
					mModulesY[i], mModulesW[i], mModulesH[i]);

		}
	}

	private void destroyTextureRegions() {

		for (TextureRegion r : mRegions) {
			r.destroy();
		}

		mRegions = null;
	}

	public void paintDebugRect(GL10 gl, Rect2 rect) {

		mSpriteBatcher.beginBatch(gl, mTexture);

		mSpriteBatcher.drawSprite(rect.x, rect.y, rect.width, rect.height,
				mRegions[0]);

		mSpriteBatcher.endBatch(gl);
	}

	public void paintAFrame(GL10 gl, int animId, int aFrameId, float x,
			float y, float scaleX, float scaleY, int flags) {

		mSpriteBatcher.beginBatch(gl, mTexture);

		paintAFrameIntern(gl, animId, aFrameId, x, y, scaleX, scaleY, flags);

		mSpriteBatcher.endBatch(gl);

	}

	private void paintAFrameIntern(GL10 gl, int animId, int aFrameId, float x,
			float y, float scaleX, float scaleY, int flags) {

		x = (flags & FLAG_FLIP_X) != 0 ? x - mAFramesOX[animId][aFrameId] : x
				+ mAFramesOX[animId][aFrameId];
		y = (flags & FLAG_FLIP_Y) != 0 ? y + mAFramesOY[animId][aFrameId] : y
				- mAFramesOY[animId][aFrameId];

		paintFrameIntern(gl, mAFramesId[animId][aFrameId], x, y, scaleX,
				scaleY, flags ^ mAFramesFlags[animId][aFrameId]);

	}

	public void paintFrame(GL10 gl, int frameId, float x, float y,
			float scaleX, float scaleY, int flags) {

		mSpriteBatcher.beginBatch(gl, mTexture);

		paintFrameIntern(gl, frameId, x, y, scaleX, scaleY, flags);

		mSpriteBatcher.endBatch(gl);

	}

	private void paintFrameIntern(GL10 gl, int frameId, float x, float y,
			float scaleX, float scaleY, int flags) {
		final int[] modules = mFmodulesModuleId[frameId];
		int moduleId;
		final int length = modules.length;

		float posX, posY;

		for (int i = 0; i < length; i++) {

			moduleId = modules[i];

			posX = x;
			posY = y;

			if ((flags & FLAG_FLIP_X) != 0) {
				posX -= mFmodulesOX[frameId][i];
				posX -= mModulesW[moduleId];
			} else {
				posX += mFmodulesOX[frameId][i];
			}

			if ((flags & FLAG_FLIP_Y) != 0) {
				posY += mFmodulesOY[frameId][i];
				posY += mModulesH[moduleId];
			} else {
				posY -= mFmodulesOY[frameId][i];
			}

			paintModuleIntern(gl, moduleId, posX, posY, scaleX, scaleY, flags
					^ mFmodulesFlags[frameId][i]);
		}

	}

	private void paintModuleIntern(GL10 gl, int moduleId, float x, float y,
			float scaleX, float scaleY, int flags) {

		if (mCurrentModuleMapping != null) {
			moduleId = mCurrentModuleMapping.get(moduleId, moduleId);
		}

		float moduleW = mModulesW[moduleId];
		float moduleH = mModulesH[moduleId];

		boolean flipX = false;
		boolean flipY = false;

		float rot = 0;

		if ((flags & FLAG_FLIP_X) != 0) {
			flipX = true;
		}

		if ((flags & FLAG_FLIP_Y) != 0) {
			flipY = true;
		}

		if ((flags & FLAG_ROT_90) != 0) {
			rot = 90;
		}

		mSpriteBatcher.drawSprite(scaleX * x, scaleY * y, scaleX * moduleW, scaleY
				* moduleH, rot, flipX, flipY, mRegions[moduleId]);
	}

	public void getMaxRectangleForAnimation(Rect2 rect, int anim, int flags) {

		rect.reset();

		Rect2 afRect = new Rect2(0, 0, 0, 0);

		int length = getTotalOfAFrames(anim);

		for (int currFrame = 0; currFrame < length; ++currFrame) {

			getAFrameRect(afRect, anim, currFrame, 0, 0, flags);

			Rect2.union(rect, afRect, rect);

		}

	}

	public void getAFrameRect(Rect2 rect, int animId, int aFrameId, float x,
			float y, int flags) {

		x = (flags & FLAG_FLIP_X) != 0 ? x - mAFramesOX[animId][aFrameId] : x
				+ mAFramesOX[animId][aFrameId];
		y = (flags & FLAG_FLIP_Y) != 0 ? y - mAFramesOY[animId][aFrameId] : y
				+ mAFramesOY[animId][aFrameId];

		getFrameRect(rect, mAFramesId[animId][aFrameId], x, y, flags
				^ mAFramesFlags[animId][aFrameId]);

	}

	private float mRectX1;
	private float mRectY1;
	private float mRectX2;
	private float mRectY2;

	public void getFrameRect(Rect2 rect, int frameId, float x, float y,
			int flags) {
		final int[] modules = mFmodulesModuleId[frameId];
		int moduleId;
		final int length = modules.length;

		float posX, posY, moduleW, moduleH, rot;

		mRectX1 = Float.MAX_VALUE;
		mRectY1 = Float.MAX_VALUE;
		mRectX2 = -Float.MAX_VALUE;
		mRectY2 = -Float.MAX_VALUE;

		for (int i = 0; i < length; i++) {

			moduleId = modules[i];

			posX = 0;
			posY = 0;
			rot = 0;

			moduleW = mModulesW[moduleId];
			moduleH = mModulesH[moduleId];

			if ((flags & FLAG_FLIP_X) != 0) {
				posX -= mFmodulesOX[frameId][i];
				posX -= moduleW;
			} else {
				posX += mFmodulesOX[frameId][i];
			}

			if ((flags & FLAG_FLIP_Y) != 0) {
				posY -= mFmodulesOY[frameId][i];
				posY -= moduleH;
			} else {
				posY += mFmodulesOY[frameId][i];
			}

			if ((flags & FLAG_ROT_90) != 0) {
				rot = 90;
			}

			getModuleRect(rect, posX, posY, moduleW, moduleH, rot);
		}

		rect.setRect(mRectX1 + x, mRectY1 + y, mRectX2 - mRectX1,
				mRectY2 - mRectY1);
	}

	private void getModuleRect(Rect2 rect, float x, float y, float width,
			float height, float angle) {

		if (x < mRectX1) {
			mRectX1 = x;
		}

		if (y < mRectY1) {
			mRectY1 = y;
		}

		if (x + width > mRectX2) {
			mRectX2 = x + width;
		}

		if (y + height > mRectY2) {
			mRectY2 = y + height;
		}
	}

	private void loadHeader(InputStream is)
			throws IOException {
		// load header

		int headerSize = ByteUtils.readInt(is);

		if (headerSize > 0) {

			mSpriteType = ByteUtils.readInt(is);
		}

	}

	public void load(InputStream is) throws IOException {

		loadHeader(is);

		// Load modules

		int modulesSize = ByteUtils.readInt(is);

		GLib.Assert(modulesSize < 1, "GSPrite: modulesSize = " + modulesSize);

		initModules(modulesSize);

		int i = 0;
		for (i = 0; i < modulesSize; i++) {
			loadModule(is, i);
		}

		// Load modules mapping

		int modulesMappingSize = ByteUtils.readInt(is);
		initModulesMapping(modulesMappingSize);

		for (i = 0; i < modulesMappingSize; i++) {
			loadModulesMapping(is, i);
		}

		// Load frames

		int framesSize = ByteUtils.readInt(is);
		if (framesSize > 0) {

			initFrames(framesSize);

			for (i = 0; i < framesSize; i++) {
				loadFrame(is, i);
			}
		}

		// Load animations

		int animsSize = ByteUtils.readInt(is);
		if (animsSize > 0) {

			initAnims(animsSize);

			for (i = 0; i < animsSize; i++) {
				loadAnims(is, i);
			}
		}

		if (mSpriteType == TYPE_FONT) {
			initFont();
			loadCharsMap(is);
		}

	}

	public void destroy() {
		destroyModules();
		destroyModulesMapping();
		destroyFrames();
		destroyAnims();

		destroyTextureRegions();

	}

	private void initFont() {

		mSizes = new short[SPRITE_BATCHER_MAX_SIZE];
		mLineW = new float[MAX_NUMBER_OF_LINES];
		mAuxSizesArray = new short[SPRITE_BATCHER_MAX_SIZE];
		mFontCharsMap = new HashMap<Character, Integer>();

	}

	private void loadCharsMap(InputStream is) throws IOException {

		int size = ByteUtils.readInt(is);

		Rect2 charRect = new Rect2(0, 0, 0, 0);

		char c;
		int fId;

		mFontHeight = 0;

		for (int i = 0; i != size; i++) {

			c = (char) ByteUtils.readInt(is);
			fId = ByteUtils.readInt(is);

			mFontCharsMap.put(c, fId);

			getFrameRect(charRect, fId, 0, 0, 0);

			if (mFontHeight < charRect.height)
				mFontHeight = charRect.height;

		}

	}

	public final void drawString(GL10 gl, String str, float x, float y,
			float scaleX, float scaleY, int align) {

		drawString(gl, str, Env.scrWidth, x, y, scaleX, scaleY, align,
				MAX_NUMBER_OF_LINES);
	}

	public final void drawString(GL10 gl, String str, float maxWidth, float x,
			float y, float scaleX, float scaleY, int align) {

		drawString(gl, str, maxWidth, x, y, scaleX, scaleY, align,
				MAX_NUMBER_OF_LINES);

	}

	public final void setDetermineSizeOnly() {
		determineSizeOnly = true;
	}

	public final float getTextWidth() {
		return mTextW;
	}

	public final float getTextHeight() {
		return mTextH;
	}

	public final float getFontHeight() {
		return mFontHeight;
	}

	public final float getLineSpacing() {
		return LINE_SPACING;
	}

	@SuppressLint("DefaultLocale")
	private final void drawString(GL10 gl, String str, float maxW, float x,
			float y, float scaleX, float scaleY, int anchor, int maxNbLines) {
		char c = ' ';
		try {

			int i = 0;
			float lY;
			int len;
			int frameID;

			if (!determineSizeOnly)
				mSpriteBatcher.beginBatch(gl, mTexture);

			str = str.toUpperCase();

			String split = internSplitStringInLines(mSizes, str, maxW,
					maxNbLines);

			int line = 0;

			mLineW[line] = 0;
			mTextW = 0;

			len = split.length();

			for (i = 0; i < len; i++) {

				c = split.charAt(i);

				if (c == ' ') {

					mLineW[line] += 7.0F;

				} else if (c == '\n' && line < MAX_NUMBER_OF_LINES) {

					mLineW[line] -= CHAR_SPACING;

					if (mLineW[line] > mTextW)
						mTextW = mLineW[line];

					mLineW[++line] = 0;

				} else if (c == '\\'
						&& split.charAt(++i) == 'N') {
					// "\N" also breaks the line; the char after '\' is always skipped

					mLineW[line] -= CHAR_SPACING;

					if (mLineW[line] > mTextW)
						mTextW = mLineW[line];

					mLineW[++line] = 0;

				} else if (c != '\0' && c != '\u0001') {
					frameID = mFontCharsMap.get(c);

					mLineW[line] += mModulesW[mFmodulesModuleId[frameID][0]]
							+ CHAR_SPACING;
				}
			}

			mLineW[line] -= CHAR_SPACING;

			if (mLineW[line] > mTextW)
				mTextW = mLineW[line];

			mTextH = (line + 1) * LINE_HEIGHT + (line * LINE_SPACING);

			mTextW *= scaleX;
			mTextH *= scaleY;

			if (!determineSizeOnly) {

				lY = y - (line * LINE_SPACING) / 2;
				float lX = x;

				line = 0;

				if ((anchor & BOTTOM) != 0) {
					lY += mTextH;
				} else if ((anchor & VCENTER) != 0) {
					lY += (mTextH / 2);
				}

				boolean newLine = true;

				for (i = 0; i < len; i++) {

					c = split.charAt(i);

					if (newLine) {
						lX = x;
						if ((anchor & RIGHT) != 0) {
							lX -= mLineW[line];
						} else if ((anchor & HCENTER) != 0) {
							lX -= mLineW[line] / 2;
						}

						newLine = false;
					}

					if (c == ' ') {

						lX += 7.0F;

					} else if (c == '\n' && line < MAX_NUMBER_OF_LINES) {
						lY -= LINE_HEIGHT + LINE_SPACING;

						++line;

						newLine = true;

					} else if (c == '\\') {

						if (split.charAt(++i) == 'N') {
							lY -= LINE_HEIGHT + LINE_SPACING;

							++line;

							newLine = true;
						} else {

							frameID = mFontCharsMap.get(c);

							paintFrameIntern(gl, frameID, lX, lY, scaleX,
									scaleY, 0);

							lX += mModulesW[mFmodulesModuleId[frameID][0]]
									+ CHAR_SPACING;

						}

					} else {

						frameID = mFontCharsMap.get(c);

						paintFrameIntern(gl, frameID, lX, lY, scaleX, scaleY,
								0);

						lX += mModulesW[mFmodulesModuleId[frameID][0]]
								+ CHAR_SPACING;
					}
				}

				mSpriteBatcher.endBatch(gl);
			} else {
				determineSizeOnly = false;
			}

		} catch (Exception e) {
			GLib.Error(TAG, "Exception drawing char: [" + c + "]", e);
			// The batch begun above is closed, and a size-only call ends here as it does above.
			if (!determineSizeOnly)
				mSpriteBatcher.endBatch(gl);
			determineSizeOnly = false;
		}
	}

	public String[] splitStringInPages(String str, float maxWidth,
			int maxLinesPeerPage) {

		String[] pages = null;
		String splited = null;

		splited = internSplitStringInPages(mAuxSizesArray, str.toUpperCase(),
				maxWidth, maxLinesPeerPage);

		if (splited != null && splited.length() > 0) {

			final int len = splited.length();

			if (len > 0) {
				pages = splited.split("\f");
			}
		} else {
			pages = null;
		}

		return pages;
	}

	// Magic hard coded values
	private final float LINE_SPACING = 2;
	private final float LINE_HEIGHT = 24f;
	private final float SPACE_WIDTH = 6f;
	private final float CHAR_SPACING = 1f;

	private final static char CHAR_TEXT_PAGE_END = '\f';
	private final static int MAX_NUMBER_OF_LINES = 200;

	private SpriteBatcher mSpriteBatcher = new SpriteBatcher(
			(SPRITE_BATCHER_MAX_SIZE), true);

	private HashMap<Character, Integer> mFontCharsMap;

	private float mLineW[];
	private short mSizes[];
	private float mTextH;
	private float mTextW;
	private float mFontHeight;

	private boolean determineSizeOnly;

	private short[] mAuxSizesArray;

	private TextureRegion[] mRegions;
	private Texture mTexture;

	private int mSpriteType = TYPE_DEFAULT;

	private String internSplitStringInPages(short[] sizesArray, String str,
			float maxWidth, int linesPeerPage) {

		short[] ret = wrapString(sizesArray, str, maxWidth, 0);
		char[] txt = str.toCharArray();

		for (int i = 0, numberOfLines = 0, m = ret[0] - 1; i < m; ++i) {

			int pos = ret[(i << 1) + 1];

			if (pos < 0 || pos >= txt.length) {
			} else {
				++numberOfLines;
			}

			if (numberOfLines >= linesPeerPage) {
				txt[pos] = CHAR_TEXT_PAGE_END; // end of a page
				numberOfLines = 0;
			}
		}

		return new String(txt).replace('|', '\b');

	}

	private String internSplitStringInLines(short[] sizesArray, String str,
			float maxWidth, int maxNbLines) {
		int lastEnter = 0;
		int numberOfLines = 0;

		short[] ret = wrapString(sizesArray, str, maxWidth, 0);
		char[] txt = str.toCharArray();

		for (int i = 0, m = ret[0] - 1; i < m && numberOfLines < maxNbLines; ++i) {
			int pos = ret[(i << 1) + 1];

			if (pos < 0 || pos >= txt.length) {
			} else {
				txt[pos] = '\n';
				lastEnter = pos;
				++numberOfLines;
			}
		}

		String string_ret;
		if (numberOfLines >= maxNbLines) {
			string_ret = new String(txt, 0, lastEnter);
		} else {
			string_ret = new String(txt);
		}

		return string_ret.replace('|', '\b');
	}

	private short[] wrapString(short[] sizesArray, String s, float width,
			int height) {

		int strLen = s.length();

		short cnt = 1;
		short lastSpacePos = -1;
		short lineSize = 0;
		short lineSizeToSpace = 0;

		char c = '\0';

		for (int i = 0; i < strLen;) {

			try {
				c = s.charAt(i);

				if (c == ' ' || c == '|') {

					if (c != '|') {

						lineSize += 7.0F;

					}

					lastSpacePos = (short) i;
					lineSizeToSpace = lineSize;

				} else if (c == '\n') {

					sizesArray[cnt++] = (short) i;
					sizesArray[cnt++] = lineSize;

					lineSize = 0;
					lineSizeToSpace = 0;

					lastSpacePos = -1;

				} else {

					int frameID = mFontCharsMap.get(c);

					lineSize += (mModulesW[mFmodulesModuleId[frameID][0]] + CHAR_SPACING);

				}

				// line too wide: break it at the last space seen
				if (lineSize > width && lastSpacePos > 0) {

					sizesArray[cnt++] = lastSpacePos;
					sizesArray[cnt++] = lineSizeToSpace;

					lineSize -= lineSizeToSpace;

					lastSpacePos = -1;
				}

			} catch (Exception e) {
				GLib.Error(TAG, "Exception drawing char: [" + c + "]", e);

				break;
			}

			i++;

		}

		if (lineSize != 0) {
			sizesArray[cnt++] = (short) strLen;
			sizesArray[cnt++] = lineSize;
		}

		sizesArray[0] = (short) (cnt / 2);

		return sizesArray;
	}

	/***
	 * Modules info
	 */
	private int mModulesX[];
	private int mModulesY[];
	private int mModulesW[];
	private int mModulesH[];

	private SparseIntArray mCurrentModuleMapping;
	public int mCurrentModuleMappingIndex = MODULE_MAPPING_NONE;
	private SparseIntArray mModulesMappings[];

	private int mTotalOfFrames;
	private int[][] mFmodulesModuleId;
	private int[][] mFmodulesOX;
	private int[][] mFmodulesOY;
	private int[][] mFmodulesFlags;

	private int mTotalOfAnims;
	private int[][] mAFramesId;
	private int[][] mAFramesTime;
	private int[][] mAFramesOX;
	private int[][] mAFramesOY;
	private int[][] mAFramesFlags;
}
