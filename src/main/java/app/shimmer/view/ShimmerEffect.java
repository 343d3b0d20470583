/*
 * Paints a moving highlight across a view by putting a linear gradient shader on the paint the
 * view draws with. The constructor reads the reflection color from XML attributes, defaulting to
 * white. createGradient builds a base-reflection-base gradient as wide as the view, so the view
 * must already have a width. animate then shifts the gradient by twice the offset, or removes the
 * shader when inactive. While active, animate relies on gradient having been built first, and
 * isReady controls whether a base color change rebuilds it at once.
 */
package app.shimmer.view;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.romainpiel.shimmer.R;

/*
 * Handles the shimmer effect. It transforms a View into a shimmering View.
 */
public class ShimmerEffect {

    public interface ViewCallback {
        void onView(View view);
    }

    public int reflectionColor;
    public int baseColor;

    public View view;
    public Paint paint;
    public boolean active;
    public float offset;
    public LinearGradient gradient;
    public boolean isReady;
    public Matrix matrix;
    public ViewCallback callback;

    public ShimmerEffect(View view, Paint paint, AttributeSet attrs) {
        this.view = view;
        this.paint = paint;
        reflectionColor = Color.WHITE;

        if (null != attrs) {
            TypedArray typedArray = view.getContext().obtainStyledAttributes(attrs,
                    R.styleable.ShimmerView, 0, 0);
            if (null != typedArray) {
                try {
                    reflectionColor = typedArray.getColor(R.styleable.ShimmerView_reflectionColor, Color.WHITE); // 定义了reflection对应的颜色
                } catch (Exception e) {
                    Log.e("ShimmerTextView", "Error while creating the view:", e);
                } finally {
                    // Runs in finally so the attribute array is released even if reading the color
                    // throws.
                    typedArray.recycle();
                }
            }
        }

        matrix = new Matrix();
    }

    public final void createGradient() {
        // The gradient spans x from minus the width to 0, so untranslated it sits fully left of
        // the view and CLAMP fills the view with baseColor.
        gradient = new LinearGradient(
                -view.getWidth(), 0,
                0, 0,
                new int[]{baseColor, reflectionColor, baseColor},
                new float[]{0, 0.5f, 1},
                Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }

    public void animate() {
        if (active) {
            if (paint.getShader() == null) {
                paint.setShader(gradient);
            }
            // With width 200 and offset 100, the shift is 200, so the band covers 0 to 200 with
            // the reflection peak at x 100.
            matrix.setTranslate(offset * 2, 0);
            gradient.setLocalMatrix(matrix);
        } else {
            paint.setShader(null);
        }
    }

    public void setBaseColor(int baseColor) {
        this.baseColor = baseColor;
        // Until isReady is set, only the field changes and any existing gradient keeps its old
        // colors.
        if (isReady) {
            createGradient();
        }
    }
}
