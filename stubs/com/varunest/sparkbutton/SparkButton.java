package com.varunest.sparkbutton;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Plain stand-in for the SparkButton view library, which no registry serves: a red disc that
 * pops up when its animation plays.
 */
public class SparkButton extends ImageView {

    public SparkButton(Context context, AttributeSet attrs) {
        // No icon attributes from the layout are read, and the image is always this disc.
        super(context, attrs);
        ShapeDrawable disc = new ShapeDrawable(new OvalShape());
        disc.getPaint().setColor(0xFFE53935);
        setImageDrawable(disc);
    }

    public void playAnimation() {
        setScaleX(0.5f);
        setScaleY(0.5f);
        animate().scaleX(1f).scaleY(1f).setDuration(500).start();
    }
}
