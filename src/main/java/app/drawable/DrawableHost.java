/*
 * Abstract drawable that also serves as a drawable callback and a state listener.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

public abstract class DrawableHost extends Drawable implements Drawable.Callback {
	
	public abstract void onStateChanged(Drawable who);
	
}
