/*
 * Stand-in for the GL wallpaper library's service, not a renderer: GLEngine keeps the context
 * factory, config chooser, renderer and render mode it is given and draws nothing.
 */
package com.mirage.livewallpaper.glLibrary;

import android.service.wallpaper.WallpaperService;

public abstract class GLWallpaperService extends WallpaperService {

	public class GLEngine extends Engine {
		protected ContextFactory contextFactory;
		protected ConfigChooser configChooser;
		protected GLES20Unity renderer;
		protected int renderMode;

		public GLEngine(GLWallpaperService service) {
		}

		public void setEGLContextFactory(ContextFactory factory) {
			contextFactory = factory;
		}

		public void setEGLConfigChooser(ConfigChooser chooser) {
			configChooser = chooser;
		}

		public void setRenderer(GLES20Unity renderer) {
			this.renderer = renderer;
		}

		public void setRenderMode(int renderMode) {
			this.renderMode = renderMode;
		}
	}
}
