/*
 * An ImageButton that fades to half opacity while pressed. Each of the three standard view
 * constructors installs the touch listener through TouchEffects.
 */
package hk.com.lanberel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class PressedEffectImageButton extends ImageButton {
	public PressedEffectImageButton(Context context) {
		super(context);
        TouchEffects.setTouchEffect(this);
	}
	
	public PressedEffectImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
        TouchEffects.setTouchEffect(this);
	}

	public PressedEffectImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        TouchEffects.setTouchEffect(this);
	}	
}
