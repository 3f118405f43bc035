// Stand-in for AndEngine's Entity: keeps position, size, scale, rotation, alpha, colour, z index,
// blend function and a real child list; an update updates the children. Nothing is drawn.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Entity {
    private float x, y, width, height, scaleX = 1, scaleY = 1, rotation, alpha = 1, red = 1, green = 1, blue = 1;
    /**
     * Blend factors start at 0 here; AndEngine's shapes start with GL_SRC_ALPHA and
     * GL_ONE_MINUS_SRC_ALPHA.
     */
    private int zIndex, blendSource, blendDestination;
    private Entity parent;
    private final List<Entity> children = new ArrayList<Entity>();

    public Entity() {
    }

    public Entity(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() { return x; }
    public float getY() { return y; }
    public void setPosition(float x, float y) { this.x = x; this.y = y; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public float getScaleX() { return scaleX; }
    public float getScaleY() { return scaleY; }
    public void setScale(float scale) { scaleX = scale; scaleY = scale; }
    public float getRotation() { return rotation; }
    public void setRotation(float rotation) { this.rotation = rotation; }
    public float getAlpha() { return alpha; }
    public void setAlpha(float alpha) { this.alpha = alpha; }
    public float getRed() { return red; }
    public float getGreen() { return green; }
    public float getBlue() { return blue; }
    public void setColor(float red, float green, float blue) { this.red = red; this.green = green; this.blue = blue; }
    public int getZIndex() { return zIndex; }
    public void setZIndex(int zIndex) { this.zIndex = zIndex; }
    public int getBlendFunctionSource() { return blendSource; }
    public int getBlendFunctionDestination() { return blendDestination; }
    public void setBlendFunction(int source, int destination) { blendSource = source; blendDestination = destination; }
    public Entity getParent() { return parent; }
    public int getChildCount() { return children.size(); }
    public Entity getChildByIndex(int index) { return children.get(index); }

    public void attachChild(Entity child) {
        if (child.parent != null) {
            throw new IllegalStateException("the entity already has a parent");
        }
        child.parent = this;
        children.add(child);
    }

    public boolean detachSelf() {
        if (parent == null) {
            return false;
        }
        parent.children.remove(this);
        parent = null;
        return true;
    }

    public void sortChildren() {
        children.sort(Comparator.comparingInt(Entity::getZIndex));
    }

    public final void onUpdate(float secondsElapsed) {
        onManagedUpdate(secondsElapsed);
    }

    /**
     * Only the children are updated; AndEngine's Entity first runs its own update handlers and
     * entity modifiers, which this stub has no way to register.
     */
    protected void onManagedUpdate(float secondsElapsed) {
        for (Entity child : new ArrayList<Entity>(children)) {
            child.onUpdate(secondsElapsed);
        }
    }
}
