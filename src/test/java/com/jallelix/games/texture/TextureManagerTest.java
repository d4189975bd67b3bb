/*
 * Checks that TextureManager gives each texture the pixel size of its image and hands back one
 * shared Texture per resource id, whether that id is loaded again or only looked up. The image's
 * size is first read straight from the resource, so the expected numbers come from the file
 * itself.
 */
package com.jallelix.games.texture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.BitmapFactory;

import com.cyrovan.aeromonkey.R;
import com.jallelix.games.common.Env;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class TextureManagerTest
{
	// Sprite rectangles are image pixels, so a texture reports the image's own size (not padded,
	// not scaled); a reload refreshes the instance that sprites already hold.
	@Test
	public void texturesKeepTheImagePixelSizeAndReloadIntoTheSameInstance() throws Exception
	{
		Env.mAplicationContext = RuntimeEnvironment.getApplication();
		// A GL whose every call returns null, so the manager's bookkeeping is all that is tested.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
				new Class<?>[] { GL10.class }, (proxy, method, args) -> null);
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		// Bounds only: the decode fills outWidth and outHeight without building a bitmap, and with
		// inScaled off they stay the file's pixels rather than being scaled for the display's
		// density.
		bounds.inJustDecodeBounds = true;
		bounds.inScaled = false;
		InputStream png = Env.mAplicationContext.getResources().openRawResource(R.drawable.btn_back);
		BitmapFactory.decodeStream(png, null, bounds);
		png.close();

		TextureManager manager = new TextureManager();
		Texture texture = manager.loadTexture(gl, R.drawable.btn_back);
		assertEquals(bounds.outWidth, texture.getWidth());
		assertEquals(bounds.outHeight, texture.getHeight());
		assertSame(texture, manager.loadTexture(gl, R.drawable.btn_back));
		assertSame(texture, manager.getTexture(R.drawable.btn_back));
	}
}
