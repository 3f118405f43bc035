// Stand-in for AndEngine's BitmapTextureAtlas: records its size, its sources and whether it is loaded;
// nothing is uploaded to a GPU.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BitmapTextureAtlas {
    private final int width, height;
    private final List<IBitmapTextureAtlasSource> sources = new ArrayList<IBitmapTextureAtlasSource>();
    private boolean loaded;

    public BitmapTextureAtlas(TextureManager textureManager, int width, int height, TextureOptions options) {
        this.width = width;
        this.height = height;
    }

    public void addTextureAtlasSource(IBitmapTextureAtlasSource source, int x, int y) {
        if (x < 0 || y < 0 || x + source.getTextureWidth() > width || y + source.getTextureHeight() > height) {
            throw new IllegalArgumentException("source does not fit in the " + width + "x" + height + " atlas");
        }
        sources.add(source);
    }

    public List<IBitmapTextureAtlasSource> getTextureAtlasSources() {
        return sources;
    }

    public void clearTextureAtlasSources() {
        sources.clear();
    }

    public boolean isLoadedToHardware() {
        return loaded;
    }

    /**
     * Sets the flag at once, unlike AndEngine, whose load only queues the texture with its
     * TextureManager for a later GPU upload.
     */
    public void load() {
        loaded = true;
    }

    public void unload() {
        loaded = false;
    }
}
