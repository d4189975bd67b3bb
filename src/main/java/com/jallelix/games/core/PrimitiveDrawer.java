/*
 * Draws untextured solid shapes in OpenGL ES through one reused Vertices buffer sized for a
 * four-corner rectangle. Each fill disables texturing, sets the color from an ARGB int with alpha
 * scaled by opacity, and draws indexed triangles. It then restores white and re-enables texturing,
 * so later textured drawing finds the state as it was.
 */
package com.jallelix.games.core;

import android.graphics.Color;

import com.jallelix.games.collitions.Rect2;
import com.jallelix.games.common.Env;

import javax.microedition.khronos.opengles.GL10;

public class PrimitiveDrawer {
	static final int MAX_VERTEXS = 4;
	static final int MAX_INDEXES = 6;
	
	public PrimitiveDrawer(){
		 mVertices = new Vertices(MAX_VERTEXS,MAX_INDEXES, false, false);
	}
	/**
	 * Outlines the rectangle with four strips one unit thick laid along its inside edges.
	 */
	public void drawNativeRect(GL10 gl,Rect2 rect,int color,float opacity){
		fillNativeRect(gl, rect.x, rect.y, 1, rect.height, color, opacity);
		fillNativeRect(gl, rect.x+rect.width-1, rect.y, 1, rect.height, color, opacity);
		fillNativeRect(gl, rect.x, rect.y, rect.width, 1, color, opacity);
		fillNativeRect(gl, rect.x, rect.y+rect.height-1, rect.width, 1, color, opacity);
	}
	public void fillNativeRect(GL10 gl,float x1,float y1,float width,float height,int color,float opacity){
		float rectLeft = x1;
		// Flips top-down y into GL's bottom-up y: with scrHeight 480, y1 10 and height 20, the
		// quad spans from 470 down to 450.
		float rectTop = Env.scrHeight - y1;
		float rectRight = x1+width;
		float rectBottom = rectTop - height;
		float vertx[] = {
			rectLeft, rectTop,
			rectRight, rectTop,
			rectRight,  rectBottom,
			rectLeft,  rectBottom,
		};
		
		gl.glDisable(GL10.GL_TEXTURE_2D);
		// Color 0x80FF0000 at opacity 0.5 gives red 1 and alpha about 0.25.
		gl.glColor4f(Color.red(color)/255f, Color.green(color)/255f, Color.blue(color)/255f, (Color.alpha(color)/255f)*opacity);
		
		mVertices.bind(gl);
	         
	    mVertices.setVertices(vertx, 0, vertx.length);
	    //Indexes allways creates a rect with 2 triangles moving clockwise
	    mVertices.setIndices( sRectangleIdexes,0,sRectangleIdexes.length);
	    mVertices.draw(gl, GL10.GL_TRIANGLES, 0,sRectangleIdexes.length );
	    mVertices.unbind(gl);
		gl.glColor4f(1f,1f,1f,1f);
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}
	public void fillNativeRect(GL10 gl,Rect2 rect,int color,float opacity){
		fillNativeRect(gl, rect.x, rect.y, rect.width, rect.height, color, opacity);
	}
	
	/**
	 * Vertex coordinates are used as given, with no y flip.
	 */
	public void fillNativeTriangle(GL10 gl,float x1,float y1,float x2,float y2,float x3,float y3,int color,float opacity){
		float vertx[] = {
			x1,y1,
			x2,y2,
			x3,y3
		};
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glColor4f(Color.red(color)/255f, Color.green(color)/255f, Color.blue(color)/255f, (Color.alpha(color)/255f)*opacity);
		
		mVertices.bind(gl);
	         
	    mVertices.setVertices(vertx, 0, vertx.length);
	    mVertices.setIndices( sRectangleIdexes,0,sTriangleIdexes.length);
	    mVertices.draw(gl, GL10.GL_TRIANGLES, 0, sTriangleIdexes.length );
	    mVertices.unbind(gl);
		gl.glColor4f(1f,1f,1f,1f);
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}
	
	static final short[] sTriangleIdexes = { 0,1,2};
	static final short[] sRectangleIdexes = { 0,1,2, 2,3,0};
	final Vertices mVertices;
}
